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
        builder.C(Int.MIN_VALUE)
        builder.m(Int.MIN_VALUE)
        builder.o(customView)
        builder.i(15.0f)
        builder.e(10)
        builder.d(ArrowPositionRules.ALIGN_ANCHOR)
        builder.g(BalloonAnimation.FADE)
        // Only f gets the background color here. ImageBalloonFactory passes it to b and gives f
        // transparent.
        builder.f(context.getColor(R.color.tooltip_background))
        builder.k(false)
        builder.j(false)
        builder.p(lifecycleOwner)
        builder.n(true)
        builder.h(BalloonOverlayAnimation.FADE)
        // Gets the color resource id itself, not a value resolved through getColor as f does.
        builder.v(R.color.tooltip_overlay)
        builder.w(BalloonOverlayRoundRect(12f, 12f))
        builder.B(Gravity.CENTER)
        builder.z(15)
        builder.A(15)
        builder.q(5)
        return builder.a()
    }
}
