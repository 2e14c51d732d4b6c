/*
 * Shows a paged list of notifications under a promotion banner and turns taps on notifications
 * into navigation. Subclasses only supply the NotificationViewModel. The fragment observes that
 * model's paged list and its repository's streaming status on the view lifecycle, and uses the
 * activity-scoped PromotionsViewModel for the banner. The binding exists only between onCreateView
 * and onDestroyView, so every later use goes through a null-safe binding reference. Each page that
 * is submitted marks all notifications read, and a click marks its item read before routing by
 * notification type.
 */
package social.tsu.android.ui.notifications.feed.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.jakewharton.rxbinding4.view.clicks
import app.common.ui.ViewListener
import dagger.android.support.AndroidSupportInjection
import app.databinding.NotificationBinding
import app.feed.nav.AppDirections
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import app.logging.AppLog
import notificationlist.NotificationAdapter
import notifications.NotificationViewModel
import app.displaycase.SharedPrefManager
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.entity.ResourceType
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.entity.TsuNotificationCategory
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.network.model.promotions.Promotion
import social.tsu.android.network.model.promotions.PromotionTypes
import social.tsu.android.network.model.promotions.PromotionsResponse
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage
import app.ui.PromotionsViewModel
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseNotificationFragment : Fragment(), NotificationAdapter.NotificationActions, ViewListener {

	companion object {
		private val TAG = BaseNotificationFragment::class.java.simpleName
	}

	/**
	 * Set by injection in onCreate, before onViewCreated reads the repository state or
	 * promotionViewModel pulls the factory below.
	 */
	@Inject lateinit var feedPresenter: SharedPrefManager
	@Inject lateinit var viewModelFactory: ViewModelProvider.Factory
	/**
	 * Kept as a field so onPagingList can ask whether the first row was fully visible before a new
	 * list is submitted.
	 */
	private var layoutManager: LinearLayoutManager? = null
	/**
	 * Null before onCreateView and after onDestroyView, which lets delayed callbacks detect that
	 * the view is gone.
	 */
	private var binding: NotificationBinding? = null
	/**
	 * Lazy because viewLifecycleOwner only exists once a view has been created, and the first read
	 * happens in onViewCreated.
	 */
	private val adapter by lazy { NotificationAdapter(viewLifecycleOwner, this, this) }
	abstract fun getNotificationViewModel(): NotificationViewModel
	@Inject lateinit var analyticsHelper: AnalyticsHelper
	/**
	 * Activity scope means the promotions state is shared with other fragments of the same
	 * activity and survives view recreation.
	 */
	private val promotionViewModel by activityViewModels<PromotionsViewModel> { viewModelFactory }

	@SuppressLint("CheckResult")
	private fun NotificationBinding.bindPromotion(promotion: Promotion?) {
		notificationEventIcon
			.load(promotion?.icon) {
				crossfade(false)
				placeholder(R.drawable.ic_education)
				error(R.drawable.ic_education)
			}
		notificationEventDescription.text = promotion?.message
		// throttleFirst lets the first tap in each two-second window through, and debounce then
		// emits it after 200 ms of quiet, so a burst of taps yields at most one navigation.
		notificationEventContainer.clicks()
			.throttleFirst(2, TimeUnit.SECONDS)
			.debounce(200, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.onErrorReturn { Unit }
			.subscribe(object : Observer<Unit> {
				override fun onNext(t: Unit) {
					GlobalScope.launch {
						withContext(Dispatchers.Main) {
							// Clicks can arrive after onDestroyView has cleared the binding, and
							// then no navigation is attempted.
							if (binding == null) return@withContext
							// buttonAction 1 opens the invite-friends screen, 4 logs an analytics
							// event and opens release notes with destinationUrl under the key
							// "url", and any other value, or a null promotion, does nothing.
							when (promotion?.buttonAction) {
								1 -> findNavController().navigate(R.id.inviteFriendsFragment)
								4 -> {
									analyticsHelper.logEvent("main_tabnav_notifications_releasenotes")
									findNavController().navigate(
										R.id.releaseNotes,
										bundleOf(
											"url" to promotion.destinationUrl
										)
									)
								}
								else -> Unit
							}
						}
					}
				}

				override fun onSubscribe(d: Disposable) {
				}

				override fun onComplete() {
				}

				override fun onError(e: Throwable) {
				}
			})
		notificationEventContainer.show()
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
		binding = NotificationBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onResume() {
		super.onResume()
		// Promotions are refetched on every resume, and the result reaches the screen through the
		// observer set up in observePromotions.
		promotionViewModel.fetchPromotions()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		layoutManager = LinearLayoutManager(context)
		binding?.notifications?.apply {
			layoutManager = this@BaseNotificationFragment.layoutManager
			adapter = this@BaseNotificationFragment.adapter
		}
		getNotificationViewModel().pagedNotifications().observe(viewLifecycleOwner, ::onPagingList)
		// Streaming status from the repository is pushed into the adapter, and the load on the
		// next line triggers the update that this observer receives.
		getNotificationViewModel().getRepository().streamingStatusLiveData.observe(viewLifecycleOwner, adapter::setLiveStreams)
		getNotificationViewModel().getRepository().loadStreamingStatus()
		observePromotions()
	}

	private fun observePromotions() {
		// Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
		// when onViewCreated runs for a new view.
		promotionViewModel.promotions.observe(viewLifecycleOwner) { state ->
			onPromotionsState(state)
		}
	}

	private fun onPromotionsState(state: Result<PromotionsResponse>) {
		when (state) {
			is Result.Success -> {
				val now = Date()
				// Takes the first promotion that is a TOP_BANNER, is available on Android and is
				// active now. For example, with [other type, inactive banner, active banner] the
				// third one is shown, and with no match the text is cleared and the container
				// hidden.
				val topPromotion = state.data.data.firstOrNull {
					it.type == PromotionTypes.TOP_BANNER.value && it.isAndroidAvailable() && it.isActiveForDate(now)
				}
				if (topPromotion != null) {
					binding?.bindPromotion(topPromotion)
				} else {
					binding?.notificationEventDescription?.text = null
					binding?.notificationEventContainer.hide()
				}
			}
			is Result.Failure -> {
				// A failure only shows its message; any other Result state leaves the banner as it
				// is.
				showMessage(state.throwable.message)
			}
			else -> Unit
		}
	}

	private fun onPagingList(list: PagedList<TsuNotification>) {
		AppLog.d(TAG, "NOTIFICATION LIST WAS UPDATED: ${list.size}")
		// Scroll back to the top after the update if the list was showing its first item
		val topView = (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0)
		// This callback runs once the new list is committed. The scroll happens only when the user
		// was at the top, which keeps their position otherwise, and every update marks all
		// notifications read.
		adapter.submitList(list) {
			if (topView) {
				binding?.notifications?.smoothScrollToPosition(0)
			}
			getNotificationViewModel().markAllRead()
		}
	}

	/**
	 * The item is marked read before routing, even for types that lead to no navigation.
	 */
	override fun onNotificationClick(item: TsuNotification) {
		getNotificationViewModel().markRead(item)
		when (item.notificationType) {
			TsuNotificationType.NEW_LIKE_ON_POST,
			TsuNotificationType.SOMEONE_SHARED_YOUR_POST,
			TsuNotificationType.NEW_POST_ON_YOUR_WALL,
			TsuNotificationType.SOMEONE_MENTIONED_YOU_IN_A_POST,
			TsuNotificationType.GROUP_POST_APPROVED,
			TsuNotificationType.NEW_POST_IN_GROUP -> {
				// The resource id is a string, and a non-numeric value becomes a null postId in
				// the bundle.
				val postId = item.resource?.id ?: return
				findNavController().navigate(
					R.id.singlePostFragment,
					bundleOf(
						"postId" to postId.toLongOrNull()
					)
				)
			}
			TsuNotificationType.NEW_COMMENT_ON_POST,
			TsuNotificationType.NEW_COMMENT_ON_POST_YOU_COMMENTED_ON,
			TsuNotificationType.NEW_LIKE_ON_COMMENT -> {
				val postId = item.resource?.id ?: return
				findNavController().navigate(
					R.id.commentsFragment,
					bundleOf(
						"postId" to postId.toLongOrNull()
					)
				)
			}
			TsuNotificationType.DONATION_RECEIVED,
			TsuNotificationType.ROYALTY_EARNED ->
				findNavController().navigate(R.id.redeemFragment)

			TsuNotificationType.NEW_FOLLOWER,
			TsuNotificationType.SOMEONE_JOINED_YOUR_NETWORK,
			TsuNotificationType.SOMEONE_YOU_MAY_KNOW -> {
				val userId = item.resource?.id ?: return
				findNavController().openUserProfile(userId.toIntOrNull())
			}
			// Unlike the post cases above, a non-numeric id here falls back to 0L.
			TsuNotificationType.VIDEO_UPLOAD_COMPLETE -> {
				val postId = item.resource?.id ?: return
				findNavController().navigate(
					R.id.singlePostFragment,
					bundleOf(
						"postId" to (postId.toLongOrNull() ?: 0L)
					)
				)
			}
			TsuNotificationType.NEW_PARENT_POST -> {
				// Both type and id are required, and a type other than "user" or "post" leads
				// nowhere.
				val type = item.resource?.type ?: return
				val id = item.resource?.id ?: return
				if (type == "user") {
					findNavController().navigate(
						R.id.showUserProfile,
						bundleOf(
							"userId" to id.toIntOrNull()
						)
					)
				}
				else if (type == "post") {
					findNavController().navigate(
						R.id.singlePostFragment,
						bundleOf(
							"postId" to id.toLongOrNull()
						)
					)
				}
			}
			TsuNotificationType.NEW_DIRECT_MESSAGE -> {
				val userId = item.resource?.parameters?.userId ?: return
				// The chat recipient is rebuilt from the resource parameters, with the
				// notification's own picture as the avatar.
				val recipient = UserBaseInfo(
					id = userId.toInt(),
					username = item.resource!!.parameters!!.username,
					fullName = item.resource!!.parameters!!.fullName,
					profilePictureUrl = item.pictureUrl
				)
				findNavController().navigate(R.id.chatFragment, bundleOf("recipient" to recipient))
			}
			TsuNotificationType.PENDING_POST_IN_CHANNEL_QUEUE -> {
				val id = item.resource?.id ?: return
				// A non-numeric group id is sent as 0.
				val groupId = id.toIntOrNull() ?: 0
				findNavController().navigate(
					R.id.action_global_open_communityPublishingRequestsFragment,
					bundleOf("groupId" to groupId)
				)
			}
			// These group notification types all open the general community screen without passing
			// an id.
			TsuNotificationType.GROUP_MEMBERSHIP_REQUEST,
			TsuNotificationType.GROUP_MEMBERSHIP_INVITE,
			TsuNotificationType.GROUP_MEMBERSHIP_APPROVAL,
			TsuNotificationType.GROUP_PROMOTION_RESPONSE,
			TsuNotificationType.GROUP_PROMOTION_REQUEST ->
				findNavController().navigate(R.id.communityFragment)
			else -> Unit
		}
	}

	/**
	 * Refresh runs only while the activity reports a network connection; otherwise the
	 * connectivity problem is shown instead.
	 */
	override fun onAction() {
		if (requireActivity().isNetworkConnected()) {
			getNotificationViewModel().refresh()
		}
		else requireActivity().showConnectivityIssues()
	}

	/**
	 * Returns a new LiveData with no value that never emits, so the adapter gets no like status
	 * from this fragment.
	 */
	override fun getLikeStatus(item: TsuNotification): LiveData<Result<Boolean>> =
		MutableLiveData()

	override fun getFollowStatus(item: TsuNotification): LiveData<Result<Boolean>> =
		MutableLiveData()

	/**
	 * Accepting and declining membership go straight to the repository with the whole
	 * notification.
	 */
	override fun acceptGroupInvite(item: TsuNotification) = getNotificationViewModel().getRepository().acceptMembership(item)

	override fun declineGroupInvite(item: TsuNotification) = getNotificationViewModel().getRepository().declineMembership(item)

	/**
	 * Nothing happens when the resource has no id.
	 */
	override fun onCommunityClick(item: TsuNotification) {
		item.resource?.id?.let {
			findNavController().navigate(
				R.id.communityFeedFragment,
				bundleOf("groupId" to it.toInt())
			)
		}
	}

	/**
	 * Navigation happens only when the response carries a user, whose id is set as the streamer id
	 * on the directions.
	 */
	override fun onLiveStreamJoin(data: LiveStreamingOnlineCheckResponse) {
		analyticsHelper.logEvent("notifications_livestream_button_join")
		data.user?.let {
			AppDirections.userLiveStreamAction(
				data.streamName,
				it.username,
				it.profilePicture,
			)
				.apply {
					setStreamerId(it.id)
				}
				.let { findNavController().navigate(it) }
		}
	}

	/**
	 * The checks run in order: friend-request category opens the resource id's profile, then
	 * actionUserId, then a USER resource, and anything else falls back to onNotificationClick.
	 */
	override fun onNotificationActionClick(item: TsuNotification) {
		if (item.categoryType == TsuNotificationCategory.FRIEND_REQUESTS) {
			item.resource?.id?.let { userId ->
				findNavController().openUserProfile(userId.toIntOrNull())
			}
		}
		else if (item.actionUserId != null) {
			findNavController().openUserProfile(item.actionUserId?.toInt())
		}
		else if (item.resource?.resourceType == ResourceType.USER) {
			findNavController().openUserProfile(item.resource?.id?.toInt())
		}
		else this.onNotificationClick(item)
	}
}
