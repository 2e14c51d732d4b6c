package social.tsu.android.data.local.models

/**
 * The roles of a live chat's users, by the role name the chat gives them.
 */
enum class ChatUserType(val key: String) {
    USER("user"),
    ADMIN("admin"),
    SHERIFF("sheriff"),
}
