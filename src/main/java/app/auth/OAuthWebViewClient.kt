package app.auth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.AppLog

class OAuthWebViewClient(private val onSuccess: (String) -> Unit) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        // True cancels the WebView's own load of the callback URL; false lets other pages load.
        return if (request?.url.toString().contains("tsu://")) {
            AppLog.level("Authorization URL: " , request?.url.toString())
            extractOAuthVerifier(request?.url.toString())
            true
        } else {
            false
        }
    }

    private fun extractOAuthVerifier(url: String) {
        val verifier = Uri.parse(url).getQueryParameter("oauth_verifier")  ?: ""
        onSuccess(verifier)
    }
}
