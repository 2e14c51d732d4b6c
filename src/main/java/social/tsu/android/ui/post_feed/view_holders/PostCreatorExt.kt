package social.tsu.android.ui.post_feed.view_holders

import app.chat.UserSession
import social.tsu.android.data.local.entity.Post

/** Whether the signed-in user made the post. */
val Post.isCurrentUserCreator: Boolean
    get() = UserSession.getUserId()?.let { it == user_id } == true
