/*
 * Shows five share-audience checkboxes and turns the user's choices into a comma-joined result
 * string. Each checkbox carries a ShopShareOptions tag, and one shared listener keeps
 * selectedOptions in sync with it. That listener enforces the rules: EVERYONE and DISABLED exclude
 * each other, EVERYONE implies the three specific audiences, and an empty choice falls back to
 * DISABLED. Because handlers set isChecked on other boxes, one click can fire the listener again
 * for several boxes before the outer call finishes. The setup order in onViewCreated (collect,
 * tag, listen, restore) lets restoring the nav argument go through that same listener path.
 */
package social.tsu.android.ui.displaycase.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.display.DisplayCaseSharePreferencesFragmentArgs
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.ui.view.CheckBoxWithHint
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setSelectedOptionsResult

/**
 * All logic should be used only with each view Id containing a corresponding tag with the
 * ShopShareOptions enum to each view.
 */
class DisplayCaseSharePreferencesFragment : Fragment() {

    /**
     * Whenever all three of these are selected, onOptionSelected also checks EVERYONE.
     */
    private val specificOptions = listOf(
        ShopShareOptions.FRIENDS,
        ShopShareOptions.FOLLOWED,
        ShopShareOptions.FOLLOWERS,
    )
    /**
     * Holds the friends, followers and followed boxes; setIntermediateChecked uses !! on each, so
     * a missing view throws.
     */
    private lateinit var intermediateCheckboxes: List<@JvmSuppressWildcards CheckBoxWithHint?>
    /**
     * Filled only by listener callbacks, so it mirrors the checked boxes once each change has been
     * handled.
     */
    private val selectedOptions = hashSetOf<ShopShareOptions>()
    private val args: DisplayCaseSharePreferencesFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.findViewById<View>(R.id.toolbar_text_btn).hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shop_share_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        intermediateCheckboxes = listOf<CheckBoxWithHint?>(
            this.view?.findViewById(ViewIds.shareFriends),
            this.view?.findViewById(ViewIds.shareFollowers),
            this.view?.findViewById(ViewIds.shareFollowed),
        )

