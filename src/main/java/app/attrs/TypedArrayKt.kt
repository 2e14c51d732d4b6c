/*
 * Reads typed attribute values that must be present: each reader first checks that the index has a
 * value and throws IllegalArgumentException if it does not. Only then does it call the platform
 * getter, so a missing attribute fails loudly instead of quietly turning into transparent, zero or
 * a zero resource id.
 */
package app.attrs

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color

private fun TypedArray.requireAttribute(attrIndex: Int) {
    require(hasValue(attrIndex)) { "Attribute not defined in set." }
}

fun TypedArray.getColor(attrIndex: Int): Int {
    requireAttribute(attrIndex)
    return getColor(attrIndex, Color.TRANSPARENT)
}

/**
 * The attribute must be present, and the platform must also turn its value into a ColorStateList;
 * a null result throws IllegalStateException.
 */
fun TypedArray.requireColorStateList(attrIndex: Int): ColorStateList {
    requireAttribute(attrIndex)
    return checkNotNull(getColorStateList(attrIndex)) { "Attribute value was not a color or color state list." }
}

fun TypedArray.getDimension(attrIndex: Int): Float {
    requireAttribute(attrIndex)
    return getDimension(attrIndex, 0f)
}

fun TypedArray.getDimensionPixelSize(attrIndex: Int): Int {
    requireAttribute(attrIndex)
    return getDimensionPixelSize(attrIndex, 0)
}

fun TypedArray.getResourceId(attrIndex: Int): Int {
    requireAttribute(attrIndex)
    return getResourceId(attrIndex, 0)
}
