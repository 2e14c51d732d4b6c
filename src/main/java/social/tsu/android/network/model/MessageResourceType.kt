/*
 * Lists resource kinds, each paired with the resource_type string that selects it.
 */
package social.tsu.android.network.model

enum class MessageResourceType(
    val pubName: String,
) {
    POST("Post"),
    USER("User"),
    PRODUCT("ShopProduct"),
    SHOP("Shop"),
    COMMUNITY("Group"),
    NEW_MESSAGE(""),
}
