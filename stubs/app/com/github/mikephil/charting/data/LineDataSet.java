// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The points of one line, drawn as a polyline with a circle on each point. */
public class LineDataSet extends DataSet<Entry> {
    private int circleColor = colors[0];
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** The colour of the line. */
    public void setColor(int color) {
        colors = new int[] { color };
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Kept as given, in dp; MPAndroidChart clamps it to 0.2 through 10 dp and keeps pixels.
        lineWidth = width;
    }

    /** The circles' radius, in dp. */
    public void setCircleSize(float size) {
        circleSize = size;
    }

    /** Whether each circle has a white middle. */
    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** The area under the line is never filled here (no caller turns filling on): nothing to paint. */
    public void setFillAlpha(int alpha) {
    }

    /** The area under the line is never filled here (no caller turns filling on): nothing to paint. */
    public void setFillColor(int color) {
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }
}
