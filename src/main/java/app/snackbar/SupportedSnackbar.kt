/*
 * Top-pinned thank-you notice: the message is an HTML string built from upvotersName, and bindView
 * wires a dismiss-only button and loads userName into the user icon with Coil.
 */
package app.snackbar

import android.view.View
import android.widget.Button
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.utils.extensions.getHtmlString

class SupportedSnackbar(
    parent: View,
    topMargin: Int,
    upvotersName: CharSequence?,
) : BaseSnackbar(
    parent,
    topMargin,
    parent.context.resources.getHtmlString(
        R.string.thanks_for_support,
        upvotersName?.toString()
    )
) {

    override val layoutRes: Int = R.layout.snackbar_supported

    /**
     * Read by bindView during show(), so it must be set beforehand; when null no image request is
     * made.
     */
    var userName: String? = null

    override fun bindView(view: View?) {
        // The button only runs dismiss(); no caller action is attached.
        view?.findViewById<Button>(R.id.action_button)?.apply {
            setOnClickListener {
                snackbarRef?.get()?.dismiss()
            }
        }

        // Returns early when the layout has no user_icon view, skipping the image load entirely.
        val userIcon = view?.findViewById<CircleImageView>(R.id.user_icon) ?: return
        userName?.let { username ->
            val context = userIcon.context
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
