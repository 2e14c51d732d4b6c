package app.displaycase

abstract class FeedAdapter : BaseService() {
    abstract fun insertItem(position: Int, item: BlockedUsersView)
    /**
     * Removal names the user by id, as blocking does; the view hears the outcome.
     */
    abstract fun removeItem(position: Int, item: BlockedUsersView)
    abstract fun moveItem(item: BlockedUsersView)
}
