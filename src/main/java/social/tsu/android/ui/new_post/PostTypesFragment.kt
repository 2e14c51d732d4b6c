package social.tsu.android.ui.new_post

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import dagger.android.support.DaggerFragment
import app.displaycase.SharedPrefManager
import app.feed.nav.ViewIds
import app.postdraft.PostTypesFragmentArgs
import app.postdraft.PostTypesFragmentDirections
import social.tsu.android.R
import social.tsu.android.utils.extensions.getActivityNavController
import social.tsu.android.utils.extensions.navigateIfNotCurrent
import social.tsu.android.utils.extensions.show
import javax.inject.Inject

/**
 * Picks the content of a new post (library, camera, text) in the nested graph of
 * R.id.post_types_nav_host_fragment and hands the chosen image or video on to the draft screen.
 */
class PostTypesFragment : DaggerFragment() {

    @Inject
    lateinit var prefManager: SharedPrefManager

    private val args by navArgs<PostTypesFragmentArgs>()

    fun allowVideos(): Boolean = args.allowVideo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHost = childFragmentManager.findFragmentById(R.id.post_types_nav_host_fragment) as NavHostFragment
        if (args.defaultPostType > 0) navHost.navController.navigate(args.defaultPostType)
    }

    /** A picked or captured file: a video goes on as the video, anything else as the photo. */
    fun returnSelectedUri(uri: Uri) {
        val type = requireContext().contentResolver.getType(uri)
        if (type?.startsWith("video/") == true) next(uri, null) else next(null, uri)
    }

    fun handleCreatedImage(imagePath: Uri) = next(null, imagePath)

    /** Back from a child screen: the tab bar shows again. */
    fun onChildNavigateBack() {
        view?.findViewById<View>(ViewIds.bottomNav)?.show()
    }

    private fun next(video: Uri?, photo: Uri?) {
        val directions = PostTypesFragmentDirections.toNext(video, photo).apply {
            postText = args.postText ?: ""
            recipient = args.recipient
            postingType = args.postingType
            membership = args.membership
            allowVideo = args.allowVideo
            popToDestination = args.popToDestination
        }
        val navOptions = NavOptions.Builder().setPopUpTo(args.popToDestination, false).build()
        getActivityNavController().navigateIfNotCurrent(directions, navOptions)
    }
}
