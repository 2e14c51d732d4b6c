/*
 * Shows a section title and an edit button. The button is visible only when the item is editable
 * and has an edit action, and taps run that action at most once per two seconds.
 */
package about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileHeaderBinding
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class AboutUserHeaderViewHolder(
    private val binding: ProfileHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set in bind, so the listener attached once in init always acts on the current item after
     * recycling.
     */
    private var item: AboutUserHeader? = null
    private var lastClickTime: Long = 0

    init {
        binding.aboutItemEdit.setOnClickListener(::onEditClick)
    }

    private fun onEditClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // lastClickTime starts at 0, so the first tap always fires. For example, taps at 0 ms and
        // 1500 ms after a fired tap are both ignored.
        if (currentTime - lastClickTime > 2000) {
            this.item?.onEditClicked?.invoke()
            lastClickTime = System.currentTimeMillis()
        }
    }

    fun bind(item: AboutUserHeader) {
        this.item = item
        binding.aboutItemHeader.text = item.header

        if (item.onEditClicked != null && item.isEditable) {
            binding.aboutItemEdit.show()
        } else {
            binding.aboutItemEdit.hide()
        }
    }
}
