/*
 * Shows a feed post that links to a display case, either a product or a shop, on top of the shared
 * post binding. After super.bind, bind picks between the product and the shop and sets the image,
 * label, aspect ratio and scale. The layout may supply either a Button or a separate name
 * TextView, and each branch fills whichever one exists. A click on the display-case view hands the
 * post currently bound to the holder to the PostOpener.
 */
package feed.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder
import social.tsu.android.utils.extensions.formatStringFromHolder

/**
 * Takes featureEnabled before itemView, unlike PostViewHolder, and passes the arguments to the
 * superclass in its order.
 */
class DisplayCasePostViewHolder constructor(
    application: TsuApplication,
    postActionListener: DisplayCasePostViewHolder.PostOpener?,
    featureEnabled: Boolean,
    itemView: View,
    extraFeatureEnabled: Boolean,
    viewMode: Int,
) : PostViewHolder(application, postActionListener, itemView, featureEnabled, extraFeatureEnabled, viewMode) {

    private val displayCaseView: View? = itemView.findViewById(R.id.post_item_view_display_case)
    private val displayCaseName: TextView? =
        itemView.findViewById(R.id.post_item_view_display_case_name)

    init {
        displayCaseView?.setOnClickListener {
            // Read at click time, so the click always opens the post bound most recently rather
            // than the one bound first.
            val post = currentPost
            //go to post on click
            if (post != null) postActionListener?.openPost(post)
        }
    }

    override fun <T> bind(data: T) {
        super.bind(data)
        // Throws ClassCastException if data is not a Post; runs after super.bind has already used
        // it.
        val post: Post = data as Post
        val product = post.commerce?.product
        val shop = post.commerce?.shop
        if (product != null) {
            loadImage(product.imageURL)
            if (displayCaseView is Button) {
                displayCaseView.text =
                    formatStringFromHolder(R.string.display_case_view_in, shop?.name)
                pictureView?.let {
                    val params = it.layoutParams as ConstraintLayout.LayoutParams
                    // Product images are forced square and center-cropped in the button layout.
                    params.dimensionRatio = "1:1"
                    it.layoutParams = params
                }
                pictureView?.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                displayCaseName?.text = product.name
            }
        } else {
            loadImage(shop?.imageUrl)
            if (displayCaseView is Button) {
                displayCaseView.text =
                    formatStringFromHolder(R.string.display_case_visit, shop?.name)
                pictureView?.let {
                    val params = it.layoutParams as ConstraintLayout.LayoutParams
                    // Clears the square ratio a product post may have set on this reused view, so
                    // shop images keep their natural proportions.
                    params.dimensionRatio = null
                    it.layoutParams = params
                }
                pictureView?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                displayCaseName?.text = shop?.name
            }
        }
    }

    /**
     * Extends the post action listener with opening a whole post, which the display-case click
     * needs.
     */
    interface PostOpener : PostViewHolder.PostActionListener {
        fun openPost(post: Post)
    }
}
