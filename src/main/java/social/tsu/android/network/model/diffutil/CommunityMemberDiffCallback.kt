package social.tsu.android.network.model.diffutil

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two mixed lists (section titles and entries, compared as values): an equal item is the
 * same row with the same contents; anything else is a row removed and a row added.
 */
class CommunityMemberDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
