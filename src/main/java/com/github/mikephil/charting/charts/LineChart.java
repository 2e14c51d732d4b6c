/*
 * Draws line data sets on a plain View with Canvas calls and handles tap selection. setData and
 * notifyDataSetChanged compute the axes' ranges from the data. Each onDraw then sizes the content
 * area from the view size and the enabled axes, maps values to pixels through the transformers,
 * and paints grid, axes, lines, labels, description and marker in that order with one shared
 * Paint. A tap selects an entry, and animateX drives phaseX.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart v3.1.0, which no
 * registry here serves), with the members the app calls. It draws the data it is given with plain
 * Canvas calls: grid, axis lines, Y labels, X labels (through its X axis renderer), each data set's
 * line (straight or horizontal bezier), its fill, circles, values and icons, the selected entry's
 * marker, or the no-data text when it has no data. A tap selects the entry nearest in x and tells
 * the selection listener; animateX reveals the line from left to right.
 */
public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    /**
     * The content rectangle inside the margins; both transformers map values into it.
     */
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /**
     * Both transformers share the view port, and prepareViewPort gives each one its axis' range
     * before any value is mapped.
     */
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    /**
     * One Paint serves every drawing step, so each step sets the style, color, width and text
     * settings it needs before it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    /**
     * The highlight and its entry are set and cleared together; the marker is drawn only while the
     * entry is set.
     */
    private Highlight highlighted;
    private Entry highlightedEntry;
    private boolean touchEnabled = true;
    /**
     * The fraction of each data set's entries that is drawn, from 0 to 1; after an animation it
     * keeps the easing's last value.
     */
    private float phaseX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        // The old selection is dropped because its entry may not be in the new data; then the axes
        // are recomputed and a redraw is requested.
        highlighted = null;
        highlightedEntry = null;
        notifyDataSetChanged();
    }

    /** Drops the data and the selection. */
    public void clear() {
        data = null;
        highlighted = null;
        highlightedEntry = null;
        // Only a redraw: the axes keep their last ranges until notifyDataSetChanged runs.
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }

    public void setNoDataText(String text) { noDataText = text; }

    public String getNoDataText() { return noDataText; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** This chart has no zoom: the whole range is always shown. */
    public void fitScreen() {
        invalidate();
    }

    /** The entry the user selected last, or null. */
    public Highlight getHighlighted() { return highlighted; }

    /** Recomputes the axes' ranges and labels from the data. */
    public void notifyDataSetChanged() {
        // With no data, or with only empty sets, every bound stays 0, so each axis is calculated
        // over 0..0.
        float xMin = 0f, xMax = 0f, yMin = 0f, yMax = 0f;
        // The first non-empty set seeds the bounds. Without this flag the starting zeros would be
        // merged in, e.g. y values 5..9 would give the range 0..9.
        boolean first = true;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                if (set.getEntryCount() == 0) continue;
                // Bounds merge across sets, e.g. x ranges 0..5 and 2..8 give 0..8.
                xMin = first ? set.getXMin() : Math.min(xMin, set.getXMin());
                xMax = first ? set.getXMax() : Math.max(xMax, set.getXMax());
                yMin = first ? set.getYMin() : Math.min(yMin, set.getYMin());
                yMax = first ? set.getYMax() : Math.max(yMax, set.getYMax());
                first = false;
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
        invalidate();
    }

    /** Reveals the line from left to right over {@code durationMillis}. */
    public void animateX(int durationMillis, final Easing easing) {
        // The animator runs a fraction from 0 to 1. On each frame the easing maps it to phaseX and
        // a redraw is requested, so drawDataSet shows more entries as time passes.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = easing.getInterpolation((float) animation.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    /**
     * Data whose sets are all empty counts as no data, so the no-data text is shown and taps are
     * not handled.
     */
    private boolean hasEntries() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    private float dp(float value) {
        // Converts density-independent units to pixels, e.g. 40 at density 2 gives 80.
        return value * getResources().getDisplayMetrics().density;
    }

    private void prepareViewPort() {
        // The left and right margins are 40 units when that side's Y axis shows labels and 10
        // otherwise; the bottom margin is 24 when the X axis is enabled.
        float left = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? dp(40f) : dp(10f);
        float right = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? dp(40f) : dp(10f);
        float bottom = xAxis.isEnabled() ? dp(24f) : dp(10f);
        viewPortHandler.setChartDimens(getWidth(), getHeight(), left, dp(10f), right, bottom);
        float xRange = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        // Each transformer gets the X minimum and range together with its own Y axis' range and
        // minimum, so it is rebuilt from the current view size on every draw and tap.
        leftTransformer.prepareMatrixValuePx(xAxis.mAxisMinimum, xRange,
            axisLeft.mAxisMaximum - axisLeft.mAxisMinimum, axisLeft.mAxisMinimum);
        rightTransformer.prepareMatrixValuePx(xAxis.mAxisMinimum, xRange,
            axisRight.mAxisMaximum - axisRight.mAxisMinimum, axisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text is drawn centered, and everything else, including the view port setup,
        // is skipped.
        if (!hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12f));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // The view port must be prepared before any drawing step maps values to pixels.
        prepareViewPort();
        // Grid and axes are drawn first, so the data lines are drawn over them.
        drawGridAndAxes(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (xAxisRenderer != null) {
            xAxisRenderer.renderAxisLabels(canvas, dp(xAxis.getTextSize()));
        }
        // The description is drawn only when it is enabled and non-empty, right-aligned at the
        // content's right edge and 4 units above the view's bottom.
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(description.getTextSize()));
            canvas.drawText(description.getText(), viewPortHandler.contentRight(), getHeight() - dp(4f), paint);
        }
        // The marker is drawn last so it sits on top, placed at the selected entry's position as
        // mapped by the left transformer.
        if (marker != null && highlightedEntry != null) {
            float[] point = {highlightedEntry.getX(), highlightedEntry.getY()};
            leftTransformer.pointValuesToPixel(point);
            marker.refreshContent(highlightedEntry, highlighted);
            marker.draw(canvas, point[0], point[1]);
        }
    }

    private void drawGridAndAxes(Canvas canvas) {
        float left = viewPortHandler.contentLeft();
        float right = viewPortHandler.contentRight();
        float top = viewPortHandler.contentTop();
        float bottom = viewPortHandler.contentBottom();
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(xAxis.getGridLineWidth());
            paint.setPathEffect(xAxis.getGridDashPathEffect());
            // The positions hold x,y pairs with y left at 0; only the mapped x values are used,
            // and each gives a line across the full content height.
            float[] positions = new float[xAxis.mEntryCount * 2];
            for (int i = 0; i < xAxis.mEntryCount; i++) positions[i * 2] = xAxis.mEntries[i];
            leftTransformer.pointValuesToPixel(positions);
            for (int i = 0; i < positions.length; i += 2) canvas.drawLine(positions[i], top, positions[i], bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            paint.setStrokeWidth(axisLeft.getGridLineWidth());
            paint.setPathEffect(axisLeft.getGridDashPathEffect());
            for (int i = 0; i < axisLeft.mEntryCount; i++) {
                // Each Y grid value is mapped at the X axis minimum only to get its pixel y.
                float[] p = {xAxis.mAxisMinimum, axisLeft.mEntries[i]};
                leftTransformer.pointValuesToPixel(p);
                canvas.drawLine(left, p[1], right, p[1], paint);
            }
        }
        // The dash effect is cleared so that the axis lines below are solid.
        paint.setPathEffect(null);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth());
            // The X axis line goes at the top only for position TOP, and at the bottom otherwise.
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(axisLeft.getAxisLineWidth());
            canvas.drawLine(left, top, left, bottom, paint);
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(dp(axisLeft.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                for (int i = 0; i < axisLeft.mEntryCount; i++) {
                    float[] p = {xAxis.mAxisMinimum, axisLeft.mEntries[i]};
                    leftTransformer.pointValuesToPixel(p);
                    String label = axisLeft.getValueFormatter().getAxisLabel(axisLeft.mEntries[i], axisLeft);
                    // Labels are right-aligned 4 units left of the content and moved 3 units down,
                    // so they sit roughly centered on their grid lines.
                    canvas.drawText(label, left - dp(4f), p[1] + dp(3f), paint);
                }
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getValues();
        // Only a leading share of the entries is drawn, rounded up, e.g. 10 entries at phaseX 0.25
        // draw 3; at phaseX 0 nothing is drawn.
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) return;
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = entries.get(i).getX();
            points[i * 2 + 1] = entries.get(i).getY();
        }
        leftTransformer.pointValuesToPixel(points);
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            // Both bezier modes draw the same curve. Its two control points sit at the horizontal
            // midpoint, each at its own end's height, so the line leaves and reaches each point
            // level; e.g. points (0,100) and (40,60) give controls (20,100) and (20,60).
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float midX = (points[i - 2] + points[i]) / 2f;
                line.cubicTo(midX, points[i - 1], midX, points[i + 1], points[i], points[i + 1]);
            } else {
                line.lineTo(points[i], points[i + 1]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            // The fill copies the line and closes it down to the content bottom below the last and
            // the first points.
            Path fill = new Path(line);
            float bottom = viewPortHandler.contentBottom();
            fill.lineTo(points[points.length - 2], bottom);
            fill.lineTo(points[0], bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                // With a fill drawable, the canvas is clipped to the fill shape and restored
                // afterwards, so the drawable covers only the area under the line.
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) viewPortHandler.contentLeft(), (int) viewPortHandler.contentTop(),
                    (int) viewPortHandler.contentRight(), (int) bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                // Without a drawable, the fill color is drawn at alpha 85 out of 255, and full
                // opacity is then set back for the later steps.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        // Circles, values and icons are drawn only for the entries that were drawn, so they appear
        // along with the line during animateX.
        for (int i = 0; i < count; i++) {
            float x = points[i * 2];
            float y = points[i * 2 + 1];
            Entry entry = entries.get(i);
            if (set.isDrawCirclesEnabled()) {
                canvas.drawCircle(x, y, dp(4f), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(dp(9f));
                canvas.drawText(String.valueOf(entry.getY()), x, y - dp(6f), paint);
            }
            Drawable icon = entry.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                // An icon without an intrinsic size is given 12 units per side, and it is centered
                // on the point.
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(12f);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(12f);
                icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
                icon.draw(canvas);
            }
        }
    }

    /** Selects the entry nearest in x to a tap, and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch turned off or nothing to select, the platform's default handling applies.
        if (!touchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        // Selection happens when the finger lifts, and performClick then reports the click for
        // accessibility.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectNearest(event.getX());
            performClick();
        }
        // Consuming ACTION_DOWN is what makes Android deliver the rest of the gesture, including
        // ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectNearest(float touchX) {
        // The mapping is rebuilt so that the tap's pixel is compared with the positions the
        // current size would draw.
        prepareViewPort();
        Entry nearest = null;
        int nearestSet = -1;
        float best = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry entry : sets.get(s).getValues()) {
                float[] p = {entry.getX(), entry.getY()};
                leftTransformer.pointValuesToPixel(p);
                // Only horizontal distance counts, and with strict less-than a tie keeps the
                // earlier entry and set.
                float distance = Math.abs(p[0] - touchX);
                if (distance < best) {
                    best = distance;
                    nearest = entry;
                    nearestSet = s;
                }
            }
        }
        // Tapping the entry that is already selected clears the selection, so a second tap toggles
        // it off and the listener receives onNothingSelected.
        if (nearest == null || nearest == highlightedEntry) {
            highlighted = null;
            highlightedEntry = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlightedEntry = nearest;
            // The highlight keeps the entry's x and y and the index of its data set in
            // getDataSets.
            highlighted = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (selectionListener != null) selectionListener.onValueSelected(nearest, highlighted);
        }
        invalidate();
    }
}
