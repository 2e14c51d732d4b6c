/*
 * Lists the five share audiences, each with a key and a label; the fragment stores and restores
 * them by constant name.
 */
package social.tsu.android.ui.displaycase.share

enum class ShopShareOptions(val key: String, val description: String)  {
    EVERYONE("share_everyone", "Everyone"),
    FRIENDS("share_friends", "Friends"),
    FOLLOWERS("share_followers", "Followers"),
    FOLLOWED("share_followings", "People I follow"),
    DISABLED("share_disabled", "Disable For All"),
}
