/*
 * Lets the user set or clear a custom description for the display case item passed in the
 * navigation arguments, and saves the outcome locally. Save sends the typed text through
 * DisplayCaseViewModel.reportItem. The default-description button, after a confirmation dialog,
 * sends an empty string instead. Each call's LiveData result drives the progress bar. A failure
 * either opens the bottom sheet built in onViewCreated or shows the error message. A success waits
 * two seconds, updates SharedPrefManager and navigates up. Toolbar navigation and the back key
 * both go through confirmDiscardOrExit, so unsaved text is never dropped without a prompt.
 */
package social.tsu.android.ui.displaycase

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.setBackPressListener
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import app.displaycase.SharedPrefManager
import app.displaycase2.AddCustomDescriptionFragmentArgs
import app.displaycase2.DisplayCaseViewModel
import app.feed.nav.ViewIds
import app.resource.Result

class AddCustomDescriptionFragment : Fragment() {

    /**
     * Filled by the injector call in onCreateView; it must be set before the lazy viewModel is
     * first read, which only happens from click handlers.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access from the factory, so its scope is this fragment.
     */
    private val viewModel: DisplayCaseViewModel by viewModels {
        viewModelFactory
    }

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    private val navArgs by navArgs<AddCustomDescriptionFragmentArgs>()

    /**
     * Built once per view in onViewCreated and reused for every failure; onDestroyView dismisses
     * it.
     */
    private var actionSheet: BottomSheetDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs here, before onViewCreated, so viewModelFactory and sharedPrefManager are
        // ready before any listener can fire.
        setHasOptionsMenu(true)

        val view = inflater.inflate(R.layout.fragment_custom_description, container, false)

