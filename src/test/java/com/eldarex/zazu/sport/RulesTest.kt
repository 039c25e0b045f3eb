/*
 * Checks, with no screen launched, the rules the screens rely on: which image links a News keeps,
 * how its text is cleaned and parcelled, how day-night labels map to stored codes and modes, and
 * when the start-up full-screen ad is due.
 */
package com.eldarex.zazu.sport

import android.os.Parcel
import android.support.v7.app.AppCompatDelegate
import com.eldarex.zazu.sport.all_news.AllNewsPresenter
import com.eldarex.zazu.sport.common.DayNightController
import com.eldarex.zazu.sport.common.PreferenceManager
import com.eldarex.zazu.sport.model.AltItemImage
import com.eldarex.zazu.sport.model.ItemImage
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * A message or content body with one img tag, whose src the image rules should extract.
     */
    private val img = "<img src=\"http://h/m.jpg\"/>"

    /**
     * Builds a News with a padded title and a fixed link, date and channel. A null list stands for
     * an item with no enclosure or media:content, while an empty one is a present but empty list.
     */
    private fun news(feed: List<String>?, message: String, alt: List<String>?, content: String) =
            News(" Title ", message, content, "link", Date(1234), "channel",
                    feed?.map { ItemImage().apply { url = it } }?.toMutableList(),
                    alt?.map { AltItemImage().apply { url = it } }?.toMutableList())

    @Test
    fun imagesComeFromFeedThenMessageThenAltThenContentWithoutTheFirstOfSeveral() {
        assertEquals(listOf("b.jpg", "c.jpg"), news(listOf("a.jpg", "b.jpg", "c.jpg"), img, null, "").imageLinks)
        assertEquals(listOf("a.jpg"), news(listOf("a.jpg"), img, null, "").imageLinks)
        assertEquals(listOf("http://h/m.jpg"), news(emptyList(), img, listOf("x.jpg"), "").imageLinks)
        // The message has no img tag and is malformed, so the alt list is used, and only the
        // second of its two links is kept.
        assertEquals(listOf("y.jpg"), news(null, "<p>none & broken", listOf("x.jpg", "y.jpg"), img).imageLinks)
        assertEquals(listOf("http://h/m.jpg"), news(null, "text", null, img).imageLinks)
    }

    @Test
    fun textLosesItsTagsAndSurvivesTheParcel() {
        val original = news(listOf("a.jpg"), "<p>Hi <b>there</b></p>", null, "")
        assertEquals("Title", original.title)
        // The two spaces after "Hi" are what the expected tag stripping leaves where the b tag
        // stood.
        assertEquals("Hi  there", original.message)
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = News.CREATOR.createFromParcel(parcel)
        assertEquals(original, copy)
        assertEquals(listOf("a.jpg"), copy.imageLinks)
    }

    @Test
    fun dayNightLabelsMapToStoredCodesModesAndDialogIndex() {
        val app = RuntimeEnvironment.getApplication()
        val modes = listOf(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_AUTO)
        app.resources.getStringArray(R.array.day_night).forEachIndexed { index, label ->
            PreferenceManager.instance.dayNightMode = DayNightController.getIntegerCode(app, label)
            DayNightController.setMode()
            assertEquals(modes[index], AppCompatDelegate.getDefaultNightMode())
            assertEquals(index, DayNightController.getNumber())
        }
        assertEquals(-1, DayNightController.getIntegerCode(app, "Dusk"))
    }

    @Test
    fun fullScreenAdOnlyAtTheFirstStart() {
        val presenter = AllNewsPresenter()
        // A fresh presenter answers true once, then false on every later call.
        assertEquals(listOf(true, false, false), (1..3).map { presenter.isShowBigBannerInStart() })
    }
}
