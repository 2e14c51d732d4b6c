package social.tsu.android.ui

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.chat.UserSession
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.TsuApplication
import standin.AndroidKeyStoreStandIn
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Job 1: the splash screen goes on to the main screen; with a saved login it logs in first.
 */
@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    @Test
    fun withoutSavedLoginTheSplashOpensTheMainActivity() {
        val controller = Robolectric.buildActivity(StartupActivity::class.java).setup()
        val next = waitForNextActivity(controller.get())

        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun withSavedLoginTheUserIsLoggedInBeforeTheMainActivityOpens() {
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        UserSession.saveCredentials(app, "ada", "secret-1")

        val controller = Robolectric.buildActivity(StartupActivity::class.java).setup()
        val next = waitForNextActivity(controller.get())

        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(UserSession.isLoggedIn())
        assertEquals(7, UserSession.getUserId())
        assertTrue(server.logins.single().contains("\"secret-1\""))
    }

    private fun waitForNextActivity(activity: StartupActivity): android.content.Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity was started")
    }

    /** A loopback server answering log in as the app's server does. */
    class LoginServer {
        val logins = CopyOnWriteArrayList<String>()
        val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/v1/user/login") { exchange ->
                logins.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val body = """{"error":false,"data":{"id":7,"username":"ada","auth_token":"token-7",
                    |"finished_registration":true}}""".trimMargin().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    companion object {
        val server: LoginServer by lazy { LoginServer() }

        init {
            AndroidKeyStoreStandIn.install()
            System.setProperty("tsu.server.url", "http://127.0.0.1:${server.http.address.port}")
        }
    }
}
