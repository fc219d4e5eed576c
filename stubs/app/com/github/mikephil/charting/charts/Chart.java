// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import java.util.List;

/**
 * A view that draws the chart data it is given, with a bottom line for the legend and the
 * description. Without data it shows the no-data texts.
 */
public abstract class Chart<D extends ChartData<?>> extends View {
    final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    D data;
    /**
     * Empty, so a chart without data shows no text until setNoDataText is called, unlike
     * MPAndroidChart, which starts with "No chart data available.".
     */
    String noDataText = "";
    String noDataTextDescription = "";
    /** How far the values have grown, from 0 to 1, while animateY runs. */
    float phaseY = 1f;
    private final Legend legend = new Legend();
    /**
     * Starts empty, so no description is drawn until one is set, unlike MPAndroidChart, which
     * starts with "Description".
     */
    private String description = "";
    private boolean touchEnabled = true;

    Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(Color.DKGRAY);
    }

    /** Keeps the data and redraws. */
    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    /** Drawn in the bottom right corner; empty draws nothing. */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /** With touch off the chart lets every touch pass, clicks included. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the values from zero over this many milliseconds; 0 shows them at once. */
    public void animateY(int durationMillis) {
        phaseY = durationMillis > 0 ? 0f : 1f;
        if (durationMillis > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(durationMillis);
            animator.addUpdateListener(a -> {
                phaseY = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(dp(12));
        if (data == null) {
            canvas.drawText(noDataText, area.centerX(), area.centerY(), text);
            canvas.drawText(noDataTextDescription, area.centerX(), area.centerY() + text.getFontSpacing(), text);
            return;
        }
        text.setTextSize(dp(9));
        boolean legendShown = legend.isEnabled() && hasLabel();
        if (legendShown || !description.isEmpty()) {
            area.bottom -= text.getFontSpacing();
            float baseline = area.bottom + text.getFontSpacing() - text.descent();
            if (legendShown) {
                drawLegend(canvas, area.left, baseline);
            }
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, area.right, baseline, text);
        }
        drawData(canvas, area);
    }

    /** Draws the data inside the area left over by the legend and description line. */
    abstract void drawData(Canvas canvas, RectF area);

    private boolean hasLabel() {
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getLabel() != null) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas, float x, float baseline) {
        float box = text.getTextSize() * 0.8f;
        text.setTextAlign(Paint.Align.LEFT);
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getLabel() != null) {
                fill.setColor(set.getColor(0));
                canvas.drawRect(x, baseline - box, x + box, baseline, fill);
                x += box + dp(4);
                canvas.drawText(set.getLabel(), x, baseline, text);
                x += text.measureText(set.getLabel()) + dp(12);
            }
        }
    }

    /** The x label at this index, or "" when there is none. */
    String xLabel(int index) {
        List<String> labels = data.getXVals();
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }

    float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** A value as the charts print it: whole numbers without decimals, others with one. */
    static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
