/*
 * Maps an RSS feed onto plain classes with Simple XML. Rss holds one Channel, and the Channel
 * holds its item elements as a flat list. Each Item keeps its text fields as strings, which stay
 * empty when missing, plus two image lists.
 */
package com.eldarex.zazu.sport.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * An RSS 2.0 document. Elements that are not mapped here are skipped, and each mapped element may be
 * missing.
 */
@Root(name = "rss", strict = false)
class Rss {
    /**
     * Without required=false this element is required by Simple XML's default, so a document with
     * no channel fails to parse.
     */
    @field:Element(name = "channel")
    var channel: Channel = Channel()
}

@Root(name = "channel", strict = false)
class Channel {
    @field:ElementList(entry = "item", inline = true, required = false)
    var item: MutableList<Item> = mutableListOf()
}

@Root(name = "item", strict = false)
class Item {
    @field:Element(name = "title", required = false)
    var title: String = ""

    @field:Element(name = "description", required = false)
    var description: String = ""

    /** The item's content:encoded. */
    @field:Element(name = "encoded", required = false)
    var content: String = ""

    @field:Element(name = "link", required = false)
    var link: String = ""

    @field:Element(name = "pubDate", required = false)
    var pubDate: String = ""

    /**
     * This list stays null rather than empty when the item has no enclosure.
     */
    @field:ElementList(entry = "enclosure", inline = true, required = false)
    var enclosure: MutableList<ItemImage>? = null

    /** The item's media:content elements. */
    @field:ElementList(entry = "content", inline = true, required = false)
    var altEnclosure: MutableList<AltItemImage>? = null
}
