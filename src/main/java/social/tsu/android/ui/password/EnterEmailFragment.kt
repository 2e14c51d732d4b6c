/*
 * Resets a password in two steps that share the codeSentTo field. sendCode checks the email and
 * asks the repository for a code. When that succeeds, it stores the address and shows the code
 * step. resetPassword works only once that address is stored: it sends the address, the new
 * password and the code, then goes back. Each request's LiveData drives the spinner and shows
 * failures in a toast.
 */
package social.tsu.android.ui.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.di.module.PasswordResetRepository
import app.resource.Result
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.android.support.DaggerFragment
import forms.validateAndReport
import javax.inject.Inject
import social.tsu.android.R
import validation.EmailRegexValidator
import validation.PasswordValidator
import validation.TextInputErrorDisplay

/**
 * Password reset, opened from the login screen (R.id.enterEmailFragment). The user enters the
 * account's email and asks for a code; the server sends it, and the code with a new password
 * resets the password. Then the screen goes back to the login.
 */
class EnterEmailFragment : DaggerFragment() {

    @Inject
    lateinit var passwordResetRepository: PasswordResetRepository

    /**
     * The trimmed email a code was last sent to. It stays null until a send succeeds, and
     * resetPassword does nothing while it is null.
     */
    private var codeSentTo: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.enter_email_send_button).setOnClickListener { sendCode() }
        view.findViewById<Button>(R.id.enter_email_reset_button).setOnClickListener { resetPassword() }
        // Shows the code step again when the view is rebuilt on the same fragment instance, for
        // example on return from the back stack, because codeSentTo outlives the view.
        showCodeStep(codeSentTo != null)
    }

    private fun sendCode() {
        val view = view ?: return
        val emailInput = view.findViewById<TextInputEditText>(R.id.enter_email_input)
        val emailValid = validateAndReport(
            emailInput,
            EmailRegexValidator,
            TextInputErrorDisplay(view.findViewById(R.id.enter_email_input_layout), getString(R.string.signup_email_validation_error))
        )
        if (!emailValid) return
        val email = emailInput.text.toString().trim()
        // Each tap adds a new observer on viewLifecycleOwner, so observers are dropped when the
        // view is destroyed.
        passwordResetRepository.sendResetCode(email).observe(viewLifecycleOwner, Observer { result ->
            setLoading(result is Result.Loading)
            when (result) {
                is Result.Success -> {
                    // Storing the trimmed address keeps the reset request on the same address the
                    // code went to.
                    codeSentTo = email
                    showCodeStep(true)
                    view.findViewById<TextView>(R.id.enter_email_message).text =
                        getString(R.string.account_reset_code_sent, email)
                }
                is Result.Failure -> toast(result.throwable.message)
                else -> Unit
            }
        })
    }

    private fun resetPassword() {
        val view = view ?: return
        // The reset button shows only after a successful send. This guard also covers a call made
        // before then, which simply returns.
        val email = codeSentTo ?: return
        val codeLayout = view.findViewById<TextInputLayout>(R.id.enter_email_code_layout)
        val code = view.findViewById<TextInputEditText>(R.id.enter_email_code).text.toString().trim()
        // The code's error is set before the password is checked, so both errors can show at once
        // instead of stopping at the first.
        codeLayout.error = if (code.isEmpty()) getString(R.string.account_reset_code_missing) else null
        val passwordValid = validateAndReport(
            view.findViewById(R.id.enter_email_new_password),
            PasswordValidator,
            TextInputErrorDisplay(view.findViewById(R.id.enter_email_new_password_layout), getString(R.string.registration_screen_password_error_text))
        )
        if (code.isEmpty() || !passwordValid) return
        // The password is not trimmed, unlike the email and the code, so spaces are kept as typed.
        val password = view.findViewById<TextInputEditText>(R.id.enter_email_new_password).text.toString()
        // Shows the spinner right away, before the first result arrives.
        setLoading(true)
        passwordResetRepository.resetPassword(email, password, code).observe(viewLifecycleOwner, Observer { result ->
            setLoading(result is Result.Loading)
            when (result) {
                is Result.Success -> {
                    toast(getString(R.string.account_reset_done))
                    // Goes back to the previous screen, the login.
                    findNavController().navigateUp()
                }
                is Result.Failure -> toast(result.throwable.message)
                else -> Unit
            }
        })
    }

    private fun showCodeStep(visible: Boolean) {
        val view = view ?: return
        val visibility = if (visible) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.enter_email_code_layout).visibility = visibility
        view.findViewById<View>(R.id.enter_email_new_password_layout).visibility = visibility
        view.findViewById<View>(R.id.enter_email_reset_button).visibility = visibility
        // Locks the email field while the code step shows, so the address on screen stays the one
        // in codeSentTo.
        view.findViewById<View>(R.id.enter_email_input).isEnabled = !visible
        view.findViewById<View>(R.id.enter_email_send_button).visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun setLoading(loading: Boolean) {
        view?.findViewById<ProgressBar>(R.id.enter_email_progress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun toast(message: String?) {
        // A failure with no message, such as an exception built without one, shows the generic
        // error text instead.
        Toast.makeText(requireContext(), message ?: getString(R.string.generic_error_message), Toast.LENGTH_LONG).show()
    }
}
