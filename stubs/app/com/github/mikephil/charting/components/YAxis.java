// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.components;

/** A y axis of a bar or line chart: value labels, horizontal grid lines and the axis line. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceTop = 10f;
    private boolean drawAxisLine = true;

    /** About this many labels; unless forced, the step between them is rounded up to 1, 2 or 5 times a power of ten. */
    public void setLabelCount(int count, boolean force) {
        // Kept as given; MPAndroidChart clamps the count to between 2 and 25.
        labelCount = count;
        forceLabels = force;
    }

    /** OUTSIDE_CHART is the only position, and the charts always draw the y labels beside the data area. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Room left above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }
}
