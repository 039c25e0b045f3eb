// Stands in for the views that the kotlin-android-extensions compiler plugin generates from
// res/layout/activity_news.xml (the plugin does not run under this Maven build).
package kotlinx.android.synthetic.main.activity_news

import android.app.Activity
import android.widget.TextView
import com.eldarex.zazu.sport.R
import com.google.android.gms.ads.AdView
import com.youth.banner.Banner

val Activity.adView: AdView get() = findViewById(R.id.adView)
val Activity.message: TextView get() = findViewById(R.id.message)
val Activity.articleTitle: TextView get() = findViewById(R.id.articleTitle)
val Activity.date: TextView get() = findViewById(R.id.date)
val Activity.sourceLink: TextView get() = findViewById(R.id.sourceLink)
val Activity.banner: Banner get() = findViewById(R.id.banner)
