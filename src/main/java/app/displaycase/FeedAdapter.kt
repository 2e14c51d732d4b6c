package app.displaycase

abstract class FeedAdapter : BaseService() {
    abstract fun insertItem(position: Int, item: StreamPresenter)
    /**
     * Removal takes no position, so implementations must locate the item themselves.
     */
    abstract fun removeItem(item: StreamPresenter)
    abstract fun moveItem(position: Int, item: StreamPresenter)
}
