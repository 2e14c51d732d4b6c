/*
 * Shows a profile's about section as a list of mixed rows. getItemViewType maps each AboutItem
 * subtype to a number, and onCreateViewHolder turns that number into a holder inflated from its
 * own binding. onBindViewHolder then picks a branch by the holder's class and casts the item at
 * the same position to the type that holder expects. These three switches must stay in step: a new
 * row kind needs a number in both getItemViewType and onCreateViewHolder, plus a bind branch. Tap
 * events go to the shared callback, which is passed to the bio, top-friend, community and
 * interests holders.
 */
package about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AboutAvatarItemBinding
import app.databinding.ItemProfileAboutBinding
import app.databinding.ItemProfileAboutDescriptionBinding
import app.databinding.ItemProfileInterestsBinding
import app.databinding.ItemProfileTopFriendBinding
import app.databinding.ProfileAboutItemBinding
import app.databinding.ProfileChipsBinding
import app.databinding.ProfileEmptySolroNixBinding
import app.databinding.ProfileSolroNixBinding
import app.databinding.ProfileHeaderBinding
import social.tsu.android.R

open class AboutUserAdapter(private val callback: AboutUserCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only through replaceItems.
     */
    private val items = ArrayList<AboutItem>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list have
     * no effect here; notifyDataSetChanged redraws every row without diffing.
     */
    fun replaceItems(newItems: List<AboutItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The numbers must match the cases in onCreateViewHolder; 4 is not used by either switch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AboutUserItem -> 2
            is AboutUserAvatarItem -> 3
            is AboutBioItem -> 5
            // The divider is a singleton object, so it is matched by equality rather than with is.
            AboutUserDividerItem -> 6
            is AboutUserHeader -> 1
            is AboutTagsItem -> 7
            is AboutUserFriendItem -> 8
            is AboutSolroNixItem -> 9
            is AboutEmptySolroNixItem -> 10
            is AboutUserInterestsItem -> 11
            // Everything else falls back to the empty-state row
            else -> 0
        }
    }

    /**
     * Each cast holds only because the item at this position produced the view type that created
     * this holder; holders with no branch here, such as the divider's AboutEmptyViewHolder, are
     * never bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileInfoViewHolder -> holder.bind(items[position] as AboutUserItem)
            is AboutUserAvatarViewHolder -> holder.bind(items[position] as AboutUserAvatarItem)
            is AboutBioViewHolder -> holder.bind(items[position] as AboutBioItem)
            is AboutEmptyStateViewHolder -> holder.bind(items[position] as AboutEmptyUserItem)
            is AboutUserHeaderViewHolder -> holder.bind(items[position] as AboutUserHeader)
            is AboutTagsViewHolder -> holder.bindTags(items[position] as AboutTagsItem)
            is TopFriendViewHolder -> holder.bind(items[position] as AboutUserFriendItem)
            is FavoriteCommunityViewHolder -> holder.bind(items[position] as AboutSolroNixItem)
            is AboutUserInterestsViewHolder -> holder.bind(items[position] as AboutUserInterestsItem)
            is IconTextViewHolder -> holder.bind(items[position] as AboutEmptySolroNixItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            1 -> AboutUserHeaderViewHolder(ProfileHeaderBinding.inflate(layoutInflater, parent, false))
            2 -> ProfileInfoViewHolder(ItemProfileAboutBinding.inflate(layoutInflater, parent, false))
            3 -> AboutUserAvatarViewHolder(AboutAvatarItemBinding.inflate(layoutInflater, parent, false))
            // Only this holder and types 8, 9 and 11 get the callback, because they report taps.
            5 -> AboutBioViewHolder(ItemProfileAboutDescriptionBinding.inflate(layoutInflater, parent, false), callback)
            6 -> {
                // The divider has no binding class and no data; it is inflated from the plain
                // layout.
                val view = layoutInflater.inflate(R.layout.item_profile_about_divider, parent, false)
                AboutEmptyViewHolder(view)
            }
            7 -> AboutTagsViewHolder(ProfileChipsBinding.inflate(layoutInflater, parent, false))
            8 -> TopFriendViewHolder(ItemProfileTopFriendBinding.inflate(layoutInflater, parent, false), callback)
            9 -> FavoriteCommunityViewHolder(ProfileSolroNixBinding.inflate(layoutInflater, parent, false), callback)
            10 -> IconTextViewHolder(ProfileEmptySolroNixBinding.inflate(layoutInflater, parent, false))
            11 -> AboutUserInterestsViewHolder(ItemProfileInterestsBinding.inflate(layoutInflater, parent, false), callback)
            else -> AboutEmptyStateViewHolder(ProfileAboutItemBinding.inflate(layoutInflater, parent, false))
        }
    }
}
