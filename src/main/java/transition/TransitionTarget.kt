package transition

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.b_2

/**
 * Adds the current drawable and its view to b_2, so a transition can start from what is already
 * displayed.
 */
interface TransitionTarget : b_2 {

    /** The current [Drawable] set on this target, if one is set. */
    val drawable: Drawable?

    /** The [View] that displays the image. */
    val view: View
}
