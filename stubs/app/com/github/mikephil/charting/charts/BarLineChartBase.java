// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import java.util.List;

/**
 * What bar and line charts share: the data area with one slot per x label, the x axis under it,
 * a y axis on each side, and a value range from zero (or the lowest value) up to the highest value
 * plus the left axis' space on top.
 */
public abstract class BarLineChartBase<D extends ChartData<?>> extends Chart<D> {
    final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The data area of the current drawing. */
    RectF content;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private float bottom;
    private float top;

    BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Labels its own range; the data is drawn against the left axis. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** This chart has no zooming, so there is no pinch zoom to turn on or off. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The values are printed as text only while the data holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Whether the data area is filled light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Whether a frame is drawn around the data area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    @Override
    void drawData(Canvas canvas, RectF area) {
        float min = 0;
        float max = 0;
        int count = 0;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
                count++;
            }
        }
        float leftTop = top(axisLeft, min, max);
        float rightTop = top(axisRight, min, max);
        text.setTextSize(dp(10));
        content = new RectF(area);
        content.top += text.getFontSpacing() / 2;
        content.left += labelWidth(axisLeft, min, leftTop);
        content.right -= labelWidth(axisRight, min, rightTop);
        if (xAxis.isDrawLabelsEnabled()) {
            content.bottom -= text.getFontSpacing();
        }
        if (drawGridBackground) {
            fill.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fill);
        }
        stroke.setStrokeWidth(dp(1));
        drawYAxis(canvas, axisLeft, min, leftTop, true);
        drawYAxis(canvas, axisRight, min, rightTop, false);
        drawXAxis(canvas);
        bottom = min;
        top = leftTop;
        drawSeries(canvas, count <= maxVisibleValueCount);
        if (drawBorders) {
            stroke.setColor(Color.DKGRAY);
            stroke.setStrokeWidth(dp(1));
            canvas.drawRect(content, stroke);
        }
    }

    /** Draws the data sets in the content area; values as text only when drawValues is set. */
    abstract void drawSeries(Canvas canvas, boolean drawValues);

    /** The height of a value on the screen, against the left axis, while animateY grows it. */
    float toY(float value) {
        return yOf(value * phaseY, bottom, top);
    }

    float slotWidth() {
        return content.width() / Math.max(1, data.getXVals().size());
    }

    float slotCenter(int index) {
        return content.left + slotWidth() * (index + 0.5f);
    }

    /** Prints a value centred at x with its baseline at y, in the data set's value text size. */
    void drawValue(Canvas canvas, DataSet<?> set, float value, float x, float y) {
        if (set.getValueTextSize() > 0) {
            text.setTextSize(dp(set.getValueTextSize()));
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(format(value), x, y, text);
        }
    }

    private float yOf(float value, float from, float to) {
        return content.bottom - (value - from) / (to - from) * content.height();
    }

    private static float top(YAxis axis, float min, float max) {
        float top = max + (max - min) * axis.getSpaceTop() / 100f;
        return top > min ? top : min + 1;
    }

    private static float[] labelValues(YAxis axis, float from, float to) {
        float step = (to - from) / Math.max(1, axis.getLabelCount() - 1);
        if (!axis.isForceLabelsEnabled()) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            double factor = step / magnitude;
            step = (float) ((factor <= 1 ? 1 : factor <= 2 ? 2 : factor <= 5 ? 5 : 10) * magnitude);
        }
        float[] values = new float[(int) ((to - from) / step + 0.001f) + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i * step;
        }
        return values;
    }

    private float labelWidth(YAxis axis, float from, float to) {
        float width = 0;
        if (axis.isDrawLabelsEnabled()) {
            for (float value : labelValues(axis, from, to)) {
                width = Math.max(width, text.measureText(format(value)) + dp(8));
            }
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float from, float to, boolean left) {
        float x = left ? content.left : content.right;
        text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float value : labelValues(axis, from, to)) {
            float y = yOf(value, from, to);
            if (axis.isDrawGridLinesEnabled()) {
                stroke.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, stroke);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(format(value), left ? x - dp(4) : x + dp(4), y + text.getTextSize() / 3, text);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            stroke.setColor(Color.GRAY);
            canvas.drawLine(x, content.top, x, content.bottom, stroke);
        }
    }

    private void drawXAxis(Canvas canvas) {
        List<String> labels = data.getXVals();
        float gap = xAxis.getSpaceBetweenLabels() * text.measureText("m");
        float lastRight = -Float.MAX_VALUE;
        text.setTextAlign(Paint.Align.CENTER);
        stroke.setColor(xAxis.getGridColor());
        for (int i = 0; i < labels.size(); i++) {
            float x = slotCenter(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, stroke);
            }
            float half = text.measureText(labels.get(i)) / 2;
            if (xAxis.isDrawLabelsEnabled() && x - half >= lastRight + gap) {
                canvas.drawText(labels.get(i), x, content.bottom + text.getFontSpacing() - text.descent(), text);
                lastRight = x + half;
            }
        }
        stroke.setColor(Color.GRAY);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, stroke);
    }
}
