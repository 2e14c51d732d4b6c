/*
 * Shows a web page in a WebView, using a URL and a release-notes flag taken from navigation
 * arguments. A loading overlay and a progress indicator are shown first and hidden as the page
 * loads. A custom chrome client lets pages open a file picker: it keeps the page's file callback
 * in a field and starts the system chooser, and onActivityResult hands the chosen files back and
 * clears that field. The WebView's own state is saved with the fragment state and restored,
 * instead of reloading the URL, when the fragment is recreated.
 */
package social.tsu.android.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import app.network.api.Settings
import app.ui.SimpleWebViewFragmentArgs
import social.tsu.android.R
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessageRes
import app.feed.nav.ViewIds

class SimpleWebViewFragment : DaggerFragment() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Set in onViewCreated; onSaveInstanceState writes its state only when it exists.
     */
    private var webView: WebView? = null


    val args: SimpleWebViewFragmentArgs by navArgs()

    /**
     * Identifies the chooser result in onActivityResult; results with other request codes are
     * ignored there.
     */
    val FILE_CHOOSER_REQUEST_CODE = 120

    /**
     * The page's pending file callback. At most one is held, and it is cleared once answered or
     * when the chooser cannot start.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simple_webview, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved into the same bundle that onViewCreated later receives, which is where
        // restoreState reads it back.
        webView?.saveState(outState)
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Only shows the notice; the page setup and load below still run.
        if (!this.requireActivity().isNetworkConnected())
            this.requireActivity().showConnectivityIssues()

        webView = view.findViewById<WebView>(R.id.webview)

        val url: String = Settings.getWebPageUrl(args.url, args.isReleaseNotes)
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            // Release-notes pages log an analytics event and get a single-column layout fitted to
            // the screen width, with a minimum font size of 30.
            if (args.isReleaseNotes) {
                analyticsHelper.logEvent("releasenotes_screen")
                this.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                this.loadWithOverviewMode = true
                this.useWideViewPort = true
                this.minimumFontSize = 30
            }
        }
        // Applied after the apply block, these stop pages loaded from file URLs from reading other
        // file URLs or content from any origin, while allowFileAccess above stays enabled.
        webView?.settings?.allowFileAccessFromFileURLs = false
        webView?.settings?.allowUniversalAccessFromFileURLs = false
        this.getView()?.findViewById<View>(ViewIds.loadingOverlay)?.show()
        this.getView()?.findViewById<View>(ViewIds.progressIndicator)?.show()

        webView?.webViewClient = WebViewClient()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                // Two thresholds stage the hiding. At 40 percent only the progress indicator is
                // gone, and past 50 the overlay is removed too.
                if (progress > 30) {
                    this@SimpleWebViewFragment.getView()?.findViewById<View>(ViewIds.progressIndicator)?.hide()
                }
                if (progress > 50) {
                    this@SimpleWebViewFragment.getView()?.findViewById<View>(ViewIds.loadingOverlay)?.hide()
                }
            }

            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {

                // If a chooser request arrives while an earlier one is still open, the older
                // callback is answered with null. That ends the earlier request as cancelled
                // before the new one is stored.
                if (this@SimpleWebViewFragment.filePathCallback != null) {
                    this@SimpleWebViewFragment.filePathCallback?.onReceiveValue(null)
                    this@SimpleWebViewFragment.filePathCallback = null
                }

                this@SimpleWebViewFragment.filePathCallback = filePathCallback

                val intent = fileChooserParams.createIntent()
                try {
                    // Uses the fragment's startActivityForResult so the result comes back to this
                    // fragment's onActivityResult.
                    this@SimpleWebViewFragment.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
                } catch (e: ActivityNotFoundException) {
                    this@SimpleWebViewFragment.filePathCallback = null
                    showMessageRes(R.string.cannot_open_file_chooser)
                    // Returning false after clearing the field tells the WebView that this
                    // fragment did not take the callback.
                    return false
                }

                // Returning true means the fragment now owns the callback and must answer it
                // exactly once.
                return true
            }
        }

        // A saved state means the fragment is being recreated, so the previous page and its
        // history are restored rather than the URL being loaded again.
        if (savedInstanceState != null) {
            webView?.restoreState(savedInstanceState)
        } else {
            webView?.loadUrl(url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            // parseResult gives null when the user cancels or no data came back, and that null is
            // still passed on so the page's request ends.
            val results = WebChromeClient.FileChooserParams.parseResult(
                resultCode, intent)

            filePathCallback!!.onReceiveValue(results)
            // Cleared so a later chooser request does not find a callback still pending.
            filePathCallback = null
        }
    }
}
