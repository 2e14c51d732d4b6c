package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.network.api.AccountApi
import app.resource.Result
import io.reactivex.Single
import com.squareup.moshi.Moshi
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Account
import social.tsu.android.network.model.AccountV2
import social.tsu.android.network.model.BalanceType
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.PayPalResponse
import social.tsu.android.network.model.TsuResponse
import javax.inject.Inject

/**
 * The bank screens' state, read from and sent to AccountApi: the balance with its transactions
 * (bank detail), the pending balance that can be redeemed and the redemptions (redeem).
 * sharedPrefManager is set by Presenter_MembersInjector after construction (BankAccountViewModelFactory).
 */
class BankAccountViewModel @Inject constructor(
    application: TsuApplication,
    private val dualFlowProvider: DualFlowProvider,
    private val accountApi: AccountApi,
    private val moshi: Moshi
) : AndroidViewModel(application) {

    lateinit var sharedPrefManager: SharedPrefManager

    private val disposables = CompositeDisposable()

    /** The account with its pending balance, loaded on first use. */
    val account: LiveData<Result<Account>> by lazy {
        MutableLiveData<Result<Account>>().also { load(it, accountApi.getBankAccount()) { body -> body.data } }
    }

    private val _redeemResult = MutableLiveData<Result<TsuResponse>>()
    val redeemResult: LiveData<Result<TsuResponse>> = _redeemResult

    fun loadAccount(type: BalanceType, userId: Long): LiveData<Result<AccountV2>> {
        val result = MutableLiveData<Result<AccountV2>>(Result.Loading())
        load(result, accountApi.getBalanceV2(type, userId)) { it }
        return result
    }

    /**
     * Sends the PayPal sign-in's answer (its authorization code) to be checked; the server then
     * takes the user's PayPal account as verified.
     */
    fun validatePayPalResponse(response: JSONObject): LiveData<Result<PayPalResponse>> {
        val result = MutableLiveData<Result<PayPalResponse>>(Result.Loading())
        load(result, accountApi.validatePayPal(toMap(response))) { it.data }
        return result
    }

    /** The JSON object as the maps and lists the converter writes. */
    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { key ->
        when (val value = json.get(key)) {
            is JSONObject -> toMap(value)
            is JSONArray -> toList(value)
            JSONObject.NULL -> null
            else -> value
        }
    }

    private fun toList(array: JSONArray): List<Any?> = (0 until array.length()).map { index ->
        when (val value = array.get(index)) {
            is JSONObject -> toMap(value)
            is JSONArray -> toList(value)
            JSONObject.NULL -> null
            else -> value
        }
    }

    fun redeem(amount: Double) {
        load(_redeemResult, accountApi.redeemAmount(amount)) { it }
    }

    fun shouldShowTooltip(): Boolean = !sharedPrefManager.isTutorialShown(TOOLTIP_KEY)

    fun onTooltipFinished() {
        sharedPrefManager.setTutorialShown(TOOLTIP_KEY)
    }

    /** Posts Success with the answer's value, or Failure with the server's message. */
    private fun <B, T : Any> load(target: MutableLiveData<Result<T>>, call: Single<Response<B>>, value: (B) -> T?) {
        disposables.add(
            call.subscribeOn(dualFlowProvider.secondaryFlow).subscribe({ response ->
                val body = response.body()
                val data = body?.let(value)
                val failed = body == null || (body is DataWrapper<*> && body.error) || (body is TsuResponse && body.error)
                target.postValue(
                    if (response.isSuccessful && !failed && data != null) Result.Success(data)
                    else Result.Failure(errorMessage(response, body))
                )
            }, { error -> target.postValue(Result.Failure(error)) })
        )
    }

    private fun errorMessage(response: Response<*>, body: Any?): String =
        (body as? DataWrapper<*>)?.message ?: (body as? TsuResponse)?.message?.takeIf { it.isNotEmpty() }
            ?: response.errorBody()?.string()?.let { text ->
                runCatching { moshi.adapter(Map::class.java).fromJson(text)?.get("message") as? String }.getOrNull()
            } ?: "Error ${response.code()}"

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TOOLTIP_KEY = "bank_recent_activity"
    }
}
