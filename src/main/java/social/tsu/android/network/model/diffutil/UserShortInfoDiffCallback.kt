package social.tsu.android.network.model.diffutil

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.data.local.models.UserShortInfo

/**
 * Diff of two user lists: the same user is the same id; its row changes when any field does.
 */
class UserShortInfoDiffCallback(
    private val oldList: List<UserShortInfo>,
    private val newList: List<UserShortInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
