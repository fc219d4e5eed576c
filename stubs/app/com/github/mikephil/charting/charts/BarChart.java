// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

/** Bars: each entry stands in the slot of its x label, the data sets side by side, in their colours. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown while the chart has no data. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Whether a value is printed above its bar rather than inside its top. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Whether a grey full-height bar is drawn behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    void drawSeries(Canvas canvas, boolean drawValues) {
        List<BarDataSet> sets = data.getDataSets();
        float slot = slotWidth();
        for (int k = 0; k < sets.size(); k++) {
            BarDataSet set = sets.get(k);
            float space = slot * set.getBarSpacePercent() / 100f;
            float width = (slot - space) / sets.size();
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float left = content.left + slot * entry.getXIndex() + space / 2 + width * k;
                if (drawBarShadow) {
                    fill.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, left + width, content.bottom, fill);
                }
                float top = toY(entry.getVal());
                float base = toY(0);
                fill.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), left + width, Math.max(top, base), fill);
                if (drawValues) {
                    float y = drawValueAboveBar ? top - dp(3) : top + dp(set.getValueTextSize() + 2);
                    drawValue(canvas, set, entry.getVal(), left + width / 2, y);
                }
            }
        }
    }
}
