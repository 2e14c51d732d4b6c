/*
 * Runs a PayPal account-connect flow inside a WebView and hands the returned authorization code to
 * BankAccountViewModel. onViewCreated injects dependencies, sets up the WebView, and loads the
 * connect URL or restores saved WebView state. The WebViewClient watches each page start for the
 * redirect that carries a code, then posts a JSON body to the view model and navigates on the
 * result. The WebChromeClient logs console output and hides the loading views as progress rises.
 * It also opens the file chooser; its callback is kept in filePathCallback until onActivityResult
 * completes it.
 */
package social.tsu.android.ui.paypal

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.feed.nav.ViewIds
import app.logging.AppLog
import app.network.api.Settings
import app.resource.Result
import app.ui.BankAccountViewModel
import org.json.JSONObject
import social.tsu.android.BuildConfig
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage

class PayPalFragment : Fragment() {

    private lateinit var webView: WebView
    /**
     * Set by the inject call in onViewCreated; the WebViewClient reads it when a code arrives, so
     * injection has to happen before any page loads.
     */
    lateinit var viewModel: BankAccountViewModel

    /**
     * Page scripts can call this as jsWV.closeWindow(), because of the interface registered in
     * onViewCreated. Such calls come in off the main thread, so the work is posted to the main
     * looper.
     */
    @JavascriptInterface
    fun closeWindow() {
        Handler(Looper.getMainLooper()).post {
        }
    }

    // Callback of the file chooser opened by the WebChromeClient
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Log tag used by handleResult's AppLog calls.
     */
    private val tag = PayPalFragment::class.java.simpleName

