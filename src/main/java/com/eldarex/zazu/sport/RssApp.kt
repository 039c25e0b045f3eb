/*
 * Sets up the application once when the process starts. It installs multidex, then initialises
 * preferences, the day/night mode, ads and crash reporting. Last, it builds the shared Retrofit
 * service that other code reads through RssApp.rssApi. That field stays null until onCreate has
 * finished.
 */
package com.eldarex.zazu.sport

import android.app.Application
import android.support.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.eldarex.zazu.sport.common.AdvertManager
import com.eldarex.zazu.sport.common.DayNightController
import com.eldarex.zazu.sport.common.PreferenceManager
import io.fabric.sdk.android.Fabric
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class RssApp : Application() {

    companion object {
        /**
         * Assigned only in onCreate; callers have to handle null before then.
         */
        var rssApi: RssApi? = null;
    }

    override fun onCreate() {
        // Runs before super.onCreate so that classes in secondary dex files can load before the
        // rest of startup.
        MultiDex.install(this)
        super.onCreate()

        PreferenceManager.instance.init(applicationContext);
        DayNightController.setMode();

        AdvertManager.initialize(applicationContext)
        Fabric.with(this, Crashlytics())

        val client = OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.MINUTES)
                .connectTimeout(100, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build()

        // Feeds are requested by full URL, the base URL is only a placeholder
        val retrofit = Retrofit.Builder()
                .baseUrl("http://google.com/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build()

        rssApi = retrofit.create(RssApi::class.java)

    }
}
