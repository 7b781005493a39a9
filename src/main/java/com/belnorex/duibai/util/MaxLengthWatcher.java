/*
 * Trims typed or pasted text back to maxLen in afterTextChanged and shows a short toast naming the
 * limit.
 */
package com.belnorex.duibai.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps an EditText to at most maxLen characters.
 */
public class MaxLengthWatcher implements TextWatcher {
    private final Context context;
    private final int maxLen;
    private final EditText editText;

    public MaxLengthWatcher(Context context, int maxLen, EditText editText) {
        this.context = context;
        this.maxLen = maxLen;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLen) {
            // The delete edits s and re-enters afterTextChanged, where the length now equals
            // maxLen, so the check stops the repeat; with maxLen 11, pasting 13 characters keeps
            // the first 11 and puts the cursor after them.
            s.delete(maxLen, s.length());
            editText.setSelection(maxLen);
            Toast.makeText(context, "最多输入" + maxLen + "位", Toast.LENGTH_SHORT).show();
        }
    }
}
