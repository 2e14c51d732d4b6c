/*
 * Builds a query filter for messaging channels that include the given user, or returns null when
 * there is no user.
 */
package app.chatutils

import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.FilterObject

fun Filters.buildMessagingFilter(currentUser: User?): FilterObject? {
    return currentUser?.let {
        and(eq("type", "messaging"), `in`("members", listOf(it.id)))
    }
}