    // Request code for the file chooser
    val requestCode = 120


    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paypal_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as TsuApplication)
            .appComponent().paymentsComponent().create().inject(this)

        // Only warns: setup and the page load continue even when offline.
        if (!requireActivity().isNetworkConnected()) {
            requireActivity().showConnectivityIssues()
        }

        webView = view.findViewById(R.id.webview)
        // Under the name "jsWV", only members annotated with @JavascriptInterface, here
        // closeWindow, are exposed to the page.
        webView.addJavascriptInterface(this, "jsWV")

        // The build type picks the literal passed to Settings.getPayPalConnectUrl. isRedirect
        // later reads redirect_uri from whatever URL this returns.
        val url = Settings.getPayPalConnectUrl(
            if (BuildConfig.BUILD_TYPE == "debug")
                "https://www.sandbox.paypal.com/connect/?scope=openid%20profile%20https://uri.paypal.com/services/paypalattributes%20address%20email&response_type=code&redirect_uri=https://app.example/paypal/auth&client_id=YOUR_PAYPAL_SANDBOX_CLIENT_ID"
            else
                "https://www.paypal.com/connect/?scope=openid%20profile%20https://uri.paypal.com/services/paypalattributes%20address%20email&response_type=code&redirect_uri=https://app.example/paypal/auth&client_id=YOUR_PAYPAL_CLIENT_ID")

        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
        }

        // These stay visible until onProgressChanged passes its thresholds.
        getView()?.findViewById<View>(ViewIds.loadingBackground).show()
        getView()?.findViewById<View>(ViewIds.progressIndicator).show()

        (getView()?.findViewById<View>(ViewIds.webview) as WebView).webViewClient =
            object : WebViewClient() {
                // On Success, the PayPal screen is popped and the redeem screen is opened. On
                // Failure, it is popped and a message appears, built from the connecting string
                // plus the error text. Loading changes nothing, so the observer waits for the next
                // emission.
                private fun handleResult(fragment: PayPalFragment, c: Result<*>) {
                    when (c) {
                        is Result.Success -> {
                            AppLog.level(tag, "A-OK ${c.data}")
                            fragment.findNavController().popBackStack()
                            fragment.findNavController().navigate(R.id.redeemFragment)
                        }
                        is Result.Failure -> {
                            AppLog.error(
                                tag,
                                "Error validation response: ${c.throwable.message}",
                                c.throwable
                            )
                            fragment.findNavController().popBackStack()
                            fragment.showMessage(
                                fragment.activity?.getString(R.string.paypal_connecting) + c.throwable.message
                            )
                        }
                        is Result.Loading -> Unit
                    }
                }

                // Only scheme, host and path are compared, so the redirect still matches when it
                // comes back with an added code query. Returns false if the connect URL has no
                // redirect_uri parameter.
                private fun isRedirect(uri: Uri): Boolean {
                    val redirect = Uri.parse(
                        Uri.parse(url).getQueryParameter("redirect_uri") ?: return false
                    )
                    return uri.scheme == redirect.scheme &&
                        uri.host == redirect.host &&
                        uri.path == redirect.path
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                // Inside this method, url means the outer connect URL, not the page that is
                // starting; that page is u. A page with error_uri restarts the flow. A redirect
                // with code is swapped for a blank black page, and the code is sent for
                // validation.
                override fun onPageStarted(view: WebView?, u: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, u, favicon)
                    try {
                        val uri = Uri.parse(u)
                        val params = uri.queryParameterNames
                        if (params.contains("error_uri")) {
                            webView.loadUrl(url)
                        } else if (params.contains("code") && isRedirect(uri)) {
                            // Loads a blank black page in place of the redirect target while
                            // validation runs.
                            webView.loadData(
                                //language=HTML
                                "<html>" +
                                    "<head>" +
                                    "</head>" +
                                    "<body style=\"background-color:black\">" +
                                        "&nbsp;" +
                                    "</body>" +
                                "</html>", "text/html", "UTF-8"
                            )
                            // Takes the first code value only; the contains check above means the
                            // list has at least one element.
                            val paramsCode = uri.getQueryParameters("code")[0]
                            // JSONObject.quote wraps the code in quotes and escapes it. For
                            // example, a code ab"c becomes "ab\"c", so the body stays valid JSON.
                            val body = "{\"response_type\":\"paypalAuthorizationResponse\",\"response\":{\"code\":" +
                                JSONObject.quote(paramsCode) +
                                "},\"client\":{\"environment\":\"sandbox\",\"product_name\":\"Android\",\"paypal_sdk_version\":\"2.0.9\",\"platform\":\"Android\"}}"
                            // The observer is tied to viewLifecycleOwner, so results that arrive
                            // after the view is destroyed are not delivered.
                            if (requireActivity().isNetworkConnected()) {
                                viewModel
                                    .validatePayPalResponse(JSONObject(body))
                                    .observe(viewLifecycleOwner) { result ->
                                        handleResult(this@PayPalFragment, result)
                                    }
                            } else {
                                // Offline: the user is warned and no validation call is made. The
                                // black placeholder page stays on screen.
                                requireActivity().showConnectivityIssues()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                }
            }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                AppLog.console(
                    "TsuWebView",
                    consoleMessage.message()
                        + " -- From line "
                        + consoleMessage.lineNumber()
                        + " of "
                        + consoleMessage.sourceId()
                )
                // Returning true marks the message as handled by this client.
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At progress 40 only the spinner is hidden; above 50 the background is hidden
                // too. Each later progress update repeats these calls.
                if (newProgress > 30) {
                    getView()?.findViewById<View>(ViewIds.progressIndicator).hide()
                }
                if (newProgress > 50) {
                    getView()?.findViewById<View>(ViewIds.loadingBackground).hide()
                }
            }

            // A pending callback is first answered with null so it does not stay open, and then
            // the new one is stored. If no activity can handle the chooser intent, the stored
            // callback is cleared and false is returned, so the WebView does not wait for a
            // result.
            override fun onShowFileChooser(
                view: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {

                // Double check that we don't have any existing callbacks
                if (this@PayPalFragment.filePathCallback != null) {
                    this@PayPalFragment.filePathCallback?.onReceiveValue(null)
                    this@PayPalFragment.filePathCallback = null
                }
                this@PayPalFragment.filePathCallback = filePathCallback

                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(
                        intent,
                        this@PayPalFragment.requestCode
                    )
                } catch (e: ActivityNotFoundException) {
                    this@PayPalFragment.filePathCallback = null
                    showMessage(activity?.getString(R.string.cannot_open_file_chooser))
                    return false
                }
                return true
            }
        }
        // restoreState returns null when nothing could be restored. The connect URL is loaded on a
        // first creation or after a failed restore.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(url)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard covers saves that happen before onViewCreated has assigned webView.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    /**
     * Only results for request code 120 are handled. parseResult gives null on cancel, which tells
     * the page no file was chosen. The callback is cleared afterwards so the next chooser starts
     * from an empty state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            )
            filePathCallback = null
        }
    }

}
