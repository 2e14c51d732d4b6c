package social.tsu.android.utils.extensions

import android.view.View

/** Sets [listener] as the click listener of each of [views] that exists. */
fun setOnClickListeners(listener: View.OnClickListener, vararg views: View?) =
    views.forEach { it?.setOnClickListener(listener) }
