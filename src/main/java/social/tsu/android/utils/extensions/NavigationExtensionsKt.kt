/*
 * Wraps NavController navigation to fixed destinations with argument bundles. Profile helpers
 * return on a null id or tag, then compare it with UserSession to choose the current-user profile
 * or the general profile screen.
 */
package social.tsu.android.utils.extensions

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.network.model.MessageResourceType

/**
 * Looks the action up on the current destination, or on the graph when there is none, and swaps a
 * nested-graph target for that graph's start destination. Navigation runs only if the resulting id
 * differs from the current destination's id, so an unknown action or an already-shown screen does
 * nothing.
 */
fun NavController.navigateIfNotCurrent(directions: NavDirections, navOptions: NavOptions?) {
    (currentDestination ?: graph)
        .getAction(directions.actionId)
        ?.destinationId
        ?.let { actionDestinationId ->
            (graph.findNode(actionDestinationId) as? NavGraph)
                ?.startDestination ?: actionDestinationId
        }
        ?.takeIf { navDestinationId -> currentDestination?.id != navDestinationId }
        ?.let { navigate(directions, navOptions) }
}

fun NavController.openShareToContact(resourceType: MessageResourceType, resourceId: Long) {
    navigate(
        R.id.shareToContactFragment, bundleOf(
            "resourceType" to resourceType,
            "resourceId" to resourceId,
        )
    )
}

fun NavController.openCommunityFeed(groupId: Int) {
    navigate(
        R.id.communityFeedFragment,
        bundleOf("groupId" to groupId)
    )
}

/**
 * The post id goes into the bundle as a Long, unlike the Int ids the other helpers here pass.
 */
fun NavController.openSinglePost(postId: Int) {
    navigate(
        R.id.singlePostFragment,
        bundleOf("postId" to postId.toLong())
    )
}

fun NavController.openDisplayCase(displayCaseId: Int) {
    navigate(
        R.id.displayCaseFragment,
        bundleOf("displayCaseId" to displayCaseId)
    )
}

fun NavController.openUserProfile(userId: Int?, fullView: Boolean = true) {
    if (userId == null) return
    if (UserSession.currentUserId == userId) {
        navigate(R.id.currentUserProfileFragment, bundleOf("userId" to userId))
    } else {
        navigate(
            R.id.showUserProfile, bundleOf(
                "userId" to userId,
                "fullView" to fullView
            )
        )
    }
}

fun NavController.openUserProfileByTag(tag: String?, fullView: Boolean = true) {
    if (tag == null) return

    val userProfileBundle = bundleOf("tag" to tag, "fullView" to fullView)

    // The current user's profile receives only the tag; fullView is sent only to the general
    // profile screen.
    if (UserSession.currentUserTag == tag) {
        navigate(R.id.currentUserProfileFragment, bundleOf("tag" to tag))
    } else {
        navigate(R.id.showUserProfile, userProfileBundle)
    }
}

fun NavController.doNothing(int: Int) {
    // Nothing
}
