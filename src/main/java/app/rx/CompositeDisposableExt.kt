package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** [RxUtils.addDisposable] as the view models call it, on the composite. */
fun CompositeDisposable.addDisposable(disposable: Disposable) = RxUtils.addDisposable(this, disposable)
