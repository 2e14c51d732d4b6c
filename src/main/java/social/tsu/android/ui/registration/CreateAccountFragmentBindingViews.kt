package social.tsu.android.ui.registration

import app.databinding.CreateAccountFragmentBinding

/*
 * The views of create_account_fragment under the names of their ids, as CreateAccountFragment
 * reads them; the binding class holds them under other names.
 */

internal val CreateAccountFragmentBinding.createAccountUsername get() = usernameInput
internal val CreateAccountFragmentBinding.createAccountUsernameLayout get() = usernameLayout
internal val CreateAccountFragmentBinding.createAccountEmail get() = emailInput
internal val CreateAccountFragmentBinding.createAccountEmailLayout get() = emailLayout
internal val CreateAccountFragmentBinding.createAccountPassword get() = passwordInput
internal val CreateAccountFragmentBinding.createAccountPasswordLayout get() = passwordLayout
internal val CreateAccountFragmentBinding.createAccountContinueButton get() = submitButton
internal val CreateAccountFragmentBinding.createAccountTouHelperText get() = footerText
