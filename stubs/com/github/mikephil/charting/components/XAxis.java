/*
 * Stand-in for MPAndroidChart 2.x's XAxis (see LineChart): keeps what it is given.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private float mXOffset;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
