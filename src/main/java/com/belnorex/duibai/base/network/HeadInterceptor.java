/*
 * Adds three headers to each outgoing request before passing it down the OkHttp chain: a fixed
 * version value, the stored user token, and a comma-joined device description built by
 * getdeviceInfo.
 */
package com.belnorex.duibai.base.network;

import android.os.Build;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read from preferences on every request, so a newly saved token takes effect
        // on the next call without rebuilding the client; addHeader appends rather than replacing
        // an existing header with that name.
        Request.Builder builder = chain.request().newBuilder()
                .addHeader("X_version", "2")
                .addHeader("X_userToken", SPManager.getString(MyApplication.getContext(), "userToken", ""))
                .addHeader("X_deviceInfo", getdeviceInfo());

        Request request = builder.build();

        return chain.proceed(request);
    }

    public String getdeviceInfo() {

        String DeviceMANUFACTURER = Build.MANUFACTURER;
        String DeviceMODEL = Build.MODEL;
        String DeviceRELEASE = Build.VERSION.RELEASE;

        // For example, maker M, model X1 and release 8.0 give "M,X1,8.0".
        String deviceInfo = DeviceMANUFACTURER + "," + DeviceMODEL + "," + DeviceRELEASE;

        if (null == deviceInfo) {
            deviceInfo = "";
        }

        return deviceInfo;

    }
}
