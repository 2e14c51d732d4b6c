package app.displaycase

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.disposables.CompositeDisposable

/**
 * The app's [DefaultImageLoader]: Glide loads the picture (cut to a circle when asked) and hands
 * the drawable to the callback; a default or failed picture hands null.
 */
class GlideImageLoader(private val context: Context) : DefaultImageLoader() {

    override val tag: String = GlideImageLoader::class.java.simpleName

    override val disposables = CompositeDisposable()

    override fun loadImage(url: String, circular: Boolean, callback: (Drawable?) -> Unit) {
        if (isDefaultImage(url)) {
            callback(null)
            return
        }
        val request = Glide.with(context).load(url)
        (if (circular) request.circleCrop() else request).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = callback(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
