/*
 * Class annotation kept at run time so that ProviderDelegate can read a provider's view type by
 * reflection.
 */
package cc.com.caltetix.library.adapter.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives an item provider its view type on the class instead of through getViewType();
 * ProviderDelegate reads it at registration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ItemProviderTag {
    /**
     * Must match the value getViewType returns for items of that provider.
     */
    int viewType();
}