        // Tags must exist before any listener fires, because the listener casts the tag. Listeners
        // are set before restoring so the restored checks fill selectedOptions and save a result.
        setCheckboxTags()
        setCheckListeners()
        restoreSelectedOptions()
    }

    private fun setCheckboxTags() {
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareEveryone)?.tag = ShopShareOptions.EVERYONE
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareFriends)?.tag = ShopShareOptions.FRIENDS
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareFollowers)?.tag = ShopShareOptions.FOLLOWERS
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareFollowed)?.tag = ShopShareOptions.FOLLOWED
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareDisabled)?.tag = ShopShareOptions.DISABLED
    }

    private fun restoreSelectedOptions() {
        // This local set shadows the field and only drops duplicate names. The field is filled
        // later, when each isChecked change fires the listener.
        val selectedOptions = hashSetOf<ShopShareOptions>()
        for (selected in args.selectedOptions.split(",")) {
            // Each comma-separated token must exactly match a constant name (not its key), or
            // valueOf throws IllegalArgumentException.
            selectedOptions.add(ShopShareOptions.valueOf(selected))
        }
        for (selectedOption in selectedOptions) {
            when (selectedOption) {
                ShopShareOptions.EVERYONE -> {
                    view?.findViewById<CheckBoxWithHint>(ViewIds.shareEveryone)?.isChecked = true
                }
                ShopShareOptions.DISABLED -> {
                    view?.findViewById<CheckBoxWithHint>(ViewIds.shareDisabled)?.isChecked = true
                }
                ShopShareOptions.FRIENDS -> {
                    view?.findViewById<CheckBoxWithHint>(ViewIds.shareFriends)?.isChecked = true
                }
                ShopShareOptions.FOLLOWERS -> {
                    view?.findViewById<CheckBoxWithHint>(ViewIds.shareFollowers)?.isChecked = true
                }
                ShopShareOptions.FOLLOWED -> {
                    view?.findViewById<CheckBoxWithHint>(ViewIds.shareFollowed)?.isChecked = true
                }
            }
        }
    }

    private fun setCheckListeners() {
        // CompoundButton only notifies on a real state change, so setting a box to its current
        // value fires nothing.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val option = buttonView.tag as ShopShareOptions

            if (isChecked) {
                onOptionSelected(option)
            } else {
                onOptionDeselected(option)
            }

            onSelectionUpdated()
            // Nested listener calls save first; this outer save runs last, so the result matches
            // the final state.
            saveSelectedOptions()
        }

        view?.findViewById<CheckBoxWithHint>(ViewIds.shareEveryone)?.setOnCheckedChangeListener(listener)
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareFriends)?.setOnCheckedChangeListener(listener)
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareFollowers)?.setOnCheckedChangeListener(listener)
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareFollowed)?.setOnCheckedChangeListener(listener)
        view?.findViewById<CheckBoxWithHint>(ViewIds.shareDisabled)?.setOnCheckedChangeListener(listener)
    }

    private fun onSelectionUpdated() {
    }

    /**
     * Each box that changes state fires the listener, which runs onOptionSelected or
     * onOptionDeselected for it.
     */
    private fun setIntermediateChecked(checked: Boolean) {
        intermediateCheckboxes.forEach {
            it!!.isChecked = checked
        }
    }

    private fun onOptionSelected(option: ShopShareOptions) {
        selectedOptions.add(option)
        // Example: FRIENDS and FOLLOWERS are selected and FOLLOWED is checked. The containsAll
        // check below then checks EVERYONE, whose own call unchecks DISABLED and finds the
        // specific boxes already set.
        when (option) {
            ShopShareOptions.EVERYONE -> {
                view?.findViewById<CheckBoxWithHint>(ViewIds.shareDisabled)?.isChecked = false
                setIntermediateChecked(true)
            }
            ShopShareOptions.DISABLED -> {
                view?.findViewById<CheckBoxWithHint>(ViewIds.shareEveryone)?.isChecked = false
                setIntermediateChecked(false)
            }
            else -> {
                // Unchecking DISABLED fires onOptionDeselected(DISABLED), which removes it from
                // the set.
                if (selectedOptions.contains(ShopShareOptions.DISABLED)) {
                    view?.findViewById<CheckBoxWithHint>(ViewIds.shareDisabled)?.isChecked = false
                }
            }
        }
        if (selectedOptions.containsAll(specificOptions)) {
            view?.findViewById<CheckBoxWithHint>(ViewIds.shareEveryone)?.isChecked = true
        }
    }

    private fun isSpecificOption(option: ShopShareOptions): Boolean {
        return option != ShopShareOptions.EVERYONE && option != ShopShareOptions.DISABLED
    }

    private fun onOptionDeselected(option: ShopShareOptions) {
        selectedOptions.remove(option)
        if (option == ShopShareOptions.EVERYONE && selectedOptions.containsAll(specificOptions)) {
            setIntermediateChecked(false)
        }
        if (isSpecificOption(option) && selectedOptions.contains(ShopShareOptions.EVERYONE)) {
            // Example: EVERYONE is on and FRIENDS is unchecked. EVERYONE is unchecked too, while
            // FOLLOWERS and FOLLOWED stay selected.
            view?.findViewById<CheckBoxWithHint>(ViewIds.shareEveryone)?.isChecked = false
        }
        if (selectedOptions.isEmpty()) {
            // Checking DISABLED runs onOptionSelected(DISABLED), which also clears EVERYONE and
            // the specific boxes.
            view?.findViewById<CheckBoxWithHint>(ViewIds.shareDisabled)?.isChecked = true
        }
    }

    private fun saveSelectedOptions() {
        val options = StringBuilder()
        // EVERYONE is written alone because it already implies the specific options.
        if (selectedOptions.contains(ShopShareOptions.EVERYONE)) {
            options.append(ShopShareOptions.EVERYONE.name)
        } else {
            // HashSet order is unspecified, so the joined names can come out in any order.
            for (option in selectedOptions) {
                options.append(option.name).append(",")
            }
            // Removes the trailing comma. With an empty set there is no comma and the result is
            // empty.
            val lastComma = options.lastIndexOf(",")
            if (lastComma != -1) {
                options.deleteCharAt(lastComma)
            }
        }
        setSelectedOptionsResult(options.toString())
    }
}
