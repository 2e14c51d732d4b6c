/*
 * Shows a link post, routing taps on its text, picture and link box to the listener with the
 * post's first link. Binding runs the base binding, then asks the preview loader for a preview,
 * whose callback fills host and title and shows or hides the picture and link box.
 */
package app.feed.holders

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import app.displaycase.PostPreviewLoader
import app.zoom.ImageZoom
import coil.load
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * A holder that is responsible for showing a link post.
 */
class LinkPostHolder(application: TsuApplication,
                     private val listener: LinkCallback?,
                     private val openGraphService: PostPreviewLoader,
                     itemView: View,
                     showGroupName: Boolean)
    : PostViewHolder2(application, listener, itemView, showGroupName) {

    private val linkContainer = itemView.findViewById<LinearLayout>(R.id.post_link_container)
    private val hostView = itemView.findViewById<TextView>(R.id.post_link_host)
    private val titleView = itemView.findViewById<TextView>(R.id.post_link_title)

    init {
        expandableContentText?.setOnClickListener {
            onLinkClick(it)
        }
        pictureImage?.setOnClickListener {
            onLinkClick(it)
        }
        linkContainer?.setOnClickListener {
            onLinkClick(it)
        }
    }

    private fun onLinkClick(view: View) {
        // Only the first link is opened, so a post with no links does nothing.
        post?.links?.firstOrNull()?.let {
            listener?.openLink(it)
        }
    }

    override fun bind(post: Post) {
        // Skips rebinding when the new post has the same content as the one already shown.
        if (currentPost?.contentEquals(post) == true) return

        super.bind(post)
        openGraphService.loadPostPreview(post) { preview ->
            if (preview != null) {
                linkContainer?.show()
                hostView?.text = preview.host
                // With no title, the host text appears in both views.
                titleView?.text = preview.title ?: preview.host

                pictureImage?.let { picture ->
                    if (preview.imageUrl != null) {
                        picture.show()

                        // Skips the image load and zoom when the context is a destroyed or
                        // finishing activity.
                        if (itemView.context.isContextAlive) {
                            // load preview image with Coil Image Loader
                            picture.load(preview.imageUrl) {
                                // Requests a software bitmap rather than a hardware one.
                                allowHardware(false)
                            }

                            // apply image zoom
                            ImageZoom.Builder(MainActivity.instance)
                                    .target(picture)
                                    .interpolator(OvershootInterpolator())
                                    .start()
                        }
                    } else {
                        picture.hide()
                    }
                }
            } else {
                // With no preview, the whole link box is hidden.
                linkContainer?.hide()
            }
        }
    }

    /**
     * True for any context that is not an activity, and for an activity that is neither destroyed
     * nor finishing.
     */
    val Context.isContextAlive: Boolean
        get() =
            !(this is Activity && (isDestroyed || isFinishing))

    override fun resetViews() {
        super.resetViews()
        // Hidden on reset, and bind shows it again only when a preview arrives.
        linkContainer?.hide()
    }
}
