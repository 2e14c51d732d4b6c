package social.tsu.android.utils.extensions

import social.tsu.android.network.model.group.topic.Topic
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.network.model.UserProfileParams

/*
 * The names under which the screens and view holders call the helpers of this package.
 */

fun Fragment.showMessageRes(@StringRes res: Int) = showMessage(res)

fun Fragment.showToastRes(@StringRes res: Int) = showToast(res)

fun Throwable.describeThrowable(): String = describe()

@JvmName("describeThrowableOf")
fun describeThrowable(throwable: Throwable): String = throwable.describe()

fun View?.visible() = show()

fun View?.gone() = hide()

fun View?.visibleIf(visible: Boolean) = setVisible(visible)

fun ImageView.loadBlurredDefaults(drawable: Drawable?) = loadBlurred(drawable)

fun RecyclerView.ViewHolder.getHolderContext(): Context = holderContext

fun RecyclerView.ViewHolder.getStringFromHolder(@StringRes stringId: Int): String = getString(stringId)

fun RecyclerView.ViewHolder.formatStringFromHolder(@StringRes stringId: Int, vararg args: Any?): String =
    holderContext.getString(stringId, *args)

fun RecyclerView.ViewHolder.getColorFromHolder(@ColorRes colorId: Int): Int = getColor(colorId)

fun RecyclerView.ViewHolder.getColorStateListFromHolder(@ColorRes colorResId: Int): ColorStateList =
    getColorStateList(colorResId)

fun RecyclerView.ViewHolder.getDimensionFromHolder(@DimenRes dimenId: Int): Float = getDimension(dimenId)

fun RecyclerView.ViewHolder.getDimensionPixelOffsetFromHolder(@DimenRes dimenId: Int): Int =
    getDimensionPixelOffset(dimenId)

private const val PROFILE_RESULT_KEY = "profile_result"

/** Hands the saved profile back to the screen below, which reads it with [observeProfileUpdates]. */
fun Fragment.setProfileResult(params: UserProfileParams) = setNavigationResult(params, PROFILE_RESULT_KEY)

/** Hands the chosen topic back to the screen below (CommunityCreateFragment observes the default result key). */
fun Fragment.setSelectedTopicResult(topic: Topic) = setNavigationResult(topic)

fun Fragment.observeProfileUpdates(lifecycleOwner: LifecycleOwner, onResult: (UserProfileParams) -> Unit) =
    observeNavigationResult(lifecycleOwner, PROFILE_RESULT_KEY, onResult)

private const val SHARE_OPTIONS_RESULT_KEY = "share_options_result"

/** Hands the display case's share options ("FRIENDS,FOLLOWED", "EVERYONE") back to the form below. */
fun Fragment.setSelectedOptionsResult(options: String) = setNavigationResult(options, SHARE_OPTIONS_RESULT_KEY)

fun Fragment.observeSelectedOptions(lifecycleOwner: LifecycleOwner, onResult: (String) -> Unit) =
    observeNavigationResult(lifecycleOwner, SHARE_OPTIONS_RESULT_KEY, onResult)
