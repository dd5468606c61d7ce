/*
 * Declares four lookups that return NamedType collections for a mapper configuration. Two start
 * from an annotated class, and the other two start from an annotated member together with its
 * JavaType; implementations decide how the collections are built.
 */
package app.jsontype;

import com.fasterxml.jackson.databind.JavaType;

import com.fasterxml.jackson.databind.cfg.MapperConfig;

import java.util.Collection;

public abstract class SubtypeResolver {
  public abstract Collection<NamedType> collectSubtypes(MapperConfig<?> ctxt, com.fasterxml.jackson.databind.introspect.AnnotatedClass type);

  public abstract Collection<NamedType> collectSubtypesByName(MapperConfig<?> ctxt, com.fasterxml.jackson.databind.introspect.AnnotatedMember field, JavaType type);

  public abstract Collection<NamedType> findSubtypes(MapperConfig<?> ctxt, com.fasterxml.jackson.databind.introspect.AnnotatedClass type);

  public abstract Collection<NamedType> findSubtypesByName(MapperConfig<?> ctxt, com.fasterxml.jackson.databind.introspect.AnnotatedMember field, JavaType type);
}
