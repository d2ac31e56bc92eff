/*
 * Stand-in for MPAndroidChart 2.x's Legend (see LineChart): takes its display settings and
 * keeps none, as LineChart draws only the line.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
