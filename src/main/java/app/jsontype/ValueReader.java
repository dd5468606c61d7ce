package app.jsontype;

import t1.c0_2;

import u1.j_2;
import u1.m_2;

public abstract class ValueReader {
  /**
   * Delegates using the raw class obtained from property.q().
   */
  public static Object readValue(j_2 p, d2.g_2 ctxt, d2.j_2 property) {
    return readScalarValue(p, ctxt, property.q());
  }

  // Reads the current scalar token directly if it matches the requested class, else returns null
  public static Object readScalarValue(j_2 p, d2.g_2 ctxt, Class<?> rawClass) {
    m_2 curr = p.P();
    // No current token gives null, the same result as a type mismatch.
    if (curr == null) return null;
    switch(curr) {
      case VALUE_STRING:
        // The check runs from rawClass toward the value's class, so requesting Object or
        // CharSequence also receives the String.
        if (rawClass.isAssignableFrom(String.class)) return p.l0();
        break;
      case VALUE_NUMBER_INT:
        // Only boxed Integer or its supertypes match; requesting Long.class or int.class returns
        // null even for an integer token.
        if (rawClass.isAssignableFrom(Integer.class)) return p.e0();
        break;
      case VALUE_NUMBER_FLOAT:
        if (rawClass.isAssignableFrom(Double.class)) return p.b0();
        break;
      case VALUE_TRUE:
        if (rawClass.isAssignableFrom(Boolean.class)) return true;
        break;
      case VALUE_FALSE:
        if (rawClass.isAssignableFrom(Boolean.class)) return false;
        break;
      default: break;
    }
    return null;
  }

  public abstract Object readObject(j_2 p, d2.g_2 ctxt);

  public abstract Object readArray(j_2 p, d2.g_2 ctxt);

  public abstract Object readString(j_2 p, d2.g_2 ctxt);

  public abstract Object readNumber(j_2 p, d2.g_2 ctxt);

  public abstract ValueReader withProperty(d2.d_2 property);

  public abstract Class<?> getRawClass();

  public abstract String getPropertyName();

  public abstract TypeIdResolver getIdResolver();

  public abstract c0_2.a_2 getInclusion();
}
