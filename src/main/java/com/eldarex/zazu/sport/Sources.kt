/*
 * Reads every text node of the R.xml.source resource into a list and keeps that list in the
 * instance. Later calls to get reuse the list rather than parsing the resource again.
 */
package com.eldarex.zazu.sport

import android.content.Context
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

class Sources {

    private val sources: MutableList<String> = mutableListOf()

    /**
     * A non-empty list is returned straight from the cache. If the resource gave no text, the list
     * stays empty and each call parses it again.
     */
    fun get(context: Context): List<String>? {
        return if (sources.size > 0) {
            this.sources
        } else {
            loadSources(context)
        }
    }

    private fun loadSources(context: Context): List<String> {
        var xpp: XmlResourceParser? = null
        try {
            xpp = prepareXpp(context)
            var eventType = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.TEXT -> {
                        val text = xpp.text
                        // Each TEXT event becomes one entry, in document order.
                        sources.add(text)
                    }
                }
                xpp.next()
                eventType = xpp.eventType
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes the resource parser whether or not parsing succeeded.
            xpp?.close()
        }

        return sources
    }

    private fun prepareXpp(context: Context): XmlResourceParser {
        return context.resources.getXml(R.xml.source)
    }
}
