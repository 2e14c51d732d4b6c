/*
 * Builds a dialog with a transparent window that outside taps cannot cancel. It shows the title
 * and drawable from its arguments. Its close button records the key through the injected
 * SharedPrefManager.
 */
package social.tsu.android.ui.util

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import javax.inject.Inject

import app.displaycase.SharedPrefManager

import social.tsu.android.R
import social.tsu.android.TsuApplication

/**
 * Shows a tutorial until its close button is pressed. The key is then recorded, and later
 * instances whose key is recorded dismiss themselves in onCreate. Made by [newInstance], whose
 * key, title and image travel in the arguments.
 */
class TutorialDialog : DialogFragment() {

    /**
     * Read from the arguments in onCreate, and null when the dialog was created without
     * newInstance.
     */
    private var tutorialKey: String? = null
    private var title: String? = null
    /**
     * Stays 0 when no image argument was given, and setImageResource(0) then leaves the image view
     * empty.
     */
    private var imageResId: Int = 0

    /**
     * Filled by the injection in onCreate, so touching it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps are ignored, but the back key can still cancel the dialog. Cancelling that
        // way skips onCloseClicked, so the key is not recorded and the tutorial appears again next
        // time.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are read from the arguments, which survive recreation, so the title and image
        // come back after a configuration change.
        tutorialKey = arguments?.getString(ARG_KEY)
        title = arguments?.getString(ARG_TITLE)
        imageResId = arguments?.getInt(ARG_IMAGE) ?: 0
        ((activity?.application) as TsuApplication).getAppComponent()
            .dialogComponentFactory()
            .create().inject(this)
        // The injection above must run first. A recorded key dismisses the dialog at once, so
        // callers can show it every time and still have each key appear only until it is closed.
        if (sharedPrefManager.isTutorialShown(tutorialKey)) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_tutorial, container, false)
        val titleTv = view.findViewById<TextView>(R.id.tutorial_title)
        val imageIv = view.findViewById<ImageView>(R.id.tutorial_image)
        val closeBtn = view.findViewById<ImageView>(R.id.closeButton)

        titleTv.text = title
        imageIv.setImageResource(imageResId)

        closeBtn.setOnClickListener(::onCloseClicked)
        return view
    }

    private fun onCloseClicked(view: View) {
        // Recording happens only here, before dismissing.
        sharedPrefManager.setTutorialShown(tutorialKey)
        dismiss()
    }

    companion object {
        private const val ARG_KEY = "tutorial_key"
        private const val ARG_TITLE = "tutorial_title"
        private const val ARG_IMAGE = "tutorial_image"

        /** The tutorial recorded as shown under [key], with its [title] and image. */
        fun newInstance(key: String, title: String?, @DrawableRes imageResId: Int) = TutorialDialog().apply {
            arguments = bundleOf(ARG_KEY to key, ARG_TITLE to title, ARG_IMAGE to imageResId)
        }
    }
}
