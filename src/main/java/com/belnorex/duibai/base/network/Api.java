/*
 * Lazily builds one shared Retrofit client and hands the same ApiService proxy to every caller.
 * The first getDefault call wires the interceptors into OkHttp, picks the base URL and creates the
 * proxy, and later calls return the cached instance.
 */
package com.belnorex.duibai.base.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private static ApiService SERVICE;

    public static ApiService getDefault() {
        if (SERVICE == null) {
            // Application interceptors run in the order they are added, so HeadInterceptor sees
            // each request first and LogInterceptor sees it last.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeadInterceptor())
                    .addInterceptor(new BodyInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .build();
            // A non-null duibai.server system property replaces the built-in host, with
            // /Duibai/app/ appended; the trailing slash lets ApiService's relative paths resolve
            // beneath it.
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("duibai.server") != null ? System.getProperty("duibai.server") + "/Duibai/app/" : "HTTP://203.0.113.1:8080/Duibai/app/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();

            SERVICE = mRetrofit.create(ApiService.class);
        }
        return SERVICE;
    }
}
