// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.List;

/** The entries of one series, with its label, its colours and the size of its value texts. */
public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private final String label;
    private float valueTextSize = 9f;
    /** Taken in turn by the entries; set by the subclasses' colour setters. */
    int[] colors = { Color.rgb(100, 150, 200) };

    DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** In dp; 0 hides the values. */
    public void setValueTextSize(float size) {
        // Kept in dp; MPAndroidChart converts it to pixels, which its getter returns.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of the entry at this position; the colours repeat when there are fewer. */
    public int getColor(int position) {
        return colors[position % colors.length];
    }
}
