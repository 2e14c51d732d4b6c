/*
 * Grid cell for a text post: the factory inflates its binding without attaching it to the parent,
 * bind copies the post's content into the hashtag preview, and the click listener is passed on to
 * the base holder.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.TextPostGridItemBinding
import social.tsu.android.data.local.entity.Post

class TextPostViewHolder(
    private val binding: TextPostGridItemBinding,
    postActionListener: PostClickListener?
) : PostGridViewHolder(binding.root, postActionListener) {

    override fun bind(post: Post) {
        binding.hashtagPreview.text = post.content
    }

    /**
     * Takes a drawable or color resource id and replaces the cell's whole background; an id of 0
     * removes it.
     */
    fun setItemBackground(i: Int) {
        itemView.setBackgroundResource(i)
    }

    companion object PostViewHolderFactory {
        fun create(parent: ViewGroup, postActionListener: PostClickListener?): TextPostViewHolder {
            return TextPostViewHolder(
                TextPostGridItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), postActionListener
            )
        }
    }
}
