/*
 * Subscriber for network calls that shows a blocking progress dialog while a request runs and
 * turns any failure into text for the screen. The dialog opens in onStart and closes on completion
 * or error; subclasses receive values, the message text and completion through the three
 * underscore methods. Server errors from RxHelper keep their own message, HTTP errors show their
 * status code, IO failures a connection notice, and anything else a generic text.
 */
package com.belnorex.common.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

public abstract class RxSubscribe<T> extends Subscriber<T> {
    private final Context mContext;
    private final String mMsg;
    private ProgressDialog dialog;

    public RxSubscribe(Context context, String msg) {
        this.mContext = context;
        this.mMsg = msg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-Activity context or a finishing activity gets no dialog, since there is no live
        // window to show it in.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage(mMsg);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Clears the reference after the first call, so a second call does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // window already gone with its finished host
            }
            dialog = null;
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up while values arrive and closes only on onCompleted or onError.
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
        _onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        String message;
        if (e instanceof RxHelper.ServerException) {
            message = e.getMessage();
        } else if (e instanceof HttpException) {
            // For example a 500 response shows 服务器错误(500).
            message = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            message = "请求失败";
        }
        _onError(message);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    protected abstract void _onCompleted();
}
