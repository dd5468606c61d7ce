package app.jsontype;

import com.fasterxml.jackson.core.util.VersionUtil;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;

public abstract class TypeSerializer {
  public abstract TypeSerializer forProperty(com.fasterxml.jackson.databind.BeanProperty prop);

  public abstract String getPropertyName();

  public abstract JsonTypeInfo.As getInclusion();

  /**
   * Same as createTypeIdentifier, with typeClass then written into field forValueType.
   */
  public WritableTypeId typeIdWithClass(Object value, Class<?> typeClass, JsonToken valueShape)
  {
    WritableTypeId typeIdDef = createTypeIdentifier(value, valueShape);
    // Assigned after the shared setup so it is not skipped by the inclusion switch.
    typeIdDef.forValueType = typeClass;

    return typeIdDef;
  }

  public WritableTypeId createTypeIdentifier(Object value, JsonToken valueShape)
  {
    WritableTypeId typeIdDef = new WritableTypeId(value, valueShape);

    // Map the inclusion mechanism to the shape of the type id; property-based ones also carry the property name
    switch (getInclusion()) {
      case PROPERTY:
        typeIdDef.include = WritableTypeId.Inclusion.METADATA_PROPERTY;
        typeIdDef.asProperty = getPropertyName();
        break;
      case EXTERNAL_PROPERTY:
        typeIdDef.include = WritableTypeId.Inclusion.PARENT_PROPERTY;
        typeIdDef.asProperty = getPropertyName();
        break;
      case EXISTING_PROPERTY:
        typeIdDef.include = WritableTypeId.Inclusion.PAYLOAD_PROPERTY;
        typeIdDef.asProperty = getPropertyName();
        break;
      // Wrapper forms carry no property name, unlike the three property-based cases.
      case WRAPPER_ARRAY:
        typeIdDef.include = WritableTypeId.Inclusion.WRAPPER_ARRAY;
        break;
      case WRAPPER_OBJECT:
        typeIdDef.include = WritableTypeId.Inclusion.WRAPPER_OBJECT;
        break;
      // Inclusions not listed above fall through to VersionUtil.throwInternal() with include and asProperty left as the constructor
      // set them.
      default:
        VersionUtil.throwInternal();
        break;
    }
    return typeIdDef;
  }

  public WritableTypeId typeIdWithValue(Object value, JsonToken valueShape, Object id)
  {
    WritableTypeId typeIdDef = createTypeIdentifier(value, valueShape);
    // The explicit id is stored after the shape and property name are filled in.
    typeIdDef.id = id;
    return typeIdDef;
  }

  public abstract WritableTypeId writeTypePrefix(com.fasterxml.jackson.core.JsonGenerator g,
      WritableTypeId typeIdDef);

  public abstract WritableTypeId writeTypeSuffix(com.fasterxml.jackson.core.JsonGenerator g,
      WritableTypeId typeIdDef);
}
