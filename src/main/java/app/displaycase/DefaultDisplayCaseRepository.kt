/*
 * Connects display-case operations to a remote API and a local DAO cache, and reports each outcome
 * through a callback. Each overriding method builds one Rx chain on a DisplayCaseApi call. The
 * chain is subscribed on the schedulers' secondaryFlow and delivers on primaryFlow, where the HTTP
 * status and body are turned into onSuccess, onError or onFailure calls. Calls that return or
 * remove products also update displayCaseDao in a map step before delivery. Every subscription
 * goes into the shared disposables container, so disposing that container cancels all pending
 * chains together.
 */
package app.displaycase

import android.app.Application
import io.reactivex.rxkotlin.plusAssign

import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import app.feed.nav.DualFlowProvider
import app.feed3.DisplayCaseDao
import app.logging.AppLog
import app.network.api.DisplayCaseApi
import app.network2.NetworkConstants

import org.json.JSONObject

import social.tsu.android.R
import social.tsu.android.network.model.AddCustomDescriptionPayload
import social.tsu.android.network.model.AddDisplayCaseItemRequest
import social.tsu.android.network.model.AddProductShopToShopPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.DeleteDisplayCaseItemResponse
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseResponse
import social.tsu.android.network.model.DisplayCaseSearchResponse
import social.tsu.android.network.model.TsuError
import social.tsu.android.network.model.TsuResponse

import java.util.concurrent.TimeUnit

import io.reactivex.Observable

/**
 * Holds no per-request state of its own. The Application is used only to resolve error strings,
 * while the api, dao and scheduler pair are injected so each chain can be driven by them.
 */
