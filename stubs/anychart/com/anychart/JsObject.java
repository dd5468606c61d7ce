/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart;

public class JsObject {
    public static int variableIndex = 0;

    protected String jsBase;

    public String getJsBase() {
        return jsBase;
    }

    public static String wrapQuotes(String value) {
        if (value == null)
            return "null";
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'";
    }
}
