/*
 * Lists the saved accounts the user can switch to, with the logged-in user first and a "connect an
 * account" entry last. onCreateView inflates the layout and injects the dependencies through the
 * app component; this has to happen before onActivityCreated uses the injected view model.
 * onActivityCreated builds the adapter and observes two streams: savedAccounts rebuilds the list,
 * and loadingState reacts to a finished switch. When a switch succeeds, MainActivity is notified
 * and the app navigates to the current user's profile.
 */
package social.tsu.android.ui.user_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserProfileCache
import app.chat.UserSession
import app.displaycase.SharedPrefManager
import app.feed.FeedViewModel
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.SwitchAccountModel
import social.tsu.android.ui.MainActivity
import userprofile.SwitchAccountAdapter
import userprofile.SwitchUserAccountsViewModel

class SwitchUserAccountFragment : Fragment() {

    /**
     * Created in onActivityCreated before the observers can deliver anything, so updateAccounts
     * can rely on it being set.
     */
    private lateinit var adapter: SwitchAccountAdapter
    /**
     * Set in onCreateView; onActivityCreated only attaches the adapter when the view was found.
     */
    private var accountsList: RecyclerView? = null

    @Inject
    lateinit var switchUserViewModel: SwitchUserAccountsViewModel

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val sharedViewModel by viewModels<FeedViewModel> { viewModelFactory }



    companion object {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The injection in onCreateView has already run by this point, so switchUserViewModel is
        // initialized.
        adapter = SwitchAccountAdapter(requireActivity(), switchUserViewModel)
        switchUserViewModel.savedAccounts.observe(viewLifecycleOwner, Observer { accounts ->
            updateAccounts(accounts)
        })

        val layoutManager = LinearLayoutManager(context)

        switchUserViewModel.loadingState.observe(viewLifecycleOwner, Observer { switchComplete ->
            handleSwitchComplete(switchComplete)
        })

        // The observers registered above only receive values once the view lifecycle has started,
        // which is after this method returns, so this empty list is in place before updateAccounts
        // uses it.
        adapter.switchAccounts = ArrayList()
        if (accountsList != null) {
            accountsList!!.layoutManager = layoutManager
            accountsList!!.adapter = adapter
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val fragment = inflater.inflate(R.layout.fragment_switch_account, container, false)

        accountsList = fragment.findViewById(R.id.accountsListView)

        (activity?.application as TsuApplication).getAppComponent().switchAccountComponent().create().inject(this)


        return fragment
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after the fragment is created.
        switchUserViewModel.clear()
    }

    /**
     * Rebuilds the adapter's list in place. For example, with saved accounts A and B and logged-in
     * user C, the result is [C, A, B, connect]. Each saved account and the current-user entry is
     * passed to addAccount again on every emission.
     */
    private fun updateAccounts(list: List<SwitchAccountModel>) {
        val accounts = adapter.switchAccounts
        if (accounts != null) {
            accounts.clear()
            accounts.addAll(list)

            accounts.forEach {account ->
                switchUserViewModel.addAccount(account)
            }
        }


        val cache = UserProfileCache.instance
        // The id is converted to Int to look up the profile cache; a null id means no current-user
        // entry is added.
        val userId = UserSession.screenDensityHelper.currentUserId()?.toInt()


        if (userId != null) {
            val profile = cache.getProfile(userId)

            // The fields come from the cached profile; if no profile is cached, an entry whose
            // fields are all null is still inserted at position 0.
            val sApp = SwitchAccountModel()

            sApp.user_id = profile?.id
            sApp.full_name = profile?.fullName
            sApp.username = profile?.username
            sApp.profile_picture_url = profile?.profilePictureUrl
            sApp.verified_status = profile?.verifiedStatus
            sApp.email = profile?.email

            adapter.switchAccounts?.add(0, sApp)
            switchUserViewModel.addAccount(sApp)


        }


        //add option to add account
        val addAccount = SwitchAccountModel()
        // Only full_name is set; the other fields keep SwitchAccountModel's defaults.
        addAccount.full_name = context?.getString(R.string.connect_an_account)
        adapter.switchAccounts?.add(addAccount)

        // A full refresh is used because the whole list was rebuilt.
        adapter.notifyDataSetChanged()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * False values are ignored; on true, the host activity is cast to MainActivity and notified
     * before navigating.
     */
    private fun handleSwitchComplete(isSuccess: Boolean) {
        if (isSuccess) {
            val hostActivity = activity
            if (hostActivity != null) (hostActivity as MainActivity).onAccountSwitched()
            //close the switch account
            findNavController().navigate(R.id.currentUserProfileFragment)
        }
    }

}
