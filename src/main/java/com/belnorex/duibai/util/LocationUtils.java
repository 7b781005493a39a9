/*
 * Registers one shared listener with every enabled provider the granted permissions allow, first
 * saving each provider's last known fix. Each fix updates the static MyApplication fields and
 * SPManager, and then a background thread may turn it into a place name. LocationStop removes that
 * one listener from all providers at once.
 */
package com.belnorex.duibai.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.belnorex.common.manager.SPManager;
import com.belnorex.duibai.MyApplication;

import java.util.List;
import java.util.Locale;

/**
 * Follows the device location while started; each fix goes to MyApplication.longi/lati and to
 * SP "longitude"/"latitude" (and "address" when a Geocoder can name the place).
 */
public class LocationUtils {
    private final Context context;
    private final LocationManager locationManager;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            save(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationUtils(Context context) {
        // Keeps the application context, so the listener and the geocoding threads hold no
        // Activity.
        this.context = context.getApplicationContext();
        // May be null on devices without the service; both public methods then do nothing.
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void LocationStart() {
        if (locationManager == null) {
            return;
        }
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        // Returning here keeps requestLocationUpdates from running with no location permission,
        // where it would throw a SecurityException.
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            // Coarse permission alone does not allow GPS, so that provider is skipped while
            // network and other enabled providers still register.
            if (LocationManager.GPS_PROVIDER.equals(provider) && !fine) {
                continue;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // Seeds the stored position right away instead of waiting for the first update.
                save(last);
            }
            // Updates come at most every 60000 ms and only after 100 m of movement; the calling
            // thread needs a Looper, which then delivers the callbacks.
            locationManager.requestLocationUpdates(provider, 60000, 100, listener);
        }
    }

    public void LocationStop() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private void save(final Location location) {
        MyApplication.longi = String.valueOf(location.getLongitude());
        MyApplication.lati = String.valueOf(location.getLatitude());
        SPManager.saveString(context, "longitude", MyApplication.longi);
        SPManager.saveString(context, "latitude", MyApplication.lati);
        // The coordinates are already saved at this point, so they are kept even where no geocoder
        // exists.
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Geocoding may block on the network, so it runs off the calling thread; each
                    // fix starts its own thread, and Locale.CHINA picks the language of the names.
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        // Takes the city name first and falls back to the province-level admin
                        // area when the city is empty.
                        String name = !TextUtils.isEmpty(a.getLocality()) ? a.getLocality() : a.getAdminArea();
                        if (!TextUtils.isEmpty(name)) {
                            SPManager.saveString(context, "address", name);
                        }
                    }
                } catch (Exception ignored) {
                    // no geocoding backend or no network: keep the last address
                }
            }
        }).start();
    }
}
