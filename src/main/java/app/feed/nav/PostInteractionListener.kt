/*
 * Merges five callback interfaces into one type, so a single object can be passed wherever any of
 * them is expected.
 */
package app.feed.nav

import app.feed.holders.ClickCallback
import app.feed.holders.LinkCallback
import app.feed.holders.MediaCallback
import app.feed.holders.PendingPostListener
import app.ui.PostActionListener

interface PostInteractionListener :
        ClickCallback,
        PostActionListener,
        LinkCallback,
        MediaCallback,
        PendingPostListener
