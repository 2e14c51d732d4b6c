package app.displaycase

/**
 * Every fetch returns a nullable string, so callers must handle a missing title, description, page
 * or summary.
 */
abstract class TextRepository : BaseService() {

    /**
     * Fetch title by post id
     */
    abstract fun fetchTitle(postId: Int, callback: ResponseCallback<String?>)

    /**
     * Fetch description by post id
     */
    abstract fun fetchDescription(postId: Int, callback: ResponseCallback<String?>)

    /**
     * Fetch page of a text by post id
     */
    abstract fun fetchPage(postId: Int, page: Int, callback: ResponseCallback<String?>)

    /**
     * Fetch summary by post id
     */
    abstract fun fetchSummary(postId: Int, callback: ResponseCallback<String?>)
}
