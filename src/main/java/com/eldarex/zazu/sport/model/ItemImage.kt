/*
 * Maps the enclosure's optional url attribute; without it, url stays an empty string.
 */
package com.eldarex.zazu.sport.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/** An item's enclosure. */
@Root(name = "enclosure", strict = false)
class ItemImage {
    @field:Attribute(name = "url", required = false)
    var url: String = ""
}
