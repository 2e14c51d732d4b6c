package service

import app.di.analyticsHelper
import social.tsu.android.TsuApplication

/**
 * The profile's analytics: an event named by the string resource [eventName], with the action
 * named by [eventAction], sent through the app's AnalyticsHelper.
 */
class AnalyticsService(private val application: TsuApplication, private val source: Any) {

    fun track(eventName: Int, eventAction: Int) {
        application.injector.analyticsHelper().send(
            application.getString(eventName),
            mapOf("action" to application.getString(eventAction), "source" to source.javaClass.simpleName)
        )
    }
}
