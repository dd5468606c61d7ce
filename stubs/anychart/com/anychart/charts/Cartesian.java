/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.charts;

import com.anychart.APIlib;
import com.anychart.JsObject;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.JumpLine;
import com.anychart.core.cartesian.series.Spline;
import com.anychart.core.ui.Tooltip;
import com.anychart.data.Mapping;
import com.anychart.data.Set;

import java.util.Locale;

public class Cartesian extends JsObject {

    public Cartesian(String name) {
        jsBase = "cartesian" + ++variableIndex;
        APIlib.getInstance().addJSLine(jsBase + " = " + name + ";");
    }

    private Cartesian call(String js) {
        APIlib.getInstance().addJSLine(jsBase + "." + js + ";");
        return this;
    }

    public Cartesian animation(Boolean enabled) {
        return call("animation(" + enabled + ")");
    }

    public Cartesian title(String text) {
        return call("title(" + wrapQuotes(text) + ")");
    }

    public Cartesian labels(Boolean enabled) {
        return call("labels(" + enabled + ")");
    }

    public JumpLine jumpLine(Mapping data) {
        return new JumpLine(jsBase + ".jumpLine(" + data.getJsBase() + ")");
    }

    public Spline spline(Set data, String csvSettings) {
        return new Spline(jsBase + ".spline(" + data.getJsBase() + ", " + wrapQuotes(csvSettings) + ")");
    }

    public void stepLine(Set data, String csvSettings) {
        call("stepLine(" + data.getJsBase() + ", " + wrapQuotes(csvSettings) + ")");
    }

    public Tooltip tooltip() {
        return new Tooltip(jsBase + ".tooltip()");
    }

    public void xAxis(Boolean enabled) {
        call("xAxis(" + enabled + ")");
    }

    public Linear xAxis(Number index) {
        return new Linear(String.format(Locale.US, "%s.xAxis(%s)", jsBase, index));
    }

    public void yAxis(Boolean enabled) {
        call("yAxis(" + enabled + ")");
    }

    public Linear yAxis(Number index) {
        return new Linear(String.format(Locale.US, "%s.yAxis(%s)", jsBase, index));
    }

    public com.anychart.scales.Linear yScale() {
        return new com.anychart.scales.Linear(jsBase + ".yScale()");
    }
}
