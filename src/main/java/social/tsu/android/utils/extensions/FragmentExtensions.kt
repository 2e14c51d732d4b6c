/*
 * Extension functions that let a fragment handle the back key, launch a content picker, pass
 * results between navigation destinations, show messages and dialogs through its host activity,
 * and ask for permissions. Navigation results travel through SavedStateHandle: setNavigationResult
 * writes into the previous back stack entry, and popNavigationResult or observeNavigationResult
 * read the current entry, so the receiver reads once it is back on top. Most helpers are no-ops
 * when the fragment is detached, but those that take string resources, or call requireContext or
 * requireActivity, throw instead. The limit messages build a spannable whose link opens the user's
 * friends or followings list.
 */
package social.tsu.android.utils.extensions

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.chat.NetworkHelper
import app.chat.UserSession
import app.ui.feed.SinglePostFeedFragmentArgs
import app.logging.AppLog
import social.tsu.android.R
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.user_profile.friends.FriendsListType

/**
 * Works only after the fragment's view exists, since every step is skipped when view is null; the
 * listener fires only while the root view holds focus, so a child that takes focus receives the
 * key events instead.
 */
fun Fragment.setBackPressListener(consumeBack: Boolean, block: () -> Unit) {
    // Without this, requestFocus fails in touch mode and the listener never sees the back key.
    view?.isFocusableInTouchMode = true
    view?.requestFocus()
    view?.setOnKeyListener(object : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            // Reacting only to ACTION_UP runs block once per press; ACTION_DOWN falls through and
            // returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                block()
                // True stops further back handling; false lets the activity also handle back after
                // block has run.
                return consumeBack
            }
            return false
        }
    })
}
/**
 * Returns silently when there is no context, and launches nothing, without logging, when no app
 * resolves the intent.
 */
fun Fragment.startActivityForTypeResult(requestCode: Int, type: String) {
    try {
        val pickIntent = context?.createImagePickerIntent(type) ?: return
        if (pickIntent.resolveActivity(requireActivity().packageManager) != null)
            startActivityForResult(pickIntent, requestCode)

    } catch (e: ActivityNotFoundException) {
        AppLog.error(javaClass.simpleName, "pickImageFromGallery", e)
    }
}

/**
 * The default key matches observeNavigationResult's default; popNavigationResult has no default
 * and must be given the same key.
 */
