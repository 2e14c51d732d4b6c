/*
 * Gives a PostStatisticsFragment the graph's video player manager through its generated members
 * injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.videoPlayerManager
import social.tsu.android.ui.user_profile.insights.posts.PostStatisticsFragment
import social.tsu.android.ui.user_profile.insights.posts.PostStatisticsFragment_MembersInjector

/** PostStatisticsFragment's own member (its view model factory comes with BaseInsightsTabFragment's). */
object PostStatisticsFragmentInjection : MembersInjection {
    /**
     * Only the player manager slot is filled here. A target that is not a PostStatisticsFragment
     * throws ClassCastException.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        PostStatisticsFragment_MembersInjector.injectPlayerManager(target as PostStatisticsFragment, graph.videoPlayerManager())
    }
}
