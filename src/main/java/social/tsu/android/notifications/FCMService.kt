package social.tsu.android.notifications

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.chat.UserSession
import app.di.settingsApi
import app.logging.AppLog
import app.notifications2.NotificationDispatcher
import app.notifications2.NotificationParameters
import app.network.api.SettingsApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.TokenUpdateRequest

/**
 * The app's push service: it handles com.google.firebase.MESSAGING_EVENT (see the manifest). Each
 * push message's data payload ("title", "message", "topic", "stream_id", "stream_name" and
 * "resource", the latter a JSON object as text) becomes a notification of its type
 * (NotificationDispatcher), which opens its screen through StartupActivity. A new device token
 * goes to the server (SettingsApi.updateDeviceToken) for the signed-in user.
 *
 * Firebase Cloud Messaging can't be had here: the phone's push delivery is the start program's
 * `push <json>` command, which calls onMessageReceived with the data payload.
 */
class FCMService : Service() {

    lateinit var settingsApi: SettingsApi

    private val gson = Gson()

    override fun onCreate() {
        super.onCreate()
        settingsApi = (application as TsuApplication).injector.settingsApi()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    fun onMessageReceived(data: Map<String, String?>) {
        AppLog.debug(TAG, "Push message received: $data")
        val json = JsonObject()
        data.forEach { (key, value) ->
            val parsed = if (value != null && value.trimStart().startsWith("{")) {
                try { JsonParser.parseString(value) } catch (e: JsonParseException) { null }
            } else null
            if (parsed != null) json.add(key, parsed) else json.addProperty(key, value)
        }
        val remoteData = gson.fromJson(json, TsuRemoteMessageData::class.java)
        NotificationDispatcher.dispatch(
            this,
            NotificationParameters(data["title"], data["message"] ?: data["body"].orEmpty(), null, remoteData)
        )
    }

    fun onNewToken(token: String) {
        val userId = UserSession.currentUserId() ?: return
        settingsApi.updateDeviceToken(userId, TokenUpdateRequest(DEVICE_TYPE, token))
            .subscribeOn(Schedulers.io())
            .subscribe(
                { AppLog.debug(TAG, "Device token sent: ${it.code()}") },
                { AppLog.warning(TAG, "Device token not sent: ${it.message}", it) }
            )
    }

    companion object {
        private const val TAG = "FCMService"
        private const val DEVICE_TYPE = "android"
    }
}
