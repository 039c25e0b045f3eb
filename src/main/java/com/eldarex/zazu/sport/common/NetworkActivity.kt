/*
 * Shows a long snackbar on the no_internet view when a NetworkConnectionMessage reports a lost
 * connection, and dismisses it when one reports the connection is back. The activity listens on
 * the default EventBus only between onStart and onStop, so messages posted while it is stopped
 * never reach it.
 */
package com.eldarex.zazu.sport.common

import android.support.design.widget.Snackbar
import com.arellomobile.mvp.MvpAppCompatActivity
import com.eldarex.zazu.sport.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class NetworkActivity : MvpAppCompatActivity() {
    lateinit var snackbar: Snackbar

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageReceived(message: NetworkConnectionMessage) {
        if (message.isDisconnected) {
            showNoInternet()
        } else {
            hideNoInternet()
        }
    }

    fun showNoInternet() {
        // Each call replaces the field with a new snackbar, so hideNoInternet dismisses only the
        // most recently shown one.
        snackbar = Snackbar.make(findViewById(R.id.no_internet), R.string.no_internet, Snackbar.LENGTH_LONG)
        snackbar.setActionTextColor(resources.getColor(R.color.colorAccent))
        snackbar.show()
    }

    open fun hideNoInternet() {
        // Nothing to dismiss if the snackbar was never shown
        if (::snackbar.isInitialized) {
            snackbar.dismiss()
        }
    }
}
