/*
 * Detects horizontal flings over RecyclerView items and reports them as left or right swipes on
 * the touched view holder. attachTo installs an item-touch listener that feeds every touch event
 * to a GestureDetectorCompat. The detector's onDown records which view holder lies under the
 * finger, and onFling applies distance, velocity and duration thresholds before calling
 * SwipeCallback. The gesture detector, the attached RecyclerView and the selected view holder are
 * shared state, replaced whenever attachTo switches to another view.
 */
package app.common.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLog
import kotlin.math.abs

class HorizontalSwipeHelper(
    private val callback: SwipeCallback,
    private val enableLogging: Boolean,
) {
    private var gestureDetector: GestureDetectorCompat? = null
    private var recyclerView: RecyclerView? = null

    private var selectedViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Interception always returns false, so the RecyclerView keeps its normal scrolling while the
     * detector only observes events.
     */
    private val scrollListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector?.onTouchEvent(e)
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            super.onTouchEvent(rv, e)
            gestureDetector?.onTouchEvent(e)
        }
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            return try {
                if (e1 == null || e2 == null) return false
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                val duration = e2.eventTime - e1.eventTime

                // Example: diffX 350, diffY 40, velocityX 900 and 200 ms pass every check. The
                // same fling taking 350 ms, or moving only 250 px sideways, is ignored.
                val skipHandling =
                    abs(diffX) <= abs(diffY) ||
                            abs(diffX) <= minGestureDistance ||
                            abs(velocityX) <= minSwipeVelocity ||
                            duration > maxSwipeDuration
                if (skipHandling) return false

                // When no holder was found under the finger, nothing is called, but the fling is
                // still reported as consumed.
                selectedViewHolder?.let {
                    recyclerView?.stopScroll()
                    if (diffX > 0) {
                        log("Swipe Right")
                        callback.onSwipeRight(it)
                    } else {
                        log("Swipe Left")
                        callback.onSwipeLeft(it)
                    }
                }
                true
            } catch (exception: Exception) {
                AppLog.error("HorizontalSwipeHelper", "onFling", exception)
                false
            }
        }

        // Returning true tells the detector to keep tracking the gesture so that onFling can fire
        // later.
        override fun onDown(e: MotionEvent?): Boolean {
            return e?.let {
                selectViewHolder(it)
                true
            } ?: true
        }
    }

    private fun selectViewHolder(motionEvent: MotionEvent) {
        recyclerView?.run {
            findChildViewUnder(motionEvent.x, motionEvent.y)?.let {
                selectedViewHolder = getChildViewHolder(it)
                log("selectedViewHolder ${selectedViewHolder?.absoluteAdapterPosition}")
            } ?: run {
                selectedViewHolder = null
                log("selectedViewHolder - null")
            }
        }
    }

    private fun log(message: String) {
        if (enableLogging) {
            AppLog.level("HorizontalSwipeHelper", message)
        }
    }

    private fun attachListeners() {
        recyclerView?.run {
            gestureDetector = GestureDetectorCompat(context, gestureListener)
            addOnItemTouchListener(scrollListener)
        }
    }

    private fun detach() {
        recyclerView?.apply { removeOnItemTouchListener(scrollListener) }
        gestureDetector = null
    }

    /**
     * Reattaching the same view is a no-op, and passing null only detaches from the current view.
     */
    fun attachTo(newRecyclerView: RecyclerView?) {
        if (recyclerView == newRecyclerView) return

        recyclerView?.let {
            detach()
        }
        recyclerView = newRecyclerView
        attachListeners()
    }

    interface SwipeCallback {

        /**
         * Right swipes are optional for implementers; left swipes must be handled.
         */
        fun onSwipeRight(viewHolder: RecyclerView.ViewHolder) = Unit

        fun onSwipeLeft(viewHolder: RecyclerView.ViewHolder)
    }

    companion object {
        /**
         * Duration is in milliseconds, distance in raw pixels and velocity in pixels per second,
         * as GestureDetector reports it.
         */
        private const val maxSwipeDuration = 300L
        private const val minGestureDistance = 300.0f
        private const val minSwipeVelocity = 200f
    }
}
