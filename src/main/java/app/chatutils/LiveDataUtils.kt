/*
 * Merges two LiveData sources into one that reruns the block with both current values whenever
 * either source emits.
 */
package app.chatutils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T, K, R> LiveData<T>.combineWith(liveData: LiveData<K>, block: (T, K) -> R): LiveData<R> {
    return MediatorLiveData<R>().apply {
        addSource(this@combineWith) {
            // The other source may not have emitted yet, so its value can still be null here.
            value = block(this@combineWith.value as T, liveData.value as K)
        }
        addSource(liveData) {
            value = block(this@combineWith.value as T, liveData.value as K)
        }
    }
}
