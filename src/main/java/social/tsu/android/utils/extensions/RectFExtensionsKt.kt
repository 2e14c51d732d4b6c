/*
 * Tests RectF pairs for overlap via intersects, or for one rectangle's edge lying on the other's
 * opposite edge.
 */
package social.tsu.android.utils.extensions

import android.graphics.RectF

fun RectF.intersectsRect(rect: RectF) =
    intersects(rect.left, rect.top, rect.right, rect.bottom)

fun RectF.sharesEdge(rect: RectF) =
  right == rect.left || top == rect.bottom || left == rect.right || bottom == rect.top
