package social.tsu.android.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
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

/**
 * The posts of a moderated community that wait for its admins (argument "groupId"): each is
 * published or refused through PendingPostsPresenter, and leaves the list once the server took it.
 */
class CommunityPublishingRequestsFragment : Fragment(), PendingPostCallbacks {

    lateinit var videoPlayerManager: VideoPlayerManager

    private val args: CommunityPublishingRequestsFragmentArgs by navArgs()

    private val presenter: PendingPostsPresenter by lazy {
        PendingPostsPresenter(activity?.application as TsuApplication, this)
    }

    private val adapter = PendingPostsAdapter()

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
        if (requireActivity().isNetworkConnected()) presenter.onPendingRemoved(args.groupId)
        else requireActivity().showConnectivityIssues()
    }

    override fun onDestroyView() {
        emptyText = null
        super.onDestroyView()
    }

    private fun review(post: PendingPost, publish: Boolean) {
        if (!requireActivity().isNetworkConnected()) return requireActivity().showConnectivityIssues()
        if (publish) presenter.onPendingApprove(post, args.groupId) else presenter.onPendingReject(post, args.groupId)
    }

    private fun remove(post: PendingPost) {
        adapter.posts.remove(post)
        adapter.notifyDataSetChanged()
        emptyText?.setVisibleOrGone(adapter.posts.isEmpty())
    }

    // ---- PendingPostsPresenter's answers ----

    override fun onPendingLoaded(pending: List<PendingPost>) {
        adapter.posts.clear()
        adapter.posts.addAll(pending)
        adapter.notifyDataSetChanged()
        emptyText?.setVisibleOrGone(pending.isEmpty())
    }

    /** A published post (PendingPostsPresenter reports an accepted approval this way). */
    override fun onPendingDeleted(item: PendingPost?) {
        item?.let { remove(it) }
    }

    /** A refused post (PendingPostsPresenter reports an accepted refusal this way). */
    override fun onPendingApproved(item: PendingPost) = remove(item)

    override fun onPendingRejected(item: PendingPost) = showMessage(this, getString(R.string.general_error))

    override fun onPendingEdited(item: PendingPost) = showMessage(this, getString(R.string.general_error))

    override fun onPendingError(message: String) = showMessage(this, message)

    private inner class PendingPostsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val posts = ArrayList<PendingPost>()

        override fun getItemCount() = posts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pending_post, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val post = posts[position]
            holder.itemView.findViewById<TextView>(R.id.pending_post_author).text = post.user?.fullname
            holder.itemView.findViewById<TextView>(R.id.pending_post_content).text = post.content
            holder.itemView.findViewById<Button>(R.id.approveButton).setOnClickListener { review(post, true) }
            holder.itemView.findViewById<Button>(R.id.declineButton).setOnClickListener { review(post, false) }
        }
    }
}
