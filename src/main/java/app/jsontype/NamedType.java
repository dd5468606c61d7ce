/*
 * Pairs a class with an optional name. Identity rests on the class alone: two instances with the
 * same class but different names are equal and share a hash code.
 */
package app.jsontype;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class NamedType implements Serializable {
  protected final Class<?> type;

  /**
   * Cached from the class name's hashCode, which stays consistent with equals because equal
   * instances always have the same class.
   */
  protected final int hash;

  protected String name;

  public NamedType(Class<?> t) {
    this(t, null);
  }

  public NamedType(Class<?> t, String n) {
    type = t;
    hash = t.getName().hashCode();
    setName(n);
  }

  public String getName() {
    return name;
  }

  public Class<?> getType() {
    return type;
  }

  public boolean hasName() {
    return name != null;
  }

  public void setName(String n) {
    // An empty string is stored as null, so new NamedType(Foo.class, "") reports hasName() as
    // false.
    name = (n == null || n.length() == 0) ? null : n;
  }

  // Equality is based on the type only; the name is not compared
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o == null) return false;
    if (o.getClass() != NamedType.class) return false;
    NamedType other = (NamedType) o;
    return type == other.type;
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[NamedType, class ").append(type.getName()).append(", name: ");
    sb.append(name == null ? "null" : "'"+name+"'");
    sb.append("]");
    return sb.toString();
  }
}
