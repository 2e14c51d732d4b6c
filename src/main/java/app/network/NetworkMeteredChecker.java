package app.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkMeteredChecker {
    public static boolean isMetered(ConnectivityManager connMgr) {
        // On API 16 and later the platform decides.
        if (Build.VERSION.SDK_INT >= 16) {
            return connMgr.isActiveNetworkMetered();
        }
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // Having no active network counts as metered.
        if (info == null) {
            return true;
        }
        int type = info.getType();
        // Wi-Fi, Bluetooth and Ethernet connections count as unmetered
        if (type == 1 || type == 7 || type == 9) {
            return false;
        }
        // Any other network type counts as metered.
        return true;
    }
}
