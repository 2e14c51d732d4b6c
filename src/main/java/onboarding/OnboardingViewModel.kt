/*
 * Fetches suggested people and communities for the onboarding and search-suggestion screens, and
 * runs group and user searches. Each response becomes a Loading, Success or Failure result that is
 * published through LiveData the screens observe. Follow and friend actions go through
 * friendService with this view model set as its listener, and the CommunityFavouriteView overrides
 * then rewrite the stored person and post it again. Searches are streams: searchGroups or
 * searchUsers must subscribe first, and only then do submitGroupQuery or submitUserQuery calls
 * reach the debounced pipeline. Every Rx subscription started here goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.module.CommunityRepository
import app.displaycase.CommunityFavouriteView
import app.displaycase.ErrorMessages
import app.displaycase.FamilyFragment
import app.feed.nav.DualFlowProvider
import app.feed.nav.SearchApi
import app.logging.AppLog
import app.network.api.CommunityApi
import app.network.api.SettingsApi
import app.network2.NetworkConstants
import app.resource.Result

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import retrofit2.Response

import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.CommunityListResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.SearchUsersResponse
import social.tsu.android.network.model.SuggestedPeople
import social.tsu.android.network.model.SuggestedPeopleData
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.UserFriendshipStatus

import java.util.concurrent.TimeUnit

/**
 * Every Rx chain here does its network work on schedulers.secondaryFlow and delivers results on
 * schedulers.primaryFlow.
 */
