/*
 * Shows a post's insight counts (views, likes, comments, shares, supports) for a selectable period
 * and, for posts with a stream, plays the video behind them. onViewCreated looks up the player
 * views, subscribes to the view model and the player manager, and then loads data. Results flow
 * through bindResultData into bindStatistics. The post itself is rendered once by bindPost:
 * linkified text, a cover image and, if present, the stream. onResume enters fullscreen for video
 * posts, onDestroyView leaves fullscreen, and onDestroy stops that post's playback.
 */
package social.tsu.android.ui.user_profile.insights.posts

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.CountFormatter
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import app.databinding.PostStatisticsBinding
import javax.inject.Inject
import app.json.UrlUtils
import app.logging.AppLog
import org.threeten.bp.LocalDate
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.network.model.Stream
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.user_profile.insights.BaseInsightsTabFragment
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo
import social.tsu.android.ui.user_profile.insights.PostStatistics
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.enterFullscreen
import social.tsu.android.utils.extensions.exitFullscreen
import social.tsu.android.utils.extensions.fadeIn
import social.tsu.android.utils.extensions.fadeOut
import social.tsu.android.utils.extensions.getTopInset
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.openUserProfileByTag
import social.tsu.android.utils.extensions.setImmersiveLayout
import social.tsu.android.utils.extensions.setLayoutFullscreen
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import app.common.ui.ClipboardHelper

/**
 * Displays overall statistics for a post.
 */
