package app.displaycase

import social.tsu.android.data.local.models.UserBaseInfo

/** Base adapter for services that provide a user list. */
abstract class UserListService : BaseService() {
    abstract fun searchUsers(
        userName: String,
        page: Int,
        callback: ResponseCallback<List<UserBaseInfo>>
    )

    /**
     * Loads users without a search term. Results arrive through callback.
     */
    abstract fun loadUsers(callback: ResponseCallback<List<UserBaseInfo>>)
}
