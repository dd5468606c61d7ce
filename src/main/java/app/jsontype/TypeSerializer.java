package app.jsontype;

import c2.o_2;

import t1.c0_2;

import u1.m_2;

public abstract class TypeSerializer {
  public abstract TypeSerializer forProperty(d2.d_2 prop);

  public abstract String getPropertyName();

  public abstract c0_2.a_2 getInclusion();

  /**
   * Same as createTypeIdentifier, with typeClass then written into field b.
   */
  public b2.c_2 typeIdWithClass(Object value, Class<?> typeClass, m_2 valueShape)
  {
    b2.c_2 typeIdDef = createTypeIdentifier(value, valueShape);
    // Assigned after the shared setup so it is not skipped by the inclusion switch.
    typeIdDef.b = typeClass;

    return typeIdDef;
  }

  public b2.c_2 createTypeIdentifier(Object value, m_2 valueShape)
  {
    b2.c_2 typeIdDef = new b2.c_2(value, valueShape);

    // Map the inclusion mechanism to the shape of the type id; property-based ones also carry the property name
    switch (getInclusion()) {
      case PROPERTY:
        typeIdDef.e = b2.c_2.a_2.METADATA_PROPERTY;
        typeIdDef.d = getPropertyName();
        break;
      case EXTERNAL_PROPERTY:
        typeIdDef.e = b2.c_2.a_2.PARENT_PROPERTY;
        typeIdDef.d = getPropertyName();
        break;
      case EXISTING_PROPERTY:
        typeIdDef.e = b2.c_2.a_2.PAYLOAD_PROPERTY;
        typeIdDef.d = getPropertyName();
        break;
      // Wrapper forms carry no property name, unlike the three property-based cases.
      case WRAPPER_ARRAY:
        typeIdDef.e = b2.c_2.a_2.WRAPPER_ARRAY;
        break;
      case WRAPPER_OBJECT:
        typeIdDef.e = b2.c_2.a_2.WRAPPER_OBJECT;
        break;
      // Inclusions not listed above fall through to o_2.a() with e and d left as the constructor
      // set them.
      default:
        o_2.a();
        break;
    }
    return typeIdDef;
  }

  public b2.c_2 typeIdWithValue(Object value, m_2 valueShape, Object id)
  {
    b2.c_2 typeIdDef = createTypeIdentifier(value, valueShape);
    // The explicit id is stored after the shape and property name are filled in.
    typeIdDef.c = id;
    return typeIdDef;
  }

  public abstract b2.c_2 writeTypePrefix(u1.g_2 g,
      b2.c_2 typeIdDef);

  public abstract b2.c_2 writeTypeSuffix(u1.g_2 g,
      b2.c_2 typeIdDef);
}
