/*
 * Contract through which the hashtag post feed reports error messages to its owner.
 */
package app.post.feed

interface ErrorCallback {
    fun onError(message: String)
}
