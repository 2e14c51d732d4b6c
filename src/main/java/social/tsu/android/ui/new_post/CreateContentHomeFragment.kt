/*
 * Shows a grid of device media inside a nested fragment and sends user actions to the camera,
 * text, live stream or library screens, or hands picked media back to the grandparent fragment.
 * The grandparent (parentFragment.parentFragment) drives behaviour: its arguments give the mode,
 * and its type decides whether videos are included and where a selection goes. In POST_CREATION
 * mode the adapter's selection LiveData drives the Next button, while in IMAGE_SELECTION mode a
 * selection filter forwards each picked uri at once. The view model's media LiveData fills the
 * adapter, a navigation result from the library screen swaps the shown folder, and the scroll
 * state fades the camera button in and out.
 */
package social.tsu.android.ui.new_post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.DaggerFragment
import app.common.ui.GridSpacingItemDecoration
import app.logging.AppLog
import app.medialibrary.LibraryFolder
import app.medialibrary.MediaAdapter
import app.feed.nav.AppDirections
import app.displaycase.SharedPrefManager
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.ui.new_post.library.LibraryMedia
import social.tsu.android.utils.extensions.getActivityNavController
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.observeNavigationResult
import social.tsu.android.utils.extensions.setChangeAnimationsEnabled
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessage
import app.tooltip.OnboardingTooltip
import app.di.factory.CreateContentViewModel
import javax.inject.Inject

