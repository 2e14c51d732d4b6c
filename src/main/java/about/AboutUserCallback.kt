package about

/**
 * Actions from about rows, forwarded by holders created with the adapter's callback.
 */
interface AboutUserCallback {
    fun onEditClicked()
    fun onMoreClicked()
    fun onEmailClicked(email: String)
    fun onUrlClicked(url: String)
    fun onCommunityClicked(communityId: Int)
}
