/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.scales;

import com.anychart.APIlib;
import com.anychart.JsObject;

public class Linear extends JsObject {

    public Linear(String jsBase) {
        this.jsBase = jsBase;
    }

    public void minimum(Number minimum) {
        APIlib.getInstance().addJSLine(jsBase + ".minimum(" + minimum + ");");
    }
}
