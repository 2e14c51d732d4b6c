package recentcontacts

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.DisplayCaseUtils
import app.chat.UserSession
import com.daimajia.swipe.SwipeLayout
import de.hdodenhof.circleimageview.CircleImageView
import coil.Coil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Clock
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import app.feed.nav.ViewIds
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.data.local.entity.RecentContact
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import app.common.ui.BaseViewHolder

/**
 * Binds one recent-contact row. The row's click targets forward the bound contact to the actions
 * callbacks.
 */
class RecentContactViewHolder(itemView: View, private val actions: RecentContactActions): BaseViewHolder(itemView) {

    private val profilePicView = itemView.findViewById<CircleImageView>(ViewIds.contactProfilePic)
    private val nameView = itemView.findViewById<TextView>(ViewIds.contactName)
    private val messageView = itemView.findViewById<TextView>(ViewIds.contactLastMessage)
    private val timeView = itemView.findViewById<TextView>(ViewIds.contactTime)
    private val swipeLayout = itemView.findViewById<SwipeLayout>(ViewIds.contactSwipeLayout)
    private val unreadIndicator = itemView.findViewById<View>(ViewIds.contactUnreadIndicator)

    private lateinit var recent: RecentContact
    /**
     * The last picture URL requested, so a rebind with the same URL skips reloading the image.
     */
    private var lastPictureUrl: String? = null

    init {
        itemView.findViewById<View>(R.id.contact_delete).setOnClickListener(this::onDeleteClick)
        itemView.findViewById<View>(R.id.contact_report_block).setOnClickListener(this::onReportBlockClick)
        itemView.findViewById<View>(R.id.contact_item).setOnClickListener(this::onItemClick)
        profilePicView.setOnClickListener(this::onProfilePicClick)
    }


    /**
     * The cast assumes the JDK short time formatter is a SimpleDateFormat. In an English (US)
     * locale the pattern is "h:mm a".
     */
    private fun localizedTimePattern(): String {
        val formatter = DateFormat.getTimeInstance(
            DateFormat.SHORT,
            Locale.getDefault()
        ) as SimpleDateFormat
        return formatter.toLocalizedPattern()
    }

    /**
     * The first branch gives the locale's short time pattern. The second gives the day-of-week
     * name ("E"). Otherwise the result is a spelled-out month, a two-digit day and a four-digit
     * year.
     */
    private fun datePatternFor(dateTime: LocalDate): String {

        val now = LocalDate.now()

        return when {
            dateTime == now -> {
                localizedTimePattern()
            }
            dateTime.isBefore(now) && dateTime.isAfter(now.minusDays(7)) ->
                "E"
            else ->
                "MMMM dd, yyyy"
        }
    }

    /**
     * Only these two exact strings count as time-only. Any other localized short time pattern goes
     * through formatDate.
     */
    private fun isTimeOnlyPattern(pattern: String): Boolean = pattern == "HH:mm" || pattern == "h:mm a"

    private fun parseZonedDateTime(dateStr: String?, pattern: String)= parseLocalDateTime(dateStr, pattern).toLocalDate()
    private fun parseLocalDateTime(dateStr: String?, pattern: String)= LocalDateTime.parse(dateStr, DateTimeFormatter.ofPattern(pattern))
        .atZone(ZoneOffset.UTC).withZoneSameInstant(Clock.systemDefaultZone().zone).toLocalDateTime()

    private fun onDeleteClick(view: View) {
        swipeLayout.close()
        actions.onContactDelete(recent)
    }

    private fun onReportBlockClick(view: View) {
        swipeLayout.close()
        actions.onContactReportBlock(recent)
    }

    private fun onItemClick(view: View) {
        actions.onContactClick(recent)
    }

    private fun onProfilePicClick(view: View) {
        actions.onProfileClick(recent)
    }

    private fun formatDate(dateStr: String?, pattern: String): String {
        // The 'Z' is quoted, so it is matched as a literal character; the time is taken as UTC and
        // converted to the device zone.
        val localDate = parseLocalDateTime(dateStr, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return localDate.format(DateTimeFormatter.ofPattern(pattern))
    }

    private fun formatDateTime(dateStr: String?, pattern: String): String {
        val localDateTime = LocalDateTime.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        val zonedDateTime = localDateTime.atZone(ZoneOffset.UTC).withZoneSameInstant(Clock.systemDefaultZone().zone)
        return zonedDateTime.toLocalTime().format(DateTimeFormatter.ofPattern(pattern))
    }

    /**
     * Callers must pass a RecentContact, or the cast throws.
     */
    override fun <T> bind(o: T) {
        this.recent = o as RecentContact
        this.recent.run {
            if (lastPictureUrl != otherUser?.profilePictureUrl) {
                lastPictureUrl = otherUser?.profilePictureUrl
                profilePicView.run {
                    Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context)
                            .data(lastPictureUrl)
                            .target(this)
                            .apply {
                                error(R.drawable.user)
                                size(300)
                            }
                            .build()
                    )
                }
            }

            // The trailing space is the character the verified span replaces, so the icon follows
            // the name without covering a letter.
            val nameText = "${otherUser?.fullName} "
            val spannable = SpannableString(nameText)

            val user = otherUser
            if (user != null && DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) {
                val drawable =
                    ImageSpan(
                        nameView.context,
                        R.drawable.ic_verified_extra_small
                    )
                spannable.setSpan(drawable, spannable.length - 1, spannable.length, 0)
            }
            nameView.text = spannable

            // The indicator shows only when isRead is exactly false and the sender is not the
            // current user. A null isRead counts as read.
            if (isRead == false) {
                if (senderId != UserSession.currentUserId()) {
                    unreadIndicator.show()
                } else {
                    unreadIndicator.hide()
                }
            } else {
                unreadIndicator.hide()
            }

            // Blank or null text hides the message line, so the row has no empty line.
            if (text.isNullOrBlank()) {
                messageView.hide()
            } else {
                messageView.show()
                messageView.text = text
            }

            val createdAtFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            val createdAtDateTimeZone = parseZonedDateTime(createdAt, createdAtFormat)

            val chosenPattern = datePatternFor(createdAtDateTimeZone)
            // Time-only patterns go through formatDateTime. All other patterns go through
            // formatDate.
            if (isTimeOnlyPattern(chosenPattern)) {
                timeView.text = formatDateTime(createdAt, chosenPattern)
            } else {
                timeView.text = formatDate(createdAt, chosenPattern)
            }
        }
    }

    interface RecentContactActions{

        fun onContactClick(recentContact: RecentContact)

        fun onContactReportBlock(recentContact: RecentContact)

        fun onProfileClick(recentContact: RecentContact)

        fun onContactDelete(recentContact: RecentContact)
    }

    companion object{
        fun create(parent: ViewGroup, actions: RecentContactActions): RecentContactViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recent_contact_item, parent,false)
            return RecentContactViewHolder(view, actions)
        }
    }
}
