/*
 * Wraps Google Mobile Ads. initialize sets up the SDK with the app's AdMob identifier. The one
 * shared instance either loads a banner into a given AdView or requests a full-screen ad that
 * shows itself once loaded.
 */
package com.eldarex.zazu.sport.common

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class AdvertManager private constructor() {

    /**
     * Requests a full-screen ad and shows it once it has loaded.
     */
    fun showBigBanner(context: Context) {
        val interstitialAd = InterstitialAd(context)
        // The listener is set before loadAd, so the callback that shows the ad is in place when
        // the load reports back; a failed load shows nothing.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }
        }
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun loadAd(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    companion object {
        private val instance = AdvertManager()

        fun initialize(context: Context) {
            MobileAds.initialize(context, Constants.ADMOB_IDENTIFIER)
        }

        fun getInstance() = instance
    }
}
