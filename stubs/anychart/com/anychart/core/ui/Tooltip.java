/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.core.ui;

import com.anychart.APIlib;
import com.anychart.JsObject;
import com.anychart.enums.TooltipDisplayMode;
import com.anychart.enums.TooltipPositionMode;

public class Tooltip extends JsObject {

    public Tooltip(String jsBase) {
        this.jsBase = jsBase;
    }

    public Tooltip displayMode(TooltipDisplayMode mode) {
        APIlib.getInstance().addJSLine(jsBase + ".displayMode(" + wrapQuotes(mode.value) + ");");
        return this;
    }

    public Tooltip positionMode(TooltipPositionMode mode) {
        APIlib.getInstance().addJSLine(jsBase + ".positionMode(" + wrapQuotes(mode.value) + ");");
        return this;
    }

    public Tooltip unionFormat(String format) {
        APIlib.getInstance().addJSLine(jsBase + ".unionFormat(" + wrapQuotes(format) + ");");
        return this;
    }
}
