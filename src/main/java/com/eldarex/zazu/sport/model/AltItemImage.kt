/*
 * Maps the optional url attribute, which stays an empty string when it is missing.
 */
package com.eldarex.zazu.sport.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/** An item's media:content. */
@Root(name = "content", strict = false)
class AltItemImage {
    @field:Attribute(name = "url", required = false)
    var url: String = ""
}
