/*
 * Stand-in for MPAndroidChart 2.x's ComponentBase (see LineChart): takes its display settings and
 * keeps none, as LineChart draws only the line.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
