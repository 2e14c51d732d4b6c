/*
 * Binds an empty-state row: it sets the text and shows the icon only when the icon is a positive
 * resource id.
 */
package about

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileAboutItemBinding
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class AboutEmptyStateViewHolder(
    private val binding: ProfileAboutItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AboutEmptyUserItem) {
        binding.text.setText(item.text)

        // A value of 0 or less means there is no icon, so the view is hidden instead of loading an
        // invalid resource.
        if (item.icon > 0) {
            binding.icon.show()
            binding.icon.setImageResource(item.icon)
        } else {
            binding.icon.hide()
        }
    }
}
