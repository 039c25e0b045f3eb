// Stand-in for the com.youth.banner carousel, which no registry here serves: shows the given images
// one at a time through the ImageLoader, moves on every delay when auto-play is on (until it leaves the
// window), and reports a click's position to the listener.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

enum class Transformer { Default }

class Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val imageView = ImageView(context)
    private var imageLoader: ImageLoader? = null
    private var listener: OnBannerListener? = null
    private var images: List<*> = emptyList<Any>()
    private var autoPlay = false
    private var delayTime = 2000
    private var position = 0
    private val next = Runnable { show(position + 1) }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imageView.setOnClickListener { listener?.OnBannerClick(position) }
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    fun setBannerStyle(bannerStyle: Int) {}

    fun setImages(images: List<*>?) {
        this.images = images ?: emptyList<Any>()
    }

    fun setBannerAnimation(transformer: Transformer) {}

    fun setOnBannerListener(listener: OnBannerListener) {
        this.listener = listener
    }

    fun isAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setDelayTime(delayTime: Int) {
        this.delayTime = delayTime
    }

    fun setIndicatorGravity(gravity: Int) {}

    fun start() {
        removeCallbacks(next)
        if (images.isNotEmpty()) show(0)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private fun show(index: Int) {
        position = index % images.size
        imageLoader?.displayImage(context, images[position]!!, imageView)
        if (autoPlay && images.size > 1) postDelayed(next, delayTime.toLong())
    }
}
