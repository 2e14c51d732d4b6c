/*
 * Binds one LiveStreamMessage into a row layout. The text view shows a title-cased username line
 * and then the message body. The username is a bold clickable span, optionally followed by a
 * verified badge, and the link spans that SpannableHelper builds for the body are copied in after
 * it. The avatar loads through Coil, and relative paths are joined to the images base URL. Tapping
 * the avatar or the name reports the user id through onAvatarTapped. A long press on the text goes
 * to the own-message or other-message handler, and the adapter builds each holder through the
 * Factory.create method.
 */
package app.livestream

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.DisplayCaseUtils
import app.chat.UserSession
import app.common.ui.BaseViewHolder
import app.feed.nav.ViewIds
import app.network.api.ServerUrls
import coil.load
import de.hdodenhof.circleimageview.CircleImageView
import social.tsu.android.R
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import java.util.Scanner
import kotlin.math.roundToInt

/**
 * ViewHolder for live stream chat messages.
 * Renders avatar, clickable username span, and link-enabled message body.
 */
class LiveMessageViewHolder(
    view: View,
    private val callback: LiveMessageAdapter.MessageActionListener
) : BaseViewHolder(view) {

    /**
     * Both lookups may return null, and every use below goes through ?., so a layout without these
     * views still binds.
     */
    private val messageTextView: TextView? = itemView.findViewById(ViewIds.messageText)
    private val avatarView: CircleImageView? = itemView.findViewById(ViewIds.avatar)

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> bind(item: T) {
        val message = item as LiveStreamMessage
        message.user.devices

        // When "name" is missing or is not a String, the safe cast gives null and the template
        // then produces "@null".
        val username = "@${message.user.extraData["name"] as? String}"
        // Yields null when the extra is absent or is not stored as a Double.
        val verifyStatus = message.user.extraData["verifyStatus"] as? Double

        messageTextView?.setTextIsSelectable(true)
        messageTextView?.let { tv ->
            if (message.messageText.isNotEmpty()) {
                tv.show()
                val spannable = SpannableString(message.messageText)
                val applied = SpannableHelper.applySpans(
                        itemView.context,
                        spannable,
                        { callback.didTapUsername(it) },
                        { callback.didTapHashtag(it) }
                    )
                // The template turns the result into plain text, which drops its spans; they are
                // put back after applyClickableText by copySpansFrom.
                val newString = "$applied"
                // toTitleCase ends with a space, so this becomes, for example, "@Ann Lee \n",
                // which is 10 characters.
                val newUsername = toTitleCase(username) + "\n"
                applyClickableText(
                    subString     = newUsername,
                    fullString    = "$newUsername$newString",
                    view          = tv,
                    message       = message,
                    verifyStatus  = verifyStatus
                )
                val appliedSpans = applied as? Spanned
                val shown = tv.text
                // Spans are copied only when the helper returned a Spanned and the text the view
                // now holds is a Spannable.
                if (appliedSpans != null && shown is Spannable) {
                    // The destination offset moves each body span past the username line: with a
                    // 10-character newUsername, a body span at 0..4 lands at 10..14.
                    TextUtils.copySpansFrom(appliedSpans, 0, appliedSpans.length, Any::class.java, shown, newUsername.length)
                }
            } else {
                tv.hide()
            }
        }

        avatarView?.let { img ->
            val avatarUrl = message.user.extraData["avatarURL"] as? String
            if (avatarUrl.isNullOrEmpty()) {
                img.setImageResource(R.drawable.user)
            } else {
                // Relative paths are resolved against the server base URL
                val resolved = if (avatarUrl.startsWith("/"))
                    // "/a/b.jpg" becomes imagesBaseUrl + "/a/b.jpg", while absolute URLs are used
                    // unchanged.
                    ServerUrls.imagesBaseUrl + avatarUrl else avatarUrl
                // Both the placeholder shown during loading and the image shown when loading fails
                // are the default user drawable.
                img.load(resolved) {
                    placeholder(R.drawable.user)
                    error(R.drawable.user)
                }
            }
            img.borderColor   = ContextCompat.getColor(itemView.context, R.color.ib_fr_white)
            img.isBorderOverlay = true
            img.borderWidth   = 2
        }

        // This opens the same profile target as a tap on the username span.
        avatarView?.setOnClickListener { openUserProfile(message) }

        messageTextView?.setOnLongClickListener {
            // Rows without a streamMessage trigger no callback, but the press is still consumed.
            message.streamMessage?.let { msg ->
                if (!message.isMine &&
                    (message.user.extraData["userId"] as? Number)?.toInt() != UserSession.getCurrentUserId()) {
                    callback.onOtherMessageLongPressed(msg)
                } else {
                    callback.onOwnMessageLongPressed(msg)
                }
            }
            // Returning true consumes the long press, so no other long-click handling follows.
            true
        }
    }

    private fun openUserProfile(message: LiveStreamMessage) {
        // A missing or non-numeric userId extra is reported as 0.
        val userId = (message.user.extraData["userId"] as? Number)?.toInt() ?: 0
        callback.onAvatarTapped(userId)
    }

    /** Applies a bold white clickable span on the username portion of the text. */
    private fun applyClickableText(
        subString:    String,
        fullString:   String,
        view:         TextView,
        message:      LiveStreamMessage,
        verifyStatus: Double?
    ) {
        val spannable   = SpannableString(fullString)
        // fullString begins with subString, so nameStart is 0 and the span covers the whole
        // username line, the newline included.
        val nameStart   = fullString.indexOf(subString)
        val nameEnd     = nameStart + subString.length

        val context = view.context
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = openUserProfile(message)

                // Overrides the default link look with no underline, a bold typeface and white
                // text.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.typeface        = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    ds.color           = ContextCompat.getColor(context, R.color.white)
                }
            },
            nameStart, nameEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Any exception while building the badge is printed, and the text is still set, without
        // the badge.
        try {
            if (verifyStatus != null &&
                DisplayCaseUtils.isTypeOneOrTwo(verifyStatus.roundToInt())) {
                // The badge replaces one character at subString.length - 2: for "@Ann Lee \n" that
                // is index 8, the trailing space just before the newline.
                spannable.setSpan(
                    ImageSpan(view.context, R.drawable.ic_verified_extra_small),
                    subString.length - 2,
                    subString.length + 1 - 2,
                    0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        view.text         = spannable
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Capitalises the first letter of every word in [s]. */
    private fun toTitleCase(s: String): String {
        // Scanner splits on whitespace by default.
        val scanner = Scanner(s)
        var result  = ""
        while (scanner.hasNext()) {
            val word = scanner.next()
            // Scanner tokens are never empty, so word[0] is safe. Runs of whitespace collapse to
            // one space, and every word gets a trailing space: "@ann LEE" becomes "@Ann Lee ".
            // A leading "@" is kept and the letter after it is the one capitalised.
            val first = if (word[0] == '@' && word.length > 1) 1 else 0
            // Kotlin's lowercase() is locale-invariant, so the rest of each word does not change
            // with the device locale.
            result  += word.substring(0, first) + Character.toUpperCase(word[first]) + word.substring(first + 1).lowercase() + " "
        }
        // Empty or all-whitespace input returns "".
        return result
    }

    companion object Factory {
        /** Inflates the message layout and wires up the callback. */
        fun create(
            parent: ViewGroup,
            callback: LiveMessageAdapter.MessageActionListener
        ): LiveMessageViewHolder {
            // With attachToRoot false, the parent only supplies layout params, and the
            // RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_message_incoming, parent, false)
            return LiveMessageViewHolder(view, callback)
        }
    }
}
