/*
 * Runs a Twitter OAuth sign-in with twitter4j and keeps the resulting access token and secret in
 * EncryptedSharedPreferences. signIn checks connectivity, then verifies any stored pair against
 * the API and reuses it; otherwise getRequestToken fetches a request token off the main thread and
 * shows its authorization page in a full-screen WebView dialog. When OAuthWebViewClient reports
 * the verifier, onOauthVerifierReceived exchanges it for an access token, saves it and calls
 * onSuccess. The lateinit callbacks, twitter instance and dialog are shared across these steps, so
 * signIn must run first.
 */
package app.auth

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.webkit.WebView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.chat.NetworkHelper
import app.logging.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.R
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.conf.ConfigurationBuilder

class TwitterAuthService {

    private val TAG = TwitterAuthService::class.java.simpleName
    /**
     * Set in getRequestToken and reused by onOauthVerifierReceived, because the access-token
     * exchange needs the instance that holds the request token.
     */
    private lateinit var twitter: Twitter
    /**
     * Created in showAuthorizationDialog; dismissing it before that assignment would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var twitterDialog: Dialog
    private lateinit var onSuccess: (String, String) -> Unit
    private lateinit var onFailure: (String) -> Unit

    // Verify the authentication credentials
    private suspend fun areCredentialsValid(context: Context): Boolean {
        val credentials = getStoredCredentials(context) ?: return false

        val configBuilder = ConfigurationBuilder()
            .setOAuthConsumerKey(TWITTER_ACCOUNT_KEY)
            .setOAuthConsumerSecret(TWITTER_ACCOUNT_SECRET)
            .setOAuthAccessToken(credentials.first)
            .setOAuthAccessTokenSecret(credentials.second)

        val configuration = configBuilder.build()
        val factory = TwitterFactory(configuration)
        val twitter = factory.instance

        // verifyCredentials is a network call, so it runs on IO; any exception from it, such as
        // rejected tokens or a dropped connection, yields false.
        return try {
           withContext(Dispatchers.IO) {
               // segments of network calls must execute inside of this context
               twitter.verifyCredentials()
               true
           }
        } catch (e: java.lang.Exception) {
            false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(context: Context, url: String): WebView {
        val webView = WebView(context)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.javaScriptEnabled = true
        // onOauthVerifierReceived starts its own coroutine, so this callback returns to the
        // WebView at once.
        webView.webViewClient = OAuthWebViewClient{ oauthVerifier ->
            onOauthVerifierReceived(context, oauthVerifier)
        }
        webView.loadUrl(url)
        return webView
    }

    private fun getEncryptedPreferences(context: Context): SharedPreferences {
        // AES-256 key under the default master-key alias, limited to encrypt and decrypt in GCM
        // mode, which takes no padding.
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(AES256_GCM_SPEC_KEY_SIZE)
            .build()

        val masterKeyConfig = MasterKey.Builder(context.applicationContext)
            .setKeyGenParameterSpec(keyGenParameterSpec)
            .build()

        // AES256-SIV encrypts preference names deterministically, so lookups by name still work;
        // values use AES256-GCM.
        return EncryptedSharedPreferences.create(
            context.applicationContext,
            PREFERENCES_FILENAME,
            masterKeyConfig,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun getRequestToken(context: Context) {
        // Launch the coroutine in the background
        GlobalScope.launch(Dispatchers.Default) {
            val configBuilder = ConfigurationBuilder()
                .setDebugEnabled(false)
                .setOAuthConsumerKey(TWITTER_ACCOUNT_KEY)
                .setOAuthConsumerSecret(TWITTER_ACCOUNT_SECRET)
                .setIncludeEmailEnabled(true)

            val configuration = configBuilder.build()
            val factory = TwitterFactory(configuration)
            twitter = factory.instance
            try {
                // Network call made on Dispatchers.Default; the Dialog built from its URL must be
                // created on Main.
                val requestToken = twitter.oAuthRequestToken
                // Back on the main thread, we can display the UI dialog
                withContext(Dispatchers.Main) {
                    showAuthorizationDialog(context, requestToken.authorizationURL)
                }
            } catch (e: IllegalStateException) {
                // IllegalStateException passes its own message on, while TwitterException is
                // logged and replaced by the generic connectivity text; both callbacks run on this
                // background coroutine, not Main.
                onFailure(e.message.toString())
            } catch (e: TwitterException) {
                AppLog.debug(TAG, e.message.toString(), e)
                onFailure(context.getString(R.string.connectivity_issues_message))
            }
        }
    }

    private fun onOauthVerifierReceived(context: Context, oauthVerifier: String) {
        GlobalScope.launch(Dispatchers.Main) {
            // Closed first, so the WebView is gone whether the exchange succeeds or fails.
            twitterDialog.dismiss()

            // Launch on the background to get the Access Token
            val authToken: AccessToken? = try {
                // Failure here logs, reports a generic message and leaves the coroutine via
                // return@launch.
                withContext(Dispatchers.IO) {
                    twitter.getOAuthAccessToken(oauthVerifier)
                    // back to main automatically
                }
            } catch (e: Exception) {
                AppLog.debug(TAG, e.message.toString(), e)
                onFailure.invoke("Failed to sign in Twitter")
                return@launch
            }
            val token: String = authToken?.token.toString()
            val secret: String = authToken?.tokenSecret.toString()

            // Both parts must be non-empty before they are stored and reported.
            if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
                saveCredentials(context, token, secret)
                onSuccess.invoke(token, secret)
            } else {
                AppLog.level(TAG, "Failed to sign in Twitter, token $token, tokenSecret $secret")
                onFailure.invoke("Failed to sign in Twitter")
            }
        }
    }


    private fun showAuthorizationDialog(context: Context, url: String) {
        twitterDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val authWebView = createWebView(context, url)
        twitterDialog.setContentView(authWebView)
        twitterDialog.show()
    }


    private fun saveCredentials(context: Context, token: String, secret: String) {
        getEncryptedPreferences(context).edit().apply {
            putString(KEY_TWITTER_TOKEN, token)
            putString(KEY_TWITTER_SECRET, secret)
            // apply writes asynchronously, so onSuccess may fire before the values reach disk.
            apply()
        }
    }


    fun getStoredCredentials(context: Context): Pair<String, String>? {
        val sharedPreferences = getEncryptedPreferences(context)

        // Missing keys come back as an empty string, and TextUtils.isEmpty treats null and empty
        // alike, so either absent part yields null and the !! below cannot fail.
        val twitterToken: String? = sharedPreferences.getString(KEY_TWITTER_TOKEN, "")
        val twitterSecret: String? = sharedPreferences.getString(KEY_TWITTER_SECRET, "")

        return when {
            TextUtils.isEmpty(twitterToken) ||
                    TextUtils.isEmpty(twitterSecret) -> null
            else -> Pair(twitterToken!!, twitterSecret!!)
        }
    }

    fun hasCredentials(context: Context): Boolean {
       return getStoredCredentials(context) != null
    }

    suspend fun signIn(context: Context, onSuccess: (String, String) -> Unit, onFailure: (String) -> Unit) {

        this.onSuccess = onSuccess
        this.onFailure = onFailure

        // Offline returns before any network use; a stored pair is reused only after
        // verifyCredentials succeeds.
        if(!NetworkHelper.isOnline) {
            val message = context.getString(R.string.connectivity_issues_message)
            onFailure.invoke(message)
        } else if(areCredentialsValid(context)) {
            val pair = getStoredCredentials(context)!!
            onSuccess.invoke(pair.first, pair.second)
        } else {
            // Returns at once; the outcome arrives later through the stored callbacks.
            getRequestToken(context)
        }
    }

    /***
     * Signout by removing the stored credentials
     */
    fun signOut(context: Context) {
        // Only the two token keys are removed, so the next signIn starts a fresh authorization.
        getEncryptedPreferences(context).edit().apply {
            remove(KEY_TWITTER_TOKEN)
            remove(KEY_TWITTER_SECRET)
            apply()
        }
    }

    companion object {
        private const val TWITTER_ACCOUNT_KEY = "YOUR_TWITTER_CONSUMER_KEY"
        private const val TWITTER_ACCOUNT_SECRET = "YOUR_TWITTER_CONSUMER_SECRET"
        private const val PREFERENCES_FILENAME = "PreferencesFilename"
        private const val KEY_TWITTER_TOKEN = "KEY_TWITTER_TOKEN"
        private const val KEY_TWITTER_SECRET = "KEY_TWITTER_SECRET"
        private const val AES256_GCM_SPEC_KEY_SIZE = 256
    }
}
