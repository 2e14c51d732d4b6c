/*
 * Keeps Drawables in memory by string key for the life of the process.
 */
package app.chat

import android.graphics.drawable.Drawable

object DrawableCache {
    /**
     * Entries are never removed. Putting an existing key replaces its Drawable.
     */
    private val drawables: HashMap<String, Drawable> = HashMap()

    fun getDrawable(key: String): Drawable? {
        return drawables[key]
    }

    fun putDrawable(key: String, drawable: Drawable) {
        drawables[key] = drawable
    }
}
