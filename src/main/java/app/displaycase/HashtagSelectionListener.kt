package app.displaycase

/**
 * Hashtag selection handler
 */
interface HashtagSelectionListener {
    /**
     * Hashtag selection event
     */
    fun onHashtagSelected(hashtag:String)
}
