package app.tooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import social.tsu.android.R

/**
 * OnboardingTooltip calls this once per scenario, each time with a newly inflated view.
 */
class OnboardingBalloonFactory {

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
        builder.setCornerRadius(15.0f)
        builder.setArrowSize(10)
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        builder.setBalloonAnimation(BalloonAnimation.FADE)
        // Only setBackgroundColor gets the background color here. ImageBalloonFactory passes it to setArrowColor and gives the background
        // transparent.
        builder.setBackgroundColor(context.getColor(R.color.tooltip_background))
        builder.setDismissWhenTouchOutside(false)
        builder.setDismissWhenClicked(false)
        builder.setLifecycleOwner(lifecycleOwner)
        builder.setIsVisibleOverlay(true)
        builder.setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
        // Gets the color resource id itself, not a value resolved through getColor as setBackgroundColor does.
        builder.setOverlayColorResource(R.color.tooltip_overlay)
        builder.setOverlayShape(BalloonOverlayRoundRect(12f, 12f))
        builder.setTextGravity(Gravity.CENTER)
        builder.setPaddingLeft(15)
        builder.setPaddingRight(15)
        builder.setMargin(5)
        return builder.build()
    }
}
