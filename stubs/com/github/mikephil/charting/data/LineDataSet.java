/*
 * Stand-in for MPAndroidChart 2.x's LineDataSet (see LineChart): keeps its entries; its display
 * settings are taken and not kept, as LineChart draws only the line.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> mYVals;

    public LineDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawCubic(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }
}
