package gallery

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/** One page of the full-screen image gallery: the whole picture, fitted to the page. */
class GalleryImageView(context: Context) : AppCompatImageView(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
    }
}
