// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** The x axis of a bar or line chart: one label and one vertical grid line per x slot. */
public class XAxis extends AxisBase {
    /**
     * MPAndroidChart also has TOP, its default, among others.
     */
    public enum XAxisPosition { BOTTOM }

    private int spaceBetweenLabels = 4;
    private int gridColor = Color.LTGRAY;

    /** BOTTOM is the only position, and the charts always draw the x labels there. */
    public void setPosition(XAxisPosition position) {
    }

    /** The least free space between two labels, in characters; a label that would come closer is skipped. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public int getGridColor() {
        return gridColor;
    }
}
