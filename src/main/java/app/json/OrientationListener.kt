package app.json

import android.content.Context
import android.view.OrientationEventListener

/**
 * Basic orientation listener that
 * provides orientation state changes with
 * a steadiness debounce filter
 */
abstract class OrientationListener(context: Context): OrientationEventListener(context) {

    private var lastOrientation = 0
    private var lastChangeTime: Long = 0L

    override fun onOrientationChanged(orientation: Int) {
        // Readings outside these bands, including the gaps and -1 for a flat or unknown device,
        // are ignored, so the last state holds.
        when (orientation) {
            // If the device is < 40deg away from a standard Portrait orientation, call it a portrait.
            in 0..40, in 340..360 -> {
                updateOrientation(naiveStableOrientation.PORTRAIT)
            }
            // If the device is < 40deg away from a standard Landscape orientation, call it a landscape.
            in 50..130, in 230..310 -> {
                updateOrientation(naiveStableOrientation.LANDSCAPE)
            }
        }
    }

    /**
     * Uses a time buffer to filter out
     * volatility in orientation readings and
     * report only stable changes
     */
    private fun updateOrientation(orientation: Int) {
        val currentTime = System.currentTimeMillis()
        // Reports only a change from the last reported state, and only if more than 500 ms have
        // passed since the previous report. lastOrientation starts at 0, so the first reading is
        // always reported.
        if (currentTime - lastChangeTime > 500 && lastOrientation !=  orientation ) {
            lastChangeTime = currentTime
            lastOrientation = orientation
            onOrientationStable(orientation)
        }
    }

    abstract fun onOrientationStable(orientation: Int)

    companion object naiveStableOrientation{
        const val PORTRAIT = 1
        const val LANDSCAPE = 2
    }
}
