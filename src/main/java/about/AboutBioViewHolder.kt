/*
 * Shows a bio text with clickable spans: username taps go to the callback's onEmailClicked and URL
 * taps go to its onUrlClicked.
 */
package about

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemProfileAboutDescriptionBinding
import social.tsu.android.helper.SpannableHelper

class AboutBioViewHolder(
    private val binding: ItemProfileAboutDescriptionBinding,
    private val callback: AboutUserCallback
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AboutBioItem) {
        binding.description.text = linkify(item.bio)

        // Without LinkMovementMethod, the TextView would not pass taps to the clickable spans that
        // linkify adds.
        binding.description.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun linkify(bio: String?): SpannableString? {
        // A null bio returns null, which leaves the description empty.
        if (bio == null) return null

        val spannableString = SpannableString(bio)
        return SpannableHelper.addClickableSpans(
            itemView.context,
            spannableString,
            onUsernameClick = { username -> callback.onEmailClicked(username) },
            onUrlClick = { hashtag -> callback.onUrlClicked(hashtag) }
        )
    }
}
