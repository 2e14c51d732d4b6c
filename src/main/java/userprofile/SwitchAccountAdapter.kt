/*
 * Lists saved accounts to switch between and gives rows three roles: the first row cannot be
 * clicked, the last row is an add-account entry with a plus icon, and every row between is a
 * switchable account. Tapping the last row opens the login screen with fromSwitch set. Tapping a
 * middle row looks up saved credentials for that user on the IO dispatcher, and it logs in through
 * the view model when both email and password are present. Otherwise it opens the login screen
 * with the tapped and current user ids. imageService is injected from the application component
 * during construction.
 */
package userprofile

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import app.displaycase.DefaultImageLoader
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.UserProfileCache
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.SwitchAccountModel
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.user_profile.SwitchUserAccountFragment
import app.ui.setInvisibleIf

class SwitchAccountAdapter(
    activity: FragmentActivity,
    private val switchUserViewModel: SwitchUserAccountsViewModel
) : RecyclerView.Adapter<SwitchAccountAdapter.SwitchAccountViewHolder>(), AdapterView.OnItemClickListener {
    /**
     * Injected in init, and onBindViewHolder reads it, so binding before injection would throw.
     */
    lateinit var imageService: DefaultImageLoader

    private val userProfileCache = UserProfileCache
    /**
     * Held weakly so the adapter does not keep the activity alive, and the middle-row click
     * handler then does nothing once the reference is cleared.
     */
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    /**
     * Null counts as zero rows, and no notify call is made here when the list is replaced.
     */
    var switchAccounts: MutableList<SwitchAccountModel>? = null

    init {
        val app = activity.application as TsuApplication
        // Has to run before any bind because it supplies imageService.
        app.appComponent().inject(this)
    }


    /**
     * Looks up the row's views once when the holder is created, so each bind only sets their
     * content.
     */
    class SwitchAccountViewHolder(val rootView: View) : RecyclerView.ViewHolder(
        rootView
    ) {
        val photoView: de.hdodenhof.circleimageview.CircleImageView =
            rootView.findViewById<de.hdodenhof.circleimageview.CircleImageView>(R.id.user_item_photo)
        val nameView: TextView = rootView.findViewById<TextView>(R.id.user_item_name)
        val checkIcon: ImageView = rootView.findViewById<ImageView>(R.id.ivCheck)
        private val swipeLayout: LinearLayout = rootView.findViewById<LinearLayout>(R.id.linked_swipe_layout)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: SwitchAccountViewHolder, position: Int) {
        switchAccounts?.let {
            var userAccountObj = it[position]
            if (userAccountObj != null) {
                // Falls back to username when full_name is null or empty.
                holder.nameView.text =
                    if (userAccountObj.full_name.isNullOrEmpty()) userAccountObj.username else userAccountObj.full_name
                imageService.loadImage(
                    userAccountObj.profile_picture_url.orEmpty(),
                    false
                ) { imageDrawable: Drawable? ->
                    if (holder.adapterPosition == itemCount - 1) return@loadImage

                    if (imageDrawable == null) {
                        // A null drawable is shown as the default user image.
                        holder.photoView.setImageResource(R.drawable.user)
                    } else {
                        holder.photoView.setImageDrawable(imageDrawable)
                    }
                }

                // First row: setInvisibleIf(true) on the check, grey text, and the click listener
                // removed so tapping it does nothing.
                if (position == 0) {
                    holder.checkIcon.setInvisibleIf(true)
                    holder.nameView.setTextColor(
                        holder.nameView.context.getColor(R.color.tsu_grey)
                    )
                    holder.rootView.setOnClickListener(null)
                } else if (position == switchAccounts!!.size - 1) {


                    // Swaps the avatar for a plus icon and uses full_name as it is, without the
                    // username fallback used above.
                    holder.photoView.setImageDrawable(
                        holder.photoView.context.getDrawable(R.drawable.ic_tsu_plus_button)
                    )
                    holder.nameView.text = userAccountObj.full_name
                    holder.nameView.setTextColor(
                        holder.nameView.context.getColor(R.color.light_green)
                    )
                    holder.checkIcon.setInvisibleIf(false)
                    holder.rootView.setOnClickListener(View.OnClickListener { v: View ->
                        val fragment = v.findFragment<Fragment>() as SwitchUserAccountFragment?
                        if (fragment != null) {
                            val args = Bundle()
                            args.putBoolean("fromSwitch", true)
                            Navigation.findNavController(
                                fragment.activity as MainActivity,
                                R.id.nav_host_fragment
                            ).navigate(R.id.action_switch_account_to_log_in, args)
                        }
                    })
                } else {
                    // Resets to grey because a recycled holder may keep the green text of the
                    // last row.
                    holder.checkIcon.setInvisibleIf(false)
                    // Resets to grey because a recycled holder may keep the green text of the last
                    // row.
                    holder.nameView.setTextColor(
                        holder.nameView.context.getColor(R.color.tsu_grey)
                    )
                    holder.rootView.setOnClickListener(View.OnClickListener { v: View ->
                        val activity = activityRef.get()
                        // Takes the activity's first fragment and goes on only if it is a
                        // NavHostFragment that has a primary navigation fragment.
                        val childFragment: Fragment? = activity?.supportFragmentManager?.fragments
                            ?.let { it.first() }
                        val fragment = childFragment as? NavHostFragment
                        if (fragment != null) {
                            val mainFragment = fragment.childFragmentManager.primaryNavigationFragment
                            if (mainFragment != null) {
                                // user_id is turned into an Int and used both for the credential
                                // lookup and for the login bundle.
                                val userId = userAccountObj?.user_id?.toInt()
                                if (userId != null) {
                                    // Log in directly with saved credentials, otherwise open the login screen
                                    CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                                        // Runs on Dispatchers.IO, because the dispatcher passed to
                                        // launch overrides the scope's Main dispatcher.
                                        val savedUserInfo = switchUserViewModel.getSavedUserInfo(userId)
                                        if (!savedUserInfo?.email.isNullOrEmpty() && !savedUserInfo?.password.isNullOrEmpty()) {
                                            switchUserViewModel.login(
                                                userId,
                                                savedUserInfo?.email!!,
                                                savedUserInfo?.password!!
                                            )
                                            // Returning here keeps the login screen from opening
                                            // after a direct login.
                                            return@launch
                                        }
                                        val bundle = Bundle()
                                        bundle.putBoolean("fromSwitch", true)
                                        // switchId is the tapped account and currentId is the
                                        // session's current user id.
                                        bundle.putInt("switchId", userId)
                                        bundle.putInt("currentId", UserSession.userId!!)
                                        val mainActivity = mainFragment.activity as MainActivity
                                        // The navigation call is posted to the UI thread because
                                        // this coroutine runs on an IO thread.
                                        mainActivity.runOnUiThread {
                                            Navigation.findNavController(mainActivity, R.id.nav_host_fragment)
                                            Navigation.findNavController(mainActivity, R.id.nav_host_fragment)
                                                .navigate(R.id.action_switch_account_to_log_in, bundle)
                                        }
                                    }
                                }
                            }
                        }
                    })
                }
            }
        }
    }


    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return if (switchAccounts != null) switchAccounts!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchAccountViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)


        val view = inflater.inflate(
            R.layout.item_switch_account,
            parent,
            false
        )


        return SwitchAccountViewHolder(view)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        switchAccounts?.let {
            val selected = it[position]
        }
    }
}
