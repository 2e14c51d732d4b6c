/*
 * Builds a LiveMessageAdapter with a themed context and no current user, then adds messages, binds
 * a row and removes a message. The listener ignores every action, because nothing is tapped. All
 * messages come from one sender, so the bound text shows how that sender is written before the
 * message.
 */
package app.livestream

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.tsu.android.R

/**
 * The live chat's message list. A message delivered twice is listed once, a deleted one
 * leaves the list, and each row shows the sender's name before the text.
 */
@RunWith(RobolectricTestRunner::class)
class LiveMessageAdapterTest {

    /**
     * Every action is a no-op because the test only counts and binds rows.
     */
    private val listener = object : LiveMessageAdapter.MessageActionListener {
        override fun onOtherMessageLongPressed(message: Message) {}
        override fun onOwnMessageLongPressed(message: Message) {}
        override fun didTapUsername(username: String) {}
        override fun didTapHashtag(hashtag: String) {}
        override fun onAvatarTapped(userId: Int) {}
    }

    @Test
    fun listsEachMessageOnceWithItsSender() {
        // Row views are inflated with this context, so they get the app's theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val adapter = LiveMessageAdapter(context, reverseOrder = false, currentUser = null, callback = listener)
        val hello = message("m1", "Hello live")
        adapter.addMessage(hello)
        adapter.addMessage(message("m2", "Second"))
        // The same message is added a second time, and the count stays at 2.
        adapter.addMessage(hello)
        assertEquals(2, adapter.itemCount)

        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        // The sender set in message() is shown as "@Bob Lee ", followed by a line break and the
        // message text.
        assertEquals("@Bob Lee \nHello live", holder.itemView.findViewById<TextView>(R.id.messageText).text.toString())

        adapter.removeMessage(hello)
        assertEquals(1, adapter.itemCount)
    }

    /**
     * Every message has the sender bob_lee, with a name and a numeric userId in its extraData.
     */
    private fun message(id: String, text: String) = Message().apply {
        this.id = id
        this.text = text
        user = User("bob_lee").apply { extraData = hashMapOf("name" to "bob lee", "userId" to 2.0) }
    }
}
