/*
 * Generic class with a type parameter T and no members.
 */
package com.zallavo.im.model.generic;

public class GenericHolder<T> {
}
