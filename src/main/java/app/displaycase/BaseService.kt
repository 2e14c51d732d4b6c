package app.displaycase

import io.reactivex.disposables.CompositeDisposable

abstract class BaseService {

    abstract val tag: String;

    abstract val disposables: CompositeDisposable;

    /**
     * After dispose() the container stays disposed, so anything added to it later is disposed at
     * once.
     */
    open fun disposeAll() {
        disposables.dispose()
    }


}
