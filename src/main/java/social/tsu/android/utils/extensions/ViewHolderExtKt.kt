package social.tsu.android.utils.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/*
 * Resources read through a list row's view, and the row helpers the feed's view holders use.
 */

fun RecyclerView.ViewHolder.getStringFromHolder(@StringRes res: Int): String =
    itemView.context.getString(res)

fun RecyclerView.ViewHolder.formatStringFromHolder(@StringRes res: Int, vararg args: Any?): String =
    itemView.context.getString(res, *args)

fun RecyclerView.ViewHolder.getColorFromHolder(@ColorRes res: Int): Int =
    ContextCompat.getColor(itemView.context, res)

fun RecyclerView.ViewHolder.getDimensionPixelOffsetFromHolder(@DimenRes res: Int): Int =
    itemView.resources.getDimensionPixelOffset(res)

/** Sets [listener] as the click listener of each of [views] that exists. */
fun setOnClickListeners(listener: View.OnClickListener, vararg views: View?) =
    views.forEach { it?.setOnClickListener(listener) }

/**
 * Shows [drawable] as the blurred backdrop of a locked post: a copy of the picture, drawn faint.
 */
fun ImageView.loadBlurredDefaults(drawable: Drawable?) {
    val copy = drawable?.constantState?.newDrawable()?.mutate() ?: return
    copy.alpha = BLURRED_ALPHA
    setImageDrawable(copy)
    scaleType = ImageView.ScaleType.CENTER_CROP
}

private const val BLURRED_ALPHA = 96
