/*
 * Asks the user to type a confirmation word before account deletion. A text watcher enables the
 * confirm button only for an exact match. Confirm posts the typed text as a fragment result and
 * dismisses; cancel dismisses without any result.
 */
package social.tsu.android.ui.delete

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.DialogAccountDeleteConfirmationBinding

/**
 * The typed phrase goes back as the fragment result [REQUEST_KEY], so a dialog that the framework
 * recreates (rotation, process restore) still reaches the screen that showed it.
 */
class DeleteAccountConfirmationDialogFragment : DialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val binding = DialogAccountDeleteConfirmationBinding.inflate(
      layoutInflater
    )
    // The watcher holds the same binding so it can toggle the confirm button as the text changes.
    binding.inputField.addTextChangedListener(ConfirmationTextWatcher(binding))
    binding.confirmButton.setOnClickListener {
      onConfirmClick(binding, it)
    }
    binding.cancelButton.setOnClickListener(this::onCancelClick)
    return MaterialAlertDialogBuilder(requireContext())
      .setView(binding.root)
      .setCancelable(false)
      .setOnDismissListener { onDialogDismissed(binding, it) }
      .create()
  }

  private fun onConfirmClick(binding: DialogAccountDeleteConfirmationBinding, view: View) {
    // The caller reads the text back under KEY_DELETE_PHRASE; this key is always set, even to an
    // empty string.
    setFragmentResult(REQUEST_KEY, bundleOf(KEY_DELETE_PHRASE to binding.inputField.text.toString()))
    dismiss()
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  private fun onDialogDismissed(binding: DialogAccountDeleteConfirmationBinding, dialog: DialogInterface) {
    // Releases the binding once the dialog is dismissed, by either button.
    binding.unbind()
  }

  class ConfirmationTextWatcher(private val binding: DialogAccountDeleteConfirmationBinding) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      // Compares the whole current text: "Delete" and "DELETE" enable the button, while " delete"
      // or "delete " do not, as nothing is trimmed.
      binding.confirmButton.isEnabled =
        "delete".equals(s.toString(), ignoreCase = true)
    }

    override fun afterTextChanged(s: Editable?) = Unit
  }

  companion object {
    /**
     * Shared with HelpUsImproveFragment, which listens for this key and reads KEY_DELETE_PHRASE
     * from the result.
     */
    const val REQUEST_KEY = "delete_account_confirmation"
    const val KEY_DELETE_PHRASE = "delete_phrase"
  }
}
