/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.enums;

public enum TooltipDisplayMode {
    UNION("union");

    public final String value;

    TooltipDisplayMode(String value) {
        this.value = value;
    }
}
