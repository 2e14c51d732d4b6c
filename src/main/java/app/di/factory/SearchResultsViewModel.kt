/*
 * Holds search state shared by the result pages: the current query, and one LiveData per result
 * kind that pairs the query it answers with its list. Callers set the query and then push results
 * for each kind. updateResults drops updates that add nothing for the same query. An empty query
 * clears every kind at once, and resetState clears them all by posting.
 */
package app.di.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchResultsViewModel : ViewModel() {

    private val userResults = MutableLiveData<Pair<String, List<Any>>>()
    val userResultsLive: LiveData<Pair<String, List<Any>>> = userResults

    private val followingResults = MutableLiveData<Pair<String, List<Any>>>()
    val followingResultsLive: LiveData<Pair<String, List<Any>>> = followingResults

    private val tagResults = MutableLiveData<Pair<String, List<Any>>>()
    val tagResultsLive: LiveData<Pair<String, List<Any>>> = tagResults

    private val groupResults = MutableLiveData<Pair<String, List<Any>>>()
    val groupResultsLive: LiveData<Pair<String, List<Any>>> = groupResults

    /** The "all" page's results: people, communities and hashtags of one query (SearchApi.searchAny). */
    private val anyResults = MutableLiveData<Pair<String, List<Any>>>()
    val results: LiveData<Pair<String, List<Any>>> = anyResults

    private val queryState = MutableLiveData<String>()
    val queryLive: LiveData<String> = queryState

    /**
     * Public and mutable, so any holder can set the loading flag directly.
     */
    val loadingState = MutableLiveData<Boolean>()

    val query: String
        get() = queryLive.value.orEmpty()

    /**
     * Uses blank rather than empty, so a query of spaces counts as empty here, even though
     * setQuery does not clear results for it.
     */
    val isQueryEmpty: Boolean
        get() = query.isBlank()

    fun resetState() {
        // postValue lets this run off the main thread, and the values land later, unlike
        // clearResults, which sets them at once on the main thread.
        loadingState.postValue(false)
        queryState.postValue("")
        userResults.postValue("" to emptyList())
        followingResults.postValue("" to emptyList())
        groupResults.postValue("" to emptyList())
        tagResults.postValue("" to emptyList())
        anyResults.postValue("" to emptyList())
    }

    // Clears out prior results when the query is empty
    fun setQuery(query: String) {
        queryState.value = query
        if (query.isEmpty()) {
            clearResults()
        }
    }

    fun setUserResults(query: String, list: List<Any>) = updateResults(userResults, query, list)

    fun setTagResults(query: String, list: List<Any>) = updateResults(tagResults, query, list)

    fun setFollowingResults(query: String, list: List<Any>) = updateResults(followingResults, query, list)

    fun setGroupResults(query: String, list: List<Any>) = updateResults(groupResults, query, list)

    fun setAnyResults(query: String, list: List<Any>) = updateResults(anyResults, query, list)

    /** The pages' results, as the search pages read them. */
    fun getUserResults(): LiveData<Pair<String, List<Any>>> = userResultsLive

    /**
     * Community results are the group results, and the hashtag results below are the tag results.
     */
    fun getCommunityResults(): LiveData<Pair<String, List<Any>>> = groupResultsLive

    fun getHashtagResults(): LiveData<Pair<String, List<Any>>> = tagResultsLive

    private fun clearResults() {
        userResults.value = "" to emptyList()
        followingResults.value = "" to emptyList()
        groupResults.value = "" to emptyList()
        tagResults.value = "" to emptyList()
        anyResults.value = "" to emptyList()
    }

    private fun updateResults(liveResults: MutableLiveData<Pair<String, List<Any>>>, query: String, results: List<Any>) {
        // Posts unless the stored pair has the same query and already contains every new item.
        // With cat and [a, b] stored, cat with [a] or with an empty list is skipped, while cat
        // with [a, c] or dog with [a] is posted. When nothing is stored yet, it always posts.
        liveResults.value?.let { pair ->
            val sameQuery = pair.first == query
            if (!sameQuery || !pair.second.containsAll(results)) {
                liveResults.postValue(query to results)
            }
        } ?: liveResults.postValue(query to results)
    }
}
