/*
 * Wraps one SharedPreferences with typed getters and setters, each write using its own editor and
 * apply(), so the value is visible in memory at once and reaches disk later. Per-user and per-key
 * values append an id or key to a prefix constant, which is how resetData and resetFlags find them
 * by startsWith. Id lists are stored as comma-joined strings. Most follow-state methods are
 * aliases that reach one key per user.
 */
package app.displaycase

import android.content.SharedPreferences
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.UserProfile

/**
 * The app's stored settings and small per-user states, kept in one [SharedPreferences] file:
 * the signed-in account's flags, follow states, dismissed suggestions, tutorial and onboarding
 * flags, and the comma-separated id lists that the feeds read.
 */
class SharedPrefManager(private val preferences: SharedPreferences) {

    /**
     * Ad settings are read and written through AdPreferences built on this same preferences
     * object, so they live in the same file as the keys here.
     */
    private val adPreferences = AdPreferences(preferences)

    // ---- account ----

    fun saveAccountResponse(response: CreateAccountResponse) = saveCurrentUser(response)

    /**
     * Null fields get fixed fallbacks: a missing id or verified level is stored as 0, canStream
     * and canHaveShop count only when exactly true, and profile ads stay on unless the response
     * says false. A null authToken passed to putString removes the stored token.
     */
    fun saveCurrentUser(response: CreateAccountResponse) {
        preferences.edit()
            .putInt(KEY_USER_ID, response.id ?: 0)
            .putString(KEY_SESSION_TOKEN, response.authToken)
            .putInt(KEY_VERIFIED_STATUS, response.verified ?: 0)
            .putBoolean(KEY_CAN_STREAM, response.canStream == true)
            .putBoolean(KEY_DISPLAY_CASE_ENABLED, response.canHaveShop == true)
            .putBoolean(KEY_PROFILE_ADS, response.displayProfileAds != false)
            .putString(KEY_CONFERENCE_ALIAS, response.username)
            .apply()
    }

    /** The signed-in user's profile as last loaded: its verification and ads preference. */
    fun saveUserProfile(profile: UserProfile) {
        // Overwrites only the id, verification and ads flag; the token, streaming and shop flags
        // stay as the last account response left them.
        preferences.edit()
            .putInt(KEY_USER_ID, profile.id)
            .putInt(KEY_VERIFIED_STATUS, profile.verifiedStatus)
            .putBoolean(KEY_PROFILE_ADS, profile.displayProfileAds)
            .apply()
    }

    fun getSessionToken(): String? = preferences.getString(KEY_SESSION_TOKEN, null)

    fun verifiedStatus(): Int = preferences.getInt(KEY_VERIFIED_STATUS, 0)

    fun canStream(): Boolean = preferences.getBoolean(KEY_CAN_STREAM, false)

    val conferenceAlias: String?
        get() = preferences.getString(KEY_CONFERENCE_ALIAS, null)

    fun isPremium(): Boolean = preferences.getBoolean(KEY_PREMIUM, false)

    fun isDisplayCaseEnabled(): Boolean = preferences.getBoolean(KEY_DISPLAY_CASE_ENABLED, false)

    fun isProfileAdsDisplayed(): Boolean = preferences.getBoolean(KEY_PROFILE_ADS, true)

    fun setProfileAdsDisplayed(displayed: Boolean) {
        preferences.edit().putBoolean(KEY_PROFILE_ADS, displayed).apply()
    }

    /**
     * Only the token and user id go; the verification, streaming, shop and ads flags remain.
     */
    fun clearCredentials() {
        preferences.edit().remove(KEY_SESSION_TOKEN).remove(KEY_USER_ID).apply()
    }

    fun setFirstLogin(firstLogin: Boolean) {
        preferences.edit().putBoolean(KEY_FIRST_LOGIN, firstLogin).apply()
    }

    // ---- features ----

    fun isFriendsEnabled(): Boolean = preferences.getBoolean(KEY_FRIENDS_ENABLED, true)

    /**
     * This class never writes these feature keys, so each reads its stored value or, when absent,
     * true.
     */
    fun isFollowEnabled(): Boolean = preferences.getBoolean(KEY_FOLLOW_ENABLED, true)

