/*
 * Shows and edits whether ads are displayed on the user's profile through a pair of radio buttons.
 * These are backed by ProfileEditViewModel and by a stored copy in sharedPrefManager. On view
 * creation it asks the view model to load data for the session user. Three LiveData observers then
 * route a loaded profile, updated params or an error back into the radio group. A change of
 * selection updates the view model and saves the profile when online. Each programmatic update to
 * the radios detaches the group's listener first and reattaches it afterwards, so only user taps
 * reach onCheckedChanged.
 */
package social.tsu.android.ui.user_profile.adpreference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.chat.UserSession
import app.displaycase.SharedPrefManager
import app.feed.nav.ViewIds
import app.profile.edit2.ProfileEditViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage

class AdPreferenceFragment : DaggerFragment(), RadioGroup.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val adPreferenceViewModel by viewModels<ProfileEditViewModel> { viewModelFactory }

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    private lateinit var currentProfileInfo: UserProfileParams

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs here, before onViewCreated first touches the lazy adPreferenceViewModel,
        // whose factory lambda needs viewModelFactory.
        val view = inflater.inflate(R.layout.fragment_ad_preferences, container, false)

        (activity?.application as TsuApplication).appComponent().fragmentComponentFactory().create().inject(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity().isNetworkConnected()) {
            // When there is no stored user id, no request is made and the progress bar stays
            // hidden.
            UserSession.ScreenDensityHelper.getUserId()?.let { userId ->
                adPreferenceViewModel.followUser(userId)
                view.findViewById<ProgressBar>(ViewIds.progressBar)?.show()
            }
        } else {
            requireActivity().showConnectivityIssues()
        }

        // All three handlers hide the progress bar that the load or save showed.
        adPreferenceViewModel.profileLiveData.observe(viewLifecycleOwner) { profile -> handleProfileLoaded(profile) }
        adPreferenceViewModel.paramsLiveData.observe(viewLifecycleOwner) { params -> handleProfileParams(params) }
        adPreferenceViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMsg -> handleError(errorMsg) }
    }

    /**
     * Within this class the listener is set only by applyProfileParams, handleError and the
     * offline branch below. It is therefore active only after one of those has run to its end.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
        radioGroup?.let {
            when (radioGroup.checkedRadioButtonId) {
                R.id.rbShow -> { adPreferenceViewModel.updatePrivateInfo { displayProfileAds = true } }
                R.id.rbHide -> { adPreferenceViewModel.updatePrivateInfo { displayProfileAds = false } }
            }

            val hasInternet = requireActivity().isNetworkConnected()

            if (hasInternet) {
                adPreferenceViewModel.saveProfile()
                view?.findViewById<ProgressBar>(ViewIds.progressBar)?.show()
            } else {
                // When offline, the radios revert to the stored preference. For example, with a
                // stored value of true, a tap on Hide leaves rbShow checked and rbHide unchecked.
                // The listener is detached so these assignments don't re-enter this method.
                view!!.findViewById<RadioGroup>(ViewIds.rbGroupAdPreference).setOnCheckedChangeListener(null)
                view!!.findViewById<RadioButton>(ViewIds.rbShow).isChecked = sharedPrefManager.isProfileAdsDisplayed()
                view!!.findViewById<RadioButton>(ViewIds.rbHide).isChecked = !sharedPrefManager.isProfileAdsDisplayed()
                view!!.findViewById<RadioGroup>(ViewIds.rbGroupAdPreference).setOnCheckedChangeListener(this)
                requireActivity().showConnectivityIssues()
            }
        }
    }

    private companion object {
        private val AdPreferenceFragment.viewModel: ProfileEditViewModel
            get() = adPreferenceViewModel

        private fun AdPreferenceFragment.applyProfileParams(params: UserProfileParams) {
            val currentParams = viewModel.relationshipParams

            // Params equal to those last recorded stop here, leaving the radios and the stored
            // preference untouched.
            if (currentParams == params) {
                return
            }

            viewModel.relationshipParams = params

            // The params are recorded even when displayProfileAds is null; only the radio and
            // preference updates are skipped.
            val displayProfileAds = params.displayProfileAds ?: return

            view!!.findViewById<RadioGroup>(ViewIds.rbGroupAdPreference).setOnCheckedChangeListener(null)

            // Storing the loaded value keeps the offline and error paths, which restore from
            // sharedPrefManager, in line with the last applied state.
            sharedPrefManager.run {
                setProfileAdsDisplayed(displayProfileAds)
            }

            view!!.findViewById<RadioButton>(ViewIds.rbShow).isChecked = displayProfileAds

            view!!.findViewById<RadioButton>(ViewIds.rbHide).isChecked = !displayProfileAds

            view!!.findViewById<RadioGroup>(ViewIds.rbGroupAdPreference).setOnCheckedChangeListener(this)
        }

        private fun AdPreferenceFragment.handleProfileLoaded(profile: UserProfile) {
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()

            // Converts the full profile to params so that both observers funnel into
            // applyProfileParams.
            val profileParams = profile.toProfileParams()
            this.currentProfileInfo = profileParams

            applyProfileParams(profileParams)
        }

        private fun AdPreferenceFragment.handleProfileParams(params: UserProfileParams) {
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()

            this.currentProfileInfo = params

            applyProfileParams(params)
        }

        private fun AdPreferenceFragment.handleError(errorMsg: String?) {
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.hide()

            view!!.findViewById<RadioGroup>(ViewIds.rbGroupAdPreference).setOnCheckedChangeListener(null)

            showMessage(errorMsg)

            // After a failed load or save, the radios go back to the last stored preference rather
            // than the selection the user just made.
            view!!.findViewById<RadioButton>(ViewIds.rbShow).isChecked = sharedPrefManager.isProfileAdsDisplayed()
            view!!.findViewById<RadioButton>(ViewIds.rbHide).isChecked = !sharedPrefManager.isProfileAdsDisplayed()

            view!!.findViewById<RadioGroup>(ViewIds.rbGroupAdPreference).setOnCheckedChangeListener(this)
        }
    }
}
