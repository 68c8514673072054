package com.elvavik.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * The device's last known location, from the GPS or the network provider; null when there is
 * none or the app may not read it. Address, province and city are not looked up here.
 */
public class GeocodeUtils {
    private GeocodeCallBackListener listener;

    public interface GeocodeCallBackListener {
        void onLocation(Location location, String address, String province, String city);
    }

    public void setGeocodeCallBackListener(GeocodeCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener back once; needAddress asks for the address too, which this does not give.
     */
    public void getLocation(Context context, boolean needAddress) {
        Location location = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                location = location != null ? location : manager.getLastKnownLocation(provider);
            }
        }
        if (listener != null) {
            listener.onLocation(location, null, null, null);
        }
    }
}
