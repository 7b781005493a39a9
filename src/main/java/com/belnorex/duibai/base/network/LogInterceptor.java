/*
 * OkHttp interceptor that writes one debug line before each call and one after its response
 * arrives.
 */
package com.belnorex.duibai.base.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method, url) and its response (code, body).
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies up to 1 MB of the body, so logging does not consume what the caller will
        // parse; longer bodies are cut off in the log.
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