class OnboardingViewModel(
    private val application: TsuApplication,
    private val userSettingsApi: SettingsApi,
    private val friendService: FamilyFragment,
    private val communityApi: CommunityApi,
    private val schedulers: DualFlowProvider,
    private val communityRepo: CommunityRepository,
    private val searchApi: SearchApi,
    private val analyticsHelper: AnalyticsHelper
) : ViewModel(), CommunityFavouriteView {
    /**
     * Holds every subscription started here so that onCleared can stop them together. A disposed
     * CompositeDisposable also disposes anything added to it later, so a load started after
     * onCleared does not run.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set to Loading by loadSuggestedPeople, then to Success with the people or Failure with a
     * message by its handlers. getSuggestedUsers exposes the same object.
     */
    val suggestedPeopleResult: MutableLiveData<Result<List<SuggestedPeopleData>>> = MutableLiveData()

    /**
     * Posted with the person whose follow or friend state just changed. dataChanged and
     * getSuggestedUsersChanged expose this same LiveData.
     */
    var suggestedPersonLiveData: MutableLiveData<SuggestedPeopleData?> = MutableLiveData()
    /**
     * The latest follow flag received by updateFollowState.
     */
    val followingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True when the last friendship status marked the selected person as a friend or as having a
     * pending request. False otherwise, or when no person is selected.
     */
    val friendStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The person last passed to toggleFollow or toggleFriendRequest. The friendship callbacks
     * update this object, not the id they receive.
     */
    private var selectedPerson: SuggestedPeopleData? = null

    /** The people passed to toggleFollow, by id, so each follow callback updates its own person. */
    private val followTargets = java.util.concurrent.ConcurrentHashMap<Int, SuggestedPeopleData>()

    /**
     * Carries search error text from onSearchError for the screen to show.
     */
    var messageLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Suggested communities from loadSuggestedGroups. getSuggestedCommunities returns it, and
     * communitySuggestionsState copies each value it takes.
     */
    val groupListResult: MutableLiveData<Result<List<Group>>> = MutableLiveData()
    /**
     * A failed group search request reaches this as an empty Success list, not a Failure, because
     * fallbackResponse and onErrorReturn replace errors with empty answers.
     */
    val groupSearchResult: MutableLiveData<Result<List<Group>>> = MutableLiveData()
    /**
     * Same as groupSearchResult: a failed user search shows up as an empty Success list.
     */
    val userSearchResult: MutableLiveData<Result<List<SearchUser>>> = MutableLiveData()


    /**
     * Turns a raw suggested-people response into exactly one post to suggestedPeopleResult. For a
     * code inside NetworkConstants.successRange, the body's error flag chooses Success or Failure.
     * For any other code, the error body is read as JSON to find a server message.
     */
    private fun handleSuggestedPeopleResponse(response: Response<*>) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", "${response.body()}")
            // The branches are tried in order, so a body that is both a DataWrapper and the base
            // response type takes the first branch.
            when (val responseBody = response.body()) {
                is DataWrapper<*> -> {
                    // DataWrapper: check error field first
                    if (!(responseBody as DataWrapper<*>).error) {
                        val list =
                            (responseBody as SuggestedPeople).suggestedPeople
                        suggestedPeopleResult.postValue(Result.Success(list))
                    } else {
                        val errorMessage =
                            ErrorMessages.fromResponse(response, application)
                        suggestedPeopleResult.postValue(Result.Failure(Throwable(errorMessage)))
                    }
                }

                is TsuResponse -> {
                    val tsuResponse = responseBody
                    if (!tsuResponse.error) {
                        val list =
                            (responseBody as SuggestedPeople).suggestedPeople
                        suggestedPeopleResult.postValue(Result.Success(list))
                    } else {
                        // An empty server message falls back to the generic string, so the Failure
                        // never carries blank text.
                        val errorMessage = if (tsuResponse.message.isNotEmpty()) {
                            tsuResponse.message
                        } else {
                            application.getString(R.string.generic_error_message)
                        }
                        suggestedPeopleResult.postValue(Result.Failure(Throwable(errorMessage)))
                    }
                }

                else -> {
                    // Any other non-null body is taken as the expected type
                    if (responseBody != null) {
                        val list = (responseBody as SuggestedPeople).suggestedPeople
                        suggestedPeopleResult.postValue(Result.Success(list))
                    } else {
                        suggestedPeopleResult.postValue(
                            Result.Failure(Throwable(application.getString(R.string.generic_error_message))))
                    }
                }
            }
        } else {
            // HTTP error - check error body for server message
            val errorBodyStr = response.errorBody()?.string()
            // errorBody().string() consumes the body stream, so the text is read once into
            // errorBodyStr and reused by both the JSON path and the catch.
            if (errorBodyStr != null) {
                try {
                    val jsonObject = org.json.JSONObject(errorBodyStr)
                    // Example: {"error":"Not found"} gives "Not found".
                    // {"error":true,"message":"Bad"} fails the first test, because error is not a
                    // String, and gives "Bad". Any other shape falls back to
                    // ErrorMessages.fromResponse.
                    val errorMessage =
                        if (jsonObject.has("error") && jsonObject.get("error") is String) {
                            jsonObject.get("error").toString()
                        } else if (jsonObject.has("error") && jsonObject.opt("message") is String) {
                            jsonObject.get("message").toString()
                        } else {
                            ErrorMessages.fromResponse(response, application)
                        }
                    suggestedPeopleResult.postValue(Result.Failure(Throwable(errorMessage)))
                } catch (e: Exception) {
                    // Text that is not a JSON object makes the JSONObject constructor throw, and
                    // the raw body text becomes the message.
                    suggestedPeopleResult.postValue(Result.Failure(Throwable(errorBodyStr)))
                }
            } else {
                // With no error body at all, the message is built from the response alone.
                val errorMessage =
                    ErrorMessages.fromResponse(response, application)
                suggestedPeopleResult.postValue(Result.Failure(Throwable(errorMessage)))
            }
        }
    }

    /**
     * Errors raised by the Rx chain itself, with no HTTP response, become a Failure that carries
     * the original throwable.
     */
    private fun onSuggestedPeopleError(throwable: Throwable) {
        suggestedPeopleResult.postValue(Result.Failure(throwable))
    }

    /**
     * Loading is written with setValue, so this must be called on the main thread. The outcome
     * arrives later through postValue from the handlers.
     */
    fun loadSuggestedPeople() {
        suggestedPeopleResult.value = Result.Loading()
        val disposable = userSettingsApi.suggestedPeople()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { handleSuggestedPeopleResponse(it) },
                { onSuggestedPeopleError(it) })
        compositeDisposable += disposable
    }

    /**
     * Prefers the person that toggleFollow stored for this id. It falls back to selectedPerson
     * when the id was never recorded. Example: toggleFollow(A with id 5), then toggleFollow(B with
     * id 7); a callback for 5 still updates A. If neither person exists, null is posted and only
     * the flag changes.
     */
    override fun updateFollowState(id: Int, isFollowed: Boolean) {
        val person = followTargets[id] ?: selectedPerson
        person?.isFollowing = isFollowed

        suggestedPersonLiveData.postValue(person)
        followingLiveData.postValue(isFollowed)
    }

    /**
     * Pass-through to communityRepo. The returned LiveData and its threading come from the
     * repository, and no state is kept here.
     */
    fun getGroupMembershipStatus(group: Group): LiveData<Result<Boolean>> {
        return communityRepo.joinGroup(group)
    }

    fun getCommunityMembership(id: Int): LiveData<Result<Boolean>> {
        return communityRepo.approveMember(id)
    }

    fun getMemberships(): LiveData<Result<List<Membership>>> {
        // Asks the repository for memberships, passing 0 as its argument.
        return communityRepo.getMemberships(0)
    }

    /**
     * Follows the same decision tree as handleSuggestedPeopleResponse, but reads groups from a
     * CommunityListResponse and posts a mutable copy to groupListResult.
     */
    private fun handleGroupListResponse(response: Response<*>) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", "${response.body()}")
            when (val responseBody = response.body()) {
                is DataWrapper<*> -> {
                    if (!(responseBody as DataWrapper<*>).error) {
                        val list = (responseBody as CommunityListResponse).groups.toMutableList()
                        groupListResult.postValue(Result.Success(list))
                    } else {
                        val errorMessage =
                            ErrorMessages.fromResponse(response, application)
                        groupListResult.postValue(Result.Failure(Throwable(errorMessage)))
                    }
                }

                is TsuResponse -> {
                    val tsuResponse = responseBody
                    if (!tsuResponse.error) {
                        val list =
                            (responseBody as CommunityListResponse).groups.toMutableList()
                        groupListResult.postValue(Result.Success(list))
                    } else {
                        val errorMessage = if (tsuResponse.message.isNotEmpty()) {
                            tsuResponse.message
                        } else {
                            application.getString(R.string.generic_error_message)
                        }
                        groupListResult.postValue(Result.Failure(Throwable(errorMessage)))
                    }
                }

                else -> {
                    // Any other non-null body is taken as the expected type
                    if (responseBody != null) {
                        val list = (responseBody as CommunityListResponse).groups.toMutableList()
                        groupListResult.postValue(Result.Success(list))
                    } else {
                        groupListResult.postValue(
                            Result.Failure(Throwable(application.getString(R.string.generic_error_message))))
                    }
                }
            }
        } else {
            // HTTP error - check error body for server message
            val errorBodyStr = response.errorBody()?.string()
            if (errorBodyStr != null) {
                try {
                    val jsonObject = org.json.JSONObject(errorBodyStr)
                    val errorMessage =
                        if (jsonObject.has("error") && jsonObject.get("error") is String) {
                            jsonObject.get("error").toString()
                        } else if (jsonObject.has("error") && jsonObject.opt("message") is String) {
                            jsonObject.get("message").toString()
                        } else {
                            ErrorMessages.fromResponse(response, application)
                        }
                    groupListResult.postValue(Result.Failure(Throwable(errorMessage)))
                } catch (e: Exception) {
                    groupListResult.postValue(Result.Failure(Throwable(errorBodyStr)))
                }
            } else {
                val errorMessage =
                    ErrorMessages.fromResponse(response, application)
                groupListResult.postValue(Result.Failure(Throwable(errorMessage)))
            }
        }
    }

    /**
     * Errors with no HTTP response become a Failure with the original throwable.
     */
    private fun onGroupListError(throwable: Throwable) {
        groupListResult.postValue(Result.Failure(throwable))
    }

    /**
     * Unlike loadSuggestedPeople, this posts no Loading itself. loadCommunitySuggestions sets
     * Loading on communitySuggestionsState before calling it.
     */
    fun loadSuggestedGroups() {
        val disposable = communityApi.getSuggestedCommunities()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { handleGroupListResponse(it) },
                { onGroupListError(it) })
        compositeDisposable += disposable
    }

    /**
     * Hot subjects fed by submitGroupQuery and submitUserQuery. A PublishSubject does not replay,
     * so a query submitted before searchGroups or searchUsers has subscribed is lost.
     */
    private val groupQuerySubject: PublishSubject<String> = PublishSubject.create()
    private val userQuerySubject: PublishSubject<String> = PublishSubject.create()

    // Debounce window for search queries
    private val debounceTimeout = 100L
    /**
     * With the 100 ms window, typing "c", "ca", "cat" with gaps under 100 ms emits only "cat",
     * once typing pauses.
     */
    private val debounceTimeUnit = TimeUnit.MILLISECONDS

    /**
     * Builds the group search pipeline. It waits for a typing pause, drops a query equal to the
     * previous one, drops queries under two characters and applies filter. It then calls the API
     * with failures turned into an empty answer, maps the response to groups and posts the result.
     * flatMapSingle lets requests overlap, so an older query's results can be posted after a newer
     * one's. Each call adds another subscriber to the same subject, so searchGroups should run
     * once per screen.
     */
    private fun <T> publishGroupSearch(
        emptyResponse: T,
        filter: (String) -> String = { query -> query },
        apiCall: (String) -> Single<Response<DataWrapper<T>>>,
        mapResponse: (Response<DataWrapper<T>>) -> List<Group>
    ) {
        // distinctUntilChanged compares against the last emitted query. For example, "cat", a
        // pause, then "/cat" stripped to "cat" triggers only one search.
        val disposable = groupQuerySubject
            .debounce(debounceTimeout, debounceTimeUnit)
            .distinctUntilChanged()
            .doOnNext { }
            .filter { isLongEnough(it) }
            .doOnNext { }
            .map { query -> applyFilter(filter, query) }
            .flatMapSingle { query -> fetchGroupSearch(apiCall, emptyResponse, query) }
            .subscribeOn(schedulers.secondaryFlow)
            .doOnNext { }
            .map { response -> mapGroupResponse(mapResponse, response) }
            .observeOn(schedulers.primaryFlow)
            .onErrorReturn { emptyGroups(it) }
            .subscribe(
                { results -> postGroupResults(results) },
                { error -> postGroupError(error) })
        compositeDisposable += disposable
    }

    /**
     * The same pipeline as publishGroupSearch, on userQuerySubject, filtered by
     * isUserQueryLongEnough and mapped to SearchUser items.
     */
    private fun <T> publishUserSearch(
        emptyResponse: T,
        filter: (String) -> String = { query -> query },
        apiCall: (String) -> Single<Response<DataWrapper<T>>>,
        mapResponse: (Response<DataWrapper<T>>) -> List<SearchUser>
    ) {
        val disposable = userQuerySubject
            .debounce(debounceTimeout, debounceTimeUnit)
            .distinctUntilChanged()
            .doOnNext { }
            .filter { isUserQueryLongEnough(it) }
            .doOnNext { }
            .map { query -> applyFilter(filter, query) }
            .flatMapSingle { query -> fetchUserSearch(apiCall, emptyResponse, query) }
            .subscribeOn(schedulers.secondaryFlow)
            .doOnNext { }
            .map { response -> mapUserResponse(mapResponse, response) }
            .observeOn(schedulers.primaryFlow)
            .onErrorReturn { emptyUsers(it) }
            .subscribe(
                { results -> postUserResults(results) },
                { error -> postUserError(error) })
        compositeDisposable += disposable
    }

    /**
     * Both callers keep the default identity filter, so the query reaches the API unchanged.
     */
    private fun applyFilter(filter: (String) -> String, query: String): String {
        return filter(query)
    }

    /**
     * The error is caught per request inside flatMapSingle, so one failed call does not end the
     * stream and later queries still run.
     */
    private fun <T> fetchGroupSearch(
        apiCall: (String) -> Single<Response<DataWrapper<T>>>,
        emptyResponse: T,
        query: String
    ): Single<Response<DataWrapper<T>>> {
        return apiCall(query).onErrorResumeNext { fallbackResponse(emptyResponse, it) }
    }

    /**
     * Catches each request's error, as fetchGroupSearch does, so the user stream keeps running
     * after a failure.
     */
    private fun <T> fetchUserSearch(
        apiCall: (String) -> Single<Response<DataWrapper<T>>>,
        emptyResponse: T,
        query: String
    ): Single<Response<DataWrapper<T>>> {
        return apiCall(query).onErrorResumeNext { fallbackResponse(emptyResponse, it) }
    }

    private fun <T> mapGroupResponse(
        mapper: (Response<DataWrapper<T>>) -> List<Group>,
        response: Response<DataWrapper<T>>
    ): List<Group> {
        return mapper(response)
    }

    private fun <T> mapUserResponse(
        mapper: (Response<DataWrapper<T>>) -> List<SearchUser>,
        response: Response<DataWrapper<T>>
    ): List<SearchUser> {
        return mapper(response)
    }

    /**
     * Used by onErrorReturn. An error that still reaches the end of the chain ends the stream
     * after this one empty list, so later queries are not searched until searchGroups subscribes
     * again.
     */
    private fun emptyGroups(throwable: Throwable): List<Group> {
        return emptyList()
    }

    /**
     * Same role as emptyGroups for the user pipeline: after this one empty list, the stream ends.
     */
    private fun emptyUsers(throwable: Throwable): List<SearchUser> {
        return emptyList()
    }

    /**
     * postValue allows this from any thread. If several posts arrive before the main thread runs,
     * observers see only the last one.
     */
    private fun postGroupResults(list: List<Group>) {
        groupSearchResult.postValue(Result.Success(list.toMutableList()))
    }

    private fun postUserResults(list: List<SearchUser>) {
        userSearchResult.postValue(Result.Success(list.toMutableList()))
    }

    /**
     * A null throwable falls back to the generic error message.
     */
    private fun postGroupError(throwable: Throwable?) {
        groupSearchResult.postValue(Result.Failure(throwable ?: Throwable(application.getString(R.string.generic_error_message))))
    }

    /**
     * Same fallback as postGroupError: a null throwable becomes the generic error message.
     */
    private fun postUserError(throwable: Throwable?) {
        userSearchResult.postValue(Result.Failure(throwable ?: Throwable(application.getString(R.string.generic_error_message))))
    }

    /**
     * More than one character is required: "a" is dropped and "ab" is searched.
     */
    private fun isLongEnough(query: String): Boolean = query.length > 1

    private fun isUserQueryLongEnough(query: String): Boolean {
        // MINIMUM_CHARACTERS is 1, so users need the same two characters as groups.
        return query.length > MINIMUM_CHARACTERS
    }

    // A failed search call yields an empty successful response instead of an error
    private fun <T> fallbackResponse(emptyResponse: T, throwable: Throwable): Single<Response<DataWrapper<T>>> {
        // The payload is the caller's emptyResponse. The group path gets an empty list, and the
        // user path gets a default SearchUsersResponse, which toFavouriteList turns into its users
        // or an empty list.
        return Single.just(Response.success(DataWrapper(emptyResponse)))
    }

    @JvmName("toFavouriteUserList")
    private inline fun Response<DataWrapper<SearchUsersResponse>>.toFavouriteList(): List<SearchUser> {
        // A missing body, data or users list each gives an empty list.
        return body()?.data?.users ?: emptyList()
    }

    /**
     * A missing body or data gives an empty list.
     */
    private inline fun Response<DataWrapper<List<Group>>>.toFavouriteList(): List<Group> {
        return body()?.data ?: emptyList()
    }



    /**
     * Subscribes the group search pipeline, passing false as the API's second argument. Call it
     * before any submitGroupQuery.
     */
    fun searchGroups() {
        publishGroupSearch(
            emptyResponse = emptyList<Group>(),
            apiCall = { query -> searchApi.searchGroups(query, false) },
            mapResponse = { it.toFavouriteList() }
        )
    }

    /**
     * Subscribes the user search pipeline. Call it before any submitUserQuery.
     */
    fun searchUsers() {
        publishUserSearch(
            emptyResponse = SearchUsersResponse(),
            apiCall = { query -> searchApi.searchUsers(query) },
            mapResponse = { it.toFavouriteList() }
        )
    }

    /**
     * Empty text is ignored, and one leading '/' is removed. For example, "/cats" searches "cats",
     * while "/" becomes "" and isLongEnough drops it later.
     */
    fun submitGroupQuery(searchTerm: String) {
        if (searchTerm.isEmpty()) {
            return
        } else {
            val query = if (searchTerm[0] == '/') {
                searchTerm.substring(1, searchTerm.length)
            } else {
                searchTerm
            }
            groupQuerySubject.onNext(query)
        }
    }

    fun submitUserQuery(searchTerm: String) {
        if (searchTerm.isEmpty()) {
            return
        } else {
            val query = if (searchTerm[0] == '@') {
                searchTerm.substring(1, searchTerm.length)
            } else {
                searchTerm
            }
            userQuerySubject.onNext(query)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending loads, membership requests and both search pipelines.
        compositeDisposable.dispose()
    }

    override fun onSearchError(errorMessage: String) {
        // postValue lets the listener report from any thread.
        messageLiveData.postValue(errorMessage)
    }

    /**
     * PENDING, ACCEPTED and REQUESTED mark selectedPerson as a friend, and UNKNOWN clears it. Any
     * other status leaves the flag as it was but still posts both values.
     */
    override fun updateFriendshipStatus(
        id: Int,
        friendshipStatus: UserFriendshipStatus
    ) {
        when (friendshipStatus) {
            UserFriendshipStatus.UNKNOWN -> selectedPerson?.isFriend = false
            UserFriendshipStatus.PENDING -> selectedPerson?.isFriend = true
            UserFriendshipStatus.ACCEPTED -> selectedPerson?.isFriend = true
            UserFriendshipStatus.REQUESTED -> selectedPerson?.isFriend = true
            else -> { }
        }

        friendStatusLiveData.postValue(selectedPerson?.isFriend ?: false)
        suggestedPersonLiveData.postValue(selectedPerson)
    }

    /**
     * Registers this view model as listener before each request so that the reply comes here. A
     * null isFollowing counts as not following, so the call follows. With a null id, no request is
     * sent and nothing is stored by id, but the analytics event is still tracked.
     */
    fun toggleFollow(suggestedPersonData: SuggestedPeopleData) {
        friendService.setListener(this)
        selectedPerson = suggestedPersonData
        suggestedPersonData.id?.let { followTargets[it.toInt()] = suggestedPersonData }

        if (suggestedPersonData.isFollowing != true) {
            analyticsHelper.trackEvent(
                "onboarding_prompts_connectwithothers_button_follow",
                AnalyticsHelper.Provider.INDICATIVE, AnalyticsHelper.Provider.MIXPANEL
            )
            suggestedPersonData.id?.let { friendService.follow(it.toInt()) }
        } else {
            analyticsHelper.trackEvent(
                "onboarding_prompts_connectwithothers_button_following",
                AnalyticsHelper.Provider.INDICATIVE, AnalyticsHelper.Provider.MIXPANEL
            )
            suggestedPersonData.id?.let { friendService.unfollow(it.toInt()) }
        }
    }

    /**
     * A null isFriend counts as not a friend and sends a request, while true cancels the request.
     * The person is not stored in followTargets, so updateFriendshipStatus can only update
     * selectedPerson.
     */
    fun toggleFriendRequest(suggestedPersonData: SuggestedPeopleData) {
        friendService.setListener(this)
        selectedPerson = suggestedPersonData

        if (suggestedPersonData.isFriend != true) {
            suggestedPersonData.id?.let { friendService.sendFriendRequest(it.toInt()) }
            analyticsHelper.trackEvent("onboarding_prompts_findfriends_button_addfriend", AnalyticsHelper.Provider.INDICATIVE, AnalyticsHelper.Provider.MIXPANEL)

        } else {
            suggestedPersonData.id?.let { friendService.cancelFriendRequest(it.toInt()) }
            analyticsHelper.trackEvent("onboarding_prompts_findfriends_button_requested", AnalyticsHelper.Provider.INDICATIVE, AnalyticsHelper.Provider.MIXPANEL)
        }
    }

    /*
     * The search pages' suggestions (social.tsu.android.ui.search.searchresults): people to
     * follow and communities to join, shown while no query is typed.
     */

    /** The "all" page's suggestions: the suggested people, then the suggested communities. */
    val loadState: MutableLiveData<Result<List<Any>>> = MutableLiveData()

    /** The "all" page's suggestions again, after the user joined or left a community from them. */
    val searchResults: MutableLiveData<Result<List<Any>>> = MutableLiveData()

    /** A suggested person whose follow state changed. */
    val dataChanged: LiveData<SuggestedPeopleData?>
        get() = suggestedPersonLiveData

    /**
     * Copies every groupListResult value and also shows the Loading set by
     * loadCommunitySuggestions, which groupListResult itself never holds. As a MediatorLiveData,
     * it follows its source only while it has an active observer.
     */
    private val communitySuggestionsState = MediatorLiveData<Result<List<Group>>>().apply {
        addSource(groupListResult) { value = it }
    }

    /**
     * Set by the first getSuggestedCommunities call.
     */
    private var suggestedCommunitiesRequested = false

    /**
     * Set by onSuggestedCommunitiesLoaded and cleared when a new load starts. While it is true,
     * the next getSuggestedCommunities call loads again.
     */
    private var suggestedCommunitiesShown = false

    /**
     * Set by onFirstLoadDone. Until then, loadSuggestions always loads.
     */
    private var suggestionsShown = false

    /** The "all" page's suggestions; a page whose view comes back keeps the list it was given. */
    fun loadSuggestions() {
        // Before onFirstLoadDone, every call reloads. After it, a call reloads only when loadState
        // holds Loading or Failure.
        if (!suggestionsShown || loadState.value !is Result.Success) loadSuggestionsInto(loadState)
    }

    /** The "all" page has shown a list of suggestions. */
    fun onFirstLoadDone() {
        suggestionsShown = true
    }

    /**
     * Dismissing is a follow toggle: it follows a person not yet followed and unfollows one
     * already followed.
     */
    fun dismissPerson(person: SuggestedPeopleData) = toggleFollow(person)

    /** Joins [group] (or asks to, for a moderated one); the suggestions are loaded again after. */
    fun joinGroup(group: Group): LiveData<Result<Boolean>> =
        membershipChange(communityApi.requestMembership(group.id)) { loadSuggestionsInto(searchResults, loadState) }

    /** Leaves the community of the user's membership [membershipId] (or takes the request back). */
    fun getSeeAllPeopleState(membershipId: Int): LiveData<Result<Boolean>> =
        membershipChange(communityApi.removeMembership(membershipId)) { loadSuggestionsInto(searchResults, loadState) }

    /**
     * The suggested communities: loaded on the first call, and again once the page has shown them
     * (it asks again after the user joined or left one).
     */
    fun getSuggestedCommunities(): LiveData<Result<List<Group>>> {
        // Trace: the first call loads. A second call before onSuggestedCommunitiesLoaded only
        // returns groupListResult. A call after onSuggestedCommunitiesLoaded loads again and
        // clears the shown flag.
        if (!suggestedCommunitiesRequested || suggestedCommunitiesShown) {
            suggestedCommunitiesRequested = true
            suggestedCommunitiesShown = false
            loadCommunitySuggestions()
        }
        return groupListResult
    }

    /** Whether the suggested communities are loading, and what came. */
    fun getCommunitySuggestionsState(): LiveData<Result<List<Group>>> = communitySuggestionsState

    /** The communities page has shown the suggested communities. */
    fun onSuggestedCommunitiesLoaded() {
        suggestedCommunitiesShown = true
    }

    /**
     * Same request as joinGroup, but nothing is reloaded afterwards.
     */
    fun submitGroupAction(group: Group): LiveData<Result<Boolean>> =
        membershipChange(communityApi.requestMembership(group.id)) {}

    /**
     * Same request as getSeeAllPeopleState, but nothing is reloaded afterwards.
     */
    fun submitCommunityAction(membershipId: Int): LiveData<Result<Boolean>> =
        membershipChange(communityApi.removeMembership(membershipId)) {}

    /**
     * Runs the same load as loadSuggestedPeople and writes to the same suggestedPeopleResult.
     */
    fun loadSuggestedUsers() = loadSuggestedPeople()

    fun getSuggestedUsers(): LiveData<Result<List<SuggestedPeopleData>>> = suggestedPeopleResult

    fun getSuggestedUsersChanged(): LiveData<SuggestedPeopleData?> = suggestedPersonLiveData

    /**
     * Like dismissPerson, this toggles the follow state.
     */
    fun dismissSuggestedPerson(person: SuggestedPeopleData) = toggleFollow(person)

    private fun loadCommunitySuggestions() {
        // setValue needs the main thread. loadSuggestedGroups then replaces this Loading through
        // groupListResult.
        communitySuggestionsState.value = Result.Loading()
        loadSuggestedGroups()
    }

    /** A list that the server did not give (an error answer) counts as empty. */
    private fun loadSuggestionsInto(vararg targets: MutableLiveData<Result<List<Any>>>) {
        // Loading and the final result are both written with setValue, so callers and primaryFlow
        // must be on the main thread.
        targets.forEach { it.value = Result.Loading() }
        // zip waits for both requests and puts people first, then groups; for example, 3 people
        // and 2 groups give a five-item list. A thrown error from either request fails the whole
        // zip and every target gets Failure, while a non-successful code only empties its half.
        compositeDisposable += Single.zip(
            userSettingsApi.suggestedPeople()
                .map { if (it.isSuccessful) it.body()?.suggestedPeople.orEmpty() else emptyList() },
            communityApi.getSuggestedCommunities()
                .map { if (it.isSuccessful) it.body()?.groups.orEmpty() else emptyList() },
            BiFunction<List<SuggestedPeopleData>, List<Group>, List<Any>> { people, groups -> people + groups })
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ list -> targets.forEach { it.value = Result.Success(list) } },
                { error -> targets.forEach { it.value = Result.Failure(error) } })
    }

    /** The outcome of a membership request; [reload] runs once the server agreed (the page reloads otherwise). */
    private fun membershipChange(request: Single<out Response<*>>, reload: () -> Unit): LiveData<Result<Boolean>> {
        // Starts at Loading so the caller sees progress at once. Each call gets its own LiveData.
        val result = MutableLiveData<Result<Boolean>>(Result.Loading())
        // ErrorMessages.handleBooleanResponse supplies the boolean. False still gives
        // Success(false) but skips reload.
        val callback = ErrorMessages.responseCallback<Boolean>({ done ->
            result.value = Result.Success(done)
            if (done) reload()
        }, { result.value = Result.Failure(Throwable(it)) })
        // Errors with no response are turned into text by ErrorMessages.errorMessage and end as
        // Failure with that text.
        compositeDisposable += request
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ ErrorMessages.handleBooleanResponse(application, it, callback) },
                { callback.onFailure(ErrorMessages.errorMessage(it, application)) })
        return result
    }

    companion object {
        /**
         * User queries must be longer than this, so at least two characters.
         */
        private const val MINIMUM_CHARACTERS: Int = 1
    }
}
