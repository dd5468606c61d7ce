/*
 * Tags a type or annotation with a default provider class, readable by reflection at runtime. It
 * falls back to DefaultProviderType itself.
 */
package annotations;

import defaultproviders.DefaultProviderType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface DefaultProvider {
    Class<? extends DefaultProviderType> value() default DefaultProviderType.class;
}
