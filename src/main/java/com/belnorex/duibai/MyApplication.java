package com.belnorex.duibai;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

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
        // Java-heap buffers: Fresco's native memory chunks need libimagepipeline, which a JVM host cannot load.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }

    public static Context getContext() {
        return context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
