/*
 * Base class for post upload results: creation with its content and privacy, failure by id, and
 * updates.
 */
package community.admin

import android.net.Uri
import app.displaycase.GroupPrivacy

abstract class PostUploadCallbacks {
    abstract fun onPostCreated(title: String, content: String, id: Int, published: Boolean, privacy: GroupPrivacy, uri: Uri)

    abstract fun onUploadFailed(id: Int)
    abstract fun onPostUpdated(tag: Int, title: String, body: String, id: Int, isPublic: Boolean, privacy: GroupPrivacy, uri: Uri?)

}
