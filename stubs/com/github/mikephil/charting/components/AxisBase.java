/*
 * Stand-in for MPAndroidChart 2.x's AxisBase (see LineChart): takes its display settings and
 * keeps none, as LineChart draws only the line.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public void setDrawGridLines(boolean enabled) {
    }
}