    fun isFriendRequestAllowed(): Boolean = preferences.getBoolean(KEY_FRIEND_REQUEST_ALLOWED, true)

    fun isFollowAllowed(): Boolean = preferences.getBoolean(KEY_FOLLOW_ALLOWED, true)

    fun isUnfriendAllowed(): Boolean = preferences.getBoolean(KEY_UNFRIEND_ALLOWED, true)

    fun isUnblockAllowed(): Boolean = preferences.getBoolean(KEY_UNBLOCK_ALLOWED, true)

    fun isInviteFriendsEnabled(): Boolean = preferences.getBoolean(KEY_INVITE_FRIENDS_ENABLED, true)

    fun isOnboardingEnabled(): Boolean = preferences.getBoolean(KEY_ONBOARDING_ENABLED, true)

    fun isCreateTooltipEnabled(): Boolean = preferences.getBoolean(KEY_CREATE_TOOLTIP_ENABLED, true)

    /**
     * Stored as a Float and widened, so the default 5f reads as 5.0, while a stored 5.1f would
     * read as 5.099999904632568.
     */
    val minRedeemAmount: Double
        get() = preferences.getFloat(KEY_MIN_REDEEM_AMOUNT, DEFAULT_MIN_REDEEM_AMOUNT).toDouble()

    // ---- supports and efunds ----

    fun hasEfund(userId: Number): Boolean = preferences.getBoolean(KEY_EFUND + userId.toLong(), true)

    /**
     * Compares today's support count for the user with the stored daily maximum, 10 when none is
     * stored: counts 0 to 9 allow a support, 10 or more do not.
     */
    fun canSupport(userId: Number): Boolean =
        preferences.getInt(supportsKey(userId), 0) < preferences.getInt(KEY_MAX_SUPPORTS, DEFAULT_MAX_SUPPORTS)

    /** A support the user gave: one more of the day's supports, and the post among the supported ones. */
    fun saveSupport(userId: Number, postId: Long) {
        // listOfNotNull skips a missing list, so an empty store becomes just the new id, and a
        // stored "5" plus post 8 becomes "5,8". The count and the list share one editor and are
        // applied together.
        preferences.edit().putInt(supportsKey(userId), preferences.getInt(supportsKey(userId), 0) + 1)
            .putString(KEY_SUPPORTED_POST_IDS, listOfNotNull(getSupportedPostIds(), postId.toString()).joinToString(","))
            .apply()
    }

    /**
     * Id 42 gives supports_42_ followed by today's yyyy-MM-dd. Each new day yields a new key that
     * reads as 0, which resets the daily count.
     */
    private fun supportsKey(userId: Number) = KEY_SUPPORTS_TODAY + userId.toLong() + '_' + today()

    /**
     * These id lists are raw comma-joined strings, null when never stored.
     */
    fun getSupportedPostIds(): String? = preferences.getString(KEY_SUPPORTED_POST_IDS, null)

    fun getUnlockedPostIds(): String? = preferences.getString(KEY_UNLOCKED_POST_IDS, null)

    fun getAllowedIds(): String? = preferences.getString(KEY_ALLOWED_IDS, null)

    val followingIds: String?
        get() = preferences.getString(KEY_FOLLOWING_IDS, null)

    val viewedPostIds: String?
        get() = preferences.getString(KEY_VIEWED_POST_IDS, null)

    /**
     * The elvis covers the platform-typed String?, so an absent value reads as empty.
     */
    var searchQuery: String
        get() = preferences.getString(KEY_SEARCH_QUERY, "") ?: ""
        set(value) = preferences.edit().putString(KEY_SEARCH_QUERY, value).apply()

    // ---- follow states ----

    fun hasFollowState(userId: Number): Boolean = preferences.contains(KEY_FOLLOW_STATE + userId.toLong())

    /**
     * A null id falls back to key follow_state_0. Reads false both for a stored false and for no
     * stored state; hasFollowState tells the two apart.
     */
    fun getFollowState(userId: Number?): Boolean =
        preferences.getBoolean(KEY_FOLLOW_STATE + (userId?.toLong() ?: 0L), false)

