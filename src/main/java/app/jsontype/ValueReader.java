/*
 * Reads JSON values: the static helpers turn the parser's current scalar token into a boxed Java
 * value when the requested class accepts it. Subclasses supply readers for objects, arrays,
 * strings and numbers, and report their type id settings.
 */
package app.jsontype;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class ValueReader {
  /**
   * Delegates using the raw class obtained from property.getRawClass().
   */
  public static Object readValue(JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt, com.fasterxml.jackson.databind.JavaType property) throws IOException {
    return readScalarValue(p, ctxt, property.getRawClass());
  }

  // Reads the current scalar token directly if it matches the requested class, else returns null
  public static Object readScalarValue(JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt, Class<?> rawClass) throws IOException {
    JsonToken curr = p.getCurrentToken();
    // With no current token there is nothing to convert, so the result is null.
    if (curr == null) return null;
    // Each check asks whether rawClass is a supertype of the boxed result, so Object.class takes
    // any scalar and Number.class takes an integer token as an Integer. Long.class with an integer
    // token falls through to null, and none of the branches advances the parser.
    switch(curr) {
      case VALUE_STRING:
        if (rawClass.isAssignableFrom(String.class)) return p.getText();
        break;
      case VALUE_NUMBER_INT:
        // getIntValue throws if the number does not fit in an int.
        if (rawClass.isAssignableFrom(Integer.class)) return p.getIntValue();
        break;
      case VALUE_NUMBER_FLOAT:
        if (rawClass.isAssignableFrom(Double.class)) return p.getDoubleValue();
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

  public abstract Object readObject(JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt);

  public abstract Object readArray(JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt);

  public abstract Object readString(JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt);

  public abstract Object readNumber(JsonParser p, com.fasterxml.jackson.databind.DeserializationContext ctxt);

  public abstract ValueReader withProperty(com.fasterxml.jackson.databind.BeanProperty property);

  public abstract Class<?> getRawClass();

  public abstract String getPropertyName();

  public abstract TypeIdResolver getIdResolver();

  public abstract JsonTypeInfo.As getInclusion();
}
