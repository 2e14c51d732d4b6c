package app.chat

import social.tsu.android.network.model.UserProfile

object UserProfileCache {

    /** The object itself, for the callers that reach it through instance, as Java does. */
    val instance: UserProfileCache get() = this
    /**
     * Process-wide map with no eviction or locking; putting the same key replaces the entry.
     */
    private val profiles: HashMap<Int, UserProfile> = HashMap()

    fun getProfile(key: Int): UserProfile? {
        return profiles[key]
    }

    fun putProfile(key: Int, profile: UserProfile) {
        profiles[key] = profile
    }
}
