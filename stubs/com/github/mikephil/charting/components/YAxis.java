/*
 * Stand-in for MPAndroidChart 2.x's YAxis (see LineChart): takes its display settings and
 * keeps none, as LineChart draws only the line.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public void setValueFormatter(YAxisValueFormatter formatter) {
    }
}
