package helpers

import androidx.lifecycle.MutableLiveData
import app.chat.OneShot

/** Deep links waiting for a screen: the post (by slug) that the profile opens once it shows. */
object DeepLinkStore {
    val pendingPost = MutableLiveData<OneShot<String>>()
}
