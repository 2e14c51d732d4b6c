/*
 * Shows the notification subscription topics grouped by category, with a sticky header at each
 * category change, and lets the user switch each topic on or off. Dagger injects the factory in
 * onCreate, before the view model is first used in onCreateView. onCreateView inflates the layout,
 * attaches the adapter and decoration, and observes two streams. Failed subscription updates
 * become on-screen messages. Each topics page list is flattened, has the first topic's flag
 * recomputed, and is handed to the adapter. Toggles from the adapter reach the view model only
 * while the device is online.
 */
package social.tsu.android.ui.notifications.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.Result
import dagger.android.support.AndroidSupportInjection
import grid.decor.StickyHeaderDecoration
import notifications.subscriptions.SubscriptionAdapter
import notifications.subscriptions.SubscriptionViewModel
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuSubscriptionTopic
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import javax.inject.Inject

class NotificationSubscriptionsFragment : Fragment(), SubscriptionAdapter.actions {
    /**
     * Must be set before viewModel is first read, which is why injection happens in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<SubscriptionViewModel> { viewModelFactory }
    private val adapter by lazy { SubscriptionAdapter(this) }

    private val headerCallbacks =
        object : StickyHeaderDecoration.StickyHeaderCallback {
            // A header starts at any row whose category differs from the row above. For categories
            // A, A, B, only position 2 is a header. Row 0 never is. Positions must index into
            // adapter.topics.
            override fun isHeaderPosition(position: Int): Boolean {
                if (position == 0) return false
                val item = adapter.topics[position]
                val prevItem = adapter.topics[position - 1]

                return item.category != prevItem.category
            }

            override fun getHeaderText(position: Int): CharSequence? {
                // Row 0 gets empty header text. Any other row shows its own category.
                return if (position == 0) {
                    ""
                } else {
                    adapter.topics[position].category
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.notification, container, false)
        val linearLayoutManager = LinearLayoutManager(context)

        val stickyHeaderDecoration = StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.header),
            true,
            resources.getDimensionPixelSize(2131165555),
            headerCallbacks
        )
        view.findViewById<RecyclerView>(R.id.notifications).apply {
            layoutManager = linearLayoutManager
            adapter = this@NotificationSubscriptionsFragment.adapter
            addItemDecoration(stickyHeaderDecoration)
        }

        viewModel.subscriptionStatus.observe(viewLifecycleOwner, ::showError)
        viewModel.subscriptionTopics.observe(viewLifecycleOwner, ::updateSubscriptions)
        return view
    }

    private fun showError(status: Result<Boolean>) {
        // Success results are ignored. A failure without a message shows nothing.
        if (status is Result.Failure) {
            status.throwable.message?.let { showMessage(message = it) }
        }
    }

    override fun onSubscriptionChanged(subscription: TsuSubscriptionTopic, enabled: Boolean) {
        // Offline toggles are not sent. Only the connectivity notice is shown.
        if (requireActivity().isNetworkConnected())
            viewModel.setSubscribed(topic = subscription, subscribed = enabled)
        else
            requireActivity().showConnectivityIssues()
    }

    private fun updateSubscriptions(pagedList: PagedList<TsuSubscriptionTopic>) {
        val allTopicList = pagedList.toList()
        // The first topic is marked subscribed only when every topic other than "all_notifications" is.
        var allSubscribed = true
        // An empty list skips the check, and the adapter receives an empty list.
        allTopicList.takeUnless { it.isEmpty() }?.let {
            for (topic in 0 until allTopicList.size) {
                // The comparison ignores case, so the topic named all_notifications is left out of
                // its own check. For [All_Notifications, news = subscribed, sports = subscribed],
                // allSubscribed stays true.
                if (!allTopicList[topic].name.equals(
                        "all_notifications",
                        true
                    ) && !allTopicList[topic].subscribed
                ) {
                    allSubscribed = false
                    break
                }
            }
            // Index 0 is assumed to be the all-notifications topic. Its subscribed value is
            // overwritten whatever it held before.
            allTopicList[0].subscribed = allSubscribed
        }

        // The adapter is given its own ArrayList rather than the list built from the paged list.
        adapter.updateTopics(ArrayList(allTopicList))
    }
}
