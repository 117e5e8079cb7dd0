/*
 * Deep-copies an object by writing it to a byte array with Java serialization and reading it back.
 */
package com.zallavo.libs.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization: the copy shares no mutable state with the original.
 */
public class ObjectCopier {

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException("copy of " + source.getClass().getName() + " failed", e);
        }
    }
}
