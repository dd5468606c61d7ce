package app.chart;

import com.anychart.a_2;
import com.anychart.b_2;

import java.util.Locale;

import m1.f_2;

public class LinearChart extends f_2 {
  
  public LinearChart(String line) {
    // Each instance gets its own numbered JS variable name
    b = "linear" + ++b_2.c;
    a_2.b().a(b + " = " + line + ";");
  }
  
  public p1.a_2 labels2() {
    return new p1.a_2(b + ".labels()");
  }

  public LinearChart title2(String value) {
    a_2.b().a(String.format(Locale.US, b + ".title(%s);", b_2.d(value)));
    return this;
  }
}
