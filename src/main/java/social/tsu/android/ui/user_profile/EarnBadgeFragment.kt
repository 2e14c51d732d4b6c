/*
 * Shows gold, platinum and diamond badge tiles, styled from the list that
 * DisplayCaseUtils.getBadges() returns, and opens one shared badge detail destination when a tile
 * is tapped. onViewCreated first injects the view-model factory. It then walks the badge list
 * once, restyling the same tiles for each match and raising local earned and progress flags. Last,
 * it attaches click listeners that capture those flags. Each detail call packs "type", "value"
 * and, for the three tiered badges, "progress" into a bundle for R.id.badgeDetailFragment.
 */
package social.tsu.android.ui.user_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.chat.DisplayCaseUtils

import userprofile.UserProfileViewModel

import java.util.Locale
import javax.inject.Inject

import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Badges
import social.tsu.android.network.model.BadgesStatus

class EarnBadgeFragment : Fragment() {

    /**
     * Set by the inject call in onViewCreated. Because it is lateinit, reading it before that call
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The viewModels delegate is lazy, so the factory lambda runs only on first access. That
     * access must come after injection has set viewModelFactory.
     */
    private val viewModel: UserProfileViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_earn_badge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs right after super and before anything can touch viewModel, whose delegate
        // needs viewModelFactory.
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as TsuApplication).appComponent().fragmentComponentFactory()
            .create()
            .inject(this)

        // Earned flags. A higher tier also sets the lower ones: PLATINUM sets gold and platinum,
        // and DIAMOND sets all three.
        var isGold = false
        var isDiamond = false
        var isPlatinum = false

        // Progress flags mark the next tier to work toward. Gold starts true and nothing turns it
        // off. Earning GOLD turns platinum progress on, earning PLATINUM turns diamond progress
        // on, and DIAMOND sets no progress flag. For a list holding only GOLD, the gold tile sends
        // value true, the platinum tile sends value false with progress true, and the diamond tile
        // sends false for both.
        var isGoldProgress = true
        var isDiamondProgress = false
        var isPlatinumProgress = false

        // Titles are compared lowercased with Locale.ENGLISH so that a device locale cannot change
        // the casing, as the Turkish dotted i would. A null or unknown title falls to the else
        // branch. Every pass rewrites the same views, so the last tiered badge in the list decides the
        // look. The flags are only ever set to true, so they gather across all badges.
        DisplayCaseUtils.getBadges()?.forEach { badge: Badges ->
            when (badge.title?.lowercase(Locale.ENGLISH)) {
                // Gold tier look: the gold tile gets the gold background and white text, the
                // platinum tile gets the plain background, and the diamond tile stays black. For
                // the list [PLATINUM, GOLD] this branch runs last, so the tiles show the gold look
                // while isPlatinum and isDiamondProgress are still true from the first pass.
                BadgesStatus.GOLD.toString().lowercase(Locale.ENGLISH) -> {
                    view?.findViewById<AppCompatImageView>(R.id.goldBadge)?.setImageResource(R.drawable.ic_sup_goldandroid)
                    view?.findViewById<ImageView>(R.id.goldBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_gold)
                    view?.findViewById<AppCompatImageView>(R.id.platinumBadge)?.setImageResource(R.drawable.ic_sup_platandroid)
                    view?.findViewById<ImageView>(R.id.platinumBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background)
                    view?.findViewById<ImageView>(R.id.diamondBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_black)
                    view?.findViewById<AppCompatTextView>(R.id.goldBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))

                    isGold = true
                    isPlatinumProgress = true
                }
                // Platinum tier look: the gold and platinum tiles get their tier backgrounds, the
                // diamond tile gets its icon on the plain background, and the platinum text turns
                // white.
                BadgesStatus.PLATINUM.toString().lowercase(Locale.ENGLISH) -> {
                    view?.findViewById<AppCompatImageView>(R.id.goldBadge)?.setImageResource(R.drawable.ic_sup_goldandroid)
                    view?.findViewById<ImageView>(R.id.goldBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_gold)
                    view?.findViewById<AppCompatImageView>(R.id.platinumBadge)?.setImageResource(R.drawable.ic_sup_platandroid)
                    view?.findViewById<ImageView>(R.id.platinumBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_platinum)
                    view?.findViewById<AppCompatImageView>(R.id.diamondBadge)?.setImageResource(R.drawable.ic_sup_diamandroid)
                    view?.findViewById<ImageView>(R.id.diamondBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background)
                    view?.findViewById<AppCompatTextView>(R.id.platinumBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))

                    isGold = true
                    isPlatinum = true
                    isDiamondProgress = true
                }
                // Diamond tier look: all three tiles get their tier backgrounds and all three
                // texts turn white.
                BadgesStatus.DIAMOND.toString().lowercase(Locale.ENGLISH) -> {
                    view?.findViewById<AppCompatImageView>(R.id.goldBadge)?.setImageResource(R.drawable.ic_sup_goldandroid)
                    view?.findViewById<ImageView>(R.id.goldBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_gold)
                    view?.findViewById<AppCompatImageView>(R.id.platinumBadge)?.setImageResource(R.drawable.ic_sup_platandroid)
                    view?.findViewById<ImageView>(R.id.platinumBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_platinum)
                    view?.findViewById<AppCompatImageView>(R.id.diamondBadge)?.setImageResource(R.drawable.ic_sup_diamandroid)
                    view?.findViewById<ImageView>(R.id.diamondBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_diamond)
                    view?.findViewById<AppCompatTextView>(R.id.platinumBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))
                    view?.findViewById<AppCompatTextView>(R.id.goldBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))
                    view?.findViewById<AppCompatTextView>(R.id.diamondBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))

                    isGold = true
                    isDiamond = true
                    isPlatinum = true
                }
                else -> if (!isGold) {
                    // While no tiered badge has been earned, an unmatched title resets the tiles
                    // to the default look. It clears no flag already set by an earlier badge.
                    view?.findViewById<AppCompatImageView>(R.id.goldBadge)?.setImageResource(R.drawable.ic_sup_goldandroid)
                    view?.findViewById<ImageView>(R.id.goldBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background)
                    view?.findViewById<AppCompatImageView>(R.id.platinumBadge)?.setImageResource(R.drawable.ic_sup_no_badge)
                    view?.findViewById<ImageView>(R.id.platinumBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_black)
                    view?.findViewById<AppCompatImageView>(R.id.diamondBadge)?.setImageResource(R.drawable.ic_sup_no_badge)
                    view?.findViewById<ImageView>(R.id.diamondBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_black)
                    view?.findViewById<AppCompatTextView>(R.id.diamondBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))
                }
            }
        }

        // Without any earned badge only the default look is shown
        if (DisplayCaseUtils.getBadges().isNullOrEmpty()) {
            // These are the same defaults as the else branch. They are written here because
            // forEach runs zero times on an empty list, and the safe call skips it entirely on
            // null, so no branch would style the tiles.
            view?.findViewById<AppCompatImageView>(R.id.goldBadge)?.setImageResource(R.drawable.ic_sup_goldandroid)
            view?.findViewById<ImageView>(R.id.goldBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background)
            view?.findViewById<AppCompatImageView>(R.id.platinumBadge)?.setImageResource(R.drawable.ic_sup_no_badge)
            view?.findViewById<ImageView>(R.id.platinumBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_black)
            view?.findViewById<AppCompatImageView>(R.id.diamondBadge)?.setImageResource(R.drawable.ic_sup_no_badge)
            view?.findViewById<ImageView>(R.id.diamondBadgeLayout)?.setBackgroundResource(R.drawable.bg_badge_background_black)
            view?.findViewById<AppCompatTextView>(R.id.diamondBadgeTxt)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tsu_white))
        }

        // Kotlin lambdas capture these local vars by reference, so each listener reads the flags
        // when tapped. By then the loop has finished and the flags hold their final values.
        view?.findViewById<ImageView>(R.id.goldBadgeLayout)?.setOnClickListener {
            showGoldBadgeDetail(isGold, isGoldProgress, it)
        }

        view?.findViewById<ImageView>(R.id.diamondBadgeLayout)?.setOnClickListener {
            showDiamondBadgeDetail(isDiamond, isDiamondProgress, it)
        }

        view?.findViewById<ImageView>(R.id.platinumBadgeLayout)?.setOnClickListener {
            showPlatinumBadgeDetail(isPlatinum, isPlatinumProgress, it)
        }

        // The charity tile always sends false and never depends on the badge list.
        view?.findViewById<ImageView>(R.id.charityBadgeLayout)?.setOnClickListener {
            showCharityBadgeDetail(false, it)
        }

        // This back control pops the navigation stack instead of opening a detail screen.
        view?.findViewById<ImageView>(R.id.backrecBadgeView)?.setOnClickListener {
            navigateUp(it)
        }

    }

    /**
     * The bundle holds only "type" and "value", with no "progress" key, unlike the three tiered
     * variants.
     */
    private fun showCharityBadgeDetail(
        value: Boolean,
        it: View
    ) = findNavController()
        .navigate(
            R.id.badgeDetailFragment,
            bundleOf(
                "type" to BadgesStatus.CHARITY.toString(),
                "value" to value
            )
        )

    /**
     * It opens the shared detail destination with the PLATINUM type, the earned flag as "value"
     * and the progress flag as "progress".
     */
    private fun showPlatinumBadgeDetail(
        isPlatinum: Boolean,
        isPlatinumProgress: Boolean,
        it: View
    ) = findNavController()
        .navigate(
            R.id.badgeDetailFragment,
            bundleOf(
                "type" to BadgesStatus.PLATINUM.toString(),
                "value" to isPlatinum,
                "progress" to isPlatinumProgress
            )
        )

    /**
     * Same bundle shape as the platinum variant, keyed by the DIAMOND type.
     */
    private fun showDiamondBadgeDetail(
        isDiamond: Boolean,
        isDiamondProgress: Boolean,
        it: View
    ) = findNavController()
        .navigate(
            R.id.badgeDetailFragment,
            bundleOf(
                "type" to BadgesStatus.DIAMOND.toString(),
                "value" to isDiamond,
                "progress" to isDiamondProgress
            )
        )

    /**
     * Same bundle shape, keyed by the GOLD type. The progress flag passed here is always true.
     */
    private fun showGoldBadgeDetail(
        isGold: Boolean,
        isGoldProgress: Boolean,
        it: View
    ) = findNavController()
        .navigate(
            R.id.badgeDetailFragment,
            bundleOf(
                "type" to BadgesStatus.GOLD.toString(),
                "value" to isGold,
                "progress" to isGoldProgress
            )
        )

    /**
     * navigateUp returns whether a destination was popped, and that Boolean becomes this
     * function's result. The click listener ignores it.
     */
    private fun navigateUp(view: View) = findNavController()
        .navigateUp()
}
