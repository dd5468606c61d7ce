/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.data;

import com.anychart.APIlib;
import com.anychart.JsObject;
import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class Set extends JsObject {
    private final List<DataEntry> entries = new ArrayList<>();

    private Set() {
        jsBase = "set" + ++variableIndex;
        APIlib.getInstance().addJSLine(jsBase + " = anychart.data.set();");
    }

    public static Set instantiate() {
        return new Set();
    }

    public void data(List<DataEntry> data) {
        entries.clear();
        entries.addAll(data);
        StringBuilder js = new StringBuilder(jsBase).append(".data([");
        for (int i = 0; i < entries.size(); i++)
            js.append(i == 0 ? "" : ", ").append(entries.get(i).generateJs());
        APIlib.getInstance().addJSLine(js.append("]);").toString());
    }

    public Mapping mapAs(String mapping) {
        return new Mapping(jsBase + ".mapAs(" + mapping + ")");
    }
}
