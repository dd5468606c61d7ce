/*
 * Builder whose setters return the self type T, so that inclusion, id visibility, default
 * implementation, id resolver and property name can be chained before building.
 */
package app.jsontype;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializationConfig;

import java.util.Collection;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public interface TypeResolverBuilder<T extends TypeResolverBuilder<T>> {

  public T inclusion(JsonTypeInfo.As includeAs);

  public T typeIdVisibility(boolean isVisible);

  public T defaultImpl(Class<?> defaultImpl);

  public T typeIdResolver(JsonTypeInfo.Id idType,
                                            TypeIdResolver idResolver);

  /**
   * Both build methods take the base type plus its known subtypes, and the deserializing side
   * yields a ValueReader rather than a Jackson deserializer.
   */
  public TypeSerializer buildTypeSerializer(SerializationConfig config,
                                            JavaType baseType, Collection<NamedType> subtypes);

  public Class<?> getDefaultImpl();

  public ValueReader buildTypeDeserializer(com.fasterxml.jackson.databind.DeserializationConfig config,
                        JavaType baseType, Collection<NamedType> subtypes);

  public T typeProperty(String propName);
}
