/*
 * Draws a chart's x axis labels, giving the first entry's label its own colour. It follows the
 * library's label pass. Entry positions are packed into a float array, and the transformer turns
 * them all into pixels in one call. Each label inside the view port is then formatted, shifted
 * away from the chart edges when clipping avoidance is on, and drawn.
 */
package social.tsu.android.ui.user_profile.insights.overview.graph

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Each entry takes an x, y pair of slots in the point array, so the loops advance two slots per
 * entry.
 */
private const val STEP = 2

/**
 * X axis renderer that draws the first label in [firstLabelColor] and all other labels in [labelsColor].
 */
class ColoredLabelXAxisRenderer @JvmOverloads constructor(
    viewPortHandler: ViewPortHandler? = null,
    xAxis: XAxis? = null,
    transformer: Transformer? = null,
    private val firstLabelColor: Int,
    private val labelsColor: Int
) : XAxisRenderer(
    viewPortHandler,
    xAxis,
    transformer
) {

    override fun drawLabels(
        c: Canvas?,
        pos: Float,
        anchor: MPPointF
    ) {
        val labelRotationAngleDegrees = mXAxis.labelRotationAngle
        val centeringEnabled: Boolean = mXAxis.isCenterAxisLabelsEnabled
        // For example, 3 entries give 6 slots, i visits 0, 2 and 4, and i / 2 gives entries 0, 1
        // and 2. Only the x slots are filled, and y stays 0.
        val valueCount = mXAxis.mEntryCount * 2

        val arrayOfValues = FloatArray(valueCount)

        for (i in 0 until valueCount step STEP) {
            arrayOfValues[i] = if (centeringEnabled) mXAxis.mCenteredEntries[i / 2] else mXAxis.mEntries[i / 2]
        }

        // Converts the value pairs to pixel coordinates in place.
        mTrans.pointValuesToPixel(arrayOfValues)

        for (i in 0 until valueCount step STEP) {
            var x = arrayOfValues[i]

            if (mViewPortHandler.isInBoundsX(x)) {
                // The text always comes from the uncentered entry value, even when the position
                // used the centered one.
                val labelStr: String = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i / 2], mXAxis)

                // Shift the last and first labels so they are not clipped at the chart edges
                if (mXAxis.isAvoidFirstLastClippingEnabled) {
                    // Applies only to the last entry, and only when there are at least two
                    // entries. It moves left by half its width when it is wide and would run past
                    // the chart width.
                    if (i / STEP == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width: Float = Utils.calcTextWidth(mAxisLabelPaint, labelStr).toFloat()

                        if (width > mViewPortHandler.offsetRight() * 2f
                            && x + width > mViewPortHandler.chartWidth
                        ) {
                            x -= width / 2
                        }
                    } else if (i == 0) {
                        val width: Float = Utils.calcTextWidth(mAxisLabelPaint, labelStr).toFloat()
                        x += width / 2
                    }
                }

                // The paint is shared by all labels, so its colour is set on every pass. If entry
                // 0 is out of bounds, no label gets firstLabelColor.
                if (i == 0) {
                    mAxisLabelPaint.setColor(firstLabelColor)
                } else {
                    mAxisLabelPaint.setColor(labelsColor)
                }
                drawLabel(c, labelStr, x, pos, anchor, labelRotationAngleDegrees)
            }
        }
    }
}
