package social.tsu.android.utils.extensions

import android.view.View

/*
 * The row helpers the feed's view holders use (the resource helpers of a row are in CallerExtKt).
 */

/** Sets [listener] as the click listener of each of [views] that exists. */
fun setOnClickListeners(listener: View.OnClickListener, vararg views: View?) =
    views.forEach { it?.setOnClickListener(listener) }
