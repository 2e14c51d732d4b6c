package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subscription helpers of the services and view models.
 */
object RxUtils {

    /**
     * Keeps the subscription with the others, so that disposing the composite ends it too.
     */
    fun addDisposable(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }

    /** The same as addDisposable. */
    fun addTo(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }

    /** The same as addDisposable. */
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }
}
