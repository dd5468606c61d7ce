/*
 * Drives a JavaScript chart from Java by appending script lines through APIlib. The constructor
 * assigns the given expression to a fresh variable, and later calls emit method calls on that
 * variable.
 */
package app.chart;

import com.anychart.APIlib;
import com.anychart.JsObject;

import java.util.Locale;

import com.anychart.core.VisualBase;
import com.anychart.core.ui.LabelsFactory;

public class LinearChart extends VisualBase {
  
  public LinearChart(String line) {
    // Each instance gets its own numbered JS variable name
    jsBase = "linear" + ++JsObject.variableIndex;
    APIlib.getInstance().addJSLine(jsBase + " = " + line + ";");
  }
  
  public LabelsFactory labels() {
    return new LabelsFactory(jsBase + ".labels()");
  }

  public LinearChart title(String value) {
    APIlib.getInstance().addJSLine(String.format(Locale.US, jsBase + ".title(%s);", JsObject.wrapQuotes(value)));
    // Returns this so that title calls can be chained.
    return this;
  }
}
