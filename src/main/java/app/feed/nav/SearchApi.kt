package app.feed.nav

import io.reactivex.rxjava3.core.Single

import retrofit2.Response

import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.HashTag
import social.tsu.android.network.model.MentionUser
import social.tsu.android.network.model.SearchResponse
import social.tsu.android.network.model.SearchUsersResponse

import app.annotations.FieldValue
import app.annotations.GetRequest
import app.annotations.NamedQuery

/**
 * Each search term goes into the URL path, so every FieldValue name must match its placeholder.
 * Every limit defaults to 100.
 */
interface SearchApi {

    @GetRequest("/api/v1/search/mentions/{search_term}")
    fun searchMentionUsers(
        @FieldValue("search_term") userName: String,
        @NamedQuery("limit") limit: Int = 100
    ): Single<Response<DataWrapper<List<MentionUser>>>>

    @GetRequest("/api/v1/search/groups/{search_term}")
    fun searchGroups(
        @FieldValue("search_term") groupName: String,
        @NamedQuery("topics_only") topicsOnly: Boolean = false,
        @NamedQuery("limit") limit: Int = 100
    ): Single<Response<DataWrapper<List<Group>>>>

    /**
     * Returns one SearchResponse object rather than a list.
     */
    @GetRequest("/api/v1/search/{search_term}")
    fun searchAny(
        @FieldValue("search_term") query: String,
        @NamedQuery("limit") limit: Int = 100
    ): Single<Response<DataWrapper<SearchResponse>>>

    @GetRequest("/api/v1/search/hashtags/{search_term}")
    fun searchHashtags(
        @FieldValue("search_term") hashtag: String,
        @NamedQuery("limit") limit: Int = 100
    ): Single<Response<DataWrapper<List<HashTag>>>>

    /**
     * The friends_only filter is fixed in the path template, and this placeholder is "term",
     * unlike the others.
     */
    @GetRequest("/api/v1/search/users/{term}?type=friends_only")
    fun searchFriendOnly(
        @FieldValue("term") userName: String,
        @NamedQuery("limit") limit: Int = 100
    ): Single<Response<DataWrapper<SearchUsersResponse>>>

    @GetRequest("/api/v1/search/users/{search_term}")
    fun searchUsers(
        @FieldValue("search_term") userName: String,
        @NamedQuery("limit") limit: Int = 100
    ): Single<Response<DataWrapper<SearchUsersResponse>>>
}
