// Stand-in for the com.youth.banner carousel's click listener: told the position of a clicked image.
package com.youth.banner.listener

interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
