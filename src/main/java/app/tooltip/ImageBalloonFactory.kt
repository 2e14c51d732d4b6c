package app.tooltip

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import social.tsu.android.R

/**
 * Builds the balloon for ImageTooltip. Unlike OnboardingBalloonFactory, it passes 0f to setCornerRadius
 * and true to both dismiss flags, sets the arrow and background colors separately, and passes 0 to setPadding.
 */
class ImageBalloonFactory {

    /**
     * Creates a new tooltip balloon with the specified configuration.
     *
     * @param context The context to use for creating the balloon.
     * @param lifecycleOwner The lifecycle owner handed to the balloon, may be null.
     * @param customView The custom view to display inside the balloon.
     * @return The created Balloon instance.
     */
    fun createBalloon(context: Context, lifecycleOwner: LifecycleOwner?, customView: View): Balloon {
        val builder = Balloon.Builder(context)
        builder.setWidth(Int.MIN_VALUE)
        builder.setHeight(Int.MIN_VALUE)
        builder.setLayout(customView)
        builder.setCornerRadius(0f)
        builder.setArrowSize(10)
        builder.setArrowColor(context.getColor(R.color.tooltip_background))
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        builder.setBalloonAnimation(BalloonAnimation.FADE)
        builder.setBackgroundColor(context.getColor(android.R.color.transparent))
        builder.setDismissWhenTouchOutside(true)
        builder.setDismissWhenClicked(true)
        builder.setLifecycleOwner(lifecycleOwner)
        builder.setIsVisibleOverlay(true)
        builder.setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
        // Gets the color resource id itself, while the arrow and background get colors already resolved through
        // getColor.
        builder.setOverlayColorResource(R.color.tooltip_overlay)
        builder.setOverlayShape(BalloonOverlayRoundRect(12f, 12f))
        builder.setMargin(5)
        builder.setPadding(0)
        return builder.build()
    }
}
