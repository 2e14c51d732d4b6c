package social.tsu.android.helper

import android.app.Application
import android.os.Bundle
import android.util.Log
import app.displaycase.SharedPrefManager

/**
 * The app's analytics front. The analytics services it fed (Firebase, Crashlytics, AppsFlyer,
 * Indicative, Mixpanel) are not available here: this is a plain stand-in that writes each event,
 * with its properties and target services, to the log under the tag "Analytics", and keeps the
 * user id and a pending deep link in memory.
 */
class AnalyticsHelper(
    private val application: Application,
    private val sharedPrefManager: SharedPrefManager
) {

    /** Target services, as the screens name them. */
    enum class Provider { FIREBASE, CRASHLYTICS, APPS_FLYER, INDICATIVE, MIXPANEL }

    enum class Platform { FIREBASE, CRASHLYTICS, APPS_FLYER, INDICATIVE, MIXPANEL }

    enum class Destination { FIREBASE, CRASHLYTICS, APPS_FLYER, INDICATIVE, MIXPANEL }

    private var userId: String? = null
    private var pendingDeepLink: Pair<Int, Bundle?>? = null

    fun logEvent(name: String, vararg targets: Enum<*>) = record(name, emptyMap(), targets)

    fun logEvent(name: String, payload: Map<String, Any?>) = record(name, payload, emptyArray())

    fun logEventWithValues(name: String, values: Map<String, Any?>, vararg targets: Enum<*>) =
        record(name, values, targets)

    fun trackEvent(name: String, vararg targets: Enum<*>) = record(name, emptyMap(), targets)

    fun trackEvent(name: String, properties: Map<String, Any?>) = record(name, properties, emptyArray())

    fun trackEvent(name: String, properties: Map<String, Any?>, vararg targets: Enum<*>) = record(name, properties, targets)

    fun trackWithProperties(name: String, properties: Map<String, Any?>) =
        record(name, properties, emptyArray())

    fun track(name: String, vararg targets: Enum<*>) = record(name, emptyMap(), targets)

    fun track(name: String, properties: Map<String, Any?>?, vararg targets: Enum<*>) = record(name, properties.orEmpty(), targets)

    fun send(name: String, properties: Map<String, Any?>) = record(name, properties, emptyArray())

    fun sendEvent(name: String) = record(name, emptyMap(), emptyArray())

    fun trackScreen(name: String) = record("screen", mapOf("name" to name), emptyArray())

    fun trackAction(name: String) = record(name, emptyMap(), emptyArray())

    fun trackAppEvent(name: String) = record(name, emptyMap(), emptyArray())

    fun logSource(source: String?) = record("source", mapOf("source" to source), emptyArray())

    fun trackCommunitySource(groupId: Int, source: String) =
        record("community_source", mapOf("group_id" to groupId, "source" to source), emptyArray())

    fun logException(throwable: Throwable) {
        Log.w(TAG, "exception user=$userId", throwable)
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setIndicativeUniqueId(id: String?) {
        userId = id
    }

    fun setPendingDeepLink(deepLink: Pair<Int, Bundle?>?) {
        pendingDeepLink = deepLink
        record("pending_deep_link", mapOf("destination" to deepLink?.first), emptyArray())
    }

    /** Keeps the user id and pending deep link across a re-created activity. */
    fun saveState(outState: Bundle) {
        outState.putString(STATE_USER_ID, userId)
    }

    fun persistState(outState: Bundle) {
        pendingDeepLink?.let { outState.putInt(STATE_DEEP_LINK, it.first) }
    }

    private fun record(name: String, properties: Map<String, Any?>, targets: Array<out Enum<*>>) {
        val to = if (targets.isEmpty()) "all" else targets.joinToString(",") { it.name }
        Log.i(TAG, "$name $properties to=$to user=$userId")
    }

    companion object {
        private const val TAG = "Analytics"
        private const val STATE_USER_ID = "analytics_user_id"
        private const val STATE_DEEP_LINK = "analytics_deep_link"
    }
}
