package com.belnorex.duibai;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {
    private static Context context;
    // true after logout finished MainActivity: Login's back button reopens it
    public static boolean isCheckQuit = false;
    // last known location, written by LocationUtils
    public static String longi;
    public static String lati;

    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
    }

    public static Context getContext() {
        return context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
