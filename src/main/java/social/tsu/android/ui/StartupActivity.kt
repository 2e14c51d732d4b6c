/*
 * Decides where the app goes at launch by trying one stored sign-in and then handing off to
 * MainActivity. onCreate records any image or video shared into the app, then startSignIn picks
 * the first available method in the order Google, Facebook, Twitter, saved username and password.
 * Third-party results arrive through AuthCallback, and password logins through navigateToSuccess
 * or handleError. A successful login routes to a notification destination, a join link's single
 * post, or MainActivity carrying the shared media; a missing or rejected login goes to the join
 * link or to MainActivity with the launch intent's data. Each navigation method ends by finishing
 * this activity.
 */
package social.tsu.android.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkBuilder
import app.displaycase.AuthenticationService
import app.displaycase.ResponseCallback
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import app.chat.FileCacheManager
import app.chat.InsufficientMemoryException
import common.SessionFlags
import app.chat.UserSession
import app.json.AppVersionInfo
import kotlinx.coroutines.launch
import app.logging.AppLog
import nav.BaseNavActivity
import app.feed.nav.ViewIds
import social.tsu.android.Player
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.helper.UploadType
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.utils.extensions.showMessage

class StartupActivity : BaseNavActivity() {
    /**
     * These lateinit services are expected to be assigned by the inject call in onCreate; reading
     * one before it is assigned throws.
     */
    lateinit var authenticationService: AuthenticationService
    lateinit var facebookAuthenticationService: FacebookSignIn
    lateinit var googleAuthenticationService: GoogleSignInHelper
    lateinit var twitterAuthenticationService: TwitterAuthService
    lateinit var fileCacheManager: FileCacheManager

    /**
     * Set only when the launch intent is ACTION_SEND with an image MIME type and a stream extra,
     * and forwarded to MainActivity only after a successful login.
     */
    private var sharedImageUri: Uri? = null
    /**
     * Set only for a shared video; it is copied to a temp file before being forwarded.
     */
    private var sharedVideoUri: Uri? = null
    private val tag = StartupActivity::class.java.simpleName
    /**
     * One callback is shared by the Facebook, Google and Twitter logins, so every third-party
     * result goes through the same success and failure handling.
     */
    private val authCallback = AuthCallback(this)

    companion object {
        // Holds the most recently created activity; onDestroy clears it only if it still points at
        // itself, so an older instance's teardown does not erase a newer one.
        private var instance: StartupActivity? = null

        fun getInstance(): StartupActivity? = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.startup_layout)
        instance = this
        (application as TsuApplication).component().inject(this)
        supportActionBar?.hide()

