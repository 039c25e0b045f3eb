package com.eldarex.zazu.sport.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtil {
    const val TYPE_NOT_CONNECTED = -1
    const val NETWORK_STATUS_NOT_CONNECTED = "Not connected"

    /**
     * The type of the connected active network (ConnectivityManager.TYPE_*), or TYPE_NOT_CONNECTED.
     */
    fun getConnectivityStatus(context: Context): Int = connectedNetwork(context)?.type ?: TYPE_NOT_CONNECTED

    fun getConnectivityStatusString(context: Context): String =
            connectedNetwork(context)?.typeName ?: NETWORK_STATUS_NOT_CONNECTED

    private fun connectedNetwork(context: Context): NetworkInfo? =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .activeNetworkInfo?.takeIf { it.isConnected }
}
