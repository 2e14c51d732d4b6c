/*
 * Binds a live-stream post into a grid cell by loading the stream's thumbnail into binding.photo
 * with Coil. The thumbnail path goes through UrlUtils.resolve before loading. Crossfade is off in
 * both branches, and only the branch with a thumbnail sets ic_photo_unavailable as the error
 * image.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ItemStreamThumbnailBinding
import app.json.UrlUtils
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post

class StreamThumbnailViewHolder(
    private val binding: ItemStreamThumbnailBinding,
    listener: PostClickListener
) : PostGridViewHolder(binding.root, listener) {

    companion object Factory {
        /**
         * Inflated with attachToRoot false so the parent RecyclerView can attach the cell itself.
         */
        fun create(parent: ViewGroup, listener: PostClickListener): StreamThumbnailViewHolder {
            val binding = ItemStreamThumbnailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return StreamThumbnailViewHolder(binding, listener)
        }
    }

    override fun bind(post: Post) {
        // A null stream and a stream without a thumbnail both take the else branch below.
        val stream = post.stream
        val thumbnail = stream?.thumbnail
        // With no stream or no thumbnail, an empty request replaces any earlier one and clears
        // the image a recycled view kept from its previous bind.
        if (thumbnail != null) {
            val photo = binding.photo
            val thumbnailUrl = UrlUtils.resolve(thumbnail)
            val imageLoader = coil.Coil.imageLoader(photo.context)
            val request = ImageRequest.Builder(photo.context).data(thumbnailUrl).target(photo)
            request.crossfade(false)
            request.error(R.drawable.ic_photo_unavailable)
            imageLoader.enqueue(request.build())
        } else {
            val photo = binding.photo
            val imageLoader = coil.Coil.imageLoader(photo.context)
            val request = ImageRequest.Builder(photo.context).data(null).target(photo)
            request.crossfade(false)
            imageLoader.enqueue(request.build())
        }
    }
}
