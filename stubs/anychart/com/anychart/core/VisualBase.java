/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.core;

import com.anychart.JsObject;

public class VisualBase extends JsObject {
    protected VisualBase() {
    }
}
