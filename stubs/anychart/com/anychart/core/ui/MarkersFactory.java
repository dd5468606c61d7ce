/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.core.ui;

import com.anychart.APIlib;
import com.anychart.JsObject;
import com.anychart.enums.MarkerType;

public class MarkersFactory extends JsObject {

    public MarkersFactory(String jsBase) {
        this.jsBase = jsBase;
    }

    public MarkersFactory enabled(Boolean enabled) {
        APIlib.getInstance().addJSLine(jsBase + ".enabled(" + enabled + ");");
        return this;
    }

    public MarkersFactory type(MarkerType type) {
        APIlib.getInstance().addJSLine(jsBase + ".type(" + wrapQuotes(type.value) + ");");
        return this;
    }

    public MarkersFactory size(Number size) {
        APIlib.getInstance().addJSLine(jsBase + ".size(" + size + ");");
        return this;
    }
}
