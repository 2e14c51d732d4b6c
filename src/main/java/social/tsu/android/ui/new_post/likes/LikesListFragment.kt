/*
 * Shows the users who liked a post and opens a profile when one is tapped. On view creation it
 * picks a source from the footer data. More than ten likes triggers a load by post id, and fewer
 * uses the like list carried in the footer. Results from listState go to the adapter inside a
 * coroutine on the fragment's main scope, which also sets a singular or plural title. The scope is
 * cancelled in onDestroy, and the stored observer is removed in onDestroyView.
 */
package social.tsu.android.ui.new_post.likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import resource.ViewState
import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import userlist.LikesListFragmentArgs
import userlist.LikesViewModel
import user.list.UserAdapter
import user.list.UserItemCallback

class LikesListFragment : DaggerFragment(), UserItemCallback, CoroutineScope {
    // Views of post_likes_list, looked up by id (they were kotlinx synthetic accessors)
    private val fList: RecyclerView get() = requireView().findViewById(R.id.fList)
    private val fProgress: View? get() = view?.findViewById(R.id.fProgress)
    private val fTitle: TextView? get() = view?.findViewById(R.id.fTitle)


    /**
     * Delegating to scope makes launch run on the main scope and makes cancel() in onDestroy
     * cancel that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Created with the fragment, not the view, so it outlives view recreation until onDestroy.
     */
    private val scope = MainScope()

    @Inject
    lateinit var viewModel: LikesViewModel

    private val navArgs: LikesListFragmentArgs by navArgs()

    private val adapter = UserAdapter(this)

    /**
     * Kept as one instance so onDestroyView can remove exactly the observer that was registered.
     */
    private val observer = Observer<ViewState<List<UserBaseInfo>>> { this.onLikesStateChanged(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.post_likes_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal uses the same observer reference that onViewCreated registers.
        viewModel.listState.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fList.adapter = adapter

        val postFooterData = navArgs.postFooterData
        // With no footer data, neither load nor showLikeList is called, so only states already in
        // listState are shown.
        if (postFooterData != null) {
            // Longer like lists are loaded by post id, shorter ones come with the footer data
            if (postFooterData.like_count > 10) {
                // Falls back to -1 when originalPostId is null.
                viewModel.setPostId(navArgs.postFooterData?.originalPostId ?: -1)
                viewModel.load()
            } else {
                viewModel.showLikeList(postFooterData.like_list)
            }
        }

        viewModel.listState.observe(viewLifecycleOwner, observer)
        viewModel.likeMessage.observe(viewLifecycleOwner, ::onLikeUpdateMessage)
    }

    /**
     * Null messages are ignored; a non-null one redraws every row, since like state may have
     * changed.
     */
    private fun onLikeUpdateMessage(message: String?) {
        if (message != null) {
            adapter.notifyDataSetChanged()
            showMessage(message)
        }
    }

    override fun onUserBaseClicked(userProfile: UserBaseInfo) {
        findNavController().openUserProfile(userProfile.id)
    }

    private fun onLikesStateChanged(state: ViewState<List<UserBaseInfo>>) {
        if (state is ViewState.Result) {
            // Runs on the main scope; the isActive check skips the update if the scope was
            // cancelled before the block started.
            launch {
                if (!isActive)
                    return@launch

                adapter.submitList(state.data)

                fProgress?.hide()

                val likesCount = state.data.size

                // For example, 1 like gives the singular title, and 0 or 3 likes give the plural
                // title formatted with that count.
                fTitle?.text = if (likesCount == 1) {
                    getString(R.string.likes_list_title_one)
                } else {
                    getString(R.string.likes_list_title_many, likesCount)
                }
            }
        } else if (state is ViewState.Error) {
            showMessage(state.error.message)
            fProgress?.hide()
            // On error the title shows the plural form with a count of 0.
            fTitle?.text = getString(R.string.likes_list_title_many, 0)
        } else if (state is ViewState.Loading) {
            fProgress?.show()
        }
    }
}
