/*
 * setValue raises a pending flag before the base class dispatches the value. Each observer passed
 * to observe is wrapped so it forwards a value only if it can atomically clear that flag first.
 */
package app.json

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each set value to the observer only once.
 */
class SingleEventLiveData<T> : MutableLiveData<T> {
    private val pending = AtomicBoolean(false)

    constructor() : super()

    constructor(value: T) : super(value)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        hasObservers()

        super.observe(
            owner,
            Observer { t ->

                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            },
        )
    }

    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, because observers are dispatched inside that
        // call.
        pending.set(true)
        super.setValue(t)
    }
}
