/*
 * Stand-in for MPAndroidChart 2.x's XAxis (see LineChart): takes its display settings and
 * keeps none, as LineChart draws only the line.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setXOffset(float xOffset) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
