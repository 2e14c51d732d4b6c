/*
 * Averages each red, green and blue channel over every pixel of a bitmap. A drawable is first
 * turned into a bitmap by toBitmap(250, 250).
 */
package app.json

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import drawable.toBitmap

fun Bitmap.averageColor(): Int {
    var red: Int
    var green: Int
    var blue: Int
    var color: Int
    var pixel = 0
    red = 0
    green = red
    blue = green

    for (y in 0 until height) {
        for (x in 0 until width) {
            color = getPixel(x, y)
            pixel++
            red += Color.red(color)
            green += Color.green(color)
            blue += Color.blue(color)
        }
    }

    // Integer division truncates, so a red total of 301 over 2 pixels gives 150. Alpha is dropped
    // and the result is opaque.
    red = (red / pixel)
    green = (green / pixel)
    blue = (blue /  pixel)
    return Color.rgb(red, green, blue)
}

fun Drawable.averageDrawableColor(): Int {
    return toBitmap(250,250).averageColor()
}
