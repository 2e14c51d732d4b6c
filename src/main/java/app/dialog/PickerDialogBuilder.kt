/*
 * A single-choice picker in a bottom sheet. show() creates a radio button for each collected
 * option, preselects one and scrolls it to the middle. Done passes the checked text and its index
 * to the submit listener. Cancel, or dragging the sheet to collapsed, calls the cancel listener.
 * Every path dismisses the dialog. A checked button turns bold and an unchecked one reverts to the
 * regular font. All setters must run before show(), which reads the state once.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import social.tsu.android.R
import social.tsu.android.utils.extensions.getCheckedRadioButton

class PickerDialogBuilder(private val activity: Activity) {

    /**
     * Duplicates are allowed, but indexOf reports the first match. With A, B, A, choosing the
     * third reports index 0.
     */
    private val options = mutableListOf<String>()
    /**
     * When null, the first option is preselected. A value that matches no option leaves nothing
     * preselected.
     */
    private var selectedValue: String? = null
    private var title: String? = null
    /**
     * Receives the checked button's text and its index in options, or -1 if that text is not
     * found.
     */
    private var submitListener: ((String?, Int) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    fun addOptionFromRes(@StringRes titleRes: Int): PickerDialogBuilder {
        options += activity.getString(titleRes)
        return this
    }

    fun addOption(title: String): PickerDialogBuilder {
        options += title
        return this
    }

    fun show(): BottomSheetDialog {
        val inflater = activity.layoutInflater
        @SuppressLint("InflateParams")
        val root = inflater.inflate(R.layout.dialog_bottom_picker, null)
        val dialog = BottomSheetDialog(activity, R.style.TSUBottomDialog)
        // Back presses and outside taps are disabled, so the sheet closes through Done, Cancel, or
        // a drag to collapsed.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(root)
        val bottomSheetBehavior: BottomSheetBehavior<*>? =
            dialog.findViewById<View>(com.karumi.dexter.R.id.design_bottom_sheet)?.run {
                BottomSheetBehavior.from(this)
            }
        // With a peek height of 0, the collapsed state hides the sheet entirely, and the callback
        // below treats reaching it as a cancel.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior?.setPeekHeight(0)
        dialog.show()
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reaching collapsed acts like Cancel: the listener runs first, then the dialog is
                // dismissed.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    cancelListener?.invoke()
                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })

        val scrollView = root.findViewById<NestedScrollView>(R.id.dialog_picker_scroll_view)
        val radioGroup = root.findViewById<RadioGroup>(R.id.dialog_picker_radio_group)

        // Each matching option overwrites this, so if selectedValue appears more than once, the
        // last match is preselected.
        var selectedButton: RadioButton? = null

        options.forEachIndexed { index, option ->
            val radioButton = RadioButton(activity, null, 0, R.style.TSUPickerButton).apply {
                text = option
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onPickerChecked(scrollView, buttonView, isChecked)
                }
            }
            if (
                if (selectedValue != null) selectedValue == option else index == 0
            ) {
                selectedButton = radioButton
            }

            // Adding a child to a RadioGroup gives it a generated id when it has none, and check()
            // below relies on that id.
            radioGroup.addView(radioButton, RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }

        // Checking fires onPickerChecked, which makes the button bold and scrolls, but that scroll
        // can run before layout gives the button its position. The delayed second scroll centers
        // it once positions are known.
        selectedButton?.let {
            radioGroup.check(it.id)
            it.postDelayed({
                onRadioScroll(it, scrollView)
            }, 200)
        }

        root.findViewById<TextView>(R.id.dialog_toolbar_title).text = title

        val doneButton = root.findViewById<View>(R.id.dialog_done_button)
        doneButton.setOnClickListener {
            onDoneClick(radioGroup, dialog, it)
        }

        val cancelButton = root.findViewById<View>(R.id.dialog_cancel_button)
        cancelButton.setOnClickListener {
            onCancelClick(dialog, it)
        }

        return dialog
    }

    fun setSelectedValue(value: String?): PickerDialogBuilder {
        selectedValue = value
        return this
    }

    fun setOnCancelClick(onCancelClick: (() -> Unit)): PickerDialogBuilder {
        cancelListener = onCancelClick
        return this
    }

    fun setOnSubmitClick(onSubmitClick: ((value: String?, position: Int) -> Unit)):
            PickerDialogBuilder {
        submitListener = onSubmitClick
        return this
    }

    fun setTitleFromRes(@StringRes titleRes: Int): PickerDialogBuilder {
        title = activity.getString(titleRes)
        return this
    }

    private fun onPickerChecked(
        scrollView: NestedScrollView,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Each check change fires twice, once for the new button (bold) and once for the old one
        // (regular), so only the checked option stays bold.
        if (isChecked) {
            scrollToCenter(buttonView, scrollView)

            ResourcesCompat.getFont(
                activity, R.font.lato_bold, object : ResourcesCompat.FontCallback() {
                    override fun onFontRetrieved(typeface: Typeface) {
                        buttonView.typeface = typeface
                    }

                    override fun onFontRetrievalFailed(reason: Int) = Unit
                }, Handler()
            )
        } else {
            ResourcesCompat.getFont(
                activity, R.font.lato, object : ResourcesCompat.FontCallback() {
                    override fun onFontRetrieved(typeface: Typeface) {
                        buttonView.typeface = typeface
                    }

                    override fun onFontRetrievalFailed(reason: Int) = Unit
                }, Handler()
            )
        }
    }

    private fun onRadioScroll(radioButton: RadioButton, scrollView: NestedScrollView) {
        scrollToCenter(radioButton, scrollView)
    }

    private fun scrollToCenter(button: CompoundButton, container: NestedScrollView) {
        // Scrolls so the button's middle meets the container's middle. For top 500, bottom 560 and
        // height 300, (1060 − 300) / 2 = 380, and 380 + 150 = 530 is the button's center.
        val scrollToY = (button.top + button.bottom - container.height) / 2
        container.smoothScrollTo(0, scrollToY)
    }

    private fun onDoneClick(group: RadioGroup, dialog: BottomSheetDialog, _button: View?) {
        // The submitted value is the checked button's text, and the index is looked up from that
        // text rather than from the button's position.
        val activePicker = group.getCheckedRadioButton()
        val value = activePicker.text?.toString()
        submitListener?.invoke(value, options.indexOf(value))
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: BottomSheetDialog, _button: View?) {
        // The listener runs before dismiss, as on the collapse path.
        cancelListener?.invoke()
        dialog.dismiss()
    }
}
