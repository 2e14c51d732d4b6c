/*
 * Lists a community's posts that are waiting for review and lets an admin publish or refuse each
 * one. If the device is online, onViewCreated asks the lazily built presenter for the list. The
 * presenter's answers arrive in the onPending methods, which edit the adapter's own post list and
 * show or hide the empty text. Row taps reach this fragment through PendingPostViewHolder's
 * callbacks, and each approve or refuse goes to the presenter with the community id taken from the
 * arguments.
 */
package social.tsu.android.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.CommunityPublishingRequestsFragmentArgs
import community.admin.PendingPostCallbacks
import community.admin.PendingPostsPresenter
import dagger.android.support.AndroidSupportInjection
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.PendingPost
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import app.ui.setVisibleOrGone
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest
import social.tsu.android.ui.post_feed.view_holders.PendingPostViewHolder
import social.tsu.android.utils.extensions.openUserProfileByTag

/**
 * The posts of a moderated community that wait for its admins (argument "groupId"): each is
 * published or refused through PendingPostsPresenter, and leaves the list once the server took it.
 * Each shows in a PendingPostViewHolder, whose taps come back here.
 */
class CommunityPublishingRequestsFragment : Fragment(), PendingPostCallbacks, PendingPostViewHolder.PendingPostCallbacks {

    lateinit var videoPlayerManager: VideoPlayerManager

    private val args: CommunityPublishingRequestsFragmentArgs by navArgs()

    /**
     * Built on first use, which is the load in onViewCreated, and kept for the life of the
     * fragment with the fragment as its view.
     */
    private val presenter: PendingPostsPresenter by lazy {
        PendingPostsPresenter(activity?.application as TsuApplication, this)
    }

    /**
     * The adapter owns the post list; every presenter answer edits that list directly.
     */
    private val adapter = PendingPostsAdapter()

    /**
     * Set only while a view exists. Outside that span the null-safe calls on it do nothing.
     */
    private var emptyText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_community_publishing_requests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyText = view.findViewById(R.id.empty_text)
        view.findViewById<RecyclerView>(R.id.pending_posts_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommunityPublishingRequestsFragment.adapter
        }
        // When offline, the connectivity message shows and nothing loads; on a first view the list
        // stays empty.
        if (requireActivity().isNetworkConnected()) presenter.onPendingRemoved(args.groupId)
        else requireActivity().showConnectivityIssues()
    }

    override fun onDestroyView() {
        emptyText = null
        super.onDestroyView()
    }

    private fun review(post: PendingPost, publish: Boolean) {
        // When offline, no request is sent and the post stays in the list.
        if (!requireActivity().isNetworkConnected()) return requireActivity().showConnectivityIssues()
        // The publish flag chooses between the two presenter calls; both pass the community id.
        if (publish) presenter.onPendingApprove(post, args.groupId) else presenter.onPendingReject(post, args.groupId)
    }

    private fun remove(post: PendingPost) {
        // The post is removed by equality, then the whole list is redrawn. For example, with two
        // posts, removing one hides the empty text; removing the second shows it.
        adapter.posts.remove(post)
        adapter.notifyDataSetChanged()
        emptyText?.setVisibleOrGone(adapter.posts.isEmpty())
    }

    // ---- the rows' taps ----

    override fun onApprove(post: PendingPost) = review(post, true)

    override fun onDecline(post: PendingPost) = review(post, false)

    override fun didTagUser(username: String) = findNavController().openUserProfileByTag(username)

    override fun didTapHashtag(hashtag: String) =
        findNavController().navigate(R.id.hashtagGridFragment, bundleOf("hashtag" to hashtag))

    /**
     * The image is loaded with Coil. On error the callback receives null. If the fragment has no
     * context, the callback is never called. The flag is not used.
     */
    override fun loadProfileImage(url: String, flag: Boolean, onLoaded: (Drawable?) -> Unit) {
        val context = context ?: return
        context.imageLoader.enqueue(
            ImageRequest.Builder(context).data(url).target(onSuccess = { onLoaded(it) }, onError = { onLoaded(null) }).build()
        )
    }

    // ---- PendingPostsPresenter's answers ----

    override fun onPendingLoaded(pending: List<PendingPost>) {
        // Each load replaces the whole list instead of merging with it.
        adapter.posts.clear()
        adapter.posts.addAll(pending)
        adapter.notifyDataSetChanged()
        emptyText?.setVisibleOrGone(pending.isEmpty())
    }

    /** A published post (PendingPostsPresenter reports an accepted approval this way). */
    override fun onPendingDeleted(item: PendingPost?) {
        // A null item leaves the list unchanged.
        item?.let { remove(it) }
    }

    /** A refused post (PendingPostsPresenter reports an accepted refusal this way). */
    override fun onPendingApproved(item: PendingPost) = remove(item)

    /**
     * Only an error message shows; the post stays in the list.
     */
    override fun onPendingRejected(item: PendingPost) = showMessage(this, getString(R.string.general_error))

    override fun onPendingEdited(item: PendingPost) = showMessage(this, getString(R.string.general_error))

    override fun onPendingError(message: String) = showMessage(this, message)

    /**
     * An inner class, so each holder can be given this fragment as its callback target.
     */
    private inner class PendingPostsAdapter : RecyclerView.Adapter<PendingPostViewHolder>() {
        val posts = ArrayList<PendingPost>()

        override fun getItemCount() = posts.size

        // Each holder gets the application and this fragment, which receives the row's taps.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PendingPostViewHolder(
            requireActivity().application as TsuApplication, this@CommunityPublishingRequestsFragment,
            LayoutInflater.from(parent.context).inflate(R.layout.item_pending_post, parent, false)
        )

        override fun onBindViewHolder(holder: PendingPostViewHolder, position: Int) = holder.bind(posts[position])
    }
}