class CreateContentHomeFragment : DaggerFragment(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda runs only on first access of viewModel, so viewModelFactory must already
     * be injected by then, which DaggerFragment does in onAttach.
     */
    private val viewModel by viewModels<CreateContentViewModel> {
        viewModelFactory
    }

    @Inject
    lateinit var prefManager: SharedPrefManager

    /**
     * Created once per fragment instance, so it outlives each view and keeps its items and
     * selection across view recreation.
     */
    private val adapter = MediaAdapter(false)
    /**
     * Computed once and cached; a missing grandparent, missing "mode" argument or a value of
     * another type all fall back to POST_CREATION.
     */
    private val mode by lazy {
        val mode = parentFragment
            ?.parentFragment
            ?.arguments
            ?.getSerializable("mode") as? CreateContentFragment.Mode

        mode ?: CreateContentFragment.Mode.POST_CREATION
    }

    /**
     * Once set it stays set within this class, so showTooltips builds the tooltip sequence at most
     * once per fragment instance.
     */
    private var tooltipManager: OnboardingTooltip? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_content_home, container, false)

    override fun onResume() {
        super.onResume()

        // Checked on every resume; the null check in showTooltips keeps repeated resumes from
        // stacking tooltips.
        if (shouldShowTooltips()) {
            showTooltips()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is the click listener for all five views, and onClick dispatches on the
        // view id.
        setOnClickListeners(
            requireView().findViewById<View>(R.id.create_content_camera_btn),
            requireView().findViewById<View>(R.id.create_content_text),
            requireView().findViewById<View>(R.id.create_content_dolby),
            requireView().findViewById<View>(R.id.create_content_directory),
            requireView().findViewById<View>(R.id.create_content_next_btn)
        )

        /**
         * Determine whether or not to include videos based on the parent fragment
         */
        val postTypeFragment = parentFragment?.parentFragment
        // Both known grandparent types decide through allowVideos; a null or unknown grandparent
        // includes videos. The value is later passed to the library screen.
        if (postTypeFragment is PostTypesFragment) {
            viewModel.includeVideos = postTypeFragment.allowVideos()
        } else if (postTypeFragment is CreateContentFragment) {
            viewModel.includeVideos = postTypeFragment.allowVideos()
        } else {
            viewModel.includeVideos = true
        }

        AppLog.debug("CreateContentHome", "Selected mode $mode")

        when (mode) {
            // Post creation shows the live and text entries and pulls the barrier up by 24dp with
            // a negative margin; image selection hides them and resets the margin to 0.
            CreateContentFragment.Mode.POST_CREATION -> {
                //toggle views on
                requireView().findViewById<Barrier>(R.id.user_media_barrier).setMargin(
                    dpToPx(-24, view.context)
                )
                requireView().findViewById<View>(R.id.create_content_dolby).show()
                requireView().findViewById<View>(R.id.create_content_text).show()
                adapter.selectionFilter = null

                // Next is shown only while the selection is non-empty, which sendSelectedMedia
                // relies on because it reads the first selected item.
                adapter.selectedMediaLiveData.observe(viewLifecycleOwner) {
                    updateSelectionVisibility(this, it)
                }
            }
            CreateContentFragment.Mode.IMAGE_SELECTION -> {
                //toggle views off
                requireView().findViewById<Barrier>(R.id.user_media_barrier).setMargin(0)
                requireView().findViewById<View>(R.id.create_content_dolby).hide()
                requireView().findViewById<View>(R.id.create_content_text).hide()
                // Every pick is forwarded right away to a CreateContentFragment grandparent; with
                // any other grandparent nothing is forwarded, and the lambda returns true in both
                // cases. No observer drives the Next button in this mode.
                adapter.selectionFilter = { selected ->

                    if (postTypeFragment is CreateContentFragment) {
                        postTypeFragment.returnSelectedUri(selected.uri)
                    }

                    true
                }
            }
        }

        // Receives the folder chosen on the library screen. A null result clears the label, then
        // fails the recent-album test, so updateMedia(emptyList()) empties the grid.
        observeNavigationResult(
            viewLifecycleOwner,
            "EXTRA_RESULT_QUERY_URI"
        ) { queryResults: LibraryFolder? ->
            requireView().findViewById<AppCompatTextView>(R.id.create_content_directory).text =
                queryResults?.folderName

            // The recent album is matched by its localized name and reloaded from the view model
            // instead of using the items passed back.
            if (queryResults?.folderName == getString(R.string.content_album_recent)) {
                viewModel.reloadRecentMediaFiles()
            } else
                viewModel.updateMedia(queryResults?.items ?: emptyList())
        }

        // Two dp of spacing between grid cells, converted to pixels for the decoration.
        val spacing = dpToPx(2, view.context)

        requireView().findViewById<RecyclerView>(R.id.create_content_files_list).run {
            setChangeAnimationsEnabled(false)
            adapter = this@CreateContentHomeFragment.adapter
            addItemDecoration(GridSpacingItemDecoration(spacing))

            // The camera button fades out while the list is dragged or settling and fades back in
            // once it is idle.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // requireView throws IllegalStateException if the view is gone, and any such
                    // error is swallowed so a late scroll callback cannot crash.
                    try {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            showCameraButton()
                        } else {
                            hideCameraButton()
                        }
                    } catch (ex: Throwable) {
                        // errors while toggling the camera button are ignored
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        // Each media state updates the loader, the adapter items and the scroll position through
        // handleFilesState.
        viewModel.media.observe(viewLifecycleOwner) {
            handleFilesState(this, it)
        }

    }

    /**
     * Camera and text open through this fragment's nav controller, while live streaming uses the
     * activity-level controller.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.create_content_camera_btn -> {
                findNavController().navigate(R.id.photoCaptureFragment2)
            }
            R.id.create_content_text -> {
                findNavController().navigate(R.id.textMediaFragment)
            }
            R.id.create_content_directory -> {
                //send media information to new screen
                findNavController().navigate(
                    R.id.mediaLibraryFragment,
                    bundleOf(
                        "recentCount" to viewModel.mediaCount,
                        "recentPreview" to viewModel.firstMedia,
                        "allowVideos" to viewModel.includeVideos
                    )
                )
            }
            R.id.create_content_dolby -> {
                // All three arguments of the live stream action are passed as null.
                val action = AppDirections.userLiveStreamAction(null, null, null)
                getActivityNavController().navigate(action)
            }
            R.id.create_content_next_btn -> {
                sendSelectedMedia()
            }
        }
    }

    /**
     * Only the first selected item is sent; first() throws NoSuchElementException on an empty
     * selection.
     */
    private fun sendSelectedMedia() {
        val postTypeFragment = parentFragment?.parentFragment
        val media = adapter.selectedMedia.first()

        if (postTypeFragment is CreateContentFragment) {

            // The uri goes into the image slot or the video slot by media type, and media that is
            // neither passes null for both.
            val imageUri = if (media.isImage()) media.uri else null
            val videoUri = if (media.isVideo()) media.uri else null

            postTypeFragment.navigateForMode(videoUri, imageUri)
        } else if (postTypeFragment is PostTypesFragment) {
            // A PostTypesFragment grandparent gets the raw uri whatever the media type; any other
            // grandparent gets nothing.
            postTypeFragment.returnSelectedUri(media.uri)
        }
    }

    private fun showCameraButton() {
        val cameraButton = requireView().findViewById<AppCompatImageView>(R.id.create_content_camera_btn)
        // The guard skips restarting the fade when the button is already fully visible; it is made
        // visible first so the 150 ms fade-in can be seen.
        if (cameraButton.alpha < 1) {
            requireView().findViewById<View>(R.id.create_content_camera_btn).show()
            requireView().findViewById<AppCompatImageView>(R.id.create_content_camera_btn)
                .animate()
                .alpha(1f)
                .setDuration(150)
                .start()
        }
    }

    private fun hideCameraButton() {
        val cameraButton = requireView().findViewById<AppCompatImageView>(R.id.create_content_camera_btn)
        // Fades out over 150 ms, then hides the view at the end so it is neither visible nor
        // clickable while scrolling.
        if (cameraButton.alpha > 0f) {
            val fragment = this
            cameraButton.animate()
                .alpha(0f)
                .setDuration(150)
                .withEndAction { fragment.onCameraFadeOutEnd() }
                .start()
        }
    }

    private fun CreateContentHomeFragment.onCameraFadeOutEnd() {
        requireView().findViewById<View>(R.id.create_content_camera_btn).hide()
    }

    private fun shouldShowTooltips(): Boolean {
        // Tooltips appear only in POST_CREATION mode, and only while both preference flags are
        // true.
        if (mode != CreateContentFragment.Mode.POST_CREATION)
            return false

        return prefManager.isCreateTooltipEnabled() && prefManager.isTooltipPending()
    }

    private fun showTooltips() {
        if (tooltipManager != null)
            return
        // Bound to the view lifecycle, and finishing or skipping the sequence records the skip in
        // preferences.
        tooltipManager = OnboardingTooltip(requireContext(), viewLifecycleOwner).apply {
            setSkipText(getString(R.string.tooltip_skip_creation))
            setOnFinished {
                prefManager.setTooltipsSkipped()
            }

            //First tooltip points at the tab view
            parentFragment?.parentFragment
                ?.view
                ?.findViewById<TextView>(R.id.tab_post)
                .let {
                    // This uses let, not ?.let, so addBottom is still called, with a null anchor,
                    // when the grandparent view or tab_post is missing.
                    addBottom(it, getString(R.string.tooltip_create_title))
                }
        }

        // The camera tooltip is added only when the tab header exists; it checks the same lookup
        // as the first tooltip.
        val headerVisible = (parentFragment?.parentFragment?.view?.findViewById<TextView>(R.id.tab_post) != null)

        //Tooltips for the fragment
        tooltipManager?.run {
            if (headerVisible) {
                addTop(
                    requireView().findViewById(R.id.create_content_camera_btn),
                    getString(R.string.tooltip_create_camera))
            }
            // Tooltips are queued in order: tab, camera if present, text, then live, and start
            // shows them in that sequence.
            addTop(
                requireView().findViewById(R.id.create_content_text),
                getString(R.string.tooltip_create_text)
            )
            addTop(
                requireView().findViewById(R.id.create_content_dolby),
                getString(R.string.tooltip_create_live)
            )

            start()
        }
    }

    companion object {
        /**
         * Helpers take the fragment explicitly; a selection of one or more items shows Next, and
         * an empty one hides it.
         */
        private fun updateSelectionVisibility(fragment: CreateContentHomeFragment, list: List<LibraryMedia>) {
            val isNotEmpty = list.isNotEmpty()

            if (isNotEmpty) {
                fragment.requireView().findViewById<View>(R.id.create_content_next_btn)
                        .show()
            } else {
                fragment.requireView().findViewById<View>(R.id.create_content_next_btn)
                        .hide()
            }
        }

        /**
         * Success hides the loader, replaces the items and scrolls to the top; Failure hides the
         * loader and shows the throwable's message, which may be null; Loading shows the loader.
         */
        private fun handleFilesState(fragment: CreateContentHomeFragment, state: Result<List<LibraryMedia>>) {
            when (state) {
                is Result.Success -> {
                    fragment.requireView().findViewById<View>(R.id.media_items_loader).hide()
                    fragment.adapter.setItems(state.data)
                    fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.create_content_files_list)
                            .scrollToPosition(0)
                }
                is Result.Failure -> {
                    fragment.requireView().findViewById<View>(R.id.media_items_loader).hide()
                    fragment.showMessage(state.throwable.message)
                }
                is Result.Loading -> {
                    fragment.requireView().findViewById<View>(R.id.media_items_loader).show()
                }
            }
        }

    }
}
