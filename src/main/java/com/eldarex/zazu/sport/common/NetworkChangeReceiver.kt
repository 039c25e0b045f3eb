package com.eldarex.zazu.sport.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus

class NetworkChangeReceiver : BroadcastReceiver() {

    /**
     * A message is posted for each CONNECTIVITY_CHANGE broadcast. Delivery goes through the default
     * EventBus.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val status = NetworkUtil.getConnectivityStatusString(context)
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            // true is posted when the connection is lost
            if (status == NetworkUtil.NETWORK_STATUS_NOT_CONNECTED) {
                EventBus.getDefault().post(NetworkConnectionMessage(true))
            } else {
                EventBus.getDefault().post(NetworkConnectionMessage(false))
            }
        }
    }
}
