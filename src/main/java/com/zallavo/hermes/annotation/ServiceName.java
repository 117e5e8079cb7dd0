/*
 * Read at run time by ServiceLocator.nameOf, and used only when the type has no @ClassId.
 */
package com.zallavo.hermes.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name under which ServiceLocator keeps a service: the same on its interface and its implementation.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceName {
    String value();
}
