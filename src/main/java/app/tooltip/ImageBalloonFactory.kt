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
 * Builds the balloon for ImageTooltip. Unlike OnboardingBalloonFactory, it passes 0f to i and true
 * to k and j, sets b and f separately, and passes 0 to x.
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
        builder.C(Int.MIN_VALUE)
        builder.m(Int.MIN_VALUE)
        builder.o(customView)
        builder.i(0f)
        builder.e(10)
        builder.b(context.getColor(R.color.tooltip_background))
        builder.d(ArrowPositionRules.ALIGN_ANCHOR)
        builder.g(BalloonAnimation.FADE)
        builder.f(context.getColor(android.R.color.transparent))
        builder.k(true)
        builder.j(true)
        builder.p(lifecycleOwner)
        builder.n(true)
        builder.h(BalloonOverlayAnimation.FADE)
        // Gets the color resource id itself, while b and f get colors already resolved through
        // getColor.
        builder.v(R.color.tooltip_overlay)
        builder.w(BalloonOverlayRoundRect(12f, 12f))
        builder.q(5)
        builder.x(0)
        return builder.a()
    }
}
