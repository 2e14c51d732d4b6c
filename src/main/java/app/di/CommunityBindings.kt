package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.api.PostCreateApi2
import javax.inject.Provider
import social.tsu.android.ui.post_feed.community.CommunityFeedViewModel

/*
 * The graph's objects of the community screens: the post creation API (as ServiceModule makes it)
 * and the view model factory of the community feed.
 */

fun ApplicationGraph.postCreateApi(): PostCreateApi2 = single("PostCreateApi2") {
    serviceModule().providePostCreateApi(retrofit(), moshi())
}

/** The community feed's view model, made on request. */
fun ApplicationGraph.communityViewModelFactory(): ViewModelProvider.Factory = single("CommunityViewModelFactory") {
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            CommunityFeedViewModel::class.java to Provider {
                CommunityFeedViewModel(
                    application, feedRepository(), postViewTracker(), communityApi(), postFeedService(),
                    postCreateApi(), postFeedDao(), dualFlowProvider()
                )
            }
        )
    )
}