    /**
     * Number.toLong() makes Int 42 and Long 42L share key follow_state_42; a fractional id is
     * truncated.
     */
    fun setFollowState(userId: Number, following: Boolean) {
        preferences.edit().putBoolean(KEY_FOLLOW_STATE + userId.toLong(), following).apply()
    }

    /**
     * The methods from here to setFollowFlag are aliases that reach the same follow_state_ key, so
     * a write through one is seen by all the others.
     */
    fun saveFollowState(userId: Number, following: Boolean) = setFollowState(userId, following)

    fun isFollowingUser(userId: Number): Boolean = getFollowState(userId)

    fun isFollowing(userId: Number): Boolean = getFollowState(userId)

    fun hasFollowOverride(userId: Number): Boolean = hasFollowState(userId)

    fun setFollowing(userId: Number, following: Boolean) = setFollowState(userId, following)

    fun saveFollowing(userId: Number, following: Boolean) = setFollowState(userId, following)

    fun hasFollowFlag(userId: Number): Boolean = hasFollowState(userId)

    fun getFollowFlag(userId: Number): Boolean = getFollowState(userId)

    fun setFollowFlag(userId: Number, following: Boolean) = setFollowState(userId, following)

    // ---- dismissed suggestions and flags ----

    fun setFlag(key: String) {
        // Only ever writes true; resetFlags is the one way to clear it.
        preferences.edit().putBoolean(KEY_FLAG + key, true).apply()
    }

    /**
     * The whole list is rewritten: the stored string is parsed into a set, the id added, and the
     * set rejoined. Dismissing 7 again leaves "3,7" unchanged, and the stored order is kept.
     */
    fun addDismissedId(id: Any, key: String) {
        val ids = dismissedIds(key)
        ids.add(id.toString())
        preferences.edit().putString(KEY_DISMISSED + key, ids.joinToString(",")).apply()
    }

    fun dismissSuggestion(id: Any, key: String) = addDismissedId(id, key)

    /** The id as stored under [key] when it was dismissed, else null. */
    fun getStoredValue(id: Any?, key: String): String? {
        // Compares string forms, so Int 7 and Long 7L both match a stored "7"; a null id returns
        // null without a read.
        val value = id?.toString() ?: return null
        return if (dismissedIds(key).contains(value)) value else null
    }

    /**
     * Dropping empty pieces turns a stored empty string or a stray comma into no ids.
     */
    private fun dismissedIds(key: String): MutableSet<String> =
        preferences.getString(KEY_DISMISSED + key, null)
            ?.split(",")?.filter { it.isNotEmpty() }?.toMutableSet() ?: mutableSetOf()

    // ---- onboarding, tutorials, tooltips ----

    fun isTutorialShown(key: String?): Boolean = preferences.getBoolean(KEY_TUTORIAL + key, false)

    /**
     * A null key is concatenated as the text null, so every null caller shares one tutorial flag.
     */
    fun setTutorialShown(key: String?) {
        preferences.edit().putBoolean(KEY_TUTORIAL + key, true).apply()
    }

    fun isOnboardingShown(): Boolean = preferences.getBoolean(KEY_ONBOARDING_SHOWN, false)

    fun markOnboardingShown() {
        preferences.edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply()
    }

    /**
     * Removing the keys makes both isOnboardingShown and isBannerShown read false again.
     */
    fun resetOnboardingState() {
        preferences.edit().remove(KEY_ONBOARDING_SHOWN).remove(KEY_BANNER_SHOWN).apply()
    }

    fun isBannerShown(): Boolean = preferences.getBoolean(KEY_BANNER_SHOWN, false)

    fun isBannerEnabled(): Boolean = preferences.getBoolean(KEY_BANNER_ENABLED, true)

    fun isBannerDismissed(): Boolean = preferences.getBoolean(KEY_BANNER_DISMISSED, false)

    fun markRegistrationComplete() {
        preferences.edit().putBoolean(KEY_REGISTRATION_COMPLETE, true).apply()
    }

