/*
 * Shows the users who support a post, always loaded by the post id from the navigation arguments.
 * The view model's supports LiveData is observed for the view's lifetime, and updateState maps
 * Loading, Success and Failure to the progress view, the list and the title. Success updates run
 * on the fragment's own main scope, which onDestroy cancels, and both adapter callbacks open the
 * chosen user's profile.
 */
package social.tsu.android.ui.new_post.supports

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
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import app.support.ui.SupportCallback
import app.support.ui.SupportListViewModel
import app.support.ui.SupportUserAdapter
import supports.SupportsListFragmentArgs

class SupportsListFragment : DaggerFragment(), CoroutineScope, SupportCallback {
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
     * Parses the arguments bundle on first access; a fragment without arguments throws
     * IllegalStateException here.
     */
    private val argsLazy = NavArgsLazy(SupportsListFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val args: SupportsListFragmentArgs get() = argsLazy.value
    private val adapter: SupportUserAdapter = SupportUserAdapter(this)
    /**
     * Kept in a field so onDestroyView removes the same instance that onViewCreated registered.
     */
    private val observer = Observer<Result<List<UserBaseInfo>>> { updateState(it) }

    @Inject
    lateinit var viewModel: SupportListViewModel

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
        viewModel.supports.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportsList.adapter = adapter
        // The id must be set before loadSupports so the load targets this post.
        viewModel.setPostId(args.postId)
        // Attached before the load starts, so the states that the load emits reach updateState.
        viewModel.supports.observe(viewLifecycleOwner, observer)
        viewModel.loadSupports()
    }

    private fun updateState(state: Result<List<UserBaseInfo>>) {
        when (state) {
            is Result.Success -> {
                launch {
                    if (!isActive) return@launch
                    adapter.submitList(state.data)
                    progress?.hide()
                    // A size of 1 picks the singular title, and any other count, 0 included, fills
                    // the plural format, so 3 yields the plural string with 3.
                    state.data.size.let {
                        title?.text = if (it == 1) {
                            getString(R.string.supporters_list_title_one)
                        } else {
                            getString(R.string.supporters_list_title_many, it)
                        }
                    }
                }
            }
            is Result.Failure -> {
                // Leaves the adapter's previous list in place and shows a plural title with count
                // 0.
                showMessage(state.throwable.message)
                progress?.hide()
                title?.text = getString(R.string.supporters_list_title_many, 0)
            }
            is Result.Loading -> {
                progress?.show()
            }
        }
    }

    /**
     * Routes this callback to onUserSelected, so both callbacks navigate with the user's id as
     * userId.
     */
    override fun onUserBaseClicked(user: UserBaseInfo) = onUserSelected(user)

    override fun onUserSelected(userProfile: UserBaseInfo) {
        findNavController().navigate(R.id.showUserProfile, bundleOf("userId" to userProfile.id))
    }
}
