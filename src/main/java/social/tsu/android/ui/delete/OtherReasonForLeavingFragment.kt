/*
 * Collects a free-text reason for deleting the account and sends the deletion request once the
 * user confirms. Typing enables the submit button only while the field is non-empty. Pressing it
 * opens a confirmation dialog, whose fragment result carries the delete phrase. The result
 * listener registered in onViewCreated then passes that phrase, the fixed "other" reason key and
 * the typed text to the view model. The view model's errors come back here as shown messages.
 */
package social.tsu.android.ui.delete

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.databinding.OtherReasonForLeavingBinding
import app.support.viewmodel.UserInfoViewModel
import ui.OtherReasonListener
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.utils.extensions.showMessage

class OtherReasonForLeavingFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: UserInfoViewModel by viewModels { viewModelFactory }
    private var listener: OtherReasonListener? = null
    private var binding: OtherReasonForLeavingBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OtherReasonListener; any other host makes this cast
        // throw ClassCastException when the fragment attaches.
        listener = context as OtherReasonListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OtherReasonForLeavingBinding.inflate(layoutInflater, container, false)
        binding?.let { viewBinding ->
            viewBinding.otherReasonInput.addTextChangedListener(ReasonTextWatcher(viewBinding))
            // The reason text is read when deletion is confirmed, not as the user types.
            viewBinding.submitButton.setOnClickListener {
                showConfirmationDialog()
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errorEvent.observe(viewLifecycleOwner) { showMessage(it) }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                listener?.setSubmitEnabled(true)
            }
        }
        // This registers on the parent fragment manager, the same one showConfirmationDialog shows
        // the dialog in, so a result posted under REQUEST_KEY reaches this block. The !! requires
        // the result bundle to hold KEY_DELETE_PHRASE; a missing phrase throws instead of sending
        // a request.
        setFragmentResultListener(DeleteAccountConfirmationDialogFragment.REQUEST_KEY) { _, result ->
            viewModel.deleteUserInfo(
                result.getString(DeleteAccountConfirmationDialogFragment.KEY_DELETE_PHRASE)!!,
                getString(R.string.delete_reason_api_key_other),
                binding?.otherReasonInput?.text.toString()
            )
        }
    }

    private fun showConfirmationDialog() {
        DeleteAccountConfirmationDialogFragment().show(parentFragmentManager, "")
    }

    private class ReasonTextWatcher(private val binding: OtherReasonForLeavingBinding) :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every edit: typing "a" enables the button, and deleting that last character
            // back to empty disables it again, since TextUtils.isEmpty treats null and "" alike.
            binding.submitButton.isEnabled = !TextUtils.isEmpty(text)
        }
    }
}
