package app.jsontype;

import d2.j_2;
import d2.z_2;

import java.util.Collection;

import t1.c0_2;

/**
 * Self-typed generic: each setter returns T so chained calls keep the concrete builder type.
 */
public interface TypeResolverBuilder<T extends TypeResolverBuilder<T>> {

  public T inclusion(c0_2.a_2 includeAs);

  public T typeIdVisibility(boolean isVisible);

  public T defaultImpl(Class<?> defaultImpl);

  public T typeIdResolver(c0_2.b_2 idType,
                                            TypeIdResolver idResolver);

  public TypeSerializer buildTypeSerializer(z_2 config,
                                            j_2 baseType, Collection<NamedType> subtypes);

  public Class<?> getDefaultImpl();

  /**
   * Deserializer counterpart of buildTypeSerializer, returning a ValueReader.
   */
  public ValueReader buildTypeDeserializer(d2.f_2 config,
                        j_2 baseType, Collection<NamedType> subtypes);

  public T typeProperty(String propName);
}
