/*
 * Reads static fields and calls static methods of a class named at runtime, forcing access to
 * private members. Any failure is printed and turned into null: a missing class or member, wrong
 * arguments, or an exception thrown by the invoked method. As a result, null cannot distinguish a
 * failure from a member whose value really is null.
 */
package com.quaralia.core.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具：读取类的静态字段、调用类的静态方法；类或成员不存在时返回null
 */
public class ReflectUtil {

    public static Object getField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * parameterTypes must match the declared signature exactly. args are passed to a static call
     * with a null receiver.
     */
    public static Object invokeMethod(String className, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
