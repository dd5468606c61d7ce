/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.core.ui;

import com.anychart.APIlib;
import com.anychart.JsObject;

public class LabelsFactory extends JsObject {

    public LabelsFactory(String jsBase) {
        this.jsBase = jsBase;
    }

    public LabelsFactory enabled(Boolean enabled) {
        APIlib.getInstance().addJSLine(jsBase + ".enabled(" + enabled + ");");
        return this;
    }

    public LabelsFactory format(String format) {
        APIlib.getInstance().addJSLine(jsBase + ".format(" + wrapQuotes(format) + ");");
        return this;
    }
}
