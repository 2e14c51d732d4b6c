package flow

import app.feed.nav.DualFlowProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's two schedulers: results on the main thread ([primaryFlow]), work on the I/O pool
 * ([secondaryFlow]).
 */
class DualFlowProviderImpl : DualFlowProvider {

    override val primaryFlow: Scheduler = AndroidSchedulers.mainThread()

    override val secondaryFlow: Scheduler = Schedulers.io()
}
