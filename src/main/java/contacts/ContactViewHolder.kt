/*
 * Shows one contact row with a name, an avatar and a check button, and reports taps to the
 * listener with the bound user and its adapter position. create inflates the layout and attaches
 * the listener once per holder. bind then stores each new user and redraws only the fields that
 * differ from the previously bound user.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShareContactBinding
import app.share.contacts.ContactSelectionListener
import coil.load
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo

class ContactViewHolder private constructor(
    private val binding: ShareContactBinding,
    private val listener: ContactSelectionListener
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick(it) }
    }

    private var boundUser: UserBaseInfo? = null

    private fun onClick(view: View) {
        // A tap before the first bind is ignored, because no user is bound yet.
        val binding = user ?: return
        listener.onSelectedClicked(binding, bindingAdapterPosition)
    }

    val user: UserBaseInfo?
        get() = this.boundUser

    fun bind(userBaseInfo: UserBaseInfo, selected: Boolean) {
        val oldUser = boundUser
        boundUser = userBaseInfo
        // Holders are recycled, so comparing with the previous user skips reloading text and
        // images that are unchanged. On the first bind oldUser is null, so a field is set unless
        // the new value is also null.
        if (oldUser?.username != userBaseInfo.username) {
            binding.nameText.text = userBaseInfo.username
        }
        if (oldUser?.profilePictureUrl != userBaseInfo.profilePictureUrl) {
            binding.avatarImage.load(userBaseInfo.profilePictureUrl) {
                // Hardware bitmaps are turned off for this image, and the user drawable shows
                // while loading and on failure.
                allowHardware(false)
                placeholder(R.drawable.user)
                error(R.drawable.user)
            }
        }
        // The check state is always set, because selection can change while the bound user stays
        // the same.
        binding.selectButton.isChecked = selected
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: ContactSelectionListener
        ): ContactViewHolder {
            val binding =
                ShareContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContactViewHolder(binding, listener)
        }
    }
}
