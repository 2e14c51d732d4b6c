package app.displaycase

import android.content.Context
import android.graphics.drawable.Drawable
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the profile pictures (the profile's avatar, the toolbar avatar) with Coil and hands the
 * drawable to the caller: null for a default or missing picture, or when the load fails.
 */
class UserProfileImageService(private val context: Context) : DefaultImageLoader() {

    override val tag: String = UserProfileImageService::class.java.simpleName

    override val disposables = CompositeDisposable()

    private val requests = ArrayList<Disposable>()

    override fun loadImage(url: String, circular: Boolean, callback: (Drawable?) -> Unit) {
        if (isDefaultImage(url)) {
            callback(null)
            return
        }
        val request = ImageRequest.Builder(context)
            .data(url)
            .apply { if (circular) transformations(CircleCropTransformation()) }
            .target(onSuccess = { callback(it) }, onError = { callback(null) })
            .build()
        requests += Coil.imageLoader(context).enqueue(request)
    }

    /** Cancels the loads still running, so no callback reaches a closed screen. */
    override fun disposeAll() {
        requests.forEach { it.dispose() }
        requests.clear()
        super.disposeAll()
    }
}
