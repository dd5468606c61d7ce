/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart;

import java.util.ArrayList;
import java.util.List;

public class APIlib {
    private static final APIlib instance = new APIlib();

    private AnyChartView activeView;
    private final List<String> jsLines = new ArrayList<>();

    public static APIlib getInstance() {
        return instance;
    }

    public void setActiveAnyChartView(AnyChartView anyChartView) {
        activeView = anyChartView;
    }

    public void addJSLine(String jsLine) {
        jsLines.add(jsLine);
        if (activeView != null)
            activeView.addJsLine(jsLine);
    }
}
