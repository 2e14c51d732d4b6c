/*
 * Shows the user's credit balance and recent transactions, with an optional onboarding tooltip.
 * onViewCreated first wires the list and shows the progress bar. Then, only if a current user id
 * exists, it observes the view model's account data for the view's lifetime and passes each Result
 * to renderState, which toggles the panels. The tooltip is shown when the view model asks for it,
 * dismissed on pause, and its completion is reported back to the view model.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import app.chat.UserSession
import app.databinding.BankAccountDetailsBinding
import app.resource.Result
import app.tooltip.OnboardingTooltip
import app.ui.BankAccountViewModel
import app.ui.TransactionAdapter

import social.tsu.android.R
import social.tsu.android.network.model.AccountV2
import social.tsu.android.network.model.BalanceType
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class BankAccountDetailFragment
    : DaggerFragment() {

    @Inject
    lateinit var viewModel: BankAccountViewModel

    private var _binding: BankAccountDetailsBinding? = null
    // Valid only between onCreateView and onDestroyView; outside that window _binding is null and
    // this throws.
    private val binding get() = _binding!!

    private var tooltip: OnboardingTooltip? = null

    // Created once per fragment, so it outlives view recreation and is reattached in setupViews.
    private val adapter = TransactionAdapter(isCredit = true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BankAccountDetailsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references so the destroyed view hierarchy is not retained.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        tooltip?.dismiss()
    }

    private fun renderState(result: Result<AccountV2>) {
        when (result) {
            is Result.Success -> {
                val data = result.data

                binding.progressBar.hide()
                binding.activityLabel.show()
                binding.panelData.show()

                // The first $ is literal and the second starts the template, so a total of 12
                // reads "$12".
                binding.tvMoney.text = "$${data.total}"

                adapter.updateTransactions(data.transactions)

                // With no transactions, the empty view replaces the customer-care panel.
                if (data.transactions.isEmpty()) {
                    binding.emptyView.show()
                    binding.panelCustomCare.hide()
                } else {
                    binding.emptyView.hide()
                    binding.panelCustomCare.show()
                }
            }
            is Result.Loading -> {
                // Only the spinner changes; panels keep whatever state the previous result left.
                binding.progressBar.show()
            }
            is Result.Failure -> {
                binding.progressBar.hide()

                // The throwable's message may be null.
                showMessage(result.throwable.message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // The account is only loaded when a current user id is known
        UserSession.currentUserId()
            ?.toLong()
            ?.let { locationId ->
                viewModel
                    .loadAccount(BalanceType.CREDIT, locationId)
                    .observe(viewLifecycleOwner) { renderState(it) }
            }

        // Checked independently of the account load, so the tooltip can appear before any data
        // arrives.
        if (viewModel.shouldShowTooltip()) {
            setupTooltip()
        }
    }

    private fun setupTooltip() {
        val context = requireContext()
        val tooltip = OnboardingTooltip(context, viewLifecycleOwner)

        this.tooltip = tooltip
        // Registered before start so the view model learns when the tooltip finishes.
        tooltip.setOnFinished { viewModel.onTooltipFinished() }
        // Anchors the hint below the empty view.
        tooltip?.addBottom(
            binding.emptyView,
            getString(R.string.tooltip_bank_recent_activity),
        )
        tooltip?.start()
    }

    // Runs before loading starts, so the progress bar shows until the first Result hides it.
    private fun setupViews() = with(binding) {
        val context = this@BankAccountDetailFragment.context

        bankTransactionsList.layoutManager = LinearLayoutManager(context)
        bankTransactionsList.adapter = adapter

        tvCustomerCare.setOnClickListener { navigateToSupport() }
        progressBar.show()
    }

    private fun navigateToSupport() {
        findNavController().navigate(R.id.support)
    }
}
