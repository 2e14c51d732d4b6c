package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemStreamThumbnailBinding
import app.json.UrlUtils
import p3.j_2
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post

/**
 * Grid cell showing a live stream's thumbnail image.
 */
class StreamThumbnailViewHolder(
    private val binding: ItemStreamThumbnailBinding,
    listener: PostActionListener2
) : PostViewHolder3(binding.root, listener) {

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostActionListener2): StreamThumbnailViewHolder {
            val binding = ItemStreamThumbnailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return StreamThumbnailViewHolder(binding, listener)
        }
    }

    override fun bind(post: Post) {
        val stream = post.stream
        val thumbnail = stream?.thumbnail
        // With no stream or no thumbnail, nothing is loaded. A recycled view keeps whatever image
        // its previous bind left.
        if (thumbnail != null) {
            val photo = binding.photo
            val thumbnailUrl = UrlUtils.resolve(thumbnail)
            val imageLoader = e3.a_2.a(photo.context)
            val request = j_2.a_2(photo.context).e(thumbnailUrl).A(photo)
            request.a(false)
            request.h(R.drawable.ic_photo_unavailable)
            imageLoader.b(request.b())
        }
    }
}
