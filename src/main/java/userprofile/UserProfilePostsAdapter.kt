/*
 * Feeds profile post previews into a RecyclerView. `submitPosts` filters the list on a background
 * coroutine and hands the result to an `AsyncListDiffer` on the main thread. The differ matches
 * posts by `id`, compares them with `contentEquals`, and passes row updates through `listCallback`
 * to the adapter. The coroutine scope exists only while the adapter is attached, and each new
 * submit cancels the pending one. Clicks and viewed state are handled by the `Callback` that every
 * view holder receives.
 */
package userprofile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemUserProfilePostBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.data.local.entity.Post

class UserProfilePostsAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<PostPreviewViewHolder>() {

    private val adapterCallback = AdapterListUpdateCallback(this)
    /**
     * Passes every insert, remove, move and change event unchanged to `adapterCallback`.
     */
    private val listCallback = object : ListUpdateCallback {
        override fun onInserted(
            position: Int,
            count: Int
        ) {
            adapterCallback.onInserted(position, count)
        }

        override fun onRemoved(
            position: Int,
            count: Int
        ) {
            adapterCallback.onRemoved(position, count)
        }

        override fun onMoved(
            fromPosition: Int,
            toPosition: Int
        ) {
            adapterCallback.onMoved(fromPosition, toPosition)
        }

        override fun onChanged(
            position: Int,
            count: Int,
            payload: Any?
        ) {
            adapterCallback.onChanged(position, count, payload)
        }
    }
    private val differ = AsyncListDiffer(listCallback, AsyncDifferConfig.Builder(POST_DIFF).build())
    /**
     * The scope is null before attach and after detach.
     */
    private var scope: CoroutineScope? = null
    private var submitJob: Job? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Using `SupervisorJob` means one failed or cancelled submit does not cancel the scope for
        // later submits.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels any filtering still pending. Attaching again creates a new scope.
        scope?.cancel()
        scope = null
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): Post? {
        return differ.currentList.getOrNull(position)
    }

    val currentList: List<Post>
        get() = differ.currentList

    fun submitPosts(
        list: List<Post>?,
        onSubmit: () -> Unit
    ) {
        // This keeps an older, slower filter from submitting after a newer one. If A and then B
        // are submitted in quick succession, only B reaches the differ.
        submitJob?.cancel()
        // When the adapter is not attached, the scope is null, so the list is dropped and
        // `onSubmit` never runs.
        submitJob = scope?.launch {
            // Only posts with media or commerce content are shown
            val filteredList = list?.filter { it.has_stream || it.commerce != null || it.has_picture || it.has_gif }
            withContext(Dispatchers.Main) {
                // `submitList` must be called on the main thread. `onSubmit` runs once the new
                // list has been committed.
                differ.submitList(filteredList, onSubmit)
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PostPreviewViewHolder {
        return PostPreviewViewHolder(
            ItemUserProfilePostBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            callback
        )
    }

    override fun onBindViewHolder(
        holder: PostPreviewViewHolder,
        position: Int
    ) {
        // `getItem` can return null here, and `bind` accepts a nullable post.
        holder.bind(getItem(position))
    }

    private class PostDiffCallback : DiffUtil.ItemCallback<Post>() {

        override fun areItemsTheSame(
            oldItem: Post,
            newItem: Post
        ): Boolean {
            // A matching `id` means it is the same row, and `areContentsTheSame` then decides
            // whether that row gets a change event.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Post,
            newItem: Post
        ): Boolean {
            return oldItem.contentEquals(newItem)
        }
    }

    companion object {
        /**
         * The callback holds no state, so one instance is shared by every adapter.
         */
        private val POST_DIFF = PostDiffCallback()
    }

    interface Callback {
        fun onPostClicked(post: Post, position: Int)
        fun isPostViewed(post: Post): Boolean
    }
}
