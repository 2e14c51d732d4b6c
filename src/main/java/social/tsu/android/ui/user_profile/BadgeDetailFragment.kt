/*
 * Shows the detail screen for one badge tier, chosen by the navigation argument type. It has
 * progress bars for active says, supports and network count, plus a list of description lines. On
 * view creation the fragment injects its view-model factory, sets up a DescriptionAdapter list,
 * asks the view model to refresh user data and shows a spinner. Each BadgeInfo that badgeInfo
 * emits then redraws the screen through updateBadgeUi. The arguments value and progress pick the
 * icon, and value also forces every bar to full and shows an earned message.
 */
package social.tsu.android.ui.user_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.BadgesStatus
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import userprofile.BadgeDetailFragmentArgs
import userprofile.DescriptionAdapter
import userprofile.UserProfileViewModel
import app.feed.nav.ViewIds

class BadgeDetailFragment : Fragment() {

    companion object

    /**
     * The delegate is lazy, so the factory is read on the first access of viewModel. That access
     * comes after inject in onViewCreated; touching viewModel earlier would throw, because
     * viewModelFactory is lateinit and still unset.
     */
    private val viewModel: UserProfileViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_badge_detail, container, false)
    }

    private val args: BadgeDetailFragmentArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The injection on the next line must run before refreshUserData, the first use of
        // viewModel, so that the lazy delegate finds viewModelFactory assigned.
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as TsuApplication).appComponent.userProfileComponent().create().inject(this)
        val adBadge = DescriptionAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.descriptionList).adapter = adBadge
        requireView().findViewById<RecyclerView>(ViewIds.descriptionList).layoutManager =
            LinearLayoutManager(activity)

        // The refresh starts before the observer is attached. The spinner stays visible and the
        // earned text stays hidden until updateBadgeUi receives a non-null BadgeInfo.
        viewModel.refreshUserData()
        requireView().findViewById<ProgressBar>(ViewIds.loadingProgress)?.show()
        requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.hide()
        // Every emission redraws the whole screen into the same adapter. Because the observer is
        // bound to viewLifecycleOwner, it stops when the view is destroyed rather than when the
        // fragment is destroyed.
        viewModel.badgeInfo.observe(viewLifecycleOwner) {badgeInfo ->
            updateBadgeUi(adBadge, badgeInfo)
        }
        requireView().findViewById<ImageView>(ViewIds.backButton)?.setOnClickListener {
            view -> this.navigateUp(view)
        }
    }

    /**
     * A null info skips everything, so the spinner keeps showing. The caps below assign back into
     * info's own fields, so the BadgeInfo object held by the view model is changed, not a copy.
     */
    private fun updateBadgeUi(adBadge: DescriptionAdapter, info: BadgeInfo?) {
        info?.run {
            requireView().findViewById<View>(ViewIds.badgeProgressLayout).show()
            requireView().findViewById<ProgressBar>(ViewIds.loadingProgress)?.hide()
            // Caps the counts to the bar maxima. For example, 30 active says become 21 and display
            // as "21/21", and 140 supports become 100 and display as "100/100".
            if (numberOfActiveSays >= 21) numberOfActiveSays = 21
            if (totalSupports >= 100) totalSupports = 100
            requireView().findViewById<ProgressBar>(ViewIds.activeSaysProgress).progress = numberOfActiveSays
            requireView().findViewById<ProgressBar>(ViewIds.activeSaysProgress).max = 21

            requireView().findViewById<ProgressBar>(ViewIds.supportsProgress).progress = totalSupports
            requireView().findViewById<ProgressBar>(ViewIds.supportsProgress).max = 100

            // This value is set before the tier's maximum is known. The gold, platinum and diamond
            // branches set the max, cap networkCount and set the progress again. The charity and
            // unknown-type branches leave this uncapped value against the bar's existing max.
            requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = networkCount

            requireView().findViewById<TextView>(ViewIds.activeSaysText).text = "$numberOfActiveSays/21"
            requireView().findViewById<TextView>(ViewIds.supportsText).text = "$totalSupports/100"
            // Clears any earned text left from an earlier emission; only a branch where args.value
            // is true fills it again.
            requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText).text = ""
            // The tier names and args.type are both lowercased with Locale.ENGLISH. Matching
            // therefore ignores case and does not depend on the device locale's casing rules.
            val gold = BadgesStatus.GOLD.toString().lowercase(Locale.ENGLISH)
            val platinum = BadgesStatus.PLATINUM.toString().lowercase(Locale.ENGLISH)
            val diamond = BadgesStatus.DIAMOND.toString().lowercase(Locale.ENGLISH)
            val charity = BadgesStatus.CHARITY.toString().lowercase(Locale.ENGLISH)
            when (args.type.lowercase(Locale.ENGLISH)) {
                gold -> {
                    val icon = when {
                        // The gold icon is shown when either value or progress is true; otherwise
                        // the empty-badge icon is shown.
                        args.value || args.progress -> R.drawable.ic_sup_goldandroid
                        else -> R.drawable.ic_sup_no_badge
                    }
                    setBadgeIcon(icon)
                    // Gold's network target is 250. A networkCount of 300 is capped to 250, so the
                    // bar is full and the text reads "250/250".
                    requireView().findViewById<ProgressBar>(ViewIds.networkProgress).max = 250
                    if (networkCount >= 250) networkCount = 250
                    requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = networkCount
                    requireView().findViewById<TextView>(ViewIds.networkText).text = "$networkCount/250"
                    // The description lines come from the gold_array string resource and replace
                    // whatever the adapter showed before.
                    adBadge.setItems(resources.getStringArray(R.array.gold_array).toList() as ArrayList<String>)
                    requireView().findViewById<TextView>(ViewIds.badgeTitle).text =
                        activity?.getString(R.string.gold)
                    // When value is true, all three bars and texts are forced to their maxima
                    // whatever the fetched counts were. The earned text is made visible and filled
                    // by formatting earned_badge with the tier name. The text is only set when
                    // activity is non-null.
                    if (args.value) {
                        requireView().findViewById<ProgressBar>(ViewIds.activeSaysProgress).progress = 21
                        requireView().findViewById<ProgressBar>(ViewIds.supportsProgress).progress = 100
                        requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = 250
                        requireView().findViewById<TextView>(ViewIds.activeSaysText).text = "21/21"
                        requireView().findViewById<TextView>(ViewIds.networkText).text = "250/250"
                        requireView().findViewById<TextView>(ViewIds.supportsText).text = "100/100"
                        requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.show()
                        activity?.let {
                            requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.text =
                                String.format(it.getString(R.string.earned_badge),
                                    it.getString(R.string.gold))
                        }
                    }
                }
                platinum -> {
                    val icon = when {
                        args.value || args.progress -> R.drawable.ic_sup_platandroid
                        else -> R.drawable.ic_sup_no_badge
                    }
                    setBadgeIcon(icon)
                    // Platinum follows the same steps as gold with a network target of 500. For
                    // example, 620 is capped to 500 and reads "500/500".
                    requireView().findViewById<ProgressBar>(ViewIds.networkProgress).max = 500
                    if (networkCount >= 500) networkCount = 500
                    requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = networkCount
                    requireView().findViewById<TextView>(ViewIds.networkText).text = "$networkCount/500"
                    adBadge.setItems(resources.getStringArray(R.array.platinum_array).toList() as ArrayList<String>)
                    requireView().findViewById<TextView>(ViewIds.badgeTitle).text =
                        activity?.getString(R.string.platinum)

                    // With value true, the bars again ignore the fetched counts and show full,
                    // with the network bar at 500.
                    if (args.value) {
                        requireView().findViewById<ProgressBar>(ViewIds.activeSaysProgress).progress = 21
                        requireView().findViewById<ProgressBar>(ViewIds.supportsProgress).progress = 100
                        requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = 500
                        requireView().findViewById<TextView>(ViewIds.activeSaysText).text = "21/21"
                        requireView().findViewById<TextView>(ViewIds.networkText).text = "500/500"
                        requireView().findViewById<TextView>(ViewIds.supportsText).text = "100/100"
                        requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.show()
                        activity?.let {
                            requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.text =
                                String.format(it.getString(R.string.earned_badge), it.getString(R.string.platinum))
                        }
                    }
                }
                diamond -> {
                    val icon = when {
                        args.value || args.progress -> R.drawable.ic_sup_diamandroid
                        else -> R.drawable.ic_sup_no_badge
                    }
                    setBadgeIcon(icon)
                    // Diamond uses a network target of 1000. For example, 1200 is capped to 1000
                    // and reads "1000/1000".
                    requireView().findViewById<ProgressBar>(ViewIds.networkProgress).max = 1000
                    if (networkCount >= 1000) networkCount = 1000
                    requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = networkCount
                    requireView().findViewById<TextView>(ViewIds.networkText).text = "$networkCount/1000"
                    adBadge.setItems(resources.getStringArray(R.array.diamond_array).toList() as ArrayList<String>)
                    requireView().findViewById<TextView>(ViewIds.badgeTitle).text =
                        activity?.getString(R.string.diamond)
                    if (args.value) {
                        requireView().findViewById<ProgressBar>(ViewIds.activeSaysProgress).progress = 21
                        requireView().findViewById<ProgressBar>(ViewIds.supportsProgress).progress = 100
                        requireView().findViewById<ProgressBar>(ViewIds.networkProgress).progress = 1000
                        requireView().findViewById<TextView>(ViewIds.activeSaysText).text = "21/21"
                        requireView().findViewById<TextView>(ViewIds.networkText).text = "1000/1000"
                        requireView().findViewById<TextView>(ViewIds.supportsText).text = "100/100"
                        requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.show()
                        activity?.let {
                            requireView().findViewById<AppCompatTextView>(ViewIds.earnedBadgeText)?.text =
                                String.format(it.getString(R.string.earned_badge),
                                    it.getString(R.string.diamond))
                        }
                    }
                }
                // Charity has no progress view. Its icon depends only on value, and progress is
                // ignored here. The adapter also receives value alongside the charity lines.
                charity -> {
                    val icon = when {
                        args.value -> R.drawable.ic_sup_charity
                        else -> R.drawable.ic_sup_no_badge
                    }
                    setBadgeIcon(icon)
                    adBadge.setItems(
                        resources.getStringArray(R.array.charity_array).toList() as ArrayList<String>,
                        args.value
                    )
                    requireView().findViewById<TextView>(ViewIds.badgeTitle).text =
                        activity?.getString(R.string.charity)
                    // Hides the entire progress layout that was shown at the top of updateBadgeUi,
                    // then reveals the charity text in its place.
                    requireView().findViewById<View>(ViewIds.badgeProgressLayout).hide()
                    requireView().findViewById<TextView>(ViewIds.charityText)?.show()
                }
                else -> {
                    // An unrecognised type only sets the empty-badge icon. The progress layout
                    // stays visible with the capped active says and supports and the uncapped
                    // network value set above, and the title and description list are left
                    // unchanged.
                    requireView().findViewById<ImageView>(ViewIds.badgeIcon)
                        ?.setImageResource(R.drawable.ic_sup_no_badge)
                }
            }
        }
    }

    /**
     * Pops back to the previous destination in the navigation graph.
     */
    private fun navigateUp(view: View) {
        findNavController().navigateUp()
    }

    /**
     * If the layout has no badge icon view, the ?. call skips setting the image, and the call does
     * nothing.
     */
    private fun setBadgeIcon(iconRes: Int) {
        requireView().findViewById<ImageView>(ViewIds.badgeIcon)?.setImageResource(iconRes)
    }
}
