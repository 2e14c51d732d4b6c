/*
 * Names the kinds of resource, each paired with a lowercase string key.
 */
package social.tsu.android.data.local.entity

enum class ResourceType(val key: String) {
    UNKNOWN(""),
    USER("user"),
    GROUP("group"),
    POST("post"),
    MESSAGES("messages")
}
