package com.drabefen.manager.util;

public class EnumUtils {

    /**
     * 根据 ordinal 将一个整型数值转换为 enum 对象
     * Convert a int value to a object enum
     * */
    public static <T extends Enum<T>> T getEnumByOrdinal(Class<T> enumType, int num){
        // num must be within 0..length-1, otherwise ArrayIndexOutOfBoundsException is thrown.
        T[] enumConstants = enumType.getEnumConstants();
        return  enumConstants[num];
    }

    public static <T extends Enum<T>> T getEnumByName(Class<T> enumType, String name){
        // Throws IllegalArgumentException when no constant has exactly this name.
        return Enum.valueOf(enumType, name);
    }
}
