package app.jsontype;

import d2.j_2;

import f2.h_2;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class TypeValidator implements Serializable {
  /**
   * Three-way result, so a validator can answer neither ALLOWED nor DENIED.
   */
  public enum Verdict {
    ALLOWED,

    DENIED,

    INDETERMINATE;
  }

  public abstract Verdict validateType(h_2<?> ctxt, j_2 baseType);

  /**
   * Receives the subtype as a raw class-name string rather than as a j_2.
   */
  public abstract Verdict validateSubClassName(h_2<?> ctxt, j_2 baseType,
                                               String subClassName);

  public abstract Verdict validateSubType(h_2<?> ctxt, j_2 baseType, j_2 subType);

  public abstract static class DefaultValidator extends TypeValidator { }
}
