/*
 * Answers two questions about the device's active network: is it connected, and is that connection
 * also fast. Both public checks share one lookup of the active network. A missing connectivity
 * service or no active network makes them return false.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity checks on the active network.
 */
public class NetworkConnectivity {

    private static NetworkInfo getNetworkInfo(Context context) {
        // Either a missing service or no active network gives null, which both checks read as
        // offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when connected on anything but a slow (2G class) mobile network.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    private static boolean isConnectionFast(int type, int subType) {
        // Every non-mobile type, such as Wi-Fi, counts as fast; only mobile subtypes are judged.
        // For example, mobile on EDGE gives false, while mobile on LTE falls to the default and
        // gives true.
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
