// Stand-in for the com.youth.banner carousel's image loader: the Banner hands it each image to show.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}
