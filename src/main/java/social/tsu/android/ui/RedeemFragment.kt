/*
 * Lets the user redeem part of their pending balance. The account observer stores that balance and
 * shows it on screen. The submit button checks the typed amount against a configured minimum and
 * that balance, then asks the view model to redeem. The redemption observer reacts to the outcome
 * by showing a toast and navigating back, or by showing the error. The view model is created in
 * onCreateView right after injection, and both observers and the click handler depend on that
 * order.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import javax.inject.Inject
import app.logging.AppLog
import app.displaycase.SharedPrefManager
import app.resource.Result
import app.ui.BankAccountViewModel
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Account
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.utils.extensions.formatAsCurrency
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToast
import app.feed.nav.ViewIds

class RedeemFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    lateinit var bankAccountViewModel: BankAccountViewModel
    private val tag: String = RedeemFragment::class.java.simpleName


    /**
     * Holds the last pending balance delivered by the account observer. It stays 0.0 until that
     * arrives, so until then any positive amount fails the upper-bound check.
     */
    private var pendingBalance: Double? = 0.0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_redeem, container, false)


        (activity?.application as TsuApplication).appComponent.fragmentComponent().create().inject(this)
        bankAccountViewModel = ViewModelProvider(this, viewModelFactory).get(BankAccountViewModel::class.java)


        view.findViewById<Button>(R.id.submitRedemption).setOnClickListener{ submitRedemption(view)}



        observeRedemption(bankAccountViewModel.redeemResult)
        return view
    }

    private fun submitRedemption(view: View) {
     hideKeyboard()
         // Text that does not parse as a number becomes 0.0, which then falls into the
         // below-minimum branch whenever the configured minimum is above zero.
         val redeemAmount = try {
             getView()?.findViewById<EditText>(ViewIds.amountInput)!!.text.toString().toDouble()
         } catch (e : NumberFormatException) {
             0.0
         }
     val balance = pendingBalance?:0.0
     // Accepts only amounts in the closed range from the minimum to the balance. For example, with
     // a minimum of 10 and a balance of 25, entering 30 shows the balance message, 5 shows the
     // minimum message, and 10 or 25 passes.
     if (!(redeemAmount >= sharedPrefManager.minRedeemAmount && redeemAmount <= balance)) {
         if (redeemAmount>balance) {
             showMessage("Oops! Please enter a value that is equal to or less than your balance ($balance)")
         } else {
             showMessage("Oops! Please enter a valid amount over " + "$" + "${sharedPrefManager.minRedeemAmount}" + "(USD).")
         }
         return
     }

     // Without a connection no request is made and only the connectivity notice is shown.
     if (requireActivity().isNetworkConnected()) {
         bankAccountViewModel.redeem(redeemAmount)
     } else {
         requireActivity().showConnectivityIssues()
     }
 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bankAccountViewModel.account.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success<Account> -> {
                    // Stored so that submitRedemption checks against the same balance shown on
                    // screen.
                    pendingBalance = result.data.pendingBalance
                    getView()?.findViewById<TextView>(ViewIds.balanceText)!!.text = formatAsCurrency(result.data.pendingBalance)
                }
                is Result.Failure -> {
                    AppLog.error(tag, "Failed to get account balance: ${result.throwable.message}", result.throwable)
                    showMessage("There was an error: ${result.throwable.message}")
                }
                else -> {}
            }
        })
    }

    fun observeRedemption(response: LiveData<Result<TsuResponse>>) {
        response.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> {
                    (showToast((getString(R.string.redeem_success_message))))
                    // On success the screen closes by navigating up, returning the user to the
                    // previous destination.
                    Navigation.findNavController(requireView()).navigateUp()
                }

                is Result.Failure -> {
                    // Falls back to the generic error string when the failure carries no message.
                    showMessage(result.throwable.message ?: getString(R.string.redeem_error_message))
                }
                else -> {}
            }
        })
    }
}
