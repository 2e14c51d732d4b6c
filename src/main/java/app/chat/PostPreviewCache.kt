/*
 * Keeps PostPreview objects in memory by string key for the life of the process. Entries are never
 * removed, and a repeated key replaces the stored preview.
 */
package app.chat

import social.tsu.android.data.local.entity.PostPreview

object PostPreviewCache {
    private val previews: HashMap<String, PostPreview> = HashMap()

    fun getPreview(key: String): PostPreview? {
        return previews[key]
    }

    fun putPreview(key: String, preview: PostPreview) {
        previews[key] = preview
    }
}
