/*
 * Holds the draft's media in shared fields (photoUri or videoUri from the nav args or from a pick
 * returned through the back stack entry's saved state, then the decoded bitmap and, for a GIF, its
 * raw bytes). showMedia starts the photo's loading, and the public decode, transform,
 * processBitmap, postGif and submitDraft members are the entry points the helper classes built
 * with this fragment use. publish chooses one path by priority: message, video, GIF, photo, then
 * text. Each successful path ends in leave(), which pops back to popToDestination.
 */
package social.tsu.android.ui.new_post

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.feedRepository
import app.di.module.FeedRepository
import app.chat.UserSession
import app.displaycase.MessageRepository
import app.displaycase.ResponseCallback
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.feed.nav.ViewIds
import app.feed3.PostFeedDao
import app.logging.Logger
import app.network.api.CommunityApi
import app.network.api.PostCreateApi
import app.network.api.PostsApi
import app.network.api.StreamApi
import app.postdraft.PostDraftFragmentArgs
import app.upload.PostCreationProperties
import app.upload.UploadWorkManager
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.CreateMessagePayload
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.network.model.Message
import social.tsu.android.network.model.Role
import social.tsu.android.network.model.ShareDisplayCasePayload
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.showToastRes
import social.tsu.android.workmanager.workers.UploadPostFileWorker
import java.io.ByteArrayOutputStream
import java.io.File
import javax.inject.Inject

/**
 * The draft of a new post: its text, and the photo, GIF or video chosen on the create-content
 * screens (or shared into the app). Posting hands a photo or GIF to UploadPostFileWorker and a
 * video to UploadWorkManager (both run by WorkManager); a text alone goes to PostsApi.createPost.
 * The post lands in the feed the draft was opened above (popToDestination). A MESSAGE draft (a
 * chat's attachment) goes to its recipient through the message repository, back to the chat.
 */
class PostDraftFragment : DaggerFragment() {

    /**
     * Filled in by DaggerFragment's injection when the fragment attaches, so these fields are
     * usable from onAttach onward.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var messageRepository: MessageRepository

    @Inject
    lateinit var communityApi: CommunityApi

    @Inject
    lateinit var postsApi: PostsApi

    @Inject
    lateinit var postFeedDao: PostFeedDao

    @Inject
    lateinit var postCreateApi: PostCreateApi

    @Inject
    lateinit var dualFlowProvider: DualFlowProvider

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var streamApi: StreamApi

    @Inject
    lateinit var uploadWorkManager: UploadWorkManager

    val logger = Logger

    private val args by navArgs<PostDraftFragmentArgs>()
    /**
     * Cleared in onDestroy rather than onDestroyView, so a text post request can finish after the
     * view is gone; its callbacks therefore reach the progress bar through view?.
     */
    private val disposables = CompositeDisposable()

    /** The draft's photo, turned upright; set once the chosen photo is decoded. */
    var bitmap: Bitmap? = null
        /**
         * Only this class assigns it; helper classes can only read it.
         */
        private set

    /**
     * The raw GIF bytes. While this is non-null, publishing sends these bytes, and bitmap holds
     * only the first frame for the preview.
     */
    private var gifData: ByteArray? = null
    /**
     * Starts empty and is changed only through setMimeType; nothing in this class reads it except
     * getMimeType.
     */
    private var mimeType: String = ""
    /**
     * onMediaSelected keeps at most one of these two set, but both come from the nav args in
     * onCreate, and publish prefers the video.
     */
    private var photoUri: Uri? = null
    private var videoUri: Uri? = null

    /**
     * requireActivity throws if the fragment is not attached.
     */
    fun getFeedRepository(): FeedRepository =
        (requireActivity().application as TsuApplication).appComponent.feedRepository()

    fun getMimeType(): String = mimeType

    fun setMimeType(type: String) {
        mimeType = type
    }

    fun decodeBitmap(file: File): Bitmap = BitmapFactory.decodeFile(file.path)

    /**
     * createBitmap moves the flipped result back to the origin, so the mirrored bitmap keeps the
     * source size, and a pixel at x=0 ends up at x=width-1.
     */
    fun mirrorBitmap(source: Bitmap): Bitmap =
        transform(source, Matrix().apply { preScale(-1f, 1f) })

    /**
     * The output bounds follow the rotation: a 400×300 source turned by 90 degrees comes out
     * 300×400.
     */
    fun rotateBitmap(source: Bitmap, degrees: Float): Bitmap =
        transform(source, Matrix().apply { postRotate(degrees) })

