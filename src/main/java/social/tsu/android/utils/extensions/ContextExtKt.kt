/*
 * Context helpers for video playback, image picking, status bar size, the keyboard, network checks
 * and opening links. The functions share no state. openUrl calls itself once with the fallback
 * link when no app can open the first one.
 */
package social.tsu.android.utils.extensions

import app.logging.AppLog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.getSystemService
import social.tsu.android.R

/** Builds a [com.google.android.exoplayer2.ExoPlayer] for this context */
fun Context.createExoPlayer(): com.google.android.exoplayer2.ExoPlayer {
    // The player handles audio becoming noisy and seeks in steps of 10 × 1000 ms = 10000 ms, both
    // back and forward.
    return com.google.android.exoplayer2.ExoPlayer.Builder(this)
        .setHandleAudioBecomingNoisy(true)
        .setSeekBackIncrementMs(10 * DateUtils.SECOND_IN_MILLIS)
        .setSeekForwardIncrementMs(10 * DateUtils.SECOND_IN_MILLIS)
        .build()
}

/** Creates and Intent to select image MIME [type] */
fun Context.createImagePickerIntent(type: String): Intent {
    val getContent = Intent(Intent.ACTION_GET_CONTENT).apply { setType(type) }
    val getPick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply { setType(type) }
    // The chooser lists apps for ACTION_GET_CONTENT, and EXTRA_INITIAL_INTENTS adds the gallery
    // ACTION_PICK entry. Both intents use the same MIME type.
    return Intent.createChooser(getContent, "Select Image").apply {
        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>(getPick))
    }
}

/** Returns height of Statusbar */
fun Context.getStatusBarHeight(): Int {
    // Looks up the platform's status_bar_height dimension by name. An id of 0 (not found) makes
    // getDimensionPixelOffset throw Resources.NotFoundException.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelOffset(resourceId)
}

fun Context.hideSoftInput(view: View?) {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Context.isNetworkAvailable(): Boolean {
    // False when the service, active network or its capabilities are missing; true for a
    // Wi-Fi, cellular or ethernet transport.
    val connectivityManager = getSystemService<ConnectivityManager>() ?: return false
    val  network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

fun Context.openCustomTab(url: String?) {
    // The tab slides up when it opens and slides down when it closes; 0 means no animation for the
    // other window.
    val customTabsIntent = CustomTabsIntent.Builder()
        .setStartAnimations(this, R.anim.slide_up, 0)
        .setExitAnimations(this, 0, R.anim.slide_down)
        .build()

    customTabsIntent.launchUrl(this, Uri.parse(url))
}

fun Context.openUrl(url: String?, fallbackUrl: String? = null) {
        try {
            val httpIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK allows the start from a context that is not an activity, such as the
            // application context.
            httpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(httpIntent)
        } catch (e: ActivityNotFoundException) {
            // The fallback is opened with no fallback of its own, so there is at most one retry.
            // The warning names the first url whatever the retry does.
            fallbackUrl?.let { openUrl(it) }
            AppLog.warning("ContextExt#openUrl", "Unable to start link $url because no available app on device", e)
        } catch (e: Exception){
            // Any other failure is logged and not rethrown, so callers get no exception from this
            // function.
            AppLog.error("ContextExt#openUrl", "Unable to start link $url", e)
        }
}
