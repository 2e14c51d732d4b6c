package transition

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.Target

/**
 * Adds the current drawable and its view to Target, so a transition can start from what is already
 * displayed.
 */
interface TransitionTarget : Target {

    /** The current [Drawable] set on this target, if one is set. */
    val drawable: Drawable?

    /** The [View] that displays the image. */
    val view: View
}
