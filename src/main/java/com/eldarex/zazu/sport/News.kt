/*
 * A Parcelable news item built from feed fields. The eight-argument constructor trims the title
 * and message, then fills imageLinks through a chain of fallbacks: feed item images, then
 * alternative images, then image tags parsed out of the message, then out of the content. After
 * that it strips markup from the message. writeToParcel and the Parcel constructor must handle the
 * fields in the same order so that an item survives being passed between components.
 */
package com.eldarex.zazu.sport

import android.os.Parcel
import android.os.Parcelable
import com.eldarex.zazu.sport.model.AltItemImage
import com.eldarex.zazu.sport.model.ItemImage
import java.io.StringReader
import java.util.Date
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

data class News(
        val title: String,
        var message: String,
        val messageLink: String,
        val date: Date,
        val channelLink: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            return News(parcel)
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Starts as an empty list. It stays empty when the primary constructor is used directly. The
     * Parcel constructor refills it.
     */
    var imageLinks: MutableList<String>? = mutableListOf()


    private val START_TAG = "<start>";
    private val END_TAG = "</start>";
    private val IMG_TAG = listOf("img", "media:thumbnail");
    private val IMG_ATTR_SRC = listOf("src", "url");
    /**
     * Used as a regex alternation matched anywhere in an attribute value, so "a.png?w=100"
     * qualifies even without a trailing extension.
     */
    private val PATTERN_IMAGE: String =
            "jpg|jpeg|png|JPG|JPEG|PNG"

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), Date(parcel.readLong()), parcel.readString()) {
        // The list is read last because writeToParcel writes it after the five scalar fields.
        parcel.readList(imageLinks, ClassLoader.getSystemClassLoader())
    }

    constructor(title: String,
                message: String,
                content: String,
                messageLink: String,
                date: Date,
                channelLink: String,
                imageLinks: MutableList<ItemImage>?,
                altImageLinks: MutableList<AltItemImage>?) : this(
            title.trim(),
            message.trim(),
            messageLink,
            date,
            channelLink) {
        // Each step runs only while the list is still null or empty. For example, two item images
        // [a, b] give [b] and stop the chain, while no item images fall through to the message
        // markup.
        this.imageLinks = if (!imageLinks.isNullOrEmpty()) {
            this.mapToStrings(imageLinks)
        } else {
            getImage(message)
        }

        if (this.imageLinks != null) {
            if (this.imageLinks!!.isEmpty()) {
                this.imageLinks = altMapToStrings(altImageLinks)
            }
        } else {
            this.imageLinks = altMapToStrings(altImageLinks)
        }

        if (this.imageLinks != null) {
            if (this.imageLinks!!.isEmpty()) {
                this.imageLinks = getImage(content)
            }
        } else {
            this.imageLinks = getImage(content)
        }

        // Both branches strip tags. Content only feeds the image search and is never stored.
        this.message = if (content.isEmpty()) {
            removeTags(message)
        } else {
            removeTags(message)
        }
    }

    // With several images the first one is skipped
    private fun mapToStrings(images: MutableList<ItemImage>?): MutableList<String> {
        // For three images this returns the second and third URLs. A null or empty input returns
        // an empty list, never null.
        val resultImages: MutableList<String> = mutableListOf()
        if (images != null) {
            images.forEachIndexed { index, itemImage ->
                if (images.size > 1) {
                    if (index > 0) resultImages.add(itemImage.url)
                } else {
                    resultImages.add(itemImage.url)
                }
            }
        }
        return resultImages
    }

    private fun altMapToStrings(images: MutableList<AltItemImage>?): MutableList<String> {
        // Applies the same skip-first rule as mapToStrings to the alternative image type.
        val resultImages: MutableList<String> = mutableListOf()
        if (images != null) {
            images.forEachIndexed { index, itemImage ->
                if (images.size > 1) {
                    if (index > 0) resultImages.add(itemImage.url)
                } else {
                    resultImages.add(itemImage.url)
                }
            }
        }
        return resultImages
    }

    private fun getImage(message: String): MutableList<String> {
        val images: MutableList<String> = mutableListOf()
        // Wrap the fragment in a root element so it parses as XML
        val xmlMessage = START_TAG + message + END_TAG

        // Any parse failure ends the scan but keeps the images already collected, so malformed
        // markup yields a partial or empty list.
        try {
            val xpp = prepareXpp(xmlMessage)
            var eventType = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (IMG_TAG.contains(xpp.name)) {
                            val srcIndices = ArrayList<Int>()
                            for (index in 0 until xpp.attributeCount) {
                                if (
                                        IMG_ATTR_SRC.contains(xpp.getAttributeName(index))
                                        && xpp.getAttributeValue(index).contains(PATTERN_IMAGE.toRegex())) {
                                    srcIndices.add(index)
                                }
                            }
                            // Several qualifying attributes on one tag are all added, in attribute
                            // order.
                            srcIndices.forEach { images.add(xpp.getAttributeValue(it)) }
                        }
                    }
                }
                // Advancing before re-reading eventType keeps the loop moving until END_DOCUMENT.
                xpp.next()
                eventType = xpp.eventType
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return images
    }

    private fun prepareXpp(message: String): XmlPullParser {
        val factory = (XmlPullParserFactory.newInstance())
        factory.isNamespaceAware = true
        return factory.newPullParser().apply {
            setInput(StringReader(message))
        }
    }

    private fun removeTags(receiver: String): String {
        // The lazy match replaces each tag separately with a space, so "<b>Hi</b>" becomes " Hi "
        // and then "Hi".
        return receiver
                .replace(Regex("<.*?>"), " ").trim();
    }

    /**
     * A null dest writes nothing. The write order here must match the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(title)
        dest?.writeString(message)
        dest?.writeString(messageLink)
        dest?.writeLong(date.time)
        dest?.writeString(channelLink)
        dest?.writeList(imageLinks)
    }

    override fun describeContents(): Int {
        return 0;
    }
}
