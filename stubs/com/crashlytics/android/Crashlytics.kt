// Stand-in for Crashlytics (crash reporting, not rebuilt here): a kit that Fabric.with accepts.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()
