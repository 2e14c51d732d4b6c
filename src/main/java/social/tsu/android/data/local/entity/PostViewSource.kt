/*
 * Lists the places a post view can come from, each paired with a short apiValue string.
 */
package social.tsu.android.data.local.entity

enum class PostViewSource(val apiValue: String) {
    MAIN("main"),
    DISCOVERY("disco"),
    HASHTAG("hashtag"),
    GROUPS("groups"),
    PROFILE("profile"),
    MESSAGE("message"),
    DEEPLINK("deeplink")
}
