// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import java.util.List;

/** A pie: one slice per positive entry, its angle proportional to the value, in the data set's colours. */
public class PieChart extends Chart<PieData> {
    private boolean drawSliceText = true;
    private boolean drawHole = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether each slice shows its x label. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /** Whether the middle of the pie is left white, making a ring. */
    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    @Override
    void drawData(Canvas canvas, RectF area) {
        PieDataSet set = data.getDataSets().get(0);
        List<Entry> entries = set.getEntries();
        float total = 0;
        for (Entry entry : entries) {
            if (entry.getVal() > 0) {
                total += entry.getVal();
            }
        }
        if (!(total > 0) || Float.isInfinite(total)) {
            return;
        }
        float radius = Math.min(area.width(), area.height()) / 2;
        RectF oval = new RectF(area.centerX() - radius, area.centerY() - radius,
                area.centerX() + radius, area.centerY() + radius);
        float[] middles = new float[entries.size()];
        float angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() > 0 ? 360 * entries.get(i).getVal() / total * phaseY : 0;
            fill.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, fill);
            middles[i] = angle + sweep / 2;
            angle += sweep;
        }
        // In this stub the hole is always white and half the pie's radius, while MPAndroidChart
        // lets its colour and radius be set and by default also draws a translucent ring around
        // it.
        if (drawHole) {
            fill.setColor(Color.WHITE);
            canvas.drawCircle(area.centerX(), area.centerY(), radius / 2, fill);
        }
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getVal() > 0) {
                double middle = Math.toRadians(middles[i]);
                float x = area.centerX() + (float) Math.cos(middle) * radius * 0.7f;
                float y = area.centerY() + (float) Math.sin(middle) * radius * 0.7f;
                if (drawSliceText) {
                    text.setTextSize(dp(10));
                    canvas.drawText(xLabel(entries.get(i).getXIndex()), x, y, text);
                    y += text.getFontSpacing();
                }
                if (set.getValueTextSize() > 0) {
                    text.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(format(entries.get(i).getVal()), x, y, text);
                }
            }
        }
    }
}
