/*
 * Fetches one document through alvaniaViewModel, then fills the screen as LiveData results arrive:
 * body text, the author's name and picture via viewModel, and a banner chosen from the document's
 * media. Control runs from onCreateView (injection and view model setup) to onViewCreated (the
 * request, player creation and listeners), then to the two observers. One ExoPlayer in exoPlayer
 * is shared by loadVideo, the play and mute toggles and the fullscreen path, and onDestroy
 * releases it. The video view moves between its layout container and a Dialog that onResume
 * builds, so showFullscreen relies on createFullscreenDialog having run first.
 */
package social.tsu.android.ui.learningcenter

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.bumptech.glide.request.RequestOptions
import app.databinding.LearningCenterDocumentBinding
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navargs.LearningCenterDocumentArgs
import app.di.factories.AlvaniaViewModel
import app.resource.Result
import app.alvania.text.BodyTextFormatter
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.alvania.DocumentInfo
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.binding.LifecycleBindingHolder
import social.tsu.android.utils.extensions.createExoPlayer
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.openUserProfileByTag as openUserProfile
import social.tsu.android.utils.extensions.setRequestedOrientationSafe
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessageRes
import userprofile.UserProfileViewModel
import viewbinding.lifecycleBinding
import viewbinding.withViews

/**
 * Shows one Learning Center document fetched from Alvania: the title, a body formatted by
 * BodyTextFormatter, the author's profile, and an optional top image or video banner.
 */
class LearningCenterDocumentFragment : Fragment() {

    /**
     * Banner kind picked by resolveDocumentType; TYPE_EMPTY leads to the text-only layout with no
     * banner.
     */
    enum class DocumentType {
        TYPE_IMAGE,
        TYPE_VIDEO,
        TYPE_EMPTY
    }

    /**
     * Set by injection in onCreateView, which runs before either view model is first read, as both
     * are built with this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var analyticsHelper: AnalyticsHelper

    private val TAG = LearningCenterDocumentFragment::class.java.simpleName
    /**
     * Created lazily on first access with the injected factory; used only for the author profile
     * lookup.
     */
    val viewModel: UserProfileViewModel by viewModels{viewModelFactory}
    private val binding: LifecycleBindingHolder<LearningCenterDocumentBinding> =
        lifecycleBinding { LearningCenterDocumentBinding.inflate(layoutInflater) }
    private val args : LearningCenterDocumentArgs by navArgs()
    private lateinit var alvaniaViewModel: AlvaniaViewModel
    /**
     * Null when the navigation args carry no title, and then the analytics event names contain the
     * text null.
     */
    private var documentSlug: String? = null
    /**
     * Filled in from the fetched document before the profile is loaded; the profile click
     * listeners read it at click time.
     */
    private var username: String = ""
    /**
     * Pending coroutine that restores controller auto-hide; it is cancelled on each tap so only
     * the latest tap's delay applies.
     */
    private var playbackJob: Job? = null

