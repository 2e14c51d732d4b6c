/*
 * Adds one share-related entry to a post's action sheet, choosing its title and click action from
 * the post's share state and passing the optional share callback to that action.
 */
package social.tsu.android.ui.post_feed

import android.app.Dialog
import app.dialog.ActionSheetBuilder
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post

internal class PostMenuBuilder(
    private val post: Post,
    private val fragment: BaseFeedFragment<*>,
    private val onShare: ((BaseFeedFragment.ShareMenuChoice) -> Unit)?
) : Function1<ActionSheetBuilder, Unit> {

    /**
     * Delegates to Builder, so invoking the instance as a function adds the item.
     */
    public override fun invoke(builder: ActionSheetBuilder) {
        Builder(builder)
    }

    public fun Builder(builder: ActionSheetBuilder) {
        // The share entry depends on whether the post can be shared and whether it already was
        val action = if (post.isSharable) {
            // Comparing to true makes a null has_shared count as not shared: isSharable true with
            // has_shared null gives the share-to-feed item.
            if (post.has_shared == true) {
                ActionSheetBuilder.Item(
                    fragment.getString(R.string.unshare_menu_title),
                    onClick = UnshareAction(onShare)
                )
            } else {
                ActionSheetBuilder.Item(
                    fragment.getString(R.string.share_to_feed_menu_title),
                    onClick = ShareAction(onShare)
                )
            }
        } else {
            ActionSheetBuilder.Item(
                fragment.getString(R.string.share_is_not_available_menu_title),
                onClick = UnknownAction(onShare)
            )
        }
        // Each call adds exactly one item, so calling twice on the same builder adds two.
        builder.addItem(action)
    }
}
