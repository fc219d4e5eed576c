// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a bar chart: one x label per slot and the bar series. */
public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
