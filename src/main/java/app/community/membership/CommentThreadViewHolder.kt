/*
 * Binds one top-level comment, or a post shown in a comment's place, into a row with styled body
 * text, an avatar, a relative time, a like control and a nested replies list. Every ReplyActions
 * callback from the replies adapter is passed on to the CommentActions given here, so parent and
 * reply rows share one handler. Each comment's expanded flag lives in a Hashtable keyed by comment
 * id that is passed in rather than created here. bind seeds that flag, the toggle flips it, and
 * updateReplies reads it. The image service is injected in init, so it is set before bind or
 * bindPost can run.
 */
package app.community.membership

import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.DateFormatter
import app.chat.DisplayCaseUtils
import app.common.ui.ClipboardHelper
import app.feed.nav.ViewIds
import app.displaycase.DefaultImageLoader as ImageService
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import java.util.Hashtable
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.User
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class CommentThreadViewHolder(private val application: TsuApplication, 
                         private val actions:CommentThreadAdapter.CommentActions,
                         itemView: View,
                         htExpand:Hashtable<Long,Boolean>) : RecyclerView.ViewHolder(itemView),
        CommentRepliesAdapter.ReplyActions{

    /**
     * Replaced by a new adapter on every bind(comment), sized by that comment's replyCount; other
     * code can read it but only this holder assigns it.
     */
    var replyAdapter: CommentRepliesAdapter? = null
        private set

    /**
     * Epoch milliseconds of the last accepted like tap per comment id, used to drop taps within
     * 700 ms; it belongs to the holder, so entries from comments bound earlier stay in it.
     */
    val likeTimestamps = Hashtable<Long,Long>()

    @Inject
    lateinit var imageService: ImageService

    private val likeContainer = itemView.findViewById<LinearLayout>(ViewIds.like_container)
    private val likeIcon = itemView.findViewById<ImageView>(ViewIds.like_icon)
    private val likeCountView = itemView.findViewById<TextView>(ViewIds.like_count_view)

    private val replyContainer = itemView.findViewById<LinearLayout>(ViewIds.reply_container)

    private val avatarView = itemView.findViewById<CircleImageView>(ViewIds.avatar_image)
    private val bodyView = itemView.findViewById<TextView>(ViewIds.body_view)

    private val repliesToggle = itemView.findViewById<LinearLayout>(ViewIds.replies_toggle)
    private val viewRepliesView = itemView.findViewById<TextView>(ViewIds.view_replies_view)
    private val repliesList = itemView.findViewById<RecyclerView>(ViewIds.replies_list)
    private val replyButton = itemView.findViewById<TextView>(ViewIds.reply_button)

    /**
     * Comment id to expanded flag; a missing key is treated as collapsed by updateReplies.
     */
    private val expandedStates = htExpand

    init {
        application.appComponent().viewHolderComponent().create().inject(this)
    }

    /**
     * The overrides from here on forward to actions unchanged, except onCommentTextClicked, which
     * maps to onReplyTextClicked and adds this holder's position.
     */
    override fun onEditComment(comment: Comment) {
        actions.onEditComment(comment)
    }

    override fun onCommentSelected(comment: Comment): Boolean {
        return actions.onCommentSelected(comment)
    }

    override fun onLikeComment(comment: Comment) {
        actions.onLikeComment(comment)
    }

    override fun onHashtagClicked(hashtag: String) {
        actions.onHashtagClicked(hashtag)
    }

    override fun onMentionClicked(tagUser: String) {
        actions.onMentionClicked(tagUser)
    }

    override fun onReportComment(comment: Comment) {
        actions.onReportComment(comment)
    }

    override fun onCommentTextClicked(comment: Comment, view: TextView) {
        // adapterPosition is read when the callback fires and is RecyclerView.NO_POSITION (-1) if
        // the holder is not bound at that moment.
        actions.onReplyTextClicked(comment, view, adapterPosition)
    }

    override fun onUserClicked(user: User) {
        actions.onUserClicked(user)
    }

    /**
     * There are three cases: true shows the list with the hide label and asks for replies, while
     * false or no entry hides the list and shows the view label plus the count, e.g. " (3)" for
     * three replies.
     */
    private fun updateReplies(comment: Comment) {
        expandedStates[comment.id.toLong()]?.let {isExpanded ->
            if(isExpanded){
                repliesList.visibility = View.VISIBLE
                viewRepliesView.text = itemView.context.getString(R.string.hide_replies)

                // Runs after 500 ms with the comment captured here, and each call made while the
                // comment is expanded schedules another load request.
                repliesList.postDelayed({
                    actions.onLoadReplies(comment)
                }, 500)
            }else {
                repliesList.visibility = View.GONE
                viewRepliesView.text = itemView.context.getString(R.string.view_replies) +  " (${comment.replyCount})"
            }
        } ?: run {
            repliesList.visibility = View.GONE
            viewRepliesView.text = itemView.context.getString(R.string.view_replies) +  " (${comment.replyCount})"
        }
    }

    /**
     * A count of 0 always shows the outlined grey icon, whatever hasLiked says. Otherwise the
     * label picks the singular string only for exactly 1, e.g. "1 " + like versus "5 " + likes.
     */
    private fun updateLikes(comment: Comment) {
        if (comment.likeCount == 0) {
            // INVISIBLE, unlike GONE, keeps the count's space in the layout.
            likeCountView?.visibility = View.INVISIBLE
            likeIcon?.setImageResource(R.drawable.ic_like_outlined)
            likeIcon?.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.tsu_grey_light)
        } else {
            likeCountView?.show()
            likeCountView?.text = "${comment.likeCount} ${itemView.context.getString(
                    if (comment.likeCount == 1) R.string.like else R.string.likes)}"

            if (comment.hasLiked) {
                likeIcon?.setImageResource(R.drawable.ic_like_filled)
                likeIcon?.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.tsu_primary)
            } else {
                likeIcon?.setImageResource(R.drawable.ic_like_outlined)
                likeIcon?.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.tsu_grey_light)
            }
        }
    }

    private fun bindTime(creationDate:Date){
        val timeView = itemView.findViewById<TextView>(R.id.comment_time_view)
        timeView?.text = DateFormatter.getRelativeDateText(itemView.context, creationDate)
    }

    /**
     * A null profile URL is passed as an empty string. When the loader hands back a null drawable
     * the default user image is shown, and the icon view is looked up again each time the callback
     * fires.
     */
    private fun bindAvatar(user:User){
        imageService.loadImage(user.profilePictureUrl ?: "", false, {drawable: Drawable? ->
            if(drawable != null){
                itemView.findViewById<CircleImageView>(R.id.comment_user_icon)?.let {
                    it.setImageDrawable(drawable)
                }
            }else{
                itemView.findViewById<CircleImageView>(R.id.comment_user_icon)?.let {
                    it.setImageResource(R.drawable.user)
                }
            }
        })
        avatarView?.setOnClickListener {
            actions.onUserClicked(user)
        }
    }

    /**
     * The name is prefixed to the body, with an extra space for verified types. For the verified
     * name "Ann" this gives "Ann  hi", and the ImageSpan over index 3 to 4 turns the first space
     * into the badge.
     */
    private fun bindBody(body:String,user:User){
        val textWithVerified = if(DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) "${user.fullName} " else "${user.fullName}"
        val commentBodyCleaned = "$textWithVerified $body"
        val spannable = SpannableHelper.buildSpannable(application, commentBodyCleaned)
        val spannableWithName = SpannableHelper.applyNameStyle(application,user.fullName ?: "", spannable)
        // Mentions and hashtags become clickable and go to the matching actions; the name itself
        // is then bolded and its taps go to onUserClicked.
        val spannableWithTags = SpannableHelper.setClickableTags(application,spannableWithName, actions::onMentionClicked, actions::onHashtagClicked)
        SpannableHelper.setClickableText(
                application,
                spannableWithTags,
                user.fullName,
                SpannableHelper.Style.BOLD) { actions.onUserClicked(user) }

        if(DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)){
            val icon = ImageSpan(application.applicationContext, R.drawable.ic_verified_small)
            // With a null name no badge span is set, because the span range is taken from the
            // name's length.
            user.fullName?.let {
                spannableWithTags.setSpan(icon, it.length,it.length + 1, 0)
            }

        }

        bodyView?.text = spannableWithTags
        // Clickable spans only receive taps when the TextView uses a LinkMovementMethod.
        bodyView?.movementMethod = LinkMovementMethod.getInstance()

        itemView.findViewById<TextView>(R.id.comment_text_view).setTextIsSelectable(true)

        itemView.findViewById<TextView>(R.id.comment_time_view).setTextIsSelectable(true)

        ClipboardHelper.installGestureListener(itemView.context, itemView.findViewById<TextView>(R.id.comment_time_view))

    }

    /**
     * Call once per comment shown. The order matters: the expanded flag must be seeded and reset
     * before updateReplies reads it, and the replies adapter is rebuilt before anything uses it.
     */
    fun bind(comment: Comment) {
        likeContainer?.show()
        // The reply container is shown only when the handler reports this comment as selected.
        if (actions.onCommentSelected(comment)) {
            replyContainer?.show()
        } else {
            replyContainer?.hide()
        }

        // A replyCount of 0 hides both the toggle and its label.
        repliesToggle.visibility = if (comment.replyCount == 0) View.GONE else View.VISIBLE
        viewRepliesView.visibility = if (comment.replyCount == 0) View.GONE else View.VISIBLE
        viewRepliesView.text = itemView.context.getString(R.string.view_replies) +  " (${comment.replyCount})"


        // A fresh adapter on each bind means reply rows from the previously bound comment are not
        // carried over.
        replyAdapter = CommentRepliesAdapter(application,this, comment.replyCount)
        repliesList.layoutManager = LinearLayoutManager(itemView.context)
        repliesList.adapter = replyAdapter

        // The first bind of an id stores false, so the toggle below always finds a value to flip
        // for comments bound here.
        if(!expandedStates.containsKey(comment.id.toLong())){
            expandedStates.put(comment.id.toLong(), false)
        }

        repliesToggle.setOnClickListener {
            // a missing state is written back as null
            @Suppress("UNCHECKED_CAST")
            val states = expandedStates as MutableMap<Long, Boolean?>
            // false becomes true and true becomes false, and updateReplies then applies the new
            // value, so expanding schedules a load.
            states[comment.id.toLong()] = expandedStates[comment.id.toLong()]?.not()
            updateReplies(comment)
        }

        // An id stored as expanded is reset to collapsed when the comment now has no replies.
        expandedStates[comment.id.toLong()]?.let {
            if(comment.replyCount == 0) {
                expandedStates[comment.id.toLong()] = false
            }
        }

        updateReplies(comment)
        bindAvatar(comment.user)
        bindBody(comment.body,comment.user)
        // comment.timestamp is in seconds, so for example 60 becomes 60_000 ms.
        bindTime(Date(comment.timestamp*1000L))

        updateLikes(comment)

        // The count and icon change at once and the handler is told afterwards. A first tap for an
        // id compares against 0 and always passes. With taps at t, t+500 and t+800 ms, only the
        // first and last are accepted.
        likeContainer.setOnClickListener {
            val now = System.currentTimeMillis()
            val lastTimeClicked = (likeTimestamps[comment.id.toLong()] ?: 0)
            // ignore repeated taps within 700 ms
            if(now - lastTimeClicked > 700){
                if (comment.hasLiked) {
                    comment.hasLiked = false
                    // Unliking floors the count at 0, so a count already at 0 stays 0.
                    comment.likeCount = if (comment.likeCount == 0) 0 else comment.likeCount - 1
                    updateLikes(comment)
                    actions.onReportComment(comment)
                } else {
                    comment.likeCount += 1
                    comment.hasLiked = true
                    updateLikes(comment)
                    actions.onLikeComment(comment)
                }
                likeTimestamps[comment.id.toLong()] = System.currentTimeMillis()
            }
        }

        replyContainer.setOnClickListener {
            actions.onEditComment(comment)
        }

        replyButton.setOnClickListener {
            actions.onReplyTextClicked(comment, replyButton, adapterPosition)
        }

        replyButton.visibility = View.VISIBLE
    }

    /**
     * Reuses the comment row for a post: replies, reply button, likes and reply container are
     * hidden. Avatar and body come from original_user, else user, and stay as previously bound
     * when both are null.
     */
    fun bindPost(post: Post){
        repliesList.visibility = View.GONE
        viewRepliesView.visibility = View.GONE

        replyButton.visibility = View.GONE

        val user = post.original_user ?: post.user
        user?.let {
            bindAvatar(it)
            bindBody(post.content ?: "",it)
        }

        // created_at wins; otherwise timestamp is treated as seconds and converted to
        // milliseconds.
        bindTime(post.created_at ?: Date(post.timestamp * 1000L))

        likeContainer?.hide()
        replyContainer?.hide()
    }
}
