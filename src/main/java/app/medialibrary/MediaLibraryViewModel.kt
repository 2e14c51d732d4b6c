/*
 * Loads the media library's folder list through the repository and publishes it as a Result state.
 * The state starts as Loading. Each call to reloadMediaFolders sets Loading again and then ends in
 * Success with the folders, or in Failure with the thrown error. The coroutine runs in
 * viewModelScope, so it is cancelled with the ViewModel and sets LiveData on the main thread.
 */
package app.medialibrary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.logging.AppLog
import app.di.module.MediaLibraryRepository
import app.resource.Result

class MediaLibraryViewModel(
    private val mediaLibraryRepo: MediaLibraryRepository
) : ViewModel() {

    private val TAG: String = MediaLibraryViewModel::class.java.simpleName

    private val mutableState = MutableLiveData<Result<List<LibraryFolder>>>(Result.Loading())
    val state: LiveData<Result<List<LibraryFolder>>> = mutableState

    /**
     * Passed to every repository query, and not changed anywhere in this class.
     */
    var firstLoad = true

    fun reloadMediaFolders() {
        viewModelScope.launch {
            mutableState.value = Result.Loading()
            try {
                val folders = mediaLibraryRepo.queryMediaFolders(firstLoad)
                mutableState.value = Result.Success(folders)
            } catch (t: Throwable) {
                AppLog.error(TAG, "reloadMediaFolders failed", t)
                mutableState.value = Result.Failure(t)
            }
        }
    }
}