fun <T> Fragment.setNavigationResult(result: T, key: String = "result") {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

fun Fragment.setRequestedOrientationSafe(type: Int) {
    try {
        // Setting only on change avoids asking for an orientation the activity already has; any
        // exception is printed and swallowed.
        if (activity?.requestedOrientation != type)
            activity?.requestedOrientation = type
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The resource overloads throw when detached, because getString needs a context, while the
 * CharSequence overloads do nothing then.
 */
fun Fragment.showSnackbarWithAction(@StringRes res: Int, @StringRes actionRes: Int, action: () -> Unit) {
    val message = getString(res)
    val actionText = getString(actionRes)
    showSnackbarWithAction(message, actionText, action)
}

fun Fragment.showSnackbarWithAction(text: CharSequence?, actionText: String, action: (() -> Unit)? = null) {
    activity?.showSnackbarWithAction(text, actionText, action)
}

fun Fragment.showMessage(@StringRes res: Int) {
    val message = getString(res)
    showMessage(message)
}

fun Fragment.showMessage(message: CharSequence?) {
    activity?.showMessage(message)
}

fun Fragment.showToast(@StringRes res: Int) {
    val message = getString(res)
    showToast(message)
}

/**
 * Delegates to the activity's showAlert, not to a Toast.
 */
fun Fragment.showToast(message: CharSequence?) {
    activity?.showAlert(message)
}

/**
 * Returns without showing anything when no user id is stored in UserSession; if the clickable text
 * is not found in the message, the message is shown with no link.
 */
fun Fragment.showMaxFollowsReached(canNavigate: Boolean = true) {
    val userId = UserSession.myUserId() ?: return
    val message = getString(R.string.msg_max_follows_reached)
    val followClickable = getString(R.string.clickable_text_following_list)
    val spannable = SpannableStringBuilder(message)
    // The span runs from range.first up to range.last.
    message.findRange(followClickable)?.let { range ->
        spannable.setSpan(
            createClickableLinkSpan {
                // With canNavigate false the text is still styled as a link, but tapping it does
                // nothing.
                if (canNavigate) {
                    findNavController().navigate(
                        R.id.userFriendsFragment,
                        bundleOf(
                            "id" to userId,
                            "list_type" to FriendsListType.FOLLOWING_LIST.ordinal,
                            "toolbar_title" to getString(R.string.user_followings_list_title_my)
                        )
                    )
                }
            },
            range.first, range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    showMessage(spannable)
}

fun Fragment.showMaxFriendsReached(canNavigate: Boolean = true) {
    val userId = UserSession.myUserId() ?: return
    val message = getString(R.string.msg_max_friends_reached)
    val friendsClickable = getString(R.string.clickable_text_friends_list)
    val spannable = SpannableStringBuilder(message)
    message.findRange(friendsClickable)?.let { range ->
        spannable.setSpan(
            createClickableLinkSpan {
                if (canNavigate) {
                    findNavController().navigate(
                        R.id.userFriendsFragment,
                        bundleOf(
                            "id" to userId,
                            "list_type" to FriendsListType.FRIEND_LIST.ordinal,
                            "toolbar_title" to getString(R.string.user_friends_list_title_my)
                        )
                    )
                }
            },
            range.first, range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    showMessage(spannable)
}

/**
 * Same as showMaxFriendsReached except that it also passes tab_type 2.
 */
fun Fragment.showMaxPendingFriendsReached(canNavigate: Boolean = true) {
    val userId = UserSession.myUserId() ?: return
    val message = getString(R.string.msg_max_pending_friends_reached)
    val friendsClickable = getString(R.string.clickable_text_friends_list)
    val spannable = SpannableStringBuilder(message)
    message.findRange(friendsClickable)?.let { range ->
        spannable.setSpan(
            createClickableLinkSpan {
                if (canNavigate) {
                    findNavController().navigate(
                        R.id.userFriendsFragment,
                        bundleOf(
                            "id" to userId,
                            "list_type" to FriendsListType.FRIEND_LIST.ordinal,
                            "tab_type" to 2,
                            "toolbar_title" to getString(R.string.user_friends_list_title_my)
                        )
                    )
                }
            },
            range.first, range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    showMessage(spannable)
}

/**
 * Only when popUpId is the login destination is it popped inclusively, so back from the post
 * cannot return to login; any other popUpId is ignored.
 */
fun Fragment.navigateToSinglePost(postSlug: String, popUpId: Int) {
    val args = SinglePostFeedFragmentArgs.Builder().setPostSlug(postSlug).build()
    val options = if (popUpId == R.id.loginFragment) NavOptions.Builder()
        .setPopUpTo(popUpId, true)
        .build() else null
    findNavController().navigate(R.id.singlePostFragment, args.toBundle(), options)
}

/**
 * Only shows the title and message in a dialog through the activity.
 */
fun Fragment.shareContent(title: String?, message: String?) {
    activity?.showTitledDialog(title, message)
}

/**
 * These MainActivity helpers do nothing when the host is another activity or the fragment is
 * detached.
 */
fun Fragment.refreshMainActivity() {
    if (activity is MainActivity) {
        (activity as MainActivity).refreshContent()
    }
}

fun Fragment.resetMainActivity() {
    if (activity is MainActivity) {
        (activity as MainActivity).resetState()
    }
}

fun Fragment.setMainActivityDrawable(avatarDrawable: Drawable?) {
    if (activity is MainActivity) {
        (activity as MainActivity).setAvatarDrawable(avatarDrawable)
    }
}

fun Fragment.showMainActivityMessage(title: String?, message: String?, positive: String?, idProfile: Int?) {
    if (activity is MainActivity) {
        (activity as MainActivity).showMessageDialog(title, message, positive, idProfile)
    }
}

/**
 * A granted permission runs onSuccess at once; otherwise a non-cancelable dialog forces Allow or
 * Deny, and after Allow the outcome arrives only through the fragment's permission result callback
 * for requestCode.
 */
fun Fragment.checkContactsPermission(requestCode: Int, onSuccess: () -> Unit, onDenied: () -> Unit) {
    val currentActivity = activity ?: return
    if (ContextCompat.checkSelfPermission(currentActivity.applicationContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
        onSuccess()
        return
    }
    val messageString = getString(R.string.contacts_permission_message)
    val policyString = getString(R.string.see_privacy_policy)
    val spannable = SpannableStringBuilder(messageString)
    messageString.findRange(policyString)?.let { range ->
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                currentActivity.openUrl(getString(R.string.tsu_privacy_policy_url))
            }
        }, range.first, range.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    val dialog = AlertDialog
        .Builder(currentActivity, R.style.ThemeOverlay_MaterialComponents_Dialog)
        .setMessage(spannable)
        .setPositiveButton(R.string.btn_allow) { _, _ ->
            requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), requestCode)
        }
        .setNegativeButton(R.string.deny) { _, _ ->
            onDenied()
        }.setCancelable(false)
        .show()
    // Makes the privacy policy link in the message clickable
    val textView: TextView? = dialog.findViewById(android.R.id.message)
    // Done after show(), because the dialog's message view exists only once the dialog has been
    // created.
    textView?.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Delegates to the activity and does nothing when the fragment is detached.
 */
fun Fragment.ensurePermissions(permissions: Array<String>, requestCode: Int, action: () -> Unit) {
    activity?.requestPermissionsIfNeeded(permissions, requestCode, action)
}

/**
 * Asks only for the permissions not yet granted; action runs here only when all are already
 * granted, including for an empty array, and otherwise the caller must handle the permission
 * result.
 */
fun Fragment.requestMissingPermissions(permissions: Array<String>, requestCode: Int, action: () -> Unit) {
    val permissionsRequest = mutableListOf<String>()
    for (i in permissions.indices) {
        if (ContextCompat.checkSelfPermission(requireContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.add(permissions[i])
        }
    }
    if (permissionsRequest.isNotEmpty()) {
        requestPermissions(permissionsRequest.toTypedArray(), requestCode)
    } else {
        action()
    }
}

/**
 * The clicked flag lives in each span, so a repeated tap cannot navigate twice; once used, the
 * link stays inert for that message.
 */
private fun Fragment.createClickableLinkSpan(block: () -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        // The action runs only on the first click
        private var clicked: Boolean = false
        override fun onClick(widget: View) {
            if (!clicked) {
                clicked = true
                block()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // When detached, the color is 0, which is fully transparent, and the typeface is null,
            // so the default font is used.
            ds.color = getColorOrDefault(R.color.colorPrimary)
            ds.isUnderlineText = false
            ds.typeface = getFontTypeface(R.font.lato_bold)
        }
    }
}

fun Fragment.hideKeyboard() {
    context?.hideSoftInput(view)
}

/**
 * isBackPressed is shared by the listener and the delayed reset. Trace: the first press sets it
 * and shows the message; a press before the reset runs finishes the task's activities; afterwards
 * the cycle starts over. Back is always consumed.
 */
fun Fragment.exitOnDoubleBack() {
    var isBackPressed = false
    setBackPressListener(true) {
        if (isBackPressed) {
            activity?.finishAffinity()
        } else {
            isBackPressed = true
            showToast(R.string.initial_back_pressed_message)
            // A second back press within five seconds closes the app
            Handler().postDelayed({
                isBackPressed = false
            }, 5000L)
        }
    }
}

/**
 * findNavController throws when no NavController is found; this turns that into null.
 */
fun Fragment.findNavControllerOrNull(): NavController? {
    return try {
        findNavController()
    } catch (e: Exception) {
        null
    }
}

/**
 * Throws when the fragment is detached or the activity has no navigation host with this id.
 */
fun Fragment.getActivityNavController(): NavController {
    return requireActivity().findNavController(R.id.nav_host_fragment)
}

fun Fragment.getColorOrDefault(@ColorRes res: Int): Int {
    return context?.let { ContextCompat.getColor(it, res) } ?: 0
}

fun Fragment.getDrawableRes(@DrawableRes res: Int): Drawable? {
    return context?.let { ContextCompat.getDrawable(it, res) }
}

fun Fragment.getFontTypeface(@FontRes res: Int): Typeface? {
    return context?.let { ResourcesCompat.getFont(it, res) }
}

/**
 * Clearing the key after reading makes a second call return null; T is unchecked, so a stored
 * value of another type fails only where the caller uses it.
 */
fun <T> Fragment.popNavigationResult(key: String): T? {
    val navBackStackEntry = findNavController().currentBackStackEntry
    val currentHandle = navBackStackEntry?.savedStateHandle
    val observedValue = currentHandle?.get<T>(key)
    currentHandle?.set(key, null)
    return observedValue
}

fun <T> Fragment.observeNavigationResult(
    lifecycleOwner: LifecycleOwner,
    key: String = "result",
    onResult: (T) -> Unit
) {
    // Returns without observing when there is no current back stack entry.
    val liveData = getNavigationResultLiveData<T>(key) ?: return
    // Delivers a single result, then detaches and clears the stored value
    val observer = object : Observer<T?> {
        override fun onChanged(value: T?) {
            value?.let { onResult(it) }
            // Removing the observer before clearing the value keeps the null write from calling
            // onChanged again.
            liveData.removeObserver(this)
            // The LiveData is backed by the SavedStateHandle, so this also clears the stored entry
            // and the result is not delivered again after restore.
            liveData.value = null
        }
    }
    liveData.observe(lifecycleOwner, observer)
}

fun <T> Fragment.getNavigationResultLiveData(key: String): MutableLiveData<T>? {
    val navBackStackEntry = findNavController().currentBackStackEntry
    val currentHandle = navBackStackEntry?.savedStateHandle
    // getLiveData creates the entry if the key is absent; its LiveData has no value until one is
    // set.
    return currentHandle?.getLiveData<T>(key)
}

fun Fragment.getRequestedOrientationSafe(): Int {
    return try {
        // Portrait is returned when the fragment is detached or reading the orientation throws.
        activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } catch (e: Exception) {
        e.printStackTrace()
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun Fragment.getStatusBarHeight(): Int {
    // Returns 0 when detached.
    return context?.getStatusBarHeight() ?: 0
}

/**
 * Throws when detached, through requireContext.
 */
fun Fragment.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

fun Fragment.showConnectivityIssue() {
    val message = getString(R.string.connectivity_issues_message)
    showMessage(message)
}

/**
 * Reads a shared flag in NetworkHelper and does not use the fragment.
 */
fun Fragment.isNetworkConnected() = NetworkHelper.isOnline

fun Fragment.handleMainActivityAction() {
    if (activity is MainActivity) {
        (activity as MainActivity).handleAction()
    }
}
