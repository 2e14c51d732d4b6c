/*
 * Runs the invite flow end to end in MainActivity. The setup is a seeded profile, a contacts
 * provider holding two contacts, the contacts permission granted and a messaging activity
 * registered for smsto. The test navigates to invite friends, opens the contacts list and checks
 * that letter headers precede their contacts in sorted order. It taps the last contact's invite
 * until an SMS intent is started, returns a result, then waits for both the server's
 * invited_contacts row and the button's Invited label.
 */
package social.tsu.android.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.currentView
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.rows
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import standin.ContactsProviderStandIn

/**
 * Invite friends: "Invite contacts" lists the phone's contacts under their letters; a
 * contact's Invite opens the phone's messaging app with the invite link, and once back the
 * contact reads Invited (the server keeps the invitation).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class InviteContactsFragmentTest {

    @Test
    fun invitesAPhoneContactByText() {
        val server = logIn("stubs/seed-profile.json", "alice", "secret")
        ContactsProviderStandIn.install()
        ContactsProviderStandIn.add(app(), "Zoe Phone", "+1 555 555 0142", null)
        // The Z contact is added before the A contact, so the sorted order checked below comes
        // from the screen and not from insertion order.
        ContactsProviderStandIn.add(app(), "Ann Phone", "+1 555 555 0143", null)
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // the phone's messaging app
        val messaging = ComponentName("com.android.messaging", "com.android.messaging.ComposeMessage")
        // Registers an activity with an ACTION_SENDTO filter for the smsto scheme, so the SMS
        // intent resolves in Robolectric's package manager.
        shadowOf(app().packageManager).addActivityIfNotPresent(messaging)
        shadowOf(app().packageManager).addIntentFilterForActivity(messaging, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("smsto")
        })
        reportNetwork()
        val activity = startMainActivity()
        val nav = MainActivity.mainNavController(activity)!!
        // as the profile's "Invite" does
        nav.navigate(R.id.inviteFriendsFragment)
        waitFor { activity.currentView().findViewById<View>(R.id.invite_contact_button).isEnabled }
        activity.currentView().findViewById<View>(R.id.invite_contact_button).performClick()
        waitFor { nav.currentDestination!!.id == R.id.inviteContactsFragment }

        // Four items: two letter headers and two contacts; rows lays them out on a tall screen so
        // all four are children.
        fun contacts() = rows(waitFor { activity.currentView().findViewById<RecyclerView>(R.id.recyclerContacts).takeIf { it.adapter?.itemCount == 4 } })
        // Header rows have no R.id.name view, so the elvis falls back to reading the row itself as
        // a TextView.
        assertEquals(listOf("A", "Ann Phone", "Z", "Zoe Phone"), contacts().map { (it.findViewById<TextView>(R.id.name) ?: it as TextView).text.toString() })
        // Invite, once the invite link has come
        val sms = waitFor {
            contacts()[3].findViewById<View>(R.id.inviteButton).performClick()
            shadowOf(activity).nextStartedActivityForResult
        }
        assertEquals("smsto:+15555550142", sms.intent.data.toString())
        assertTrue(sms.intent.getStringExtra("sms_body")!!.contains("https://join.displaysocial.com/alice"))

        // Even a cancelled result is expected to record the invitation on the server and relabel
        // the button.
        shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_CANCELED, null)
        waitFor { server.state().table("invited_contacts").any { it.asJsonObject["phone_number"].asString == "+15555550142" } }
        waitFor { contacts()[3].findViewById<TextView>(R.id.inviteButton).text == activity.getString(R.string.invited) }
    }
}
