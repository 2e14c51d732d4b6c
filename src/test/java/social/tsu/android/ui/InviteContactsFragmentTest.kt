package social.tsu.android.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import standin.ContactsProviderStandIn
import stubserver.StubServer

/**
 * Job 36 (invite friends): "Invite contacts" lists the phone's contacts under their letters; a
 * contact's Invite opens the phone's messaging app with the invite link, and once back the
 * contact reads Invited (the server keeps the invitation).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class InviteContactsFragmentTest {

    private lateinit var activity: MainActivity

    @Test
    fun invitesAPhoneContactByText() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-profile.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        ContactsProviderStandIn.install()
        ContactsProviderStandIn.add(app, "Zoe Phone", "+1 555 555 0142", null)
        ContactsProviderStandIn.add(app, "Ann Phone", "+1 555 555 0143", null)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // the phone's messaging app
        val messaging = ComponentName("com.android.messaging", "com.android.messaging.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(messaging)
        shadowOf(app.packageManager).addIntentFilterForActivity(messaging, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("smsto")
        })
        val response = app.component().loginApi().login(LoginRequest("alice", "secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = MainActivity.mainNavController(activity)!!
        // as the profile's "Invite" does
        nav.navigate(R.id.inviteFriendsFragment)
        waitFor { currentView().findViewById<View>(R.id.invite_contact_button).isEnabled }
        currentView().findViewById<View>(R.id.invite_contact_button).performClick()
        waitFor { nav.currentDestination!!.id == R.id.inviteContactsFragment }

        val contacts = list(4)
        assertEquals(listOf("A", "Ann Phone", "Z", "Zoe Phone"), (0 until 4).map { row(contacts, it) })
        // Invite once the invite link has come
        waitFor {
            contacts.getChildAt(3).findViewById<View>(R.id.inviteButton).performClick()
            shadowOf(activity).peekNextStartedActivityForResult() != null
        }
        val sms = shadowOf(activity).nextStartedActivityForResult
        assertEquals("smsto:+15555550142", sms.intent.data.toString())
        assertTrue(sms.intent.getStringExtra("sms_body")!!.contains("https://join.displaysocial.com/alice"))

        shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_CANCELED, null)
        waitFor { server.state().table("invited_contacts").any { it.asJsonObject["phone_number"].asString == "+15555550142" } }
        waitFor { list(4).getChildAt(3).findViewById<TextView>(R.id.inviteButton).text == activity.getString(R.string.invited) }
    }

    private fun currentView(): View =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun list(count: Int): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            list = currentView().findViewById(R.id.recyclerContacts)
            list?.adapter?.itemCount == count
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        return list!!
    }

    private fun row(list: RecyclerView, position: Int): String {
        val row = list.getChildAt(position)
        return (row.findViewById<TextView>(R.id.name) ?: row as TextView).text.toString()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the invite screens did not get there")
    }
}
