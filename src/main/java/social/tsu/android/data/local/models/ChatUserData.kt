package social.tsu.android.data.local.models

import app.json.PrivacyMapper
import io.getstream.chat.android.client.models.User

/**
 * The signed-in user as the live chat knows them. The chat user's id is the username as
 * PrivacyMapper.mapUsername gives it (the name the chat token is issued for); the app's user id,
 * name and avatar travel in the extra data ("userId", "name", "avatarURL").
 */
data class ChatUserData(
    val userId: Int,
    val username: String,
    val name: String,
    val profileUrl: String?,
    val isAgeValid: Boolean,
) {
    fun toUser(): User = User(PrivacyMapper.mapUsername(username)).apply {
        name = this@ChatUserData.name
        extraData = hashMapOf(
            "userId" to userId,
            "name" to this@ChatUserData.name,
            "avatarURL" to profileUrl.orEmpty(),
            "isAgeValid" to isAgeValid,
        )
    }
}
