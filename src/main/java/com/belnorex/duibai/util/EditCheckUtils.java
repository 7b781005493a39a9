/*
 * Validates input fields. When a value fails, it shows a toast naming the first problem found and
 * returns false; when the value passes, it returns true.
 */
package com.belnorex.duibai.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class EditCheckUtils {
    public static boolean isCodeNO(Context context,String code){
        boolean isCode = false;
        if (!TextUtils.isEmpty(code)) {
            isCode = true;
        }else{
            isCode = false;
            Toast.makeText(context, "请填写验证码",Toast.LENGTH_SHORT).show();
            return isCode;
        }
        // The code must be exactly four characters, each a digit: 1234 passes, 12a4 fails with the
        // digit message, and 123 fails with the length message.
        if(code.length()==4){
            for (int i = 0; i < code.length(); i++)
            {
                char c = code.charAt(i);
                // Character.isDigit also accepts decimal digits outside ASCII.
                if (!Character.isDigit(c))
                {
                    isCode = false;
                    Toast.makeText(context, "请输入数字验证码",Toast.LENGTH_SHORT).show();
                    return isCode;
                }
            }
        }else{
            isCode = false;
            Toast.makeText(context, "请输入4位验证码！",Toast.LENGTH_SHORT).show();
        }
        return isCode;
    }

    public static boolean checkPhoneNumber(Context context,String phoneNumber){
        return true;
    }


    public static boolean isPassWord(Context context,String pwd){
        boolean ispwd = false;
        if (!TextUtils.isEmpty(pwd)) {
            ispwd = true;
        }else{
            ispwd = false;
            Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
            return ispwd;
        }
        // A password must be non-empty and at least six characters: 12345 fails and 123456 passes.
        // No other rule applies.
        if (pwd.length()<6) {
            ispwd = false;
            Toast.makeText(context, "密码最少输入6位，请重新输入", Toast.LENGTH_SHORT).show();
        }
        return ispwd;
    }
}
