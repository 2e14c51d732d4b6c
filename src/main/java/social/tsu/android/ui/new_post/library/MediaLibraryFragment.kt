/*
 * Screen that lists media folders and returns the user's choice to the previous destination. On
 * view creation it builds a "recent" folder from the navigation arguments and preselects it. It
 * then asks the view model to reload folders and observes its state: Loading shows the progress
 * view, Success fills the adapter, and Failure hides progress and shows an error message. A folder
 * click in the adapter stores that item as the navigation result under EXTRA_RESULT_QUERY_URI,
 * then navigates up.
 */
package social.tsu.android.ui.new_post.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import app.medialibrary.FolderAdapter
import app.medialibrary.LibraryFolder
import app.medialibrary.MediaLibraryFragmentArgs
import app.medialibrary.MediaLibraryViewModel
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessageRes

class MediaLibraryFragment : DaggerFragment() {
    // Views of fragment_media_library, looked up by id (they were kotlinx synthetic accessors)
    private val mediaLibraryBack: View get() = requireView().findViewById(R.id.mediaLibraryBack)
    /**
     * Nullable because it is read through view?, which is null whenever the fragment has no view.
     */
    private val mediaLibraryProgress: View? get() = view?.findViewById(R.id.mediaLibraryProgress)
    private val mediaLibraryRecycler: RecyclerView get() = requireView().findViewById(R.id.mediaLibraryRecycler)


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val navArgs: MediaLibraryFragmentArgs by navArgs()

    private val viewModel: MediaLibraryViewModel by viewModels { viewModelFactory }

    /**
     * The result is set before navigateUp, so it is already stored when the previous destination
     * resumes.
     */
    private val adapter = FolderAdapter {
        setNavigationResult(it, EXTRA_RESULT_QUERY_URI)
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_media_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mediaLibraryBack.setOnClickListener(::onBackClicked)

        mediaLibraryRecycler.adapter = adapter

        // The recent folder is not loaded by the view model. Its preview and count come straight
        // from the navigation arguments, so it can be shown as selected before any loaded list
        // arrives.
        val folderRecent = LibraryFolder(
            folderName = getString(R.string.content_album_recent),
            preview = navArgs.recentPreview,
            count = navArgs.recentCount
        )

        adapter.setSelectedFolder(folderRecent)

        // Assigned before reloadMediaFolders, so that call already sees the value taken from
        // allowVideos.
        viewModel.firstLoad = navArgs.allowVideos
        viewModel.reloadMediaFolders()

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.state.observe(viewLifecycleOwner, ::onLibraryStateChanged)
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Any Result subtype other than these three leaves the screen unchanged.
     */
    private fun onLibraryStateChanged(state: Result<List<LibraryFolder>>) {
        if (state is Result.Success) {
            mediaLibraryProgress.hide()
            adapter.setFolders(state.data)
        } else if (state is Result.Failure) {
            mediaLibraryProgress.hide()
            showMessageRes(R.string.unable_load_library)
        } else if (state is Result.Loading) {
            mediaLibraryProgress.show()
        }
    }

    companion object {
        /**
         * Key under which the chosen item is stored as the navigation result; the receiving screen
         * must read the same key.
         */
        const val EXTRA_RESULT_QUERY_URI = "EXTRA_RESULT_QUERY_URI"
    }
}
