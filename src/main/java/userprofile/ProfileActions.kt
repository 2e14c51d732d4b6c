package userprofile

/**
 * The actions of the profile screen's buttons and counters (UserProfileBinding's view model),
 * implemented by UserProfileFragment.
 */
interface ProfileActions {
    fun onFollow()
    fun onEdit()
    fun onDisplayCase()
    fun onShare()
    fun onFollowers()
    fun onShopClicked()
    fun onAbout()
    fun onLiveStream()
    fun onFriends()
    fun onVisitWebsite()
    fun onFriend()
    fun onChat()
    fun onCreateContent()
    fun onViewBadges()
    fun onUnblock()
    fun onBank()
    fun onFollowings()
}
