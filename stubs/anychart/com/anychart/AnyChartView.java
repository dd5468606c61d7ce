/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.anychart.charts.Cartesian;

public class AnyChartView extends View {
    private Cartesian chart;

    public AnyChartView(Context context) {
        super(context);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Cartesian chart) {
        this.chart = chart;
    }
}
