/*
 * Reads the Wi-Fi MAC address by scanning network interfaces and falling back to WifiManager, and
 * reads the BSSID from WifiManager's connection info.
 */
package com.daltavia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's Wi-Fi MAC address and the BSSID of the access point it is connected to, each ""
 * when it cannot be read.
 */
public class MacAddressUtils {

    /**
     * The hardware address of wlan0, else the one WifiManager reports.
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // The first interface named wlan0, in any case, that has a hardware address wins;
            // other interfaces are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Each byte becomes two lower-case hex digits joined by colons, so bytes
                        // 0x02 and 0xAB give "02:ab".
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException | NullPointerException e) {
            // A failed scan falls through to the WifiManager value instead of failing.
            e.printStackTrace();
        }
        WifiInfo info = wifiInfo(context);
        return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
    }

    public static String getConnectedWifiMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info != null && info.getBSSID() != null ? info.getBSSID() : "";
    }

    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm != null ? wm.getConnectionInfo() : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
