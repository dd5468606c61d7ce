package app.jsontype;

import d2.j_2;

/**
 * Maps values and classes to string ids and back; init receives the base type.
 */
public interface TypeIdResolver {

  void init(j_2 baseType);


  String idFromValue(Object value);

  String idFromValueAndType(Object value, Class<?> suggestedType);

  String getDescForKnownTypeIds();

  String getMechanism();

  j_2 typeFromId(d2.e_2 context,
                                                  String id);
}