    //Exoplayer related members
    private var exoPlayer: ExoPlayer? = null
    /**
     * Created in createFullscreenDialog on resume and hosts the player view while in fullscreen.
     */
    private var fullscreenDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity?.application as TsuApplication).appComponent().learningCenterComponent().create().inject(this)
        alvaniaViewModel = ViewModelProvider(this, viewModelFactory).get(AlvaniaViewModel::class.java)
        return binding.rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unspecified lets this screen follow the device rotation, which onConfigurationChanged
        // uses to enter fullscreen.
        setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "documentId = ${args.documentId} -- masterRef = ${args.masterRef}")
        binding.withViews {
            // Slug of the title used in analytics event names
            documentSlug = args.title?.lowercase(Locale.getDefault())?.trim()?.replace(" ", "_")
                ?.replace("?", "")
            documentTitle.text = args.title
            // The document id is placed inside a Alvania at(document.id, "...") predicate, so only
            // that one document is requested for the given masterRef.
            alvaniaViewModel.fetchDocument(args.masterRef, "[[at(document.id, \"${args.documentId}\")]]")
            // The fragment can outlive its view, so a player from an earlier view is released
            // before a new one replaces it.
            exoPlayer?.release()
            exoPlayer = this@LearningCenterDocumentFragment.activity?.createExoPlayer()
        }
        observeViewModel()
        bindClickListeners()
        // Tied to viewLifecycleOwner so the callback goes away with the view; it logs the same
        // event as the on-screen back button.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner) {
                analyticsHelper.logEvent("learning_center_${documentSlug}_back_chevron")
                findNavController().popBackStack()
            }
    }

    private fun bindClickListeners(){
        binding.withViews {
            userProfileImage.setOnClickListener{
                findNavController().openUserProfile(username)
            }
            userProfileName.setOnClickListener{
                findNavController().openUserProfile(username)
            }
            // The mute, unmute and fullscreen buttons are found inside the player view by id; a
            // lookup that returns null simply gets no listener.
            val player = documentBanner
            player.setOnClickListener { togglePlaying(player) }
            getMuteButton(player)?.setOnClickListener { mute(player) }
            getUnmuteButton(player)?.setOnClickListener { unmute(player) }
            backButton.setOnClickListener {
                analyticsHelper.logEvent("learning_center_${documentSlug}_back_chevron")
                findNavController().popBackStack()
            }
            getFullViewButton(documentBanner)?.setOnClickListener { showFullscreen() }
        }
    }

    private fun observeViewModel() {
        // Each emission first shows the progress bar; Success and Failure hide it again, while
        // Loading keeps it visible.
        alvaniaViewModel.documentResponse().observe(viewLifecycleOwner) { result ->
            binding.withViews {
                progressBar.show()
                when(result){
                    is Result.Success -> {
                        progressBar.hide()
                        userProfileLoadingBar.hide()
                        Log.d(TAG, "response = ${result.data}")
                        val results = result.data.results
                        // Only the first result is used; a null or empty list leaves just the
                        // title and makes no profile request.
                        if (!results.isNullOrEmpty()) {
                            val info = results[0].data
                            username = info.username
                            documentBody.text = BodyTextFormatter.buildSpannedText(info.body_text)
                            // The answer arrives through userLiveData, observed further down.
                            viewModel.loadProfileByUsername(username)
                            when (resolveDocumentType(info)) {
                                DocumentType.TYPE_EMPTY -> {
                                    showToolbarAndHideContent()
                                }
                                DocumentType.TYPE_IMAGE -> {
                                    showImage(info)
                                }
                                DocumentType.TYPE_VIDEO -> {
                                    showVideo(info)
                                }
                            }
                        }
                    }
                    is Result.Failure -> {
                        progressBar.hide()
                        // On failure the user sees a connectivity message and is taken back to the
                        // previous screen.
                        showMessageRes(R.string.connectivity_issues_message)
                        findNavController().popBackStack()
                    }
                    is Result.Loading -> {
                        progressBar.show()
                    }
                }
            }
        }

        viewModel.userLiveData.observe(viewLifecycleOwner){ params ->
            binding.withViews {
                // Glide shows the user drawable both while loading and when the load fails.
                Glide.with(this@LearningCenterDocumentFragment)
                    .load(params.profilePictureUrl)
                    .placeholder(R.drawable.user)
                    .error(R.drawable.user)
                    .into(userProfileImage)
                userProfileName.text = params.fullName
                Log.d(TAG, "userData = $params")
            }
        }
    }

    /**
     * Video takes priority over the image: an empty video url with a set top image url gives
     * TYPE_IMAGE, a set video url gives TYPE_VIDEO whatever the image, and both null or empty give
     * TYPE_EMPTY.
     */
    private fun resolveDocumentType(info : DocumentInfo) : DocumentType {
        if(info.video?.url.isNullOrEmpty()
            && info.top_image?.url.isNullOrEmpty()
        ){
            return DocumentType.TYPE_EMPTY
        }else if((info.top_image?.url != "" ) && info.video?.url.isNullOrEmpty()){
            return DocumentType.TYPE_IMAGE
        }else if(!info.video?.url.isNullOrEmpty()){
            return DocumentType.TYPE_VIDEO
        }
        return DocumentType.TYPE_EMPTY
    }

    private fun showImage(info : DocumentInfo) {
        binding.withViews {
            documentBannerImage.visibility = View.VISIBLE
            documentBannerPlaceholder.visibility = View.GONE
            val glideBuilder = Glide.with(this@LearningCenterDocumentFragment)
            glideBuilder.load(info.top_image?.url)
                .apply(RequestOptions().centerCrop())
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .into(documentBannerImage)
        }
    }

    private fun showVideo(info : DocumentInfo) {
        binding.withViews {
            documentBanner.visibility = View.VISIBLE
            documentBannerPlaceholder.visibility = View.GONE
            // A null video or url loads nothing, leaving the banner visible but empty.
            info.video?.url?.let { loadVideo(it) }
        }
    }

    private fun loadVideo(url : String) {
        binding.withViews {
            val mediaItem = MediaItem.fromUri(url)
            documentBanner.player = exoPlayer
            // The video starts muted; unmute raises the volume to 1.
            exoPlayer?.volume = 0f
            exoPlayer?.setMediaItem(mediaItem)
            // Each call adds one more listener to the shared player; with the slug how_to_post the
            // events are learning_center_how_to_post_video_play and
            // learning_center_how_to_post_video_pause.
            exoPlayer?.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        analyticsHelper.logEvent("learning_center_${documentSlug}_video_play")
                    } else {
                        analyticsHelper.logEvent("learning_center_${documentSlug}_video_pause")
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_BUFFERING) {
                        videoProgressBar.show()
                    } else {
                        videoProgressBar.hide()
                    }
                }
            })
            // Prepares the media; playback begins once playWhenReady is true, which togglePlaying
            // sets.
            exoPlayer?.prepare()
        }
    }

    /**
     * Keeps the controller on screen during the toggle, flips playback, then after 2000 ms
     * restores hide-on-touch and a 2000 ms timeout; it does nothing when there is no player.
     */
    private fun togglePlaying(view : PlayerView){
        val player = exoPlayer ?: return
        binding.withViews {
            view.setControllerHideOnTouch(false)
            view.setControllerShowTimeoutMs(0)
            // Example: while playing, isPlaying is true, so playWhenReady becomes false and
            // playback pauses.
            player.playWhenReady = !player.isPlaying
            findPauseButton(view)?.setImageResource(R.drawable.ic_stream_play_pause)
            player.playbackState
            // Cancelling the earlier job stops its timer from restoring auto-hide too soon after a
            // quick second tap.
            playbackJob?.cancel()
            // Restore the controller auto-hide after a short delay
            playbackJob = lifecycleScope.launch {
                delay(2000)
                view.setControllerHideOnTouch(true)
                view.setControllerShowTimeoutMs(2000)
            }
        }
    }

    private fun getMuteButton(view: PlayerView) : AppCompatImageButton?{
        return view.findViewById(R.id.control_mute)
    }

    /**
     * Mute and unmute swap which of the two buttons is visible, so only the action that applies is
     * offered.
     */
    private fun mute(view : PlayerView){
        exoPlayer?.volume = 0f
        getMuteButton(view)?.visibility = View.GONE
        getUnmuteButton(view)?.visibility = View.VISIBLE
    }

    private fun unmute(view : PlayerView){
        exoPlayer?.volume = 1f
        getUnmuteButton(view)?.visibility = View.GONE
        getMuteButton(view)?.visibility = View.VISIBLE
    }

    private fun getUnmuteButton(view: PlayerView) : AppCompatImageButton?{
        return view.findViewById(R.id.control_unmute)
    }

    private fun findPauseButton(view : PlayerView) : AppCompatImageButton?{
        return view.findViewById(R.id.exo_pause)
    }

    private fun getFullViewButton(view : PlayerView) : AppCompatImageButton? {
        return view.findViewById(R.id.ivFullView)
    }

    private fun findCloseFullscreenButton(view : PlayerView) : AppCompatImageButton? {
        return view.findViewById(R.id.ivCloseFullscreen)
    }

    /**
     * Used when the document has no media: the activity's action bar is hidden, its toolbar title
     * shows the document title, and the in-layout header, author row and separator are removed.
     */
    private fun showToolbarAndHideContent(){
        // The cast assumes the host activity is MainActivity.
        val mainActivity = activity as MainActivity
        val actionBar = mainActivity.supportActionBar
        actionBar?.hide()
        mainActivity.findViewById<TextView>(R.id.toolbar_title)?.apply {
            show()
            text = args.title
        }
        binding.withViews {
            backButton.visibility = View.GONE
            documentBannerPlaceholder.visibility = View.GONE
            documentTitleBackground.visibility = View.GONE
            documentTitle.visibility = View.GONE
            userProfileImage.visibility = View.GONE
            userProfileLoadingBar.visibility = View.GONE
            userProfileImage.visibility = View.GONE
            documentSeparator.visibility = View.GONE
            // With the header gone, the body gets a fixed top margin from resources; the cast
            // assumes the body sits in a ConstraintLayout.
            val params = documentBody.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelOffset(R.dimen.learning_center_document_text_margin_top)
        }
    }

    private fun createFullscreenDialog() {
        // This dialog is rebuilt on every onResume, unless it is showing. Cancelling it, for
        // example with back, puts the player back in the layout.
        if (fullscreenDialog?.isShowing == true) return
        // A black fullscreen theme without a title bar gives the player the whole screen.
        fullscreenDialog = Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val view = binding.binding.documentBanner
        // The listener captures this player view and puts that same view back into the layout.
        fullscreenDialog?.setOnCancelListener {
            exitFullscreen(view)
        }
    }

    /**
     * Moves the player from the fullscreen dialog back into the layout.
     */
    private fun exitFullscreen(view : PlayerView){
        ((view.parent) as ViewGroup).removeView(view)
        binding.withViews {
            // The view is re-added to videoContainer, then given full width and the inline video
            // height from resources.
            videoContainer.addView(view)
            getFullViewButton(view)?.visibility = View.VISIBLE
            findCloseFullscreenButton(view)?.visibility = View.GONE
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = resources.getDimensionPixelSize(R.dimen.learning_center_video_height)
            view.layoutParams = params
            fullscreenDialog?.dismiss()
        }
    }

    private fun showFullscreen(){
        val playerView = binding.binding.documentBanner
        ((playerView.parent) as ViewGroup).removeView(playerView)
        // FIT keeps the whole video frame visible within the screen.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        getFullViewButton(playerView)?.visibility = View.GONE
        findCloseFullscreenButton(playerView)?.visibility = View.VISIBLE
        findCloseFullscreenButton(playerView)?.setOnClickListener {
            exitFullscreen(playerView)
        }
        fullscreenDialog?.addContentView(playerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        fullscreenDialog?.show()
    }

    /**
     * Turning to landscape enters fullscreen; turning back does not leave it, which takes the
     * close button or cancelling the dialog.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullscreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Building the dialog here ties it to the current activity, and the check inside keeps a
        // fullscreen dialog that is already showing.
        createFullscreenDialog()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops while the screen is hidden; onResume does not restart it.
        exoPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only when the fragment is destroyed, not with its view, which is
        // why onViewCreated releases any earlier player.
        exoPlayer?.release()
        exoPlayer = null
    }
}
