/*
 * Binds one reply row to a Comment. The injected image loader fills the author's picture. The
 * author's name and the body are joined into one spannable, and its mention, hashtag and name
 * spans all call into the shared ReplyActions. The like row reflects the count and the liked
 * state. Injection must run in init before any bind call, and every view lookup is null-safe, so a
 * missing view only skips its step.
 */
package app.community.membership

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.DateFormatter
import app.displaycase.DefaultImageLoader
import app.feed.nav.ViewIds
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.Comment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * One reply in a comment's reply list (CommentRepliesAdapter): the author's picture and name with
 * the text, its time and likes; the like, reply and delete taps go to the list's [actions].
 */
class CommentViewHolder(
    private val application: TsuApplication,
    private val actions: CommentRepliesAdapter.ReplyActions,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var imageService: DefaultImageLoader

    private val likeContainer = itemView.findViewById<LinearLayout>(ViewIds.like_container)
    private val likeIcon = itemView.findViewById<ImageView>(ViewIds.like_icon)
    private val likeCountView = itemView.findViewById<TextView>(ViewIds.like_count_view)
    private val replyContainer = itemView.findViewById<LinearLayout>(ViewIds.reply_container)
    private val bodyView = itemView.findViewById<TextView>(ViewIds.body_view)
    private val replyButton = itemView.findViewById<TextView>(ViewIds.reply_button)

    /**
     * imageService is lateinit, so injecting here is what lets bind use it; reading it before
     * injection would throw UninitializedPropertyAccessException.
     */
    init {
        application.appComponent().viewHolderComponent().create().inject(this)
        // The replies toggle is hidden once per holder, and bind never shows it again.
        itemView.findViewById<View>(ViewIds.replies_toggle)?.hide()
    }

    fun bind(comment: Comment) {
        val user = comment.user
        // A null picture URL becomes an empty string, and whenever the callback gets no drawable
        // the icon falls back to the default user image.
        imageService.loadImage(user.profilePictureUrl ?: "", false) { drawable ->
            val icon = itemView.findViewById<CircleImageView>(R.id.comment_user_icon)
            if (drawable != null) icon?.setImageDrawable(drawable) else icon?.setImageResource(R.drawable.user)
        }
        itemView.findViewById<View>(R.id.comment_user_icon)?.setOnClickListener { actions.onUserClicked(user) }

        // The name and body share one spannable so the name can carry its own tap span. For
        // example, name "Ann" and body "hi" give "Ann hi", with "Ann" opening the profile.
        val spannable = SpannableString("${user.fullName} ${comment.body}")
        SpannableHelper.applySpans(application, spannable, actions::onMentionClicked, actions::onHashtagClicked)
        SpannableHelper.makeClickable(application, spannable, user.fullName) { actions.onUserClicked(user) }
        bodyView?.text = spannable
        // Without LinkMovementMethod the clickable spans would not receive taps.
        bodyView?.movementMethod = LinkMovementMethod.getInstance()
        // The multiplication by 1000 turns the timestamp into the milliseconds Date takes, and the
        // Long 1000L keeps the product from overflowing when timestamp is an Int.
        itemView.findViewById<TextView>(R.id.comment_time_view)?.text =
            DateFormatter.getRelativeDateText(itemView.context, Date(comment.timestamp * 1000L))

        updateLikes(comment)
        likeContainer?.show()
        likeContainer?.setOnClickListener {
            if (comment.hasLiked) actions.onReportComment(comment) else actions.onLikeComment(comment)
        }
        // This is asked on every bind, and only its answer decides visibility, so a recycled
        // holder does not keep the previous row's state.
        if (actions.onCommentSelected(comment)) replyContainer?.show() else replyContainer?.hide()
        replyContainer?.setOnClickListener { actions.onEditComment(comment) }
        replyButton?.setOnClickListener { actions.onCommentTextClicked(comment, replyButton) }
    }

    private fun updateLikes(comment: Comment) {
        // INVISIBLE rather than gone keeps the count's space in the layout when there are no
        // likes.
        if (comment.likeCount == 0) {
            likeCountView?.visibility = View.INVISIBLE
        } else {
            likeCountView?.show()
            // A count of 1 takes R.string.like and any other nonzero count takes R.string.likes,
            // each placed after the number.
            likeCountView?.text = "${comment.likeCount} ${itemView.context.getString(
                if (comment.likeCount == 1) R.string.like else R.string.likes)}"
        }
        // Icon and tint are set on every bind from hasLiked, so a recycled row never shows another
        // comment's like state.
        likeIcon?.setImageResource(if (comment.hasLiked) R.drawable.ic_like_filled else R.drawable.ic_like_outlined)
        likeIcon?.imageTintList = ContextCompat.getColorStateList(itemView.context,
            if (comment.hasLiked) R.color.tsu_primary else R.color.tsu_grey_light)
    }
}
