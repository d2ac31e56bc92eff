/*
 * Stand-in for MPAndroidChart 2.x's LineChart, which no registry here serves: only the members the
 * app calls, written from its callers. It keeps its data and axes and draws the line plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * Keeps a LineData and axis and legend objects whose settings it never reads, and draws only
 * straight lines between entries, where MPAndroidChart also draws axes, grid lines and a legend.
 */
public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(4f);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null data draws nothing here, where MPAndroidChart writes a no-data message.
        if (data == null || data.getXVals().size() < 2) {
            return;
        }
        List<Entry> entries = data.getDataSetByIndex(0).getYVals();
        float max = 1f;
        for (Entry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float stepX = getWidth() / (float) (data.getXVals().size() - 1);
        for (int i = 1; i < entries.size(); i++) {
            Entry from = entries.get(i - 1), to = entries.get(i);
            canvas.drawLine(from.getXIndex() * stepX, getHeight() * (1 - from.getVal() / max),
                    to.getXIndex() * stepX, getHeight() * (1 - to.getVal() / max), paint);
        }
    }
}