        (activity?.application as TsuApplication).injector
            .inject()
            .create()
            .inject(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismisses a sheet still showing from a failed request, so it does not outlive the view
        // it was created for.
        actionSheet?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val descriptionTextEdit = view.findViewById<EditText>(ViewIds.DESCRIPTION_EDIT_TEXT)
        // Prefills the editor with the description passed in the arguments, so the user edits the
        // current text rather than starting blank.
        descriptionTextEdit.setText(navArgs.customText)

        // Created ahead of any request so both failure branches below can show the same instance.
        actionSheet = createActionSheet()

        view.findViewById<Toolbar>(ViewIds.TOOLBAR)?.let { toolbar ->
            toolbar.setNavigationOnClickListener {
                confirmDiscardOrExit()
            }
            toolbar.inflateMenu(R.menu.post_top_save)
            toolbar.setOnMenuItemClickListener {
                // Blank input is rejected with a message before any request is made, so the save
                // path always sends non-empty text.
                if (it?.itemId == R.id.action_save) {
                    // Check if description is empty before calling the view model
                    if (view.findViewById<EditText>(ViewIds.DESCRIPTION_EDIT_TEXT).text.isNullOrEmpty()) {
                        showMessageRes(R.string.description_error_custom)
                    } else {
                        activity?.hideKeyboard()
                        // Show loading view
                        view.findViewById<ProgressBar>(ViewIds.FEED_LOADING_VIEW)
                            ?.show()
                        // The request is made only when the arguments carry an item.
                        navArgs.displayCaseItem?.let { displayCaseItem ->
                            view.findViewById<EditText>(ViewIds.DESCRIPTION_EDIT_TEXT).text.let {
                                // Turns the Editable into a plain String for the view model,
                                // mapping null or empty input to "".
                                val customText = if (it.isNullOrEmpty()) {
                                    ""
                                } else {
                                    it.toString()
                                }
                                // Each tap starts a new request and a new observer tied to the
                                // view lifecycle, so observers stop when the view is destroyed.
                                viewModel.reportItem(displayCaseItem, customText)
                                    ?.observe(viewLifecycleOwner) { result ->
                                        when (result) {
                                            is Result.Loading -> {
                                                view.findViewById<ProgressBar>(
                                                    ViewIds.FEED_LOADING_VIEW
                                                )
                                                    ?.show()
                                            }
                                            is Result.Failure -> {
                                                // Hide loading view and show error message
                                                activity?.hideKeyboard()
                                                view.findViewById<ProgressBar>(
                                                    ViewIds.FEED_LOADING_VIEW
                                                )
                                                    ?.hide()

                                                // The cast reads the item attached to the failure;
                                                // only an item whose id is 2 opens the action sheet
                                                // instead of the error text.
                                                val isFreeItemException =
                                                    (result.data as DisplayCaseItem?)?.id == 2L

                                                if (isFreeItemException) {
                                                    actionSheet?.show()
                                                } else {
                                                    showMessage(
                                                        result.throwable.message
                                                    )
                                                }
                                            }
                                            is Result.Success -> {
                                                // Runs on the main looper after 2000 ms, so the
                                                // spinner stays visible for two seconds after
                                                // success before anything is saved or the screen
                                                // closes.
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    // Hide loading view after 2 seconds
                                                    view.findViewById<ProgressBar>(
                                                        ViewIds.FEED_LOADING_VIEW
                                                    )
                                                        ?.hide()

                                                    // Saved only when non-null. The next check then
                                                    // removes it when it is null or empty. So "" is
                                                    // saved and then removed, null is only removed, and
                                                    // "abc" is kept.
                                                    val customDescription =
                                                        result.data.customDescription
                                                    if (customDescription != null) {
                                                        sharedPrefManager.saveCustomDescription(customDescription)
                                                    }
                                                    if (result.data.customDescription.isNullOrEmpty()) {
                                                        sharedPrefManager.removeCustomDescription()
                                                    }
                                                    // Hide loading view
                                                    view.findViewById<ProgressBar>(
                                                        ViewIds.FEED_LOADING_VIEW
                                                    )
                                                        ?.hide()

                                                    // Navigate back only while this view is still shown
                                                    if (this@AddCustomDescriptionFragment.view === view) {
                                                        findNavController().navigateUp()
                                                    }
                                                }, 2000)
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
                // Returning true marks every menu click as handled, including ones that are not
                // the save item.
                true
            }
        }

        view.findViewById<Button>(ViewIds.DEFAULT_DESCRIPTION_BUTTON)?.let {
            it.setOnClickListener {
                activity?.hideKeyboard()

                // Asks for confirmation before resetting, since this discards any custom text.
                val builder = AlertDialog.Builder(requireActivity())

                val dialog = builder.setMessage(getString(R.string.default_description_error_msg))
                    .setPositiveButton(R.string.yes) { _, _ ->
                        // Show loading view
                        view.findViewById<ProgressBar>(ViewIds.FEED_LOADING_VIEW)
                            ?.show()
                        // Sends an empty string, which asks for the default description for the
                        // same item.
                        navArgs.displayCaseItem?.let { displayCaseItem ->
                            viewModel.reportItem(displayCaseItem, "")
                                ?.observe(viewLifecycleOwner) { result ->
                                    when (result) {
                                        is Result.Loading -> {
                                            view.findViewById<ProgressBar>(
                                                ViewIds.FEED_LOADING_VIEW
                                            )
                                                ?.show()
                                        }
                                        is Result.Failure -> {
                                            // Hide loading view and show error message
                                            activity?.hideKeyboard()
                                            view.findViewById<ProgressBar>(
                                                ViewIds.FEED_LOADING_VIEW
                                            )
                                                ?.hide()

                                            // Same rule as the save path: only a failed item with
                                            // id 2 opens the action sheet.
                                            val isFreeItemException =
                                                (result.data as DisplayCaseItem?)?.id == 2L

                                            if (isFreeItemException) {
                                                actionSheet?.show()
                                            } else {
                                                showMessage(
                                                    result.throwable.message
                                                )
                                            }
                                        }
                                        is Result.Success -> {
                                            // Delay for 2 seconds
                                            Handler(Looper.getMainLooper()).postDelayed({
                                                // Hide loading view after 2 seconds
                                                view.findViewById<ProgressBar>(
                                                    ViewIds.FEED_LOADING_VIEW
                                                )
                                                    ?.hide()

                                                // Clear the saved custom description
                                                sharedPrefManager.removeCustomDescription()

                                                // Hide loading view
                                                view.findViewById<ProgressBar>(
                                                    ViewIds.FEED_LOADING_VIEW
                                                )
                                                    ?.hide()

                                                // Navigate back only while this view is still shown
                                                if (this@AddCustomDescriptionFragment.view === view) {
                                                    findNavController().navigateUp()
                                                }
                                            }, 2000)
                                        }
                                    }
                                }
                        }
                    }
                    .setNegativeButton(R.string.no, null)
                    .create()

                // Dialog buttons exist only once the dialog is shown, so the positive button's
                // colour is set in the show listener.
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.tsu_red))
                }

                dialog.show()
            }
        }

        // Routes the system back key to the same check as the toolbar's navigation icon.
        setBackPressListener(true) {
            confirmDiscardOrExit()
        }
    }

    /**
     * Leaves immediately when the editor is empty or the view is gone; otherwise asks before
     * discarding. Text that was only prefilled also counts as unsaved.
     */
    private fun confirmDiscardOrExit() {
        val text = view?.findViewById<EditText>(ViewIds.DESCRIPTION_EDIT_TEXT)?.text
        if (text.isNullOrEmpty()) {
            findNavController().navigateUp()
        } else {
            val builder = AlertDialog.Builder(requireActivity())
            val dialog = builder
                .setMessage(activity?.getString(R.string.delete_custom_description))
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    // Navigating up after dismissing closes this screen without sending anything,
                    // so typed text is dropped.
                    findNavController().navigateUp()
                }
                .setNegativeButton(R.string.no, null)
                .create()
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.tsu_red))
            }
            dialog.show()
        }
    }

    private fun createActionSheet(): BottomSheetDialog {
        // Inflated with no parent because the bottom sheet supplies its own container.
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_custom_descriptions, null)

        // Assumes the fragment is attached, since both the context cast and the view cast fail on
        // null.
        return BottomSheetDialog(context as Context).apply {
            setContentView(view as View)
            view.findViewById<View>(R.id.tvTermAndCondition)?.let {
                it.setOnClickListener {
                    // Opens the terms of service screen and closes the sheet so it is not left
                    // over the destination.
                    findNavController().navigate(R.id.termsOfService)
                    dismiss()
                }
            }
        }
    }
}
