/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.core.axes;

import com.anychart.APIlib;
import com.anychart.core.VisualBase;
import com.anychart.core.ui.LabelsFactory;

public class Linear extends VisualBase {

    public Linear(String jsBase) {
        this.jsBase = jsBase;
    }

    public LabelsFactory labels() {
        return new LabelsFactory(jsBase + ".labels()");
    }

    public Linear title(String text) {
        APIlib.getInstance().addJSLine(jsBase + ".title(" + wrapQuotes(text) + ");");
        return this;
    }
}
