/*
 * Asks UserInfoViewModel to delete dave's account with a phrase that is not "delete", waits for
 * its errorEvent, and checks both the server's message and that dave's user row is still there.
 */
package app.support.viewmodel

import android.os.Looper
import app.di.userInfoService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn

/**
 * Delete account: a refused deletion (the phrase is not "delete") keeps the account and
 * gives the screens the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class UserInfoViewModelTest {

    @Test
    fun aWrongPhraseKeepsTheAccountAndShowsWhy() {
        val server = logIn("stubs/seed-account.json", "dave", "dave-secret")
        val viewModel = UserInfoViewModel(app().component().userInfoService())
        var message: String? = null
        // The error arrives through LiveData on the main thread, so the loop below idles the main
        // looper until it is set or 30 s pass.
        viewModel.errorEvent.observeForever { message = it }

        // Passing "keep" instead of "delete" makes the server refuse the deletion.
        viewModel.deleteUserInfo("keep", "other", "just looking")
        val deadline = System.currentTimeMillis() + 30_000
        while (message == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("Type delete to confirm.", message)
        // The refusal left dave's row in the server's users table.
        assertNotNull(server.state().find("users", "username", "dave"))
    }
}
