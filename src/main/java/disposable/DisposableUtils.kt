package disposable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Rx helpers of the services. */
object DisposableUtils {

    /** Keeps [disposable] in [disposables], so that clearing them ends the request. */
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }
}
