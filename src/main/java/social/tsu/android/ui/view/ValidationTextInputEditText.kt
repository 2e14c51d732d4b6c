/*
 * Text input that holds an optional Validator and lets several focus listeners coexist. The init
 * block installs one internal listener on the superclass that forwards to a list, and the
 * overridden setter adds to that list instead of replacing.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.material.textfield.TextInputEditText

import java.util.ArrayList

import validation.Validator

/**
 * A TextInputEditText subclass which associates with an instance of a Validator.
 */
class ValidationTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    private var validator: Validator<in String>? = null
    private val focusListeners: MutableList<OnFocusChangeListener> = ArrayList()

    init {
        // Dispatches focus changes to every registered listener.
        super.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            for (listener in focusListeners) {
                listener.onFocusChange(v, hasFocus)
            }
        }
    }

    /**
     * Passing null, as setOnFocusChangeListener(null) does, clears every listener added so far
     * rather than removing a single one.
     */
    private fun addFocusListener(listener: OnFocusChangeListener?) {
        if (listener != null) {
            focusListeners.add(listener)
        } else {
            focusListeners.clear()
        }
    }

    /**
     * Casts the stored Validator<in String> back to Validator<String> for callers; it returns null
     * when no validator is set.
     */
    fun getValidator(): Validator<String>? {
        return validator as Validator<String>?
    }

    fun setValidator(validator: Validator<in String>?) {
        this.validator = validator
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        addFocusListener(listener)
    }
}
