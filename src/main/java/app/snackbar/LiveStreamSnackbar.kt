/*
 * Top-pinned live-stream notice: the message is an HTML string built from upvotersName, the button
 * dismisses and then runs onClick, and bindView loads userName into the user icon with Coil.
 */
package app.snackbar

import android.view.View
import android.widget.Button
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.utils.extensions.getHtmlString

class LiveStreamSnackbar(
    parent: View,
    topMargin: Int,
    upvotersName: CharSequence?,
    private val onClick: () -> Unit
) : BaseSnackbar(
    parent,
    topMargin,
    parent.context.resources.getHtmlString(
        R.string.snack_user_is_live_now,
        upvotersName?.toString()
    )
) {

    override val layoutRes = R.layout.snackbar_livestream

    /**
     * Read by bindView during show(), so it must be set beforehand; when null no image request is
     * made.
     */
    var userName: String? = null

    override fun bindView(view: View?) {
        view?.findViewById<Button>(R.id.action_button)?.apply {
            setOnClickListener {
                snackbarRef?.get()?.dismiss()
                onClick()
            }
        }

        val userIcon = view?.findViewById<CircleImageView>(R.id.user_icon) ?: return
        userName?.let { username ->
            val context = userIcon.context
            // The request targets the icon view with a user placeholder, so Coil puts the loaded
            // result onto that view.
            coil.Coil.imageLoader(context)
                .enqueue(
                    coil.request.ImageRequest.Builder(userIcon.context)
                        .data(username)
                        .target(userIcon)
                        .placeholder(R.drawable.user)
                        .build()
                )
        }
    }
}
