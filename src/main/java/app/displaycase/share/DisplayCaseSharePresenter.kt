/*
 * Connects a ShareView to a display-case share service. Share requests coming in through
 * ShareTarget go to the service. The service's DisplayCaseCallbacks go back to the view. While the
 * view is null, every view callback is skipped.
 */
package app.displaycase.share

import android.net.Uri
import app.displaycase.DefaultDisplayCaseService
import app.displaycase.DisplayCaseCallbacks
import app.displaycase.DisplayCaseShareService
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.ui.displaycase.share.ShopShareOptions

class DisplayCaseSharePresenter(
    application: TsuApplication,
    private var view: ShareView?
) : ShareTarget(), DisplayCaseCallbacks {

    /**
     * Nothing is built until the first share method reads service, and this presenter is passed in
     * as the service's callbacks.
     */
    private val lazyService: Lazy<DisplayCaseShareService> = lazy {
        DefaultDisplayCaseService(application, this)
    }

    private val service: DisplayCaseShareService
        get() = lazyService.value

    override fun onDisplayCaseSelected(displayCase: DisplayCase) {
        view?.onDisplayCaseChanged(displayCase)
    }

    override fun uploadToAmazon(name: String, description: String?, coverUri: Uri) {
        // The share target is fixed to "amazon" here and in shareDisplayCase.
        service.shareLink(name, description, coverUri, "amazon")
    }

    override fun onSearchError(message: String) {
        view?.onError(message)
    }

    override fun cancelCoverUpload(id: Int) {
        service.removeShare(id)
    }

    /**
     * An update from the service reaches the view as an opened display case.
     */
    override fun onDisplayCaseUpdated(displayCase: DisplayCase) {
        view?.onDisplayCaseOpened(displayCase)
    }

    override fun shareDisplayCase(
        id: Int, name: String?, description: String?, coverUri: Uri?,
        shareOptions: Collection<ShopShareOptions>
    ) {
        service.updateShare(
            id, name, description, coverUri, "amazon", shareOptions
        )
    }

    /**
     * A refresh from the service reaches the view as completion.
     */
    override fun onDisplayCaseRefresh() {
        view?.onComplete()
    }

}
