/*
 * Queries media files through MediaLibraryRepository in viewModelScope and publishes each attempt
 * on media as Loading, then Success or Failure. A new reload cancels the one in progress, so only
 * the latest reload publishes results. The first result with a first item fixes firstMedia and
 * mediaCount. updateMedia can later replace the published list without running a query.
 */
package app.di.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.module.MediaLibraryRepository
import app.resource.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import social.tsu.android.ui.new_post.library.LibraryMedia

class CreateContentViewModel(private val mediaLibraryRepo: MediaLibraryRepository) : ViewModel() {

    // Just quick properties with public getters
    var firstMedia: LibraryMedia? = null
        private set
    var mediaCount: Int = 0
        private set
    private var reloadJob: Job? = null
    /**
     * Setting this reloads only while reloadJob is still null, that is, before any reload was
     * launched. After that, it only changes the flag used by the next reloadRecentMediaFiles call.
     */
    var includeVideos = true
        set(value) {
            field = value
            if (reloadJob == null) {
                reloadRecentMediaFiles()
            }
        }

    private val mutableMedia: MutableLiveData<Result<List<LibraryMedia>>> = MutableLiveData(Result.Loading())

    // Can only be read by any
    val media: LiveData<Result<List<LibraryMedia>>> = mutableMedia

    fun reloadRecentMediaFiles() {
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            mutableMedia.value = Result.Loading()
            try {
                val mediaFiles = mediaLibraryRepo.queryMediaFiles(includeVideos)
                // Once firstMedia is set, these values stay fixed. An empty result leaves
                // firstMedia null, so results of 0 items and then 5 items end with mediaCount 5.
                if (firstMedia == null) {
                    mediaCount = mediaFiles.size
                    firstMedia = mediaFiles.firstOrNull()
                }
                mutableMedia.value = Result.Success(mediaFiles)
            } catch (e: Throwable) {
                // Rethrown so that a reload cancelled by a newer one ends as cancelled instead of
                // publishing a Failure.
                if (e is CancellationException) throw e
                mutableMedia.value = Result.Failure(e)
            }
        }
    }

    fun updateMedia(list: List<LibraryMedia>) {
        mutableMedia.value = Result.Success(list)
    }
}
