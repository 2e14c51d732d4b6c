/*
 * Puts an AboutEmptySolroNixItem's text in the label and shows its icon drawable when one is set.
 */
package about

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileEmptySolroNixBinding
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class IconTextViewHolder(
        private val binding: ProfileEmptySolroNixBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AboutEmptySolroNixItem) {
        binding.communityName.text = item.text

        // A resource id of zero or below means no icon. The view is then hidden, so a recycled row
        // never keeps an old icon.
        if (item.icon > 0) {
            binding.communityImage.show()
            binding.communityImage.setImageResource(item.icon)
        } else {
            binding.communityImage.hide()
        }
    }
}
