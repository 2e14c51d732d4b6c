package auth.createaccount

import androidx.databinding.ObservableField

/**
 * Sets a form field's error message: a string resource id, or 0 for no error.
 */
fun ObservableField<Int>.setMessage(messageRes: Int) = set(messageRes)
