/*
 * Backs a screen that lists saved accounts, lets the user add or refresh one, and links and logs
 * into another account. Linking goes through an RxJava request whose response is sorted into
 * successLiveData or errorLiveData. Logging in first stores the chosen account id, email and
 * password in fields. The success callback then writes the password into that account's local
 * database row and posts loadingState. Account rows are replaced by deleting and reinserting them
 * on the IO dispatcher.
 */
package userprofile

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.displaycase.AuthenticationService
import app.displaycase.ErrorMessages
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.json.AppVersionInfo
import app.logging.AppLog
import app.network.api.AccountApi
import app.network2.NetworkConstants
import app.network2.PubLinkTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.LocalDatabase
import social.tsu.android.data.local.models.SwitchAccountModel
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.LinkUserRequest
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.network.model.TsuResponse

/**
 * Drives the "Switch Accounts" screen: reading/adding saved accounts and,
 * optionally, linking and logging into an additional account.
 */
class SwitchUserAccountsViewModel(
    private val application: TsuApplication,
    private val repository: SwitchUserAccountsRepository,
    private val schedulers: DualFlowProvider,
    private val epsilonHelper: PubLinkTracker
    ) : ViewModel() {



    val savedAccounts = repository.accounts

    init {
        // evaluated for its side effect on the repository
        repository.errors
    }

    /**
     * Set to true through postValue only after a linked login's password has been written to its
     * saved row.
     */
    val loadingState = MutableLiveData(false)
    /**
     * Becomes true when a link request succeeds.
     */
    val successLiveData = MutableLiveData(false)
    /**
     * Becomes true for any failed link request or failed login.
     */
    val errorLiveData = MutableLiveData(false)


    /**
     * These must be assigned before linkUser, login or saveLinkedAccountCredentials run, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var authenticationService: AuthenticationService
    lateinit var accountApi: AccountApi
    lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Set by login and read later on an IO thread once authentication succeeds.
     */
    private var accountIdSelectedForLogin: Int? = null
    private var userEmailForLogin: String? = null
    private var userPasswordForLogin: String? = null
    /**
     * Holds one dispose action per linkUser call, so every pending link request can be stopped in
     * onCleared.
     */
    private val linkCancellers = mutableListOf<() -> Unit>()


    /**
     * Runs on schedulers.primaryFlow, so it sets the LiveData value directly.
     */
    private fun onLinkError(error: Throwable) {
        AppLog.logError("SWITCHUSER", error.message ?: "ERROR")
        errorLiveData.value = true
    }

    /**
     * Only a 2xx-style code in NetworkConstants.successRange with a body whose error flag is false
     * counts as success. Every other path ends by setting errorLiveData.
     */
    private fun handleLinkResponse(tsuResponse : Response<*>)
    {
        val context = application as Context
        if(tsuResponse.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler","${tsuResponse.body()}")
            when {
                tsuResponse.body() is DataWrapper<*> -> {
                    val body = tsuResponse.body() as DataWrapper<*>
                    // A wrapped body that reports an error shows the shared error popup before
                    // falling through to the error flag.
                    if (body.error) {
                        ErrorMessages.showError(tsuResponse, context)
                    }
                    else{
                        val response = tsuResponse.body() as TsuResponse
                        successLiveData.value = true
                        return
                    }
                }
                tsuResponse.body() is TsuResponse -> {
                    val body = tsuResponse.body() as TsuResponse
                    if (!body.error) {
                        successLiveData.value = true
                        return
                    }
                    else if(body.message.isEmpty()){
                        context.getString(R.string.generic_error_message)
                    }
                }
                else -> {

                    // A null body with a success code still counts as a failure.
                    if(tsuResponse.body() == null){
                        context.getString(R.string.generic_error_message)
                    }
                    else{
                        val body = tsuResponse.body() as TsuResponse
                        successLiveData.value = true
                        return;
                    }
                }
            }
            // Reached when the body reported an error or was null.
            errorLiveData.value = true
        } else {
            // errorBody().string() reads the stream, so it is read once here and parsed from the
            // saved string.
            val errorJsonStr = tsuResponse.errorBody()?.string()
            if(errorJsonStr != null)
                try {
                    val jsonObj = JSONObject(errorJsonStr)
                    // A string "error" or "message" field only raises the flag. Any other JSON
                    // shape also shows the shared error popup.
                    if(jsonObj.has("error") && jsonObj.get("error") is String) {
                        val error = jsonObj.get("error").toString()
                        errorLiveData.value = true
                    }
                    else if(jsonObj.has("message") && jsonObj.get("message") is String) {
                        val error = jsonObj.get("message").toString()
                        errorLiveData.value = true
                    }
                    else{
                        ErrorMessages.showError(tsuResponse, context)
                        errorLiveData.value = true
                    }

                } catch (e: Exception) {
                    errorLiveData.value = true

                }
            else {
                // No error body at all: popup plus flag.
                ErrorMessages.showError(tsuResponse, context)
                errorLiveData.value = true
            }
        }
    }
    /**
     * The request runs on secondaryFlow and its result is delivered on primaryFlow. That lets
     * handleLinkResponse set LiveData values directly.
     */
    fun linkUser(req: LinkUserRequest) {
        val linkSubscription = accountApi.addLinkedUser(req)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                {
                    handleLinkResponse(it)
                },
                { error ->
                    onLinkError(error)
                }
            )
        // Each call adds its own disposer, so repeated links pile up until onCleared.
        linkCancellers.add { linkSubscription.dispose() }
    }
    private fun displayLoginError(throwable: Throwable) {
        AppLog.logError("SWITCHUSER", throwable.message ?: "ERROR")
        // Uses postValue so it works whichever thread the authentication callback uses.
        errorLiveData.postValue(true)
    }
    // stores the password of the logged-in linked account in the local db
    private fun saveLinkedAccountCredentials(createAccountResponse :  CreateAccountResponse) {
        // Tracking only happens when the response carries an email.
        val email = createAccountResponse.email
        if (email != null) {
            epsilonHelper.track(application, email)
        }
        // Saved credentials are cleared before the linked account's password is stored.
        sharedPrefManager.clearCredentials()
        val mContext = application.baseContext
        // If baseContext is null, nothing is written and loadingState never changes.
        mContext?.let {
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                LocalDatabase.getInstance(mContext).getSwitchAccountDao().apply {
                    // Needs login to have set an account id and a saved row for that id to exist.
                    // Otherwise the block is skipped and loadingState stays false.
                    accountIdSelectedForLogin?.let { accountId -> this.getById(accountId) }?.also {switchAccount ->
                        if (userEmailForLogin != null && userPasswordForLogin != null) {
                                switchAccount.password = userPasswordForLogin!!
                                // Deleting and reinserting replaces the stored row with the
                                // updated password.
                                delete(switchAccount)
                                insertAll(switchAccount)
                                loadingState.postValue(true)
                                } }
                }
            }
        }
    }
    /**
     * The fields are filled before authenticate so the success callback can find the account and
     * password.
     */
    fun login(userId:Int,email:String, pwd: String)
    {
        accountIdSelectedForLogin = userId
        userEmailForLogin = email
        userPasswordForLogin = pwd
        authenticationService.authenticate(
            request = LoginRequest(
                email = email,
                password =  pwd,
               version = AppVersionInfo.versionLabel ),
            authenticateSuccess = { createAccountResponse ->
                saveLinkedAccountCredentials(createAccountResponse)
            },
            authenticateError = { throwable ->
                displayLoginError(throwable)
            },
            isLinked = true,
        )
    }


    /**
     * Inserts the account, or refreshes an existing row with the same user_id. For example, if row
     * 7 exists, its name, verified status, picture, username and email are overwritten while its
     * stored password is kept. An account whose user_id is null is ignored.
     */
    fun addAccount(acct : SwitchAccountModel)
    {
        val mContext = application.baseContext
        mContext?.let {
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                LocalDatabase.getInstance(mContext).getSwitchAccountDao().apply {
                    acct.user_id?.let { userId ->
                            val switchAccount = this.getById(userId)
                            if(switchAccount == null)
                            {
                                this.insertAll(acct)
                            }
                            else {
                               switchAccount.full_name = acct.full_name
                               switchAccount.verified_status = acct.verified_status
                               switchAccount.profile_picture_url = acct.profile_picture_url
                               switchAccount.username = acct.username
                               switchAccount.email = acct.email
                               delete(switchAccount)
                               insertAll(switchAccount)
                            }
                        }
                }
            }
        }
    }
    //returns data based on account ID
    fun getSavedUserInfo(accountId: Int): SwitchAccountModel?
    {
        // runBlocking holds the calling thread until the repository lookup finishes. It returns
        // null when no account matches.
        var model: SwitchAccountModel? = null
        runBlocking {
            launch {
                model =  repository.getSwitchAccount(accountId)
            }
        }
        return model
    }
    /**
     * Only asks the repository to reload the other accounts. The LiveData flags are left
     * unchanged.
     */
    fun clear() {
        repository.populateUserOtherAccounts()
    }

    override fun onCleared() {
        // Disposes every outstanding link request before the ViewModel is torn down.
        linkCancellers.forEach { it.invoke() }
        linkCancellers.clear()
        super.onCleared()
    }
}
