/*
 * ConstraintSet helpers that pin a view to a parent side, chain views edge to edge across the
 * parent, and apply edits on top of a layout's existing constraints.
 */
package app.chatutils

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The view and the parent are connected on the same side, for example a view's TOP to the parent's
 * TOP.
 */
fun ConstraintSet.constrainToParent(view: View, side: Int) {
    this.connect(view.id, side, ConstraintSet.PARENT_ID, side)
}

fun ConstraintSet.createHorizontalChain(vararg views: View) {
    // The chain runs from the parent's left edge to its right edge with spread spacing and no
    // weights, and it uses each view's id.
    this.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            views.map { it.id }.toIntArray(),
            null,
            ConstraintSet.CHAIN_SPREAD
    )
}

fun ConstraintSet.createVerticalChain(vararg views: View) {
    this.createVerticalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            views.map { it.id }.toIntArray(),
            null,
            ConstraintSet.CHAIN_SPREAD
    )
}

fun ConstraintLayout.applyConstraints(actions: ConstraintSet.() -> Unit) {
    ConstraintSet()
            .apply {
                // Starting from a copy of the layout's current constraints means the actions only
                // change what they touch.
                this.clone(this@applyConstraints)
                this.actions()
            }
            .applyTo(this@applyConstraints)
}
