// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.List;

/** Lines: each data set a polyline through its entries, each entry in the middle of its x slot with a circle. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown under the no-data text while the chart has no data. */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    /** This chart has no dragging, so there is nothing to turn on or off. */
    public void setDragEnabled(boolean enabled) {
    }

    /** This chart has no zooming, so there is nothing to turn on or off. */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    void drawSeries(Canvas canvas, boolean drawValues) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = slotCenter(entries.get(i).getXIndex());
                float y = toY(entries.get(i).getVal());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            stroke.setColor(set.getColor(0));
            stroke.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, stroke);
            float radius = dp(set.getCircleSize());
            for (Entry entry : entries) {
                float x = slotCenter(entry.getXIndex());
                float y = toY(entry.getVal());
                fill.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, fill);
                if (set.isDrawCircleHoleEnabled()) {
                    fill.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, fill);
                }
                if (drawValues) {
                    drawValue(canvas, set, entry.getVal(), x, y - radius - dp(3));
                }
            }
        }
    }
}
