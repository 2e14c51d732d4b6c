/*
 * Adapts a RelativeLayout and a SearchResultsViewModel to the ContactDao and SourceDaoImpl
 * interfaces. The view-facing properties read from and write to the wrapped view on every access
 * and cache nothing. The five load, fetch, send and request methods pass their two strings and
 * their callback, unchanged, to the presenter method of the same name.
 */
package app.layout.presenter

import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.layout.callbacks.LoadCallback
import app.layout.callbacks.LoadListener
import app.layout.callbacks.RequestHandler

internal class RelativeLayoutView(
    private val view: RelativeLayout,
    private val presenter: SearchResultsViewModel
) :
    ContactDao, SourceDaoImpl {

    /**
     * Recomputed on each read; it is true only on API levels below 21.
     */
    override val isPreLollipop: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
    override val layoutParams: ViewGroup.LayoutParams
        get() = view.layoutParams
    override val displayMetrics: DisplayMetrics
        get() = view.resources.displayMetrics


    /**
     * Setting layoutParams on an Android View also requests a new layout pass, so the change takes
     * effect on the next layout.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    /**
     * Pure delegation: when and on which thread the callback runs depends only on the presenter.
     */
    override fun loadWithCallback(first: String, second: String, callback: LoadCallback) {
        presenter.loadWithCallback(first, second, callback)
    }

    override fun fetchWithCallback(first: String, second: String, callback: LoadCallback) {
        presenter.fetchWithCallback(first, second, callback)
    }

    override fun loadWithListener(first: String, second: String, listener: LoadListener) {
        presenter.loadWithListener(first, second, listener)
    }

    override fun sendWithHandler(first: String, second: String, handler: RequestHandler) {
        presenter.sendWithHandler(first, second, handler)
    }

    override fun requestWithHandler(first: String, second: String, handler: RequestHandler) {
        presenter.requestWithHandler(first, second, handler)
    }

}
