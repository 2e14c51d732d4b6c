/*
 * Abstract loader handing a Drawable or null to a callback, with shared checks against fixed
 * placeholder image paths.
 */
package app.displaycase

import android.graphics.drawable.Drawable

abstract class DefaultImageLoader : BaseService() {
    /**
     * Load image
     */
    abstract fun loadImage(url: String, circular: Boolean, callback: (Drawable?) -> Unit)

    companion object {
        private val defaultImagePaths = arrayOf("/assets/user.png", "/images/user.png", "/cover_pictures/original/missing.png")

        /**
         * Provide default image paths
         */
        fun getDefaultImagePaths(): Array<String> {
            return defaultImagePaths
        }

        /**
         * Check if image is the default image
         */
        fun isDefaultImage(url: String?): Boolean {
            // Null, empty or whitespace-only urls count as default.
            if (url == null || url.isBlank())
                return true
            val paths = getDefaultImagePaths()
            // Exact whole-string match, so a full url containing one of these paths fails.
            return paths.contains(url)
        }
    }
}
