/*
 * Feed post row that adds no behaviour to PostViewHolder; it only passes every constructor
 * argument to it unchanged and in the same order.
 */
package feed.ads

import android.view.View
import social.tsu.android.TsuApplication
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder

class FeedPostViewHolder constructor (
    application: TsuApplication,
    callback: PostViewHolder.PostActionListener,
    itemView: View,
    featureEnabled: Boolean,
    extraFeatureEnabled: Boolean,
    viewMode: Int,
) : PostViewHolder(application, callback, itemView, featureEnabled, extraFeatureEnabled, viewMode)
