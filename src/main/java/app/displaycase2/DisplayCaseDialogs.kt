/*
 * Groups the display-case dialogs and messages that screens show, all built with AlertDialog in
 * the DisplayDialog style. Both confirm dialogs share one private helper that runs the caller's
 * action only on the positive button. The limit dialog and the saved-item link both navigate with
 * the fragment's NavController. The allowed-shop list from UserSession decides the result of
 * isCurrentCase and the target of the link.
 */
package app.displaycase2

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.utils.extensions.showMessage
import app.json.LinkSpan

object DisplayCaseDialogs {

    fun isCurrentCase(displayCase: DisplayCase?): Boolean {
        // True only when the user has allowed shops, the case id differs from the first of them
        // and the case is shareable. A null case gives false, because isShareable is then null
        // rather than true.
        val shopIds = UserSession.getAllowedShops()
        return shopIds.isNotEmpty() &&
            displayCase?.id != shopIds.first() &&
            displayCase?.isShareable == true
    }

    fun buildItemSavedMessage(fragment: Fragment): SpannableString {
        val messageSpannable = SpannableString(fragment.getString(R.string.display_case_toast_item_saved))
        // The link runs from character 19 to the end, so the string resource must be at least 19
        // characters long or setSpan throws.
        messageSpannable.setSpan(ReviewLinkSpan(fragment, fragment.requireContext()), 19, messageSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return messageSpannable
    }

    fun showError(fragment: Fragment, message: String) {
        // The match is case-sensitive: any message containing the word limit opens the limit
        // dialog instead of a plain message.
        if (message.contains("limit")) {
            showLimitReachedDialog(fragment)
        } else {
            fragment.showMessage(message)
        }
    }

    fun showAddToCaseDialog(context: Context, acceptAction: () -> Unit) {
        showConfirmDialog(context, R.string.display_case_dialog_add_to_case, acceptAction)
    }

    fun showLimitReachedDialog(fragment: Fragment) {
        val context = fragment.requireContext()
        AlertDialog.Builder(context, R.style.DisplayDialog)
            .setTitle(R.string.display_case_dialog_limit_reached_title)
            .setMessage(fragment.getString(R.string.display_case_dialog_limit_reached_desc))
            .setPositiveButton(fragment.getString(R.string.display_case_dialog_limit_reached_review)) { dialog, _ ->
                fragment.findNavController().navigate(R.id.displayCaseReviewFragment)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog,  _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    fun showRemoveFromCaseDialog(context: Context, acceptAction: () -> Unit) {
        showConfirmDialog(context, R.string.display_case_dialog_remove_from_case, acceptAction)
    }

    // Internal Logic

    private fun showConfirmDialog(context: Context, messageRes: Int, acceptAction: () -> Unit) {
        // acceptAction runs only on the yes button and before the dialog is dismissed; cancel just
        // dismisses.
        AlertDialog.Builder(context, R.style.DisplayDialog)
            .setMessage(messageRes)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                acceptAction.invoke()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog,  _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    private class ReviewLinkSpan(
        private val fragment: Fragment,
        context: Context
    ) : LinkSpan(context) {

        override fun onClick(view: View) {
            val shopIds = UserSession.getAllowedShops()
            // first() needs a non-empty allowed-shop list. The link opens that shop's case,
            // passing its id under the displayCaseId argument.
            val bundle = bundleOf("displayCaseId" to shopIds.first())
            fragment.findNavController().navigate(R.id.displayCaseFragment, bundle)
        }
    }
}
