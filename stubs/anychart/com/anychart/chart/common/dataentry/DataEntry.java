/*
 * Stand-in for the AnyChart Android library (com.anychart), which no registry here serves.
 * Not the real library: it holds only the classes and members this app calls. Chart calls are
 * recorded as the JavaScript lines the library would send to its chart view; nothing is drawn.
 */
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {
    private final Map<String, Object> values = new LinkedHashMap<>();

    protected void setValue(String key, Object value) {
        values.put(key, value);
    }

    public String generateJs() {
        StringBuilder js = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet())
            js.append(js.length() == 1 ? "" : ", ").append(e.getKey()).append(": ").append(e.getValue());
        return js.append("}").toString();
    }
}
