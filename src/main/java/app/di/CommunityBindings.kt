package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.module.TopicsRepository
import app.displaycase.BaseTopicsService
import app.displaycase.CommunityMemberPresenter
import app.displaycase.DefaultCommunityMemberService
import app.di2.DatabaseRepositoryFactory
import app.di2.TopicsModule
import app.feed.nav.SearchApi
import app.nav.topiclist.TopicViewModel
import app.network.api.MembershipApi
import app.network.api.PostCreateApi2
import app.network.api.TopicApi
import javax.inject.Provider
import social.tsu.android.ui.post_feed.community.CommunityFeedViewModel

/*
 * The graph's objects of the community screens: the view model factory of the community feed, the
 * community members service, the topics (service, repository, view model) of the topic picker and
 * the search API.
 */

/** The community feed's view model, made on request. */
fun ApplicationGraph.communityViewModelFactory(): ViewModelProvider.Factory = single("CommunityViewModelFactory") {
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            CommunityFeedViewModel::class.java to Provider {
                CommunityFeedViewModel(
                    application, feedRepository(), postViewTracker(), communityApi(), postFeedService(),
                    postCreateApi2(), postFeedDao(), dualFlowProvider(), friendsApi()
                )
            }
        )
    )
}

fun ApplicationGraph.topicsService(): BaseTopicsService = single("TopicsService") {
    TopicsModule().provideTopicsService(application, retrofit().create(TopicApi::class.java), dualFlowProvider())
}

fun ApplicationGraph.topicsRepository(): TopicsRepository = single("TopicsRepository") { DatabaseRepositoryFactory.provide(TopicsModule(), topicsService()) }

/** The topic screens' view model (BaseTopicFragment), made on request. */
fun ApplicationGraph.topicViewModelFactory(): ViewModelProvider.Factory = single("TopicViewModelFactory") {
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            TopicViewModel::class.java to Provider { TopicViewModel(topicsRepository()) }
        )
    )
}

/** A members service for each members screen (it reports to the one view model it is given). */
fun ApplicationGraph.communityMemberService(): CommunityMemberPresenter =
    DefaultCommunityMemberService(application, communityApi(), retrofit().create(MembershipApi::class.java), dualFlowProvider())

fun ApplicationGraph.searchApi(): SearchApi = single("SearchApi") { retrofit().create(SearchApi::class.java) }
