/*
 * Converts between values and string type ids in both directions after init receives the base
 * type, and typeFromId maps an id back to a JavaType.
 */
package app.jsontype;

import com.fasterxml.jackson.databind.JavaType;

public interface TypeIdResolver {

  void init(JavaType baseType);


  String idFromValue(Object value);

  String idFromValueAndType(Object value, Class<?> suggestedType);

  String getDescForKnownTypeIds();

  String getMechanism();

  JavaType typeFromId(com.fasterxml.jackson.databind.DatabindContext context,
                                                  String id);
}