        // For dynamic links
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val data = task.result
                    // The dynamic link is only logged here; join-link routing reads intent.data
                    // separately in isJoinLink.
                    AppLog.debug("INVITATION", data?.link.toString())
                }
            }

        // Check if the user request content to be shared
        if (Intent.ACTION_SEND == intent?.action) {
            // A missing MIME type becomes an empty string, so both checks fail and nothing is
            // recorded; image/png matches only the first branch.
            when {
                intent.type.orEmpty().startsWith("image/") -> {
                    val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    if (imageUri != null) {
                        sharedImageUri = imageUri
                    }
                }
                intent.type.orEmpty().startsWith("video/") -> {
                    val videoUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                    if (videoUri != null) {
                        sharedVideoUri = videoUri
                    }
                }
            }
        }

        runWhenReady {
            startSignIn()
        }
    }

    private fun startSignIn() {
        // Only one method is tried per launch: with a Google account signed in, Facebook and
        // Twitter are not consulted even if their sessions also exist.
        if (isGoogleSignInAvailable) {
            // Scenario 1 - Google
            signInWithGoogle()
        } else if (isFacebookSignInAvailable) {
            // Scenario 2 - Facebook
            signInWithFacebook()
        } else if (isTwitterSignInAvailable) {
            // Scenario 3 - Twitter
            signInWithTwitter()
        } else {
            // Scenario 4 - Username/Password
            signInWithSavedCredentials()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Analytics state is saved before the framework writes its own state into the same bundle
        // and persisted after it.
        analytics().saveState(outState)
        super.onSaveInstanceState(outState)
        analytics().persistState(outState)
    }

    override fun onStart() {
        super.onStart()
        analytics().trackAppEvent("move_to_foreground")
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // This runs on every focus gain, including after a dialog closes, so the splash video
        // restarts and the event is logged each time, not once per launch.
        if (!hasFocus) return

        val path = "android.resource://$packageName/2131886083"
        findViewById<Player>(ViewIds.splashPlayer)?.setVideoURI(Uri.parse(path))
        findViewById<Player>(ViewIds.splashPlayer)?.start()

        analytics().logEvent(
            "splash_screen",
            AnalyticsHelper.Provider.INDICATIVE,
            AnalyticsHelper.Provider.CRASHLYTICS,
            AnalyticsHelper.Provider.MIXPANEL
        )
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Each getter asks its service on every read rather than caching the answer.
     */
    private val isFacebookSignInAvailable: Boolean
        get() = facebookAuthenticationService.isLoggedIn()

    private val isGoogleSignInAvailable: Boolean
        get() = googleAuthenticationService.isSignedIn()

    private val isTwitterSignInAvailable: Boolean
        get() = twitterAuthenticationService.hasCredentials(this)

    private fun signInWithCredentials(username: String, password: String) {
        // The app's version label is sent with every password login.
        val loginRequest = LoginRequest(username, password, AppVersionInfo.versionLabel)
        // Success goes to navigateToSuccess; any error goes to handleError, which may offer a
        // retry dialog.
        authenticationService.login(loginRequest, this::navigateToSuccess, this::handleError)
    }

    private fun signInWithSavedCredentials() {
        AppLog.debug(tag, "Sign in with saved credentials")
        // Credentials are destructured as a pair; an empty username or password counts as having
        // none.
        val (username, password) = UserSession.getSavedCredentials(this)
        if (username.isNotEmpty() && password.isNotEmpty()) {
            SessionFlags.setEnabled(true)
            signInWithCredentials(username, password)
        } else {
            // navigateAfterStartup does not pass the shared URIs along, so the user is told the
            // content cannot be used before it is dropped.
            if (sharedImageUri != null || sharedVideoUri != null) {
                showMessage(this, getString(R.string.content_error_msg))
            }
            navigateAfterStartup()
        }
    }

    private fun signInWithFacebook() {
        // If the session is gone by now, no login is sent and no navigation happens.
        if (isFacebookSignInAvailable) {
            AppLog.debug(tag, "Sign in with Facebook")
            val accessToken = facebookAuthenticationService.getAccessToken()
            authenticationService.loginWithFacebook(accessToken, authCallback)
        }
    }

    private fun signInWithGoogle() {
        if (isGoogleSignInAvailable) {
            AppLog.debug(tag, "Sign in with Google")
            // On failure the user is routed without contacting the backend; on success the server
            // auth code is sent and the outcome reaches authCallback.
            googleAuthenticationService.signIn(
                onSuccess = { serverAuthCode ->
                    authenticationService.loginWithGoogle(serverAuthCode, authCallback)
                },
                onFailure = {
                    AppLog.debug(tag, "Sign in with Google failed, navigate to sign up")
                    navigateAfterStartup()
                }
            )
        }
    }

    private fun signInWithTwitter() {
        // Running in lifecycleScope means the coroutine is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            AppLog.debug(tag, "Sign in with Twitter")
            twitterAuthenticationService.signIn(this@StartupActivity,
                onSuccess = { token, tokenSecret ->
                    authenticationService.loginWithTwitter(token, tokenSecret, authCallback)
                },
                onFailure = {
                    AppLog.debug(tag, "Sign in with Twitter failed, navigate to sign up")
                    navigateAfterStartup()
                }
            )
        }
    }

    private fun clearAuthSessions() {
        // All three providers are signed out, not just the one tried, so a session the backend did
        // not accept is not retried on the next launch.
        facebookAuthenticationService.signOut()
        googleAuthenticationService.signOut()
        twitterAuthenticationService.signOut(this)
    }

    private fun handleError(e: Throwable) {
        analytics().track("handle_error")
        analytics().track("handle_error - message:" + e.message)
        // Connectivity errors are recognised by exact message text against the string resource;
        // only that message leads to the retry dialog, and any other error opens MainActivity.
        if (e.message == getString(R.string.connectivity_issues_message)) {
            // A dialog cannot be shown on a finishing or destroyed activity; in that case nothing
            // is shown and nothing navigates.
            if (!isFinishing && !isDestroyed) {
                AlertDialog.Builder(this)
                    .setMessage(e.message)
                    .setPositiveButton(R.string.retry) { dialog, _ ->
                        try {
                            // Retry rereads the saved credentials rather than reusing earlier
                            // ones, and the dialog closes only after the new request is sent.
                            val (username, password) = UserSession.getSavedCredentials(this)
                            signInWithCredentials(username, password)
                            dialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.show()
            }
        } else {
            e.message?.let { showMessage(this, it) }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private fun navigateToSignUp() {
        analytics().track("navigate_to_sign_up")
        // Navigate to the MainActivity, passing along any deep link data
        val intent = Intent(this, MainActivity::class.java)
        // Deep link data from the launch intent is forwarded so MainActivity can act on it.
        intent.data = getIntent().getData()
        startActivity(intent)
        finish()
    }

    private fun navigateToSuccess(response: CreateAccountResponse) {
        analytics().track("navigate_to_success")
        when {
            // A notification destination takes priority over a join link, which takes priority
            // over the plain MainActivity launch carrying shared media.
            hasNotificationDestination() -> {
                handleNotificationLaunch()
            }
            isJoinLink() -> {
                openSinglePostDeepLink()
            }
            else -> {
                // The video copy runs in the coroutine before MainActivity starts; if the copy
                // throws, a message is shown and MainActivity still starts without the video
                // extra.
                lifecycleScope.launch {
                    val postActivity = Intent(this@StartupActivity, MainActivity::class.java)
                    sharedImageUri?.let { imageUri -> postActivity.putExtra("image_uri", imageUri) }
                    sharedVideoUri?.let { videoUri ->
                        try {
                            val tempFile =
                                fileCacheManager.copyToTempFile(videoUri, UploadType.VIDEO_UPLOAD)
                            postActivity.putExtra("video_uri", tempFile.toUri())
                        } catch (t: Throwable) {
                            showMessage(
                                this@StartupActivity, getString(
                                    if (t is InsufficientMemoryException)
                                        R.string.video_too_large else R.string.unable_to_start_upload
                                )
                            )
                        }
                    }
                    startActivity(postActivity)
                    finish()
                }
            }
        }
    }

    private fun navigateAfterStartup() {
        if (isJoinLink()) {
            openSinglePostDeepLink()
        } else {
            navigateToSignUp()
        }
    }

    private fun hasNotificationDestination(): Boolean {
        val extras = intent.extras
        // getInt returns 0 for a missing key, so extras without a destination are treated the same
        // as an explicit 0, meaning none.
        return extras != null && extras.getInt("destination") != 0
    }

    /**
     * Only the host is compared; with no data URI the host is null, so the result is false.
     */
    private fun isJoinLink() = intent.data?.host == "join.startup-app.example"

    private fun handleNotificationLaunch() {
        AppLog.debug(tag, "startedFromNotification()")
        // The pending deep link is recorded for analytics before navigation starts.
        analytics().setPendingDeepLink(parseNullableDeepLink(intent.extras))
        trackNotification(intent.extras)
        // This path is reached only after hasNotificationDestination saw a non-zero id, so
        // createDeepLink builds a link here.
        openDeepLinkFromExtras()
        finish()
    }

    private fun openDeepLinkFromExtras() {
        val extras = intent.extras
        if (extras != null) {
            val deepLinkBuilder = createDeepLink(parseDeepLink(extras))
            deepLinkBuilder?.createPendingIntent()?.send()
        }
    }

    private fun openSinglePostDeepLink() {
        // Opens singlePostFragment in MainActivity through a pending intent with the link's
        // post_slug; a missing parameter becomes a null postSlug argument.
        NavDeepLinkBuilder(this)
            .setComponentName(MainActivity::class.java)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.singlePostFragment)
            .setArguments(androidx.core.os.bundleOf("postSlug" to intent.data?.getQueryParameter("post_slug")))
            .createPendingIntent()
            .send()
        finish()
    }

    private fun createDeepLink(deepLink: Pair<Int, Bundle?>): NavDeepLinkBuilder? {
        // Zero means no destination: destination 0 with arguments yields no builder at all, while
        // a non-zero id without arguments builds one with no arguments set.
        return if (deepLink.first != 0) {
            val builder = NavDeepLinkBuilder(this)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.nav_graph)
                .setDestination(deepLink.first)
            if (deepLink.second != null) {
                builder.setArguments(deepLink.second!!)
            }
            builder
        } else {
            null
        }
    }

    private fun parseDeepLink(bundle: Bundle): Pair<Int, Bundle?> {
        // Missing keys give 0 and null, which createDeepLink treats as no destination and no
        // arguments.
        return Pair(bundle.getInt("destination"), bundle.getBundle("arguments"))
    }

    private fun parseNullableDeepLink(bundle: Bundle?): Pair<Int, Bundle?>? {
        // A null bundle gives a null pair rather than a pair of defaults.
        return bundle?.let { parseDeepLink(it) }
    }

    private fun trackNotification(extras: Bundle?) {
        if (extras != null) {
            val type = extras.getSerializable("notification_type") as TsuNotificationType
            // The enum value names the tracking event; only the general-alert event also records
            // the type's key as a property.
            val event = type.trackingEvent
            val properties = HashMap<String, Any>()
            if (event == "push_notif_general_alert") {
                properties["notification_type"] = type.key
            }
            analytics().trackEvent(event, properties)
        }
    }

    /**
     * Nested class holding the activity so it can call its private navigation methods. A success
     * whose finishedRegistration is false or null is treated like a failure: sessions are cleared
     * and the user goes to the join link or to MainActivity.
     */
    class AuthCallback(private val activity: StartupActivity) : ResponseCallback<CreateAccountResponse> {
        override fun onSuccess(result: CreateAccountResponse) {
            if (result.finishedRegistration == true) {
                activity.navigateToSuccess(result)
            } else {
                AppLog.debug(activity.tag, "Third party sign in failed, navigate to sign up")
                activity.clearAuthSessions()
                activity.navigateAfterStartup()
            }
        }

        override fun onFailure(errMsg: String) {
            AppLog.error(activity.tag, errMsg)
            activity.clearAuthSessions()
            activity.navigateAfterStartup()
        }
    }
}
