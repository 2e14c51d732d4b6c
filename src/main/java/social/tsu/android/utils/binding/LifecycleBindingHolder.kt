/*
 * Holds one view binding, built on demand by the creator lambda, and drops it when the owner's
 * lifecycle reports ON_DESTROY. After that, the binding getter builds a new one, counts each build
 * and logs an error from the second build on.
 */
package social.tsu.android.utils.binding

import logging.Logger
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Creates the binding lazily with [creator] and drops it when [lifecycleOwner] is destroyed
 */
class LifecycleBindingHolder<T : androidx.viewbinding.ViewBinding>(
        lifecycleOwner: LifecycleOwner,
        private val creator: () -> T) {

    init {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> clear()
                    else -> {}
                }
            }
        })
    }

    fun clear() {
        Logger.d("clearing binding holder")
        currentBinding = null
    }

    private var currentBinding: T? = null

    private var bindingCount = 0
    /**
     * Returns the cached binding, or calls creator when the holder is empty. For example, the
     * first access builds it (count 1); a destroy clears it; the next access builds again (count
     * 2) and logs the reuse error. clear never resets the count.
     */
    val binding: T get() {
        var binding = currentBinding
        if (binding == null) {
            bindingCount++
            if (bindingCount > 1) {
                Logger.e("Binding holder reused! count=${bindingCount}")
            }
            binding = creator()
            this.currentBinding = binding
        }
        return binding
    }

    val rootView: View get() = binding.root

}
