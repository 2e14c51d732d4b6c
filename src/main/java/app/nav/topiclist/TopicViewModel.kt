/*
 * Keeps the state of a topic-picking screen: it loads topic categories, collects the user's chosen
 * topics and submits their ids. Both network calls run in viewModelScope and report through
 * LiveData. The progress flag is set around each call, a failure posts its message as an error
 * event, and a success posts categories or sets interestsEvent and topicsLive. The chosen list
 * lives only in memory and is changed by selectTopic, addTopics and deselectTopic, then read by
 * sendInterests.
 */
package app.nav.topiclist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.OneShot
import app.di.module.TopicsRepository
import app.resource.Result
import kotlinx.coroutines.launch
import social.tsu.android.network.model.InterestsPayload
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory

class TopicViewModel(
    private val topicsRepository: TopicsRepository,
) : ViewModel() {

    /**
     * Ordered and allows duplicates: adding does not check existing entries, and deselectTopic
     * removes only the first equal entry, so a topic added twice is sent twice unless removed
     * twice.
     */
    private val selectedTopics = ArrayList<Topic>()
    private val categories = MutableLiveData<List<TopicCategory>>()
    /**
     * Carries the throwable's message, which may be null.
     */
    private val errorEvent = MutableLiveData<OneShot<String?>>()
    private val progressBar = MutableLiveData(false)
    /**
     * Starts as OneShot(false) and becomes OneShot(true) only after a successful sendInterests.
     */
    private val interestsEvent = MutableLiveData(OneShot(false))
    private val topicsLive = MutableLiveData<List<Topic>>()

    fun getErrorEvent(): LiveData<OneShot<String?>> {
        return errorEvent
    }

    fun getShowProgressBar(): LiveData<Boolean> {
        return progressBar
    }

    fun selectTopic(selectedTopic: Topic) {
        selectedTopics.add(selectedTopic)
    }

    /**
     * Progress is switched off on success or failure, but a Loading result leaves it on.
     */
    fun getAllTopics() = viewModelScope.launch {
        progressBar.value = true
        when (val result = topicsRepository.fetchTopicCategories()) {
            is Result.Failure -> {
                progressBar.value = false
                errorEvent.value = OneShot(result.throwable.message)
            }
            is Result.Success -> {
                progressBar.value = false
                categories.value = result.data
            }
            is Result.Loading -> Unit
        }
    }

    /**
     * Returns the backing list itself, so later select and deselect calls show through the
     * returned reference.
     */
    fun getSelectedTopics(): List<Topic> = selectedTopics

    fun addTopics(topicsList: List<Topic>) {
        selectedTopics.addAll(topicsList)
    }

    fun getInterestsEvent(): LiveData<OneShot<Boolean>> {
        return interestsEvent
    }

    fun getTopicsLive(): LiveData<List<Topic>> {
        return topicsLive
    }

    fun getCategories(): LiveData<List<TopicCategory>> {
        return categories
    }

    fun deselectTopic(unSelectedTopic: Topic) {
        selectedTopics.remove(unSelectedTopic)
    }

    fun sendInterests() = viewModelScope.launch {
        // Only ids are sent, in selection order; for example, choosing topics with ids 3 then 7
        // gives InterestsPayload([3, 7]).
        val topicIds = getSelectedTopics().map { topic ->
            topic.id
        }

        val payload = InterestsPayload(topicIds)
        progressBar.value = true
        when (val result = topicsRepository.fetchTopics(payload)) {
            is Result.Success -> {
                progressBar.value = false
                // Set before topicsLive, so an observer reacting to this event still sees the
                // previous topic list.
                interestsEvent.value = OneShot(true)
                topicsLive.value = result.data
            }
            is Result.Failure -> {
                progressBar.value = false
                errorEvent.value = OneShot(result.throwable.message)
            }
            is Result.Loading -> Unit
        }
    }

}
