/*
 * Abstract check that answers each question with a three-valued Verdict. It decides whether a base
 * type is acceptable, and whether a subtype of it is, given either as a class name or as a
 * JavaType.
 */
package app.jsontype;

import com.fasterxml.jackson.databind.JavaType;

import com.fasterxml.jackson.databind.cfg.MapperConfig;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class TypeValidator implements Serializable {
  public enum Verdict {
    ALLOWED,

    DENIED,

    INDETERMINATE;
  }

  public abstract Verdict validateType(MapperConfig<?> ctxt, JavaType baseType);

  /**
   * Receives the subtype as a raw class-name string rather than as a JavaType.
   */
  public abstract Verdict validateSubClassName(MapperConfig<?> ctxt, JavaType baseType,
                                               String subClassName);

  public abstract Verdict validateSubType(MapperConfig<?> ctxt, JavaType baseType, JavaType subType);

  /**
   * Adds no members, so concrete validators still implement all three checks.
   */
  public abstract static class DefaultValidator extends TypeValidator { }
}
