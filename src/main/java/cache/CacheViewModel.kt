package cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Tells observers that what they cached from the server is stale: each invalidate() moves the
 * generation on by one.
 */
class CacheViewModel : ViewModel() {

    private val generation = MutableLiveData(0)

    val invalidations: LiveData<Int> get() = generation

    fun invalidate() {
        generation.value = (generation.value ?: 0) + 1
    }
}
