package social.tsu.android.utils.extensions

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.json.UrlUtils
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo

/** Shows the screen's progress bar (R.id.progress_bar), while something loads. */
fun Fragment.showLoading() {
    view?.findViewById<View>(R.id.progress_bar)?.show()
}

/** Offers the apps of the phone to share [user]'s profile picture ([profileUrl]) with. */
fun Fragment.showShareProfileSheet(user: UserBaseInfo?, profileUrl: String?) {
    val url = UrlUtils.normalizeUrl(profileUrl) ?: return
    val text = listOfNotNull(user?.fullName, url).joinToString(" ")
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, null))
}