class PostStatisticsFragment : BaseInsightsTabFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding outside that window
     * throws through the !! in the getter.
     */
    private var _binding: PostStatisticsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PostStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Injected rather than built here; lateinit, so any use before injection throws.
     */
    @Inject
    lateinit var playerManager: VideoPlayerManager

    /**
     * Both are found by id inside the player views in onViewCreated; any use before that lookup
     * throws.
     */
    private lateinit var playerShutter: ImageView
    private lateinit var volumeToggle: ImageButton

    override fun onDestroy() {
        super.onDestroy()
        // Playback is only started for posts with a stream, so only those are stopped by post id.
        if (args.post.hasStream)
            playerManager.stopPost(args.post.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the enterFullscreen from onResume; it runs for every post, even ones without a
        // stream.
        activity?.exitFullscreen()
        _binding = null
    }

    override fun onPeriodSelected(
        periodIndex: Int,
        selectedPeriodDate: LocalDate
    ) {
        // Picking the period that is already selected does nothing. Example: if the value is 2 and
        // index 2 is picked, there is no reload; picking 3 sets the value, whose observer updates
        // the label, and then reloads.
        when {
            viewModel.timelineLabelLivaData.value == periodIndex -> {
            }
            else -> {
                viewModel.timelineLabelLivaData.value = periodIndex
                viewModel.reloadData()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. Video posts push the root down by the top inset before going
        // fullscreen; other posts just hide the bottom panel.
        if (args.post.hasStream) {
            binding.root.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = getTopInset()
            }
            activity?.enterFullscreen()
            activity?.setLayoutFullscreen()
        } else {
            binding.statisticsBottom.hide()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // These lookups must come before the mute observer below, which may fire at once and calls
        // bindVolume on volumeToggle, and before bindPost, which uses playerShutter.
        volumeToggle = binding.playerControls.findViewById(R.id.control_mute)
        playerShutter = binding.playerView.findViewById(R.id.exo_shutter)

        (activity as MainActivity).setToolbar(binding.toolbar)

        // Observers are registered before the first reload, so its loading and result states reach
        // the views.
        playerManager.mutedLiveData.observe(viewLifecycleOwner, ::bindVolume)
        viewModel.statisticsLiveData.observe(viewLifecycleOwner, ::bindResultData)
        viewModel.timelineLabelLivaData.observe(viewLifecycleOwner) {
            binding.statisticsPeriod.setText(it)
        }
        // The post id and label come from the navigation args and must be set before reloadData,
        // so the request targets this post.
        viewModel.setPostAndTimeline(args.post.id, args.timelineLabelRes)
        viewModel.reloadData()

        binding.refreshLayout.setOnRefreshListener {
            viewModel.reloadData()
        }
        binding.statisticsPeriod.setOnClickListener(::showPeriodDialog)
        binding.statisticsContentScroll.setOnClickListener {
            binding.statisticsContent.expand()
        }
        binding.statisticsOverlay.setOnClickListener {
            binding.statisticsContent.expand()
        }
        // Expands the text only when the callback reports false.
        binding.statisticsContent.setOnTextClickListener {
            if (it.not())
                binding.statisticsContent.expand()
        }
        binding.statisticsContent.setOnExpandChangedListener(::onTextExpanded)
        volumeToggle.setOnClickListener(::toggleVolume)
        bindPost(args.post)
    }

    /**
     * Binds text first, then the stream when hasStream is true and the stream is not null, then
     * queues the cover image through Coil.
     */
    private fun bindPost(post: InsightsPostInfo): Disposable {
        updateTextContent(post.content)

        if (post.hasStream) {
            val stream = post.stream
            if (stream != null)
                bindStream(post.id, stream)
        }

        val loader = Coil.imageLoader(binding.statisticsImage.context)
        val request =
            ImageRequest.Builder(binding.statisticsImage.context).data(post.formattedPreviewImage)
                .target(binding.statisticsImage)
        request.crossfade(false)
        request.placeholder(R.drawable.ic_no_cover_small)
        // On success the cover is also copied into the player's shutter for video posts, so the
        // shutter shows it until video frames appear.
        request.target(object : ImageViewTarget(binding.statisticsImage) {
            override fun onSuccess(result: Drawable) {
                super.onSuccess(result)
                if (post.hasStream)
                    playerShutter.setImageDrawable(result)
            }
        })
        return loader.enqueue(request.build())
    }

    private fun bindResultData(result: Result<PostStatistics>) {
        // The refresh spinner shows only while loading; success or failure stops it. A failure
        // shows the throwable's message.
        binding.refreshLayout.isRefreshing = result is Result.Loading

        when (result) {
            is Result.Failure -> showMessage(result.throwable.message)
            is Result.Success -> bindStatistics(result.data)
            is Result.Loading -> Unit
        }
    }

    private fun bindStatistics(statistics: PostStatistics) {
        // Each raw count goes through CountFormatter before it is shown.
        binding.statisticsViewsValue.text = CountFormatter.format(statistics.viewCount)
        binding.statisticsLikesValue.text = CountFormatter.format(statistics.likeCount)
        binding.statisticsCommentsValue.text = CountFormatter.format(statistics.commentCount)
        binding.statisticsSharesValue.text = CountFormatter.format(statistics.shareCount)
        binding.statisticsSupportsValue.text = CountFormatter.format(statistics.supportCount)
    }

    private fun bindStream(
        postId: Long,
        stream: Stream
    ) {
        binding.playerView.show()
        // Tapping the video shows the controls, and tapping the overlay inside them hides the
        // controls again. The listener below switches the activity to the immersive layout while
        // the controls are visible and back to the fullscreen layout when they are not.
        binding.playerView.videoSurfaceView?.setOnClickListener {
            binding.playerControls.show()
        }
        binding.playerControls.findViewById<View>(R.id.post_video_overlay)?.setOnClickListener {
            binding.playerControls.hide()
        }
        binding.playerControls.addVisibilityListener {
            if (it == View.VISIBLE)
                activity?.setImmersiveLayout()
            else
                activity?.setLayoutFullscreen()
        }
        // The controls are attached before playback starts, so they drive the new stream.
        playerManager.attachControlView(binding.playerControls)
        playStream(postId, stream)
    }

    private fun bindVolume(isMuted: Boolean) {
        when {
            isMuted -> volumeToggle.setImageResource(R.drawable.ic_mute_android)
            else -> volumeToggle.setImageResource(R.drawable.ic_sound_on)
        }
    }

    /**
     * Returns the animator from the fade: expanded text fades the overlay in, collapsed text fades
     * it out.
     */
    private fun onTextExpanded(isExpanded: Boolean): ViewPropertyAnimator? {
        return when {
            isExpanded -> binding.statisticsOverlay.fadeIn()
            else -> binding.statisticsOverlay.fadeOut()
        }
    }

    private fun playStream(
        postId: Long,
        stream: Stream
    ) {
        // The raw stream URL is converted, then played with the post id and duration. The player
        // view is then attached and resumed, and finally the layout is sized for the video's
        // orientation.
        val streamUrl = UrlUtils.toStreamUrl(stream.url)
        playerManager.play(
            streamUrl,
            postId,
            stream.duration,
            "insights",
            true
        )
        playerManager.attachPlayerView(binding.playerView)
        playerManager.resume()
        updateAspectRatios(stream)
    }

    /**
     * Any exception from expand or collapse is logged as a warning and swallowed, so the fragment
     * keeps running.
     */
    private fun setTextExpanded(textExpanded: Boolean) {
        try {
            if (textExpanded)
                binding.statisticsContent.expand()
            else
                binding.statisticsContent.collapse()
        } catch (ex: Exception) {
            AppLog.warning(TAG, "toggleText", ex)
        }
    }

    /**
     * The view parameter only satisfies the click-listener signature. The new mute state comes
     * back through mutedLiveData into bindVolume.
     */
    private fun toggleVolume(v: View) {
        playerManager.toggleMute()
    }

    /**
     * Returns null when the fragment has no context. Otherwise it passes the view's current text
     * and the full text to linkifyText. User-tag clicks open that profile; hashtag clicks open the
     * hashtag grid with the tag under the "hashtag" key.
     */
    private fun tokenize(fullText: String): SpannableString? {
        val text = binding.statisticsContent.text
        val context = context ?: return null
        return UrlUtils.linkifyText(
            context,
            text,
            fullText,
            { uid ->
                findNavController().openUserProfileByTag(uid)
            },
            { tag ->
                findNavController().navigate(
                    R.id.hashtagGridFragment,
                    bundleOf("hashtag" to tag)
                )
            }
        )
    }

    private fun updateAspectRatios(stream: Stream) {
        // Only the exact value "portrait" counts as portrait. Portrait zooms the video to fill the
        // view and makes the shutter fill the height, center-cropped. Any other value fixes the
        // width and lets the shutter wrap its height, fit-centered.
        val isPortraitVideo = stream.orientation == "portrait"
        when {
            isPortraitVideo -> {
                AppLog.debug(TAG, "Prepare post statistics for portrait")
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                playerShutter.scaleType = ImageView.ScaleType.CENTER_CROP
                playerShutter.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                }
            }
            else -> {
                AppLog.debug(TAG, "Prepare post statistics for landscape")
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                playerShutter.scaleType = ImageView.ScaleType.FIT_CENTER
                playerShutter.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Returns early if the fragment is detached. Non-empty text becomes selectable, copyable and
     * linkified, and LinkMovementMethod makes its spans clickable. Empty text clears the view, as
     * does a null result from tokenize.
     */
    private fun updateTextContent(text: String) {
        val context = context ?: return
        val itemText = text
        when {
            itemText.isNotEmpty() -> {
                binding.statisticsContent.setTextIsSelectable(true)
                ClipboardHelper.installGestureListener(context, binding.statisticsContent)
                binding.statisticsContent.text = tokenize(itemText)
                binding.statisticsContent.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {
                binding.statisticsContent.text = null
            }
        }
    }

    /**
     * Built lazily on first access with the factory from the base class.
     */
    private val viewModel by viewModels<PostStatisticsViewModel>(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Lazily read from the fragment's arguments; supplies the post and the timeline label
     * resource.
     */
    private val args: PostStatisticsFragmentArgs by navArgs()

    companion object {

        // The class's simple name, used as the AppLog tag.
        private val TAG = PostStatisticsFragment::class.java.simpleName
    }
}