class DefaultDisplayCaseRepository(
    private val application: Application,
    private val displayCaseApi: DisplayCaseApi,
    private val displayCaseDao: DisplayCaseDao,
    private val schedulers: DualFlowProvider,
) : DisplayCaseService() {

    /**
     * Every subscription created below is added here, so one clear or dispose stops callbacks for
     * all in-flight requests.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Used as the log tag for the failure branches of each subscription.
     */
    override val tag: String = DefaultDisplayCaseRepository::class.java.simpleName

    /**
     * Sends the description update through updateProduct, with the id converted to a string and
     * shop, provider and description in the payload. The callback gets the returned
     * DisplayCaseItem, or an error message and code.
     */
    override fun createItem(
        shopId: Int,
        providerUuid: String,
        description: String,
        id: Long,
        serviceCallback: ItemCallback<DisplayCaseItem>
    ) {
        disposables.plusAssign(
            displayCaseApi
                .updateProduct(
                    id.toString(), AddCustomDescriptionPayload(
                        providerId = providerUuid,
                        shopId = shopId,
                        description = description
                    )
                )
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    // Status codes inside NetworkConstants.successRange read the parsed body.
                    // Every other code reads the raw error body instead.
                    when (it.code()) {
                        in NetworkConstants.successRange -> {
                            AppLog.level("NetworkResponseHandler", "${it.body()}")
                            val cachedItem = it.body()
                            if (cachedItem != null) {
                                // A body counts as usable only when its error flag is false and
                                // data is non-null. Otherwise the server's error_code is passed
                                // along with the message built by getErrorMessage.
                                if (!cachedItem.error && cachedItem.data != null) {
                                    serviceCallback.onSuccess(cachedItem.data)
                                } else {
                                    serviceCallback.onError(
                                        message = it.getErrorMessage(application),
                                        errorCode = cachedItem.error_code
                                    )
                                }
                            } else {
                                // A success status with no parsed body still fails, with the
                                // generic string and code 0.
                                serviceCallback.onError(
                                    application.getString(R.string.generic_error_message),
                                    0
                                )
                            }
                        }
                        else -> {
                            // The error body is read into a string once, because a ResponseBody
                            // stream can only be consumed a single time. A null error body falls
                            // through to the elvis branch at the end.
                            it.errorBody()?.let { responseBody ->
                                val string = responseBody.string()
                                if (string.isNotEmpty()) {
                                    try {
                                        // The text is first tried as a TsuError. Its message is
                                        // used only when error is true, with the raw text as the
                                        // fallback. A parse exception also reports the raw text,
                                        // so the caller always gets some message, with code 0.
                                        val tsuError = Gson().fromJson(string, TsuError::class.java)
                                        if (tsuError?.error == true) {
                                            serviceCallback.onError(tsuError.message ?: string, 0)
                                        } else {
                                            serviceCallback.onError(string, 0)
                                        }
                                    } catch (e: Exception) {
                                        serviceCallback.onError(string, 0)
                                    }
                                } else {
                                    // An empty error body gives no detail, so the message is
                                    // derived from the Response itself.
                                    serviceCallback.onError(it.getErrorMessage(application), 0)
                                }
                            } ?: serviceCallback.onError(it.getErrorMessage(application), 0)
                        }
                    }
                }, { throwable ->
                    handleError(application, throwable, serviceCallback)
                    // Network or mapping exceptions arrive here instead of a Response. The
                    // callback is notified first, then the failure is logged.
                    AppLog.error(tag, "Error removing display case item", throwable)
                })
        )
    }

    /**
     * Posts an AddProductShopToShopPayload to cloneProductToShop and reduces the reply to a
     * Boolean success, or a failure message.
     */
    override fun updatePrivacy(
        shopId: Int,
        productShopId: Int,
        providerUuid: String,
        serviceCallback: ResponseCallback<Boolean>
    ) {
        disposables.plusAssign(
            displayCaseApi
                .cloneProductToShop(
                    AddProductShopToShopPayload(
                        product_shop_id = productShopId,
                        shop_id = shopId,
                        provider_uuid = providerUuid
                    )
                )
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    // Only successRange codes inspect the body. Any other code goes to the JSON
                    // error-body decoding below.
                    when (it.code()) {
                        in NetworkConstants.successRange -> {
                            AppLog.level("NetworkResponseHandler", "${it.body()}")
                            // The body's runtime type selects the branch. DataWrapper and
                            // TsuResponse get specific handling, and any other non-null body is
                            // judged only by its error flag.
                            when (val body = it.body()) {
                                is DataWrapper<*> -> {
                                    if (!body.error) {
                                        // Inside this branch error is false, so the value passed
                                        // on is always true.
                                        serviceCallback.onSuccess(!body.error)
                                    } else {
                                        serviceCallback.onFailure(it.getErrorMessage(application))
                                    }
                                }
                                is TsuResponse -> {
                                    if (body.error) {
                                        // An empty server message is replaced with the generic
                                        // error string, so onFailure never gets blank text from
                                        // this branch.
                                        val message = if (body.message.isNotEmpty()) {
                                            body.message
                                        } else {
                                            application.getString(R.string.generic_error_message)
                                        }
                                        serviceCallback.onFailure(message)
                                    } else {
                                        serviceCallback.onSuccess(!body.error)
                                    }
                                }
                                else -> {
                                    // A success status with a null body is still reported as a
                                    // failure.
                                    if (body != null) {
                                        serviceCallback.onSuccess(!body.error)
                                    } else {
                                        serviceCallback.onFailure(application.getString(R.string.generic_error_message))
                                    }
                                }
                            }
                        }
                        else -> {
                            // The error body is decoded with JSONObject, and the first rule that
                            // matches supplies the message.
                            it.errorBody()?.let { responseBody ->
                                val string = responseBody.string()
                                if (string != null) {
                                    try {
                                        val jObject = JSONObject(string)
                                        serviceCallback.onFailure(
                                            when {
                                                // Example: {"error":"Invalid shop"} yields "Invalid
                                                // shop". {"error":true,"message":"Not allowed"}
                                                // skips this rule because error is not a String, and
                                                // yields "Not allowed". {"error":true} matches
                                                // neither rule and falls back to getErrorMessage.
                                                jObject.has("error") && jObject.get("error") is String -> {
                                                    jObject.get("error").toString()
                                                }
                                                jObject.has("error") && jObject.has("message") && jObject.get("message") is String -> {
                                                    jObject.get("message").toString()
                                                }
                                                else -> { // fallback case
                                                    it.getErrorMessage(application)
                                                }
                                            }
                                        )
                                    } catch (e: Exception) {
                                        // Text that is not valid JSON makes JSONObject throw, and
                                        // the raw text becomes the failure message.
                                        serviceCallback.onFailure(string)
                                    }
                                } else {
                                    serviceCallback.onFailure(it.getErrorMessage(application))
                                }
                            } ?: serviceCallback.onFailure(it.getErrorMessage(application))
                        }
                    }
                }, { throwable ->
                    handleError(application, throwable, serviceCallback)
                    AppLog.error(tag, "Error adding display case item", throwable)
                })
        )
    }

    /**
     * Issues one createProduct request per item, using shopId and that item's providerUUID.
     * flatMapSingle subscribes to the requests without waiting for each other, so responses can
     * arrive in any order. all then folds them into one Boolean, which is true only if every
     * response is 2xx. An empty list emits true without any request. Any thrown error ends the
     * whole chain through handleError, though earlier inserts remain.
     */
    override fun reorderItems(
        shopId: Int,
        productsToAdd: MutableList<DisplayCaseItem>,
        serviceCallback: ResponseCallback<Boolean>
    ) {
        disposables.plusAssign(
            Observable.fromIterable(productsToAdd)
                .flatMapSingle {
                    // Only providerUUID is taken from each DisplayCaseItem, and its other fields
                    // are not sent.
                    displayCaseApi.createProduct(AddDisplayCaseItemRequest(shopId, it.providerUUID))
                }
                .map {
                    // Each response that carries product data is cached, even when other requests
                    // fail. This runs ahead of observeOn, so it is not moved to primaryFlow.
                    val product = it.body()?.data
                    if (product != null) {
                        displayCaseDao.insert(product)
                    }
                    it
                }
                .all { it.isSuccessful }
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    serviceCallback.onSuccess(response)
                }, { throwable ->
                    handleError(application, throwable, serviceCallback)
                    AppLog.error(tag, "Error adding display case item", throwable)
                })
        )
    }

    override fun getDisplayCase(
        shopId: Int,
        serviceCallback: ResponseCallback<DisplayCaseResponse>
    ) {
        // Fetches a shop's products, refreshes the cache for that shop, then hands the untouched
        // Response to the shared decoder.
        disposables.plusAssign(
            displayCaseApi
                .getStoreProducts(shopId)
                .map {
                    val cachedItem = it.body()?.data
                    if (cachedItem != null) {
                        // syncItems gets the shop id and the fresh product list. When the body or
                        // its data is null, the cache is left as it was.
                        displayCaseDao.syncItems(shopId, cachedItem.products)
                    }

                    // hand the response on unchanged
                    it
                }
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    // Status checks and data extraction are left to handleResponseDataWrapper, so
                    // this method adds only the caching step.
                    handleResponseDataWrapper(application, it, serviceCallback)
                }, { throwable ->
                    handleError(application, throwable, serviceCallback)
                    AppLog.error(tag, "Error getting display case items", throwable)
                })
        )
    }

    /**
     * Loads one product by uuid and shop and caches it. The callback gets the decoded item from
     * handleResponseDataWrapper.
     */
    override fun getItem(
        productUuid: String,
        shopId: Int,
        callback: ResponseCallback<DisplayCaseItem>
    ) {
        disposables.plusAssign(
            displayCaseApi
                .getProduct(productUuid, shopId)
                .map {
                    // The item is written to the DAO before delivery, so cached readers see it
                    // even if the callback fails.
                    val cachedItem = it.body()?.data
                    if (cachedItem != null) {
                        displayCaseDao.insert(cachedItem)
                    }

                    // hand the response on unchanged
                    it
                }
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    handleResponseDataWrapper(application, response, callback)
                }, { throwable ->
                    handleError(application, throwable, callback)
                    AppLog.error(tag, "Error getting display case item", throwable)
                })
        )
    }

    /**
     * Calls deleteProduct for the product's providerUUID in the shop. A successful emission is
     * then held for one second before it moves to primaryFlow. With the default delay form, errors
     * are passed on at once and are not delayed.
     */
    override fun updateItem(
        shopId: Int, product: DisplayCaseItem, serviceCallback: ResponseCallback<Boolean>
    ) {
        disposables.plusAssign(
            displayCaseApi
                .deleteProduct(product.providerUUID, shopId)
                .map {
                    // The cached row is removed only when the server reports success as true. A
                    // null success keeps the row.
                    if (it.body()?.success == true) {
                        displayCaseDao.deleteByTypeAndKey(shopId, product.providerUUID)
                    }
                    it
                }
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    // Decoding mirrors updatePrivacy, except that the success value comes from the
                    // response's own success field.
                    when (it.code()) {
                        in NetworkConstants.successRange -> {
                            AppLog.level("NetworkResponseHandler", "${it.body()}")
                            when (val body = it.body()) {
                                is DataWrapper<*> -> {
                                    if (!body.error) {
                                        // The body is read as a DeleteDisplayCaseItemResponse, and
                                        // a null success becomes false through the == true
                                        // comparison.
                                        serviceCallback.onSuccess((body as DeleteDisplayCaseItemResponse).success == true)
                                    } else {
                                        serviceCallback.onFailure(it.getErrorMessage(application))
                                    }
                                }
                                is TsuResponse -> {
                                    if (body.error) {
                                        val message = if (body.message.isNotEmpty()) {
                                            body.message
                                        } else {
                                            application.getString(R.string.generic_error_message)
                                        }
                                        serviceCallback.onFailure(message)
                                    } else {
                                        // When error is false, the result is again taken from the
                                        // success field, not from the error flag.
                                        serviceCallback.onSuccess((body as DeleteDisplayCaseItemResponse).success == true)
                                    }
                                }
                                else -> {
                                    if (body != null) {
                                        serviceCallback.onSuccess((body as DeleteDisplayCaseItemResponse).success == true)
                                    } else {
                                        serviceCallback.onFailure(application.getString(R.string.generic_error_message))
                                    }
                                }
                            }
                        }
                        else -> {
                            // Error-body decoding follows the same precedence as in updatePrivacy:
                            // a String "error" first, then "message" when "error" exists, then
                            // getErrorMessage. Unparseable text is passed on raw.
                            it.errorBody()?.let { responseBody ->
                                val string = responseBody.string()
                                if (string != null) {
                                    try {
                                        val jObject = JSONObject(string)
                                        serviceCallback.onFailure(
                                            when {
                                                jObject.has("error") && jObject.get("error") is String -> {
                                                    jObject.get("error").toString()
                                                }
                                                jObject.has("error") && jObject.has("message") && jObject.get("message") is String -> {
                                                    jObject.get("message").toString()
                                                }
                                                else -> { // fallback case
                                                    it.getErrorMessage(application)
                                                }
                                            }
                                        )
                                    } catch (e: Exception) {
                                        serviceCallback.onFailure(string)
                                    }
                                } else {
                                    serviceCallback.onFailure(it.getErrorMessage(application))
                                }
                            } ?: serviceCallback.onFailure(it.getErrorMessage(application))
                        }
                    }
                }, { throwable ->
                    handleError(application, throwable, serviceCallback)
                    // Thrown failures skip the one-second delay and reach handleError straight
                    // away.
                    AppLog.error(tag, "Error removing display case item", throwable)
                })
        )
    }

    /**
     * Searches products by query and an optional page. Results pass straight to the callback, with
     * no caching step.
     */
    override fun searchDisplayCases(
        q: String,
        page: Int?,
        trackingTag: String?,
        callback: ResponseCallback<DisplayCaseSearchResponse>
    ) {
        // A null trackingTag is replaced with a fixed default string before the request. A null
        // page is passed through unchanged.
        disposables.plusAssign(
            displayCaseApi
                .searchProducts(q, page, trackingTag ?: "ASSOCIATE_TAG_PLACEHOLDER")
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    // The same shared decoder as getDisplayCase and getItem turns the response
                    // into a success or failure for the callback.
                    handleResponseDataWrapper(application, it, callback)
                }, { throwable ->
                    handleError(application, throwable, callback)
                    AppLog.error(tag, "Error search items", throwable)
                })
        )
    }
}
