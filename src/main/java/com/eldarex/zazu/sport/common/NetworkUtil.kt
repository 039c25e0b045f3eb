/*
 * Reads the active network from ConnectivityManager and reports it as its network type or, through
 * the string variant, as one of two fixed status texts.
 */
package com.eldarex.zazu.sport.common

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    const val TYPE_NOT_CONNECTED = -1
    const val NETWORK_STATUS_NOT_CONNECTED = "Not connected"
    const val NETWORK_STATUS_CONNECTED = "Connected"

    /**
     * The type of the connected active network (ConnectivityManager.TYPE_*), or TYPE_NOT_CONNECTED.
     */
    fun getConnectivityStatus(context: Context): Int {
        val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // A network that exists but is not yet connected counts as not connected.
        return if (network != null && network.isConnected) network.type else TYPE_NOT_CONNECTED
    }

    fun getConnectivityStatusString(context: Context): String =
            if (getConnectivityStatus(context) == TYPE_NOT_CONNECTED) NETWORK_STATUS_NOT_CONNECTED else NETWORK_STATUS_CONNECTED
}
