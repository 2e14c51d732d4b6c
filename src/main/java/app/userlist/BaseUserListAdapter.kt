/*
 * Keeps the rows of a RecyclerView of UserBaseInfo and passes each one to a subclass's
 * UserBaseViewHolder on bind. New rows arrive through submitList, which computes a DiffUtil diff
 * off the main thread and then applies it on Main.
 */
package app.userlist

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.diffutil.BaseUserInfoDiffCallback

abstract class BaseUserListAdapter<T : UserBaseViewHolder> : RecyclerView.Adapter<T>() {

    private val users = mutableListOf<UserBaseInfo>()

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int {
        return users.size
    }

    suspend fun submitList(newUsers: List<UserBaseInfo>) = withContext(Dispatchers.Default) {
        // Copies the current rows so the diff reads a fixed old list, apart from the list that is
        // cleared below.
        val oldUsers = ArrayList(users)
        val diff = BaseUserInfoDiffCallback(oldUsers, newUsers)

        val newUsersDiff = DiffUtil.calculateDiff(diff)

        withContext(Dispatchers.Main) {
            // If the caller was cancelled, the rows and the notifications both stay unchanged.
            if (isActive) {
                users.clear()
                users.addAll(newUsers)

                newUsersDiff.dispatchUpdatesTo(this@BaseUserListAdapter)
            }
        }
    }
}
