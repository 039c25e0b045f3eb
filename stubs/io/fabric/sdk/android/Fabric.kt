// Stand-in for Fabric (crash reporting, not rebuilt here): starting it does nothing.
package io.fabric.sdk.android

import android.content.Context

abstract class Kit

object Fabric {
    fun with(context: Context, vararg kits: Kit) {}
}
