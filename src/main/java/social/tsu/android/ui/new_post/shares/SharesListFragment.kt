/*
 * Shows the users who shared a post, taken either from the footer data in the navigation arguments
 * or from a view model load by post id. Both paths end in the view model's state LiveData,
 * observed for the view's lifetime. updateState maps Loading, Success and Failure to the progress
 * view, the list and the title. Success updates run on the fragment's own main scope, which
 * onDestroy cancels, and tapping a user opens that user's profile.
 */
package social.tsu.android.ui.new_post.shares

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.resource.Result
import share.navigation.args.SharesListFragmentArgs
import share.navigation.args.SupportUserAdapter
import share.navigation.args.SupportUserViewModel
import share.navigation.args.UserActionListener
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage

class SharesListFragment : DaggerFragment(), CoroutineScope, UserActionListener {
    // Views of post_supports_list, looked up by id (they were kotlinx synthetic accessors)
    private val progress: View? get() = view?.findViewById(R.id.progress)
    /**
     * Throws when no view exists and is read only in onViewCreated, while progress and title
     * return null instead.
     */
    private val supportsList: RecyclerView get() = requireView().findViewById(R.id.supportsList)
    private val title: TextView? get() = view?.findViewById(R.id.title)


    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Parses the arguments bundle on first access and keeps the result; a fragment without
     * arguments throws IllegalStateException here.
     */
    private val argsLazy = NavArgsLazy(SharesListFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val args: SharesListFragmentArgs get() = argsLazy.value
    private val adapter: SupportUserAdapter = SupportUserAdapter(this)
    /**
     * Kept in a field so onDestroyView removes the same instance that onViewCreated registered.
     */
    private val observer = Observer<Result<List<UserBaseInfo>>> { updateState(it) }

    @Inject
    lateinit var viewModel: SupportUserViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.post_supports_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope, so a Success coroutine still pending skips its work through the
        // isActive check.
        cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.state.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportsList.adapter = adapter
        // Without footer data nothing is requested, though the observer below is still attached.
        args.postFooterData?.let {
            // More than 10 shares are loaded by post id, otherwise the footer's list is used
            if (it.share_count > 10) {
                // Falls back to -1 when originalPostId is null; a share_count of 12 loads by id,
                // while 10 passes share_list to setUsers.
                viewModel.postId = args.postFooterData?.originalPostId ?: -1
                viewModel.loadShares()
            } else {
                viewModel.setUsers(it.share_list)
            }
        }
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    private fun updateState(state: Result<List<UserBaseInfo>>) {
        when (state) {
            is Result.Success -> {
                launch {

                    if (!isActive) return@launch
                    adapter.submitList(state.data)
                    progress?.hide()
                    // A size of 1 picks the singular title, and any other count, 0 included, fills
                    // the plural format, so 5 yields the plural string with 5.
                    state.data.size.let {
                        title?.text = if (it == 1) {
                            getString(R.string.shares_list_title_one)
                        } else {
                            getString(R.string.shares_list_title_many, it)
                        }
                    }
                }
            }
            is Result.Failure -> {
                // Leaves the adapter's previous list in place and shows a plural title with count
                // 0.
                showMessage(state.throwable.message)
                progress?.hide()
                title?.text = getString(R.string.shares_list_title_many, 0)
            }
            is Result.Loading -> {
                progress?.show()
            }
        }
    }

    override fun onUserBaseClicked(userProfile: UserBaseInfo) {
        findNavController().navigate(R.id.showUserProfile, bundleOf("userId" to userProfile.id))
    }
}
