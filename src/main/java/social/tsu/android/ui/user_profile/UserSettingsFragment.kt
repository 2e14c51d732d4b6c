/*
 * Builds the settings menu from a fixed table. Once the layout is inflated, onViewCreated records
 * the screen for analytics and wires each row id in ROWS to a navigation action, so a tap goes
 * straight to that destination id with no arguments. The log-out row is the one row outside the
 * table: it asks MainActivity to log out instead of navigating. No state is kept between taps, and
 * the listeners are set again each time the view is created.
 */
package social.tsu.android.ui.user_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.displaycase.SharedPrefManager
import app.feed3.PostFeedDao
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.ui.MainActivity

/**
 * The account settings menu, opened from the user's own profile (R.id.userSettingsFragment): each
 * row opens one account screen or web page.
 */
class UserSettingsFragment : DaggerFragment() {

    /**
     * Dagger fills these when DaggerFragment attaches, so they are usable from onViewCreated on.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var postFeedDao: PostFeedDao

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, not once per fragment instance.
        analyticsHelper.trackScreen("user_settings")
        ROWS.forEach { (rowId, destinationId) ->
            view.findViewById<View>(rowId).setOnClickListener { findNavController().navigate(destinationId) }
        }
        // Requires a MainActivity host, because the cast throws on any other activity; false is
        // passed through to logout as it is.
        view.findViewById<View>(R.id.settings_log_out).setOnClickListener {
            (requireActivity() as MainActivity).logout(false)
        }
    }

    /**
     * Adding a row means adding its view id to fragment_user_settings and a pair here, because
     * onViewCreated calls setOnClickListener on whatever findViewById returns for each id.
     */
    companion object {
        /** Each settings row and the destination it opens. */
        private val ROWS = listOf(
            R.id.settings_edit_account to R.id.editAccountFragment,
            R.id.settings_switch_account to R.id.switchUserAccountFragment,
            R.id.settings_blocked_users to R.id.unblockFragment,
            R.id.settings_insights to R.id.insightsFragment,
            R.id.settings_learning_center to R.id.learningCenterFragment,
            R.id.settings_paypal to R.id.payPalFragment,
            R.id.settings_support to R.id.support,
            R.id.settings_terms to R.id.termsOfService,
            R.id.settings_privacy_policy to R.id.privacyPolicy,
            R.id.settings_payment_policy to R.id.paymentPolicy,
            R.id.settings_notifications to R.id.notificationSubscriptionsFragment,
            R.id.settings_release_notes to R.id.releaseNotes,
            R.id.settings_ad_preferences to R.id.adPreferenceFragment,
            R.id.settings_debug to R.id.debugSettingsFragment,
            R.id.settings_delete_account to R.id.helpUsImproveFragment
        )
    }
}
