/*
 * Shows one contact in the top-contacts strip with a selection icon, and reports clicks to a
 * ContactSelectionListener along with the holder's adapter position. bind compares the new user
 * with the previous one, so an unchanged name and picture are not set again. It also cancels any
 * running fade before starting the one for the new selected state.
 */
package app.share.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShareTopContactBinding
import coil.load
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.utils.extensions.fadeIn
import social.tsu.android.utils.extensions.fadeOut

class ContactViewHolder
private constructor(
    private val binding: ShareTopContactBinding,
    private val listener: ContactSelectionListener
) : RecyclerView.ViewHolder(binding.root) {

    var user: UserBaseInfo? = null
        private set
    private var selectionAnimator: ViewPropertyAnimator? = null

    // Clicks before the first bind are dropped; bindingAdapterPosition may be
    // RecyclerView.NO_POSITION if the item is no longer in the adapter.
    private fun onItemClick(holder: ContactViewHolder, view: View) {
        holder.user ?: return
        holder.user?.let {
            listener.onSelectedClicked(it, holder.bindingAdapterPosition)
        }
    }

    init {
        binding.root.setOnClickListener { onItemClick(this, it) }
    }

    fun bind(userBaseInfo: UserBaseInfo, selected: Boolean) {
        val oldUser = this.user
        this.user = userBaseInfo
        // Cancels the previous fade so it cannot finish after this bind and leave the icon in the
        // old state.
        selectionAnimator?.cancel()
        selectionAnimator = null
        // Comparing with the old user lets a rebind caused only by a selection change skip the
        // text and image work.
        if (oldUser?.username != userBaseInfo.username) {
            binding.userName.text = userBaseInfo.username
        }
        if (oldUser?.profilePictureUrl != userBaseInfo.profilePictureUrl) {
            binding.userImage.load(userBaseInfo.profilePictureUrl) {
                crossfade(false)
                placeholder(R.drawable.user)
                error(R.drawable.user)
            }
        }
        selectionAnimator =
            if (selected) {
                binding.userSelectionIcon.fadeIn()
            } else {
                binding.userSelectionIcon.fadeOut()
            }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            listener: ContactSelectionListener
        ): ContactViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ShareTopContactBinding.inflate(layoutInflater, parent, false)

            return ContactViewHolder(binding = binding, listener = listener)
        }
    }
}