    fun clearPendingRegistration() {
        preferences.edit().remove(KEY_PENDING_REGISTRATION).apply()
    }

    /**
     * Inverted: pending until setTooltipsSkipped stores true.
     */
    fun isTooltipPending(): Boolean = !preferences.getBoolean(KEY_TOOLTIPS_SKIPPED, false)

    fun setTooltipsSkipped() {
        preferences.edit().putBoolean(KEY_TOOLTIPS_SKIPPED, true).apply()
    }

    fun inviteFriendView() {
        preferences.edit().putInt(KEY_INVITE_VIEWS, inviteFriendsViewCount() + 1).apply()
    }

    fun inviteFriendsViewCount(): Int = preferences.getInt(KEY_INVITE_VIEWS, 0)

    // ---- feed ----

    fun setFeedSeen(seen: Boolean) {
        preferences.edit().putBoolean(KEY_FEED_SEEN, seen).apply()
    }

    fun clearSeenPosts() {
        preferences.edit().remove(KEY_VIEWED_POST_IDS).apply()
    }

    fun getLastDailyCheckDate(): String? = preferences.getString(KEY_LAST_DAILY_CHECK, null)

    fun setLastDailyCheckDate(date: String) {
        preferences.edit().putString(KEY_LAST_DAILY_CHECK, date).apply()
    }

    fun resetLastShownDate() {
        preferences.edit().remove(KEY_LAST_DAILY_CHECK).apply()
    }

    fun lastPostDate(): String? = preferences.getString(KEY_LAST_POST_DATE, null)

    fun updateLastPostDate(date: String) {
        preferences.edit().putString(KEY_LAST_POST_DATE, date).apply()
    }

    // ---- display case ----

    fun markDisplayCaseViewed() {
        preferences.edit().putBoolean(KEY_DISPLAY_CASE_VIEWED, true).apply()
    }

    fun setDisplayCaseItemOpened() {
        preferences.edit().putBoolean(KEY_DISPLAY_CASE_ITEM_OPENED, true).apply()
    }

    fun getCustomDescription(): String? = preferences.getString(KEY_CUSTOM_DESCRIPTION, null)

    /**
     * A null description passed to putString removes the key, as removeCustomDescription does.
     */
    fun saveCustomDescription(description: String?) {
        preferences.edit().putString(KEY_CUSTOM_DESCRIPTION, description).apply()
    }

    fun removeCustomDescription() {
        preferences.edit().remove(KEY_CUSTOM_DESCRIPTION).apply()
    }

    // ---- ads ----

    fun getAdSettings(): DebugAdsSettings = adPreferences.adSettings

    fun setUseGoogleNativeAds(enabled: Boolean) = adPreferences.setUseGoogleNativeAds(enabled)

    fun setUseGoogleNativeVideoAds(enabled: Boolean) = adPreferences.setUseGoogleNativeVideoAds(enabled)

    // ---- reset ----

    /** Forgets the per-user states: follow states, dismissed suggestions and id lists. */
    fun resetData() {
        val editor = preferences.edit()
        // preferences.all returns a snapshot map, so queuing removals on the editor does not
        // disturb the loop. Any key that starts with follow_state_ or dismissed_ goes, whatever
        // follows.
        preferences.all.keys.filter { key ->
            key.startsWith(KEY_FOLLOW_STATE) || key.startsWith(KEY_DISMISSED)
        }.forEach { editor.remove(it) }
        // The support counts, efund flags, viewed list, tutorial and flag_ keys survive this
        // reset.
        editor.remove(KEY_SUPPORTED_POST_IDS).remove(KEY_UNLOCKED_POST_IDS)
            .remove(KEY_ALLOWED_IDS).remove(KEY_FOLLOWING_IDS).apply()
    }

    /** Forgets the flags set by [setFlag]. */
    fun resetFlags() {
        val editor = preferences.edit()
        // Matches by prefix, so any key that starts with flag_ is removed.
        preferences.all.keys.filter { it.startsWith(KEY_FLAG) }.forEach { editor.remove(it) }
        editor.apply()
    }

