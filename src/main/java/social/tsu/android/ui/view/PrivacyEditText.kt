package social.tsu.android.ui.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.addTextChangedListener

/**
 * A profile field that also carries whether its value is private. The screen holding it is told
 * through [PrivacyEditListener] when the field gains or loses focus and when its privacy should be
 * picked.
 */
class PrivacyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface PrivacyEditListener {
        fun onPrivacyPickerRequested(
            view: PrivacyEditText,
            title: CharSequence?,
            isPrivate: Boolean,
            onPrivacyChanged: (isPrivate: Boolean) -> Unit
        )

        fun onPrivacyTextFocusChanged(view: PrivacyEditText, hasFocus: Boolean) {}
    }

    private var listener: PrivacyEditListener? = null

    var isPrivateSelected: Boolean = false
        private set

    fun setListener(listener: PrivacyEditListener?) {
        this.listener = listener
        setOnFocusChangeListener { _, hasFocus -> this.listener?.onPrivacyTextFocusChanged(this, hasFocus) }
    }

    fun setPrivateSelected(isPrivate: Boolean) {
        isPrivateSelected = isPrivate
    }

    /** Asks the listener for a privacy choice, titled by the field's hint, and keeps the answer. */
    fun requestPrivacyPicker() {
        listener?.onPrivacyPickerRequested(this, hint, isPrivateSelected) { setPrivateSelected(it) }
    }

    fun setOnTextChanged(block: (Editable?) -> Unit) {
        addTextChangedListener(afterTextChanged = { block(it) })
    }
}
