/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.core.cartesian.series;

import com.anychart.APIlib;
import com.anychart.JsObject;
import com.anychart.core.ui.LabelsFactory;

public class JumpLine extends JsObject {

    public JumpLine(String name) {
        jsBase = "jumpLine" + ++variableIndex;
        APIlib.getInstance().addJSLine(jsBase + " = " + name + ";");
    }

    public void stroke(String color) {
        APIlib.getInstance().addJSLine(jsBase + ".stroke(" + wrapQuotes(color) + ");");
    }

    public LabelsFactory labels() {
        return new LabelsFactory(jsBase + ".labels()");
    }
}