    /** Forgets the cached lists and the search query. */
    fun clearCache() {
        preferences.edit().remove(KEY_VIEWED_POST_IDS).remove(KEY_SEARCH_QUERY)
            .remove(KEY_LAST_POST_DATE).apply()
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device language; the day boundary follows the
     * device's default time zone.
     */
    private fun today(): String =
        java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_SESSION_TOKEN = "session_token"
        private const val KEY_VERIFIED_STATUS = "verified_status"
        private const val KEY_CAN_STREAM = "can_stream"
        private const val KEY_CONFERENCE_ALIAS = "conference_alias"
        private const val KEY_PREMIUM = "premium"
        private const val KEY_DISPLAY_CASE_ENABLED = "display_case_enabled"
        private const val KEY_PROFILE_ADS = "display_profile_ads"
        private const val KEY_FIRST_LOGIN = "first_login"
        private const val KEY_FRIENDS_ENABLED = "friends_enabled"
        private const val KEY_FOLLOW_ENABLED = "follow_enabled"
        private const val KEY_FRIEND_REQUEST_ALLOWED = "friend_request_allowed"
        private const val KEY_FOLLOW_ALLOWED = "follow_allowed"
        private const val KEY_UNFRIEND_ALLOWED = "unfriend_allowed"
        private const val KEY_UNBLOCK_ALLOWED = "unblock_allowed"
        private const val KEY_INVITE_FRIENDS_ENABLED = "invite_friends_enabled"
        private const val KEY_ONBOARDING_ENABLED = "onboarding_enabled"
        private const val KEY_CREATE_TOOLTIP_ENABLED = "create_tooltip_enabled"
        private const val KEY_MIN_REDEEM_AMOUNT = "min_redeem_amount"
        private const val DEFAULT_MIN_REDEEM_AMOUNT = 5f
        private const val KEY_EFUND = "efund_"
        private const val KEY_SUPPORTS_TODAY = "supports_"
        private const val KEY_MAX_SUPPORTS = "max_supports_per_day"
        private const val DEFAULT_MAX_SUPPORTS = 10
        private const val KEY_SUPPORTED_POST_IDS = "supported_post_ids"
        private const val KEY_UNLOCKED_POST_IDS = "unlocked_post_ids"
        private const val KEY_ALLOWED_IDS = "allowed_ids"
        private const val KEY_FOLLOWING_IDS = "following_ids"
        private const val KEY_VIEWED_POST_IDS = "viewed_post_ids"
        private const val KEY_SEARCH_QUERY = "search_query"
        // follow_state_, flag_, dismissed_ and tutorial_ are prefixes with an id or key appended.
        // resetData and resetFlags match the first three by startsWith, so a new key beginning
        // with one of them would be erased too. Changing a value here leaves old data under the
        // old name.
        private const val KEY_FOLLOW_STATE = "follow_state_"
        private const val KEY_FLAG = "flag_"
        private const val KEY_DISMISSED = "dismissed_"
        private const val KEY_TUTORIAL = "tutorial_"
        private const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
        private const val KEY_BANNER_SHOWN = "banner_shown"
        private const val KEY_BANNER_ENABLED = "banner_enabled"
        private const val KEY_BANNER_DISMISSED = "banner_dismissed"
        private const val KEY_REGISTRATION_COMPLETE = "registration_complete"
        private const val KEY_PENDING_REGISTRATION = "pending_registration"
        private const val KEY_TOOLTIPS_SKIPPED = "tooltips_skipped"
        private const val KEY_INVITE_VIEWS = "invite_friends_views"
        private const val KEY_FEED_SEEN = "feed_seen"
        private const val KEY_LAST_DAILY_CHECK = "last_daily_check"
        private const val KEY_LAST_POST_DATE = "last_post_date"
        private const val KEY_DISPLAY_CASE_VIEWED = "display_case_viewed"
        private const val KEY_DISPLAY_CASE_ITEM_OPENED = "display_case_item_opened"
        private const val KEY_CUSTOM_DESCRIPTION = "custom_description"
    }
}
