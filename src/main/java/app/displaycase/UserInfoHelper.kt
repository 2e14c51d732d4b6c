package app.displaycase

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/**
 * Fetches a loaded profile's picture into the image cache, so the profile shows it at once.
 */
class UserInfoHelper(private val context: Context) {

    /**
     * Nothing is fetched for a missing url or when [fetch] is false; [listener] hears the outcome.
     */
    fun updateProfilePicture(url: String?, fetch: Boolean, listener: RequestListener<Drawable>?) {
        if (url.isNullOrEmpty() || !fetch) return
        Glide.with(context).load(url).listener(listener).preload()
    }
}
