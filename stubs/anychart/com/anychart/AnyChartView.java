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

import java.util.ArrayList;
import java.util.List;

/** A new view becomes the active one; it keeps the lines sent while it is active and the chart it is given. */
public class AnyChartView extends View {
    private Cartesian chart;
    private final List<String> jsLines = new ArrayList<>();

    public AnyChartView(Context context) {
        super(context);
        APIlib.getInstance().setActiveAnyChartView(this);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        APIlib.getInstance().setActiveAnyChartView(this);
    }

    public void setChart(Cartesian chart) {
        this.chart = chart;
    }

    void addJsLine(String jsLine) {
        jsLines.add(jsLine);
    }

    /** The chart's data and settings as the library would send them to its page. */
    public List<String> getJsLines() {
        return new ArrayList<>(jsLines);
    }
}
