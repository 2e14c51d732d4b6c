package social.tsu.android.utils.extensions

import app.json.SnackbarManager
import app.chat.NetworkHelper
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.network.model.promotions.Promotion

/**
 * executes [action] if all [permissions] are already granted, otherwise requests the missing ones
 */
fun Activity.requestPermissionsIfNeeded(permissions: Array<String>, requestCode: Int, action: () -> Unit){
    // check for permissions
    val missingPermissions = permissions
        .filter { ContextCompat.checkSelfPermission(applicationContext, it) != PackageManager.PERMISSION_GRANTED }

    when {
        //no permission needed
        missingPermissions.isEmpty() -> action()

        // request permissions
        else -> requestPermissions(missingPermissions.toTypedArray(), requestCode)
    }
}

/**
 * The layout must contain R.id.root_coordinator; a null result fails at this non-null return,
 * which every snackbar and dialog helper below relies on.
 */
fun Activity.getRootCoordinator(): View = window.decorView.findViewById(R.id.root_coordinator)

/**
 * Hide soft input keyboard for the currently focused view
 */
fun Activity.hideKeyboard(){
    // With no focused view, an unattached View stands in so the call still runs.
    hideSoftInput(currentFocus ?: View(this))
}

/**
 * Tell the keyboard to pan itself instead of shifting the layout above it when showing
 */
fun Activity.setAdjustPan(){
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN )
}

/**
 * Tell the keyboard to resize the view instead of panning to the bottom
 * @see setAdjustPan
 */
fun Activity.setAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE )
}

/**
 * Hide the navigation bar in immersive mode with a stable layout
 */
fun Activity.setImmersiveLayout(){
    // Plain SYSTEM_UI_FLAG_IMMERSIVE, so a user swipe clears the hiding flags and they are not
    // restored here.
    window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            or View.SYSTEM_UI_FLAG_IMMERSIVE)
}

/**
 * Set a stable immersive layout
 */
fun Activity.setLayoutFullscreen() {
    window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_IMMERSIVE)
}

/**
 * Call this function when network related error occurs to show the common message for such cases
 */
fun Activity.showConnectivityIssues() {
    val message = getString(R.string.connectivity_issues_message)
    showMessage(message)
}

/**
 * Uses [NetworkHelper] to decide if we have network at the moment or not.
 * @return if connected returns true, otherwise false.
 */
fun Activity.isNetworkConnected(): Boolean = NetworkHelper.isOnline

fun Activity.exitFullscreen() {
    window?.let {
        it.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Removes the re-entry listener installed by runIntoFullscreen, which would otherwise hide
        // the bars again after exit.
        it.decorView?.setOnSystemUiVisibilityChangeListener(null)
        // Only the hiding flags are dropped; the layout flags stay, so content keeps drawing
        // behind the now-visible bars.
        it.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

fun Activity.runIntoFullscreen(scope: CoroutineScope? = null) {
    window?.let {
        it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        it.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE

        // Without a scope no listener is installed, so fullscreen lasts only until the system bars
        // are revealed.
        scope?.let { fullscreenScope ->
            it.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    fullscreenScope.launch {
                        delay(3000)
                        runIntoFullscreen()
                    }
                }
            }
        }
    }
}

/**
 * Shows a snack bar with an action on the root coordinator
 * @param message The text to show
 * @param actionText Action to be displayed
 * @param action is used action callback
 */
fun Activity.showSnackbarWithAction(
        message: CharSequence?,
        actionText: String,
        action: (() -> Unit)?
) {
    SnackbarManager.showWithAction(getRootCoordinator(), message, actionText, action)
}

/**
 * Show the Profile updated dialog and return it
 *
 * @param title The title for promotion dialog
 * @param message Promotion message
 * @param buttonTitle The call to action button text ([R.string.button_got_it] when null or empty)
 * @param onSubmit Function to be executed on button click before the dialog is dismissed
 */
fun Activity.showProfileUpdatedDialog(title: String?,
                                      message: String?,
                                      buttonTitle: String?,
                                      onSubmit: () -> Unit,
): AlertDialog {
    val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(this).setView(R.layout.dialog_profile_updated)
    val dialog = builder.setCancelable(false).show()
    // 0.80 darkens the content behind the dialog to 80%; 0 would leave it undimmed.
    dialog.window?.setDimAmount(0.80f)

    val submitBtn = dialog.findViewById<Button>(R.id.profile_updated_btn)

    submitBtn?.let {
        // An empty title is treated like null and gets the default text.
        if (buttonTitle.isNullOrEmpty()) {
            it.text = getString(R.string.button_got_it)
        } else {
            it.text = buttonTitle
        }
        it.setOnClickListener { view ->
            onPromotionSubmitClicked(onSubmit, dialog, view)
        }
    }

    dialog.findViewById<TextView>(R.id.profile_updated_title)?.text = title

    dialog.findViewById<TextView>(R.id.profile_updated_message)?.text = message

    return dialog
}

/**
 * Shows the profile updated dialog with promotion dialog data
 */
fun Activity.showPromotionDialog(promotion: Promotion, onSubmit: () -> Unit) {
    showProfileUpdatedDialog(promotion.title, promotion.message, promotion.buttonTitle, onSubmit)
}

private fun onPromotionSubmitClicked(
        onSubmit: () -> Unit,
        dialog: AlertDialog,
        view: View
) {
    // onSubmit runs while the dialog is still showing; dismissal follows.
    onSubmit()
    dialog.dismiss()
}

fun Activity.showMessage(message: CharSequence?) =
        SnackbarManager.showMessage(getRootCoordinator(), message)

fun Activity.showAlert(message: CharSequence?) =
        SnackbarManager.showText(getRootCoordinator(), message)

fun Activity.showActionDialog(message: String?, actionMessage: String?, onClick: () -> Unit) =
        SnackbarManager.showActionButton(getRootCoordinator(), message, actionMessage, onClick)

fun Activity.showTitledDialog(title: String?, message: String?) =
        SnackbarManager.showLink(getRootCoordinator(), title, message)
