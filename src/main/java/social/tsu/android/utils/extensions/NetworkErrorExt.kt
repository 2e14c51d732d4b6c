package social.tsu.android.utils.extensions

import android.content.Context
import android.widget.Toast
import social.tsu.android.R

/** Tells the user that there is no network connection. */
fun Context.showNetworkError() {
    Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
}
