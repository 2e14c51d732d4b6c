/*
 * Lets the user pick at most one reason for leaving before the account is deleted. The reason
 * views share one click listener that keeps a single selection and enables submit only while one
 * is chosen. The "other" reason instead clears the choice and navigates to a separate screen. Both
 * submit and the Skip menu item open the confirmation dialog, whose result makes the view model
 * delete the user's info with the typed phrase and the chosen reason's apiKey. The host activity
 * must implement HelpUsImproveCallback.
 */
package social.tsu.android.ui.delete

import app.support.viewmodel.UserInfoViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import dagger.android.support.DaggerFragment
import app.databinding.FragmentHelpUsImproveBinding
import host.HelpUsImproveCallback
import social.tsu.android.R
import social.tsu.android.ui.view.DeleteReasonView
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.tintTitle
import javax.inject.Inject

class HelpUsImproveFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView and cleared in onDestroyView; every later use goes through ?. so it is a
     * no-op while no view exists.
     */
    private var binding: FragmentHelpUsImproveBinding? = null
    private val viewModel: UserInfoViewModel by viewModels { viewModelFactory }
    /**
     * The one reason view currently marked selected, or null when none is.
     */
    private var selectedReason: DeleteReasonView? = null
    private var callback: HelpUsImproveCallback? = null

    private val reasonClickListener: View.OnClickListener = View.OnClickListener {
        onReasonSelected(it)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast, so attaching to a host that does not implement HelpUsImproveCallback throws
        // ClassCastException.
        callback = context as HelpUsImproveCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called,
        // and the Skip item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentHelpUsImproveBinding.inflate(inflater, container, false)
            .also {
                binding = it
                bindClickListeners()
            }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.help_us_improve_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Tint and click listener are reapplied each time the menu is prepared.
        menu.findItem(R.id.menu_skip).apply {
            tintTitle(ContextCompat.getColor(requireContext(), R.color.tsu_grey_dark))
            setOnMenuItemClickListener(this@HelpUsImproveFragment::onSkipMenuClick)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.let {
            it.errorEvent.observe(viewLifecycleOwner, Observer { message -> showError(message) })
            it.loadingState.observe(viewLifecycleOwner, Observer { enabled -> onEnabledChanged(enabled) })
        }
        // The dialog is shown on parentFragmentManager, the same manager this listener uses, so
        // its result arrives here. The !! relies on the dialog always putting the phrase key, and
        // selectedReason is null after Skip or with nothing chosen.
        setFragmentResultListener(DeleteAccountConfirmationDialogFragment.REQUEST_KEY) { _, result ->
            viewModel.deleteUserInfo(result.getString(DeleteAccountConfirmationDialogFragment.KEY_DELETE_PHRASE)!!, selectedReason?.apiKey)
        }
    }

    private fun onReasonSelected(view: View) {
        // Only the DeleteReasonView children get reasonClickListener, so this cast holds for every
        // view that reaches here.
        val reasonView = view as DeleteReasonView
        // Three cases: with nothing selected, the clicked view becomes selected. Clicking the
        // selected view again clears it. Clicking a different view moves the selection to it.
        selectedReason.also {
            when {
                it == null -> {
                    reasonView.isSelected = true
                    selectedReason = reasonView
                }
                it == reasonView -> {
                    selectedReason?.isSelected = false
                    selectedReason = null
                }
                else -> {
                    selectedReason?.isSelected = false
                    reasonView.isSelected = true
                    selectedReason = reasonView
                }
            }
        }
        // Submit tracks the selection, so it is disabled again after a reason is deselected.
        binding?.submit?.isEnabled = selectedReason != null
    }

    private fun openOtherReasonScreen() {
        findNavController().navigate(R.id.otherReasonForLeavingFragment)
    }

    private fun bindClickListeners() {
        binding?.also {
            it.reasonContent.setOnClickListener(reasonClickListener)
            it.reasonNewAccount.setOnClickListener(reasonClickListener)
            it.reasonOffended.setOnClickListener(reasonClickListener)
            it.reasonTechnicalIssues.setOnClickListener(reasonClickListener)
            it.reasonUseTheApp.setOnClickListener(reasonClickListener)
            // The "other" reason gets its own handler instead of the shared reason listener, so it
            // never becomes selectedReason.
            it.reasonOther.setOnClickListener(this::onSkipClick)
            it.submit.setOnClickListener(this::onSubmitClick)
        }
    }

    private fun onSkipClick(view: View) {
        // The choice is cleared before navigating, so any later deletion from this screen sends a
        // null reason unless one is picked again.
        selectedReason?.isSelected = false
        selectedReason = null
        binding?.submit?.isEnabled = false
        openOtherReasonScreen()
    }

    private fun onSubmitClick(view: View) {
        showConfirmationDialog()
    }

    private fun onSkipMenuClick(menuItem: MenuItem): Boolean {
        showConfirmationDialog()
        return true
    }

    private fun showError(message: String) {
        showMessage(message)
    }

    private fun onEnabledChanged(enable: Boolean) {
        // Only true is passed on; a false state leaves the host's next step as it was.
        if (enable) {
            callback?.setNextEnabled(true)
        }
    }

    private fun showConfirmationDialog() {
        DeleteAccountConfirmationDialogFragment().show(parentFragmentManager, "")
    }
}
