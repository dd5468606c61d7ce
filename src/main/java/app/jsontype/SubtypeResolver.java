package app.jsontype;

import d2.j_2;

import f2.h_2;

import java.util.Collection;

/**
 * Results are NamedType collections; because NamedType equality ignores the name, two entries for
 * the same class count as equal.
 */
public abstract class SubtypeResolver {
  public abstract Collection<NamedType> collectSubtypes(h_2<?> ctxt, l2.b_2 type);

  public abstract Collection<NamedType> collectSubtypesByName(h_2<?> ctxt, l2.h_2 field, j_2 type);

  public abstract Collection<NamedType> findSubtypes(h_2<?> ctxt, l2.b_2 type);

  public abstract Collection<NamedType> findSubtypesByName(h_2<?> ctxt, l2.h_2 field, j_2 type);
}
