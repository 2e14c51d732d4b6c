/*
 * Fetches the user's linked accounts from the API, merges each one into the local switch-account
 * table while keeping any password already stored there, and then publishes the fetched list
 * through `accounts`. Failures go to `errors` instead. The request is subscribed on
 * `secondaryFlow` and observed on `primaryFlow`, and the database work then moves to an IO
 * coroutine. `userApi` must be assigned before `populateUserOtherAccounts` is called.
 */
package userprofile

import androidx.lifecycle.MutableLiveData
import app.network.api.UserApi
import app.feed3.SwitchAccountDao
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.displaycase.ErrorMessages
import retrofit2.Response
import app.feed.nav.DualFlowProvider
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.LocalDatabase
import social.tsu.android.data.local.models.SwitchAccountModel
import social.tsu.android.network.model.DataWrapper

class SwitchUserAccountsRepository(
    private val application: TsuApplication,
    private val schedulers: DualFlowProvider
) {

    /**
     * Being lateinit, reading it in `populateUserOtherAccounts` before it is assigned throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var userApi: UserApi

    /**
     * Collects the subscription created by each `populateUserOtherAccounts` call.
     */
    private val disposables = CompositeDisposable()

    val accounts = MutableLiveData<List<SwitchAccountModel>>()
    val errors = MutableLiveData<Throwable>()
    private fun onLinkedAccountsResponse(response: Response<DataWrapper<List<SwitchAccountModel>>>) {

        // The first lambda receives the list of accounts and the second one is empty.
        ErrorMessages.handleResponseWith(
            application,
            response,
            { acctsInfo ->
                CoroutineScope(Dispatchers.IO).launch {
                    val userDao: SwitchAccountDao = LocalDatabase.getInstance(application.baseContext).getSwitchAccountDao()
                    acctsInfo.forEach { account ->
                        val userId: Int? = account.user_id
                        // An account with a null `user_id` is neither stored nor updated, but it
                        // still appears in the list posted below.
                        if (userId != null) {
                            val entity: SwitchAccountModel? = userDao.getById(userId)
                            if (entity != null) {
                                // The stored password is copied onto the fetched model so that
                                // `update` keeps it rather than replacing it with the fetched
                                // value.
                                account.password = entity.password
                                userDao.update(account)
                            } else {
                                // no stored account with this id, fall back to matching by email
                                val email: String? = account.email
                                // If no row matches the id and the email is null, the account is
                                // left out of the database.
                                if (email != null) {
                                    val emailEntity: SwitchAccountModel? =
                                        userDao.findByName(email)
                                    if (emailEntity != null) {
                                        // keep the stored password for the account
                                        account.password = emailEntity.password
                                        userDao.update(account)
                                    } else {
                                        // account not stored yet
                                        userDao.insertAll(account)
                                    }
                                }
                            }
                        }
                    }
                    // Posted only after every account has been written, and the full fetched list
                    // is posted, including accounts that were skipped.
                    accounts.postValue(acctsInfo)
                }
            },
            { }
        )
    }

    private fun onLinkedAccountsError(e: Throwable) {
        errors.postValue(e)
    }

    /**
     * This is a synchronous database read on the caller's thread.
     */
    fun getSwitchAccount(id: Int): SwitchAccountModel? {
        return LocalDatabase.getInstance(application.baseContext).getSwitchAccountDao().getById(id)
    }

    fun populateUserOtherAccounts() {
        // Each call adds a new subscription, so repeated calls can run overlapping requests.
        disposables += userApi
            .getLinkedAccounts()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(::onLinkedAccountsResponse, ::onLinkedAccountsError)
    }
}