    private fun transform(source: Bitmap, matrix: Matrix): Bitmap =
        Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)

    /** Turns the decoded photo upright (its EXIF orientation) and shows it. */
    suspend fun processBitmap(source: Bitmap, exif: ExifInterface, frontCamera: Boolean) {
        // A photo without an orientation tag counts as normal.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val upright = BitmapRotationTask(orientation, this, source).load()
        // Mirroring comes after the photo is turned upright, so the flip runs along the upright
        // picture's vertical axis.
        val prepared = if (frontCamera) mirrorBitmap(upright) else upright
        // The fields, the preview and the menu are touched only on the main thread, while the
        // decoding and turning above run on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            bitmap = prepared
            // Clearing this means a photo that replaces a GIF is posted as a JPEG and not as the
            // old GIF bytes.
            gifData = null
            PreviewImageLoader(this@PostDraftFragment).load()
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Reads the whole file into memory.
     */
    fun loadGif(file: File): ByteArray = file.readBytes()

    /** Shows the loaded GIF's first frame and keeps its bytes for posting. */
    suspend fun postGif(data: ByteArray) {
        withContext(Dispatchers.Main) {
            gifData = data
            // BitmapFactory decodes only the GIF's first frame, which is used for the preview.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            PreviewImageLoader(this@PostDraftFragment).load()
            requireActivity().invalidateOptionsMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the publish button never
        // appears.
        setHasOptionsMenu(true)
        photoUri = args.photoUri
        videoUri = args.videoContentUri
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.draft_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view.findViewById<EditText>(R.id.composePost)
        // On first creation only; after recreation the EditText restores its own text. A share
        // title wins over postText.
        if (savedInstanceState == null) text.setText(args.sharePostTitle ?: args.postText)
        view.findViewById<View>(R.id.progressBar).visibility = View.GONE
        view.findViewById<View>(R.id.btn_add_photo).setOnClickListener { pickMedia(false) }
        view.findViewById<View>(R.id.btn_add_video).setOnClickListener { pickMedia(true) }
        if (!args.allowVideo) view.findViewById<View>(R.id.btn_add_video).visibility = View.GONE
        // The create-content screens put their pick on this entry's saved state. LiveData delivers
        // the pick when the draft becomes visible again.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Uri?>(RESULT_SELECTED_FILE_URI)
            ?.observe(viewLifecycleOwner) { uri -> uri?.let(::onMediaSelected) }
        // Shows the media that came in through the nav args.
        showMedia()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.post_draft_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.publish_btn) return super.onOptionsItemSelected(item)
        publish()
        return true
    }

    override fun onDestroy() {
        // Cancels a pending text post request when the fragment is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    /** The create-content screens in image selection: their pick comes back as RESULT_SELECTED_FILE_URI. */
    private fun pickMedia(video: Boolean) {
        // defaultPostType 0 for a photo, so no capture screen is preset.
        findNavController().navigate(
            R.id.createContentFragment, bundleOf(
                "mode" to CreateContentFragment.Mode.IMAGE_SELECTION,
                "allowVideo" to video,
                "defaultPostType" to if (video) R.id.videoCaptureFragment2 else 0
            )
        )
    }

    private fun onMediaSelected(uri: Uri) {
        // Removed so the LiveData does not hand the same uri over again when the view is
        // recreated, which would reset the draft.
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<Uri>(RESULT_SELECTED_FILE_URI)
        // An unknown type (null) is treated as a photo.
        val type = requireContext().contentResolver.getType(uri)
        if (type?.startsWith("video/") == true) {
            videoUri = uri
            photoUri = null
        } else {
            photoUri = uri
            videoUri = null
        }
        // Drops the previous media's decoded data; showMedia loads the new photo again.
        bitmap = null
        gifData = null
        showMedia()
    }

    private fun showMedia() {
        val preview = requireView().findViewById<ImageView>(ViewIds.imgPreview)
        preview.setImageDrawable(null)
        // Runs in the fragment's lifecycleScope, not the view's.
        photoUri?.let { uri ->
            lifecycleScope.launch { PhotoMimeTypeLoader(this@PostDraftFragment, uri).load() }
        }
        // A video gets no preview image here, only the content description.
        videoUri?.let { preview.contentDescription = getString(R.string.post_draft_video) }
    }

    private fun postText(): String = requireView().findViewById<EditText>(R.id.composePost).text.toString()

    /**
     * -1 unless this is a community post whose membership has a group.
     */
    private fun communityId(): Int =
        if (args.postingType == PostDraftType.COMMUNITY) args.membership?.group?.id ?: -1 else -1

    /**
     * Matches the membership's role by its string; an unknown role gives null.
     */
    private fun communityRole(): Role? =
        args.membership?.role?.let { role -> Role.values().firstOrNull { it.string == role } }

    private fun publish() {
        // Copied to a local val so the when can smart-cast it. Example: a video with text starts
        // the video upload, with the text as its caption.
        val video = videoUri
        when {
            args.postingType == PostDraftType.MESSAGE -> sendMessage()
            // The toast and leave() come only after startVideoUpload returns.
            video != null -> lifecycleScope.launch {
                uploadWorkManager.startVideoUpload(
                    requireContext(), video,
                    PostCreationProperties(postText(), DESTINATION, PUBLIC, communityId(), communityRole())
                )
                showToastRes(R.string.post_draft_uploading)
                leave()
            }
            gifData != null -> PostGifCoroutine(this).load()
            bitmap != null -> PostImageCoroutine(this).load()
            // A draft with no media and blank text is not posted.
            postText().isNotBlank() -> createTextPost()
            else -> showToastRes(R.string.post_draft_empty)
        }
    }

    /** Posts the draft's photo or GIF through UploadPostFileWorker, then leaves the draft. */
    fun submitDraft() {
        // The application context is passed to the worker start instead of the activity.
        val context = requireContext().applicationContext
        val gif = gifData
        // Nothing is posted without a bitmap, and that includes a GIF.
        val photo = bitmap ?: return
        // The text is read before the coroutine starts, so later edits are not posted.
        val content = postText()
        lifecycleScope.launch {
            if (gif != null) {
                UploadPostFileWorker.startGif(
                    context, gif, content, DESTINATION, communityId(), PUBLIC, communityRole()
                )
            } else {
                // JPEG at quality 90, encoded off the main thread.
                val bytes = withContext(Dispatchers.Default) {
                    ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
                }
                UploadPostFileWorker.startImage(
                    context, bytes, content, DESTINATION, communityId(), PUBLIC, communityRole()
                )
            }
            showToastRes(R.string.post_draft_uploading)
            leave()
        }
    }

    /** A chat's attachment: the photo (a JPEG data URI) and the text go to the recipient's chat. */
    private fun sendMessage() {
        val photo = bitmap
        requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        lifecycleScope.launch {
            val picture = photo?.let {
                val bytes = withContext(Dispatchers.Default) {
                    ByteArrayOutputStream().also { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }.toByteArray()
                }
                "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
            // A missing user or recipient id becomes 0, and a message without a photo sends an
            // empty picture string.
            val payload = CreateMessagePayload(UserSession.currentUserId() ?: 0, args.recipient?.id ?: 0, postText(), picture.orEmpty())
            messageRepository.sendMessage(payload, object : ResponseCallback<Message> {
                // The progress bar stays visible on success because the screen is left.
                override fun onSuccess(data: Message) = leave()

                override fun onFailure(message: String) {
                    view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                    showToast(message)
                }
            })
        }
    }

    private fun createTextPost() {
        requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        disposables.add(
            textPostRequest()
                .subscribeOn(dualFlowProvider.secondaryFlow)
                .map { response ->
                    val post = response.body()?.data?.post
                    // The new post goes into the local feeds before the screen shows them again.
                    if (post != null) FeedRefreshAfterSave(this, post)()
                    // True only when the response body carried a post, so an error response with
                    // no body shows the failed toast.
                    post != null
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ created ->
                    view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                    if (created) leave() else showToastRes(R.string.post_draft_failed)
                }, {
                    // A request that throws (for example, a network error) ends here.
                    logger.i("create post failed: ${it.message}")
                    view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                    showToastRes(R.string.post_draft_failed)
                })
        )
    }

    /** A plain text post, or the post sharing a display case or one of its products. */
    private fun textPostRequest() = CreatePostPayload(postText(), null, PUBLIC).let { payload ->
        val item = args.displayCaseItem
        val shop = args.displayCase
        when {
            // A product with an id takes precedence over the display case itself.
            item?.id != null -> postsApi.createCommercePost(ShareDisplayCasePayload(ShareDisplayCasePayload.Type.Product, item.id!!, payload))
            shop != null -> postsApi.createCommercePost(ShareDisplayCasePayload(ShareDisplayCasePayload.Type.Shop, shop.id.toLong(), payload))
            else -> postsApi.createPost(payload)
        }
    }

    private fun leave() {
        val nav = findNavController()
        // popBackStack returns false when popToDestination is not on the back stack; then the
        // draft goes up one level instead.
        if (!nav.popBackStack(args.popToDestination, false)) nav.navigateUp()
    }

    companion object {
        /**
         * The saved-state key under which this screen's back stack entry receives the picked uri.
         */
        private const val RESULT_SELECTED_FILE_URI = "RESULT_SELECTED_FILE_URI"
        private const val DESTINATION = "feed"
        /** The draft posts publicly (privacy 0, the default of PostCreationProperties). */
        private const val PUBLIC = 0
    }
}
