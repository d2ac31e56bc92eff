/*
 * Stand-in for MPAndroidChart 2.x's ComponentBase (see LineChart): keeps what it is given.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
