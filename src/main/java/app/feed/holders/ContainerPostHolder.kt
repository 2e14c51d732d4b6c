/*
 * Post view holder that passes no action listener to its base and keeps a parent container.
 */
package app.feed.holders

import android.view.View
import android.view.ViewGroup
import social.tsu.android.TsuApplication

class ContainerPostHolder(itemView: View,
                          application: TsuApplication,
                          private val parentContainer: ViewGroup)
    : PostViewHolder2(application, null, itemView)
