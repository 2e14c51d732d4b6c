/*
 * Data-binding adapters that let layout XML attributes drive view state. They load a contact photo
 * or a placeholder into an ImageView, show or clear a TextInputLayout error from a string resource
 * id, and attach a text watcher to a validation field. They also render numeric strings as
 * whole-number percent text or progress, and switch visibility either keeping or releasing layout
 * space. Each adapter runs again whenever its bound expression changes.
 */
@file:JvmName("BindingAdapters")

package app.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout
import social.tsu.android.R
import social.tsu.android.ui.view.ValidationTextInputEditText

@BindingAdapter("setUserImage")
fun setUserImage(imageView: ImageView, contactId: Int) {
    // The contact id is widened to Long for the lookup; the photo arrives as raw bytes and is
    // decoded here.
    val imageBytes = ContactRepository.loadContactPhoto(imageView.context.contentResolver, contactId.toLong())
    // No stored photo gives null bytes, which shows the bundled user placeholder instead of
    // leaving the previous image.
    if (imageBytes == null)
        imageView.setImageResource(R.drawable.user)
    else
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
}

@BindingAdapter("setTextInputLayoutErrorRes")
fun setErrorResource(view: TextInputLayout, errorStringRes: Int) {
    // Any id of zero or below means no error, so error display is switched off and the text
    // cleared.
    if (errorStringRes > 0) {
        view.isErrorEnabled = true
        view.error = view.resources.getString(errorStringRes)
    } else {
        view.isErrorEnabled = false
        view.error = null
    }
}

@BindingAdapter("addTextWatcher")
fun addTextWatcher(editText: ValidationTextInputEditText, textWatcher: TextWatcher) =
    editText.addTextChangedListener(textWatcher)

@SuppressLint("SetTextI18n")
@BindingAdapter("setPercentText")
fun setPercentText(view: TextView, stringValue: String?) {
    // The string is parsed as a Double and truncated: "12.7" becomes "12%", while null or "abc"
    // becomes "0%".
    view.text = "${(stringValue?.toDoubleOrNull() ?: 0.0).toInt()}%"
}

@BindingAdapter("setProgressValue")
fun setProgressValue(view: ProgressBar, stringValue: String?) {
    view.progress = (stringValue?.toDoubleOrNull() ?: 0.0).toInt()
}

@BindingAdapter("android:setInvisibleIf")
fun View.setInvisibleIf(condition: Boolean) {
    // INVISIBLE hides the view but keeps its space in the layout, unlike GONE below.
    visibility = if (condition) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("android:setVisibleOrGone")
fun View.setVisibleOrGone(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
