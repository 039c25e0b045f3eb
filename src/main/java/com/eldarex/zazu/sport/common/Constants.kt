/*
 * Keeps the AdMob application identifier as a compile-time constant string.
 */
package com.eldarex.zazu.sport.common

class Constants {
    companion object {
        const val ADMOB_IDENTIFIER = "ca-app-pub-0000000000000000~0000000000"
    }
}
