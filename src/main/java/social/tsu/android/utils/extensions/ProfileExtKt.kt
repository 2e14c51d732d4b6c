package social.tsu.android.utils.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R

/** Lets a list inside a scrolling parent (the profile's post grid) hand its scroll to the parent, or not. */
fun RecyclerView.enableNestedScroll(enabled: Boolean) {
    isNestedScrollingEnabled = enabled
}

/** Opens the create-content screen, as the feeds' create button does. */
fun Fragment.openCreateContent() {
    findNavController().navigate(R.id.createContentFragment)
}
