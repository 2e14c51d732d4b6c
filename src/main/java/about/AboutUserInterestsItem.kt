/*
 * Interest topics for the About list, plus whether they are private.
 */
package about

import social.tsu.android.network.model.group.topic.Topic

data class AboutUserInterestsItem(
    val interests: List<Topic>,
    val areInterestsPrivate: Boolean
) : AboutItem
