/*
 * Fills a PostDraftFragment through its generated members injector with ten graph values:
 * analytics, the message repository, the community, posts, post create and stream APIs, the post
 * feed DAO, the dual flow provider, preferences and the upload work manager.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.communityApi
import app.di.dualFlowProvider
import app.di.messageRepository
import app.di.postCreateApi
import app.di.postFeedDao
import app.di.postsApi
import app.di.sharedPrefManager
import app.di.streamApi
import app.di.uploadWorkManager
import app.postdraft.PostDraftFragmentMembersInjector
import social.tsu.android.ui.new_post.PostDraftFragment

/**
 * The post draft screen: its APIs, the post DAO, the upload work manager and the message
 * repository (a chat's attachment).
 */
object PostDraftFragmentInjection : MembersInjection {
    /**
     * One cast is followed by ten calls in order. If an accessor throws, earlier slots stay filled
     * and later ones stay empty. Each argument must match the parameter type of its injector
     * method, so moving an accessor to another line only compiles when the types agree.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as PostDraftFragment
        PostDraftFragmentMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        PostDraftFragmentMembersInjector.injectMessageRepository(fragment, graph.messageRepository())
        PostDraftFragmentMembersInjector.injectCommunityApi(fragment, graph.communityApi())
        PostDraftFragmentMembersInjector.injectPostsApi(fragment, graph.postsApi())
        PostDraftFragmentMembersInjector.injectPostFeedDao(fragment, graph.postFeedDao())
        PostDraftFragmentMembersInjector.injectPostCreateApi(fragment, graph.postCreateApi())
        PostDraftFragmentMembersInjector.injectDualFlowProvider(fragment, graph.dualFlowProvider())
        PostDraftFragmentMembersInjector.injectSharedPrefManager(fragment, graph.sharedPrefManager())
        PostDraftFragmentMembersInjector.injectStreamApi(fragment, graph.streamApi())
        PostDraftFragmentMembersInjector.injectUploadWorkManager(fragment, graph.uploadWorkManager())
    }
}
