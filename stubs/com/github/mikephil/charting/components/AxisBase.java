/*
 * Stand-in for MPAndroidChart 2.x's AxisBase (see LineChart): keeps what it is given.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }
}
