/*
 * Loads one post and posts comments on it through the feed repository, both keyed by postId.
 */
package app.postdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.di.module.FeedRepository
import app.resource.Result

import social.tsu.android.data.local.entity.Post

class PostDetailViewModel(private val postFeedRepo: FeedRepository): ViewModel() {
    var postId: Long = 0
    var commentText: String? = null
    set(value) {
        field = value
    }

    /**
     * getPost runs once, with postId as it is at first read, so set postId before observing.
     */
    val post: LiveData<Post> by lazy { postFeedRepo.getPost(postId) }
    fun submitComment(value: String): LiveData<Result<Boolean>> {
        return postFeedRepo.addComment(postId, value)
    }
}
