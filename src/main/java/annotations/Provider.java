/*
 * Tags a type or annotation with its provider class, readable by reflection at runtime. Unlike
 * DefaultProvider, the value must be given.
 */
package annotations;

import providers.ProviderType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface Provider {
    Class<? extends ProviderType> value();
}
