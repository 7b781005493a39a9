package com.belnorex.duibai.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.umeng.socialize.Config;

public class DialogUtils {
    /**
     * Builds and shows a two-button dialog in one call. canleAble controls whether back or an
     * outside touch dismisses it. A null listener makes that button just close the dialog.
     */
    public static void showDialog(Context context, String title, String contant, boolean canleAble, String positiveButton, String cancleBtn, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(contant);
        builder.setTitle(title);
        builder.setCancelable(canleAble);
        builder.setNegativeButton(cancleBtn, cancelListener);
        builder.setPositiveButton(positiveButton, positiveListener);
        builder.create().show();
    }

    /**
     * Config.dialog is static: when it holds the given screen's picker, it is dismissed and cleared
     * so that it does not keep the screen alive.
     */
    public static void releaseSharedDialog(View picker) {
        if (picker != null && Config.dialog != null && Config.dialog.findViewById(picker.getId()) == picker) {
            Config.dialog.dismiss();
            Config.dialog = null;
        }
    }
}
