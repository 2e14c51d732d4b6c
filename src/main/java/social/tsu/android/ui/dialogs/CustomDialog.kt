/*
 * A reusable dialog that shows a title, a subtitle and one positive button, each given as a string
 * resource id. newInstance packs the settings into the fragment's arguments. onViewCreated copies
 * them into fields, fills the texts for the chosen style and wires the button to the listener.
 * onActivityCreated runs after that and applies the window background, full width, dim amount and
 * cancelable flag from those fields. Arguments survive recreation of the fragment, but the
 * listener is a plain field that must be set again on each new instance.
 */
package social.tsu.android.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.feed.nav.ViewIds
import social.tsu.android.R

class CustomDialog : DialogFragment() {
    @StringRes
    private var titleRes: Int = 0

    @StringRes
    private var subtitleRes: Int = 0

    @StringRes
    private var buttonTextRes: Int = 0
    private var style: Style = Style.TITLE_MESSAGE_BUTTON
    private var cancelable: Boolean = true

    /**
     * Called on each positive-button click; when it is null the click does nothing, and this class
     * never dismisses the dialog itself.
     */
    var listener: ConfirmListener? = null
    /**
     * Window dim from 0 (no dimming) to 1 (fully dark); this default of 1 stays in effect only
     * when no arguments are supplied.
     */
    private var dimAmount: Float = 1f

    /**
     * Called on any existing instance and returns a separate new one; the receiver's own fields
     * and arguments are left unchanged. The keys written here must match the ones read back in
     * onViewCreated.
     */
    fun newInstance(
        style: Style,
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @StringRes positiveButtonText: Int,
        isCancelable: Boolean,
        backgroundDimAmount: Float
    ): CustomDialog {
        val fragment = CustomDialog()
        val arguments = Bundle().apply {
            putSerializable("style", style)
            putInt("title", title)
            putInt("subtitle", subtitle)
            putInt("positiveButtonText", positiveButtonText)
            putBoolean("isDialogCancelable", isCancelable)
            putFloat("backgroundDimAmount", backgroundDimAmount)
        }
        fragment.arguments = arguments
        return fragment
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    enum class Style {
        TITLE_MESSAGE_BUTTON
    }

    /**
     * Each id must be a real string resource and each view must exist in the dialog_custom layout,
     * otherwise setText or the !! throws.
     */
    private fun applyTexts() {
        view?.findViewById<TextView>(ViewIds.title)!!.setText(titleRes)
        view?.findViewById<TextView>(ViewIds.subtitle)!!.setText(subtitleRes)
        view?.findViewById<Button>(ViewIds.positiveButton)!!.setText(buttonTextRes)
    }

    private fun applyStyle() {
        when (style) {
            Style.TITLE_MESSAGE_BUTTON -> applyTexts()
        }
    }

    private fun setupButtonClick() {
        view?.findViewById<Button>(ViewIds.positiveButton)!!.setOnClickListener { listener?.onConfirm() }
    }

    // Falls back to the default show when adding the dialog directly fails
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: Exception) {
            super.show(manager, tag)
        }
    }

    /**
     * By this point onViewCreated has already copied the arguments into dimAmount and cancelable,
     * so these calls use the values passed to newInstance rather than the field defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setDimAmount(dimAmount)
        }
        dialog?.setCancelable(cancelable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_custom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            titleRes = it.getInt("title")
            // A missing style entry yields null here and the cast throws, so the arguments must
            // come from newInstance.
            style = it.getSerializable("style") as Style
            subtitleRes = it.getInt("subtitle")
            buttonTextRes = it.getInt("positiveButtonText")
            cancelable = it.getBoolean("isDialogCancelable")
            dimAmount = it.getFloat("backgroundDimAmount")
        }

        applyStyle()
        setupButtonClick()
    }
}
