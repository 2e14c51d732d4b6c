/*
 * Reports whether the active connection should be treated as metered. It uses the platform flag on
 * Jelly Bean and later, and a connection-type rule on older releases.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkMeteredChecker {
    public static boolean isMetered(ConnectivityManager connMgr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return connMgr.isActiveNetworkMetered();
        }
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // When there is no active network, the result is metered.
        if (info == null) {
            return true;
        }
        int type = info.getType();
        // Wi-Fi, Bluetooth and Ethernet connections count as unmetered
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_BLUETOOTH || type == ConnectivityManager.TYPE_ETHERNET) {
            return false;
        }
        return true;
    }
}
