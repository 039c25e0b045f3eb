/*
 * Replaces tag-like text with spaces; only usable inside a Utils receiver scope.
 */
package com.eldarex.zazu.sport.utils

class Utils {

    fun String.removeTags(): String {
        // Lazy match stops at the first ">", so "<b>hi</b>" becomes "hi".
        return this.replace(Regex("<.*?>"), " ").trim()
    }


}
