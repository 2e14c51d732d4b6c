/*
 * Shows the signed-in user's bank screen. Dependencies are injected in onCreateView before the
 * layout is inflated, and onViewCreated wires each button to a navigation destination, logging an
 * analytics event first for all but the PayPal one. It then loads the CREDIT balance through
 * BankAccountViewModel. Each time the observed result succeeds, it fills the total and pending
 * texts; on failure it passes the error message to showMessage.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.chat.UserSession
import app.displaycase.SharedPrefManager
import app.res.ids.ViewIds
import app.resource.Result
import app.ui.BankAccountViewModel
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalOAuthScopes
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.BalanceType
import social.tsu.android.utils.extensions.formatAsCurrency
import social.tsu.android.utils.extensions.showMessage
import javax.inject.Inject

/**
 * The bank (the profile's Bank button): the account's total and the pending balance, with the way
 * on to the recent activity (bankAccountDetailFragment), to redeem (redeemFragment), to the PayPal
 * sign-in (payPalFragment, the app's own page in place of the SDK's, which then opens redeem) and to
 * the Earning 101 guide.
 */
class BankAccountFragment : Fragment() {

    /**
     * Like the other injected fields, this is set by the inject call in onCreateView, and reading
     * it earlier throws.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var bankAccountViewModel: BankAccountViewModel

    @Inject
    lateinit var payPalConfig: PayPalOAuthScopes

    @Inject
    lateinit var payPalService: PayPalConfiguration

    /**
     * The injection runs on every view creation, before anything reads the injected fields. The
     * cast needs the fragment to be attached to an activity whose application is TsuApplication.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity?.application as TsuApplication).appComponent.fragmentComponent().create().inject(this)
        return inflater.inflate(R.layout.fragment_bank_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.bankRecentActivity).setOnClickListener {
            analyticsHelper.sendEvent("bank_recent_activity")
            findNavController().navigate(R.id.bankAccountDetailFragment)
        }
        view.findViewById<View>(R.id.bankRedeem).setOnClickListener {
            analyticsHelper.sendEvent("bank_redeem")
            findNavController().navigate(R.id.redeemFragment)
        }
        // Opens the PayPal page without sending an analytics event.
        view.findViewById<View>(ViewIds.paypalButtonId).setOnClickListener { findNavController().navigate(R.id.payPalFragment) }
        view.findViewById<View>(R.id.bankEarning101).setOnClickListener {
            analyticsHelper.sendEvent("bank_earning_101")
            findNavController().navigate(R.id.earning101OverviewFragment)
        }
        // Loads only when a user is signed in; otherwise the total and pending texts keep their
        // layout values. The id is widened to Long for loadAccount, and observing with
        // viewLifecycleOwner stops updates once this view is destroyed.
        UserSession.currentUserId()?.toLong()?.let { userId ->
            bankAccountViewModel.loadAccount(BalanceType.CREDIT, userId).observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result.Success -> {
                        view.findViewById<TextView>(R.id.bankTotal).text = result.data.total.formatAsCurrency()
                        // A null pending balance shows as 0.0, formatted as currency inside the
                        // bank_pending_balance string. Any Result other than success or failure
                        // leaves the texts as they are.
                        view.findViewById<TextView>(R.id.bankPending).text =
                            getString(R.string.bank_pending_balance, (result.data.pendingBalance ?: 0.0).formatAsCurrency())
                    }
                    is Result.Failure -> showMessage(result.throwable.message)
                    else -> {}
                }
            }
        }
    }
}
