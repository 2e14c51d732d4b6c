package app.databinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.resource.ProfileFormViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.tsu.android.R

/**
 * The delete-account dialog's binding (the mapper's case for dialog_account_delete) binds the
 * inflated layout and writes the form's username into the dialog's message.
 */
@RunWith(RobolectricTestRunner::class)
class EditAccountDialogBindingTest {

    @Test
    fun theDeleteDialogShowsTheUsernameOfTheForm() {
        val context = RuntimeEnvironment.getApplication()
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_account_delete, null)
        val binding = EditAccountDialogBinding(object : DataBindingComponent {}, root)
        val form = ProfileFormViewModel(context)
        form.username = "erin"

        binding.setViewModel(form)
        binding.executePendingBindings()

        assertEquals(context.getString(R.string.account_settings_dialog_description_delete, "erin"),
            (binding.messageText as TextView).text.toString())
        assertEquals(root, binding.root)
    }
}
