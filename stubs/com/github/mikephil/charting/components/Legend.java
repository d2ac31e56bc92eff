/*
 * Stand-in for MPAndroidChart 2.x's Legend (see LineChart): keeps what it is given.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
