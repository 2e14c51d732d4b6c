/*
 * Tracks whether any network is available through a ConnectivityManager callback that adds
 * networks to a list and removes them from it. isOnline becomes true on any onAvailable and turns
 * false only once the list is empty again. startListening and stopListening check a flag, so
 * repeated calls register or unregister the callback only once. hasInternetAccess is separate: it
 * runs a single ping and reports whether that ping exited with status 0.
 */
package app.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import app.logging.AppLog

object NetworkHelper {
    private const val TAG = "NetworkHelper"

    private val availableNetworks = mutableListOf<Network>()

    var isOnline: Boolean = false
        private set

    /**
     * The property's getter already has the JVM name isOnline, so this function needs a different
     * JVM name to avoid a signature clash.
     */
    @JvmName("isOnlineNow")
    fun isOnline(): Boolean = isOnline
    private var listening: Boolean = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppLog.debug(TAG, "onAvailable network id: $network")

            availableNetworks.add(network)
            isOnline = true
        }

        override fun onLost(network: Network) {
            AppLog.debug(TAG, "onLost network id: $network")
            AppLog.debug(TAG, "current list of availableNetworkConnections:$availableNetworks")

            // Removing a network that is not in the list changes nothing, so an unmatched onLost
            // leaves isOnline as it was.
            availableNetworks.remove(network)
            AppLog.debug(TAG, "removed lost network connection with id:$network")
            if (availableNetworks.isEmpty()) {
                isOnline = false
            }
        }
    }

    fun hasInternetAccess(): Boolean {
        return try {
            // Blocks the calling thread until ping exits; any exception, such as the process
            // failing to start, yields false.
            val p = Runtime.getRuntime().exec("ping -c 1 www.google.com")
            val returnVal = p.waitFor()
            returnVal == 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun startListening(context: Context) {
        if (listening) return
        AppLog.debug(TAG, "Start listen network state")
        context.getSystemService(ConnectivityManager::class.java)
            .registerNetworkCallback(
                NetworkRequest.Builder().build(),
                networkCallback
            )
        listening = true
    }

    fun stopListening(context: Context) {
        if (!listening) return
        AppLog.debug(TAG, "Stop listen network state")
        context.getSystemService(ConnectivityManager::class.java)
            .unregisterNetworkCallback(
                networkCallback
            )
        listening = false
    }

}
