/*
 * Wraps values of abstract or interface declared types as {"@class": runtime class name, "@data":
 * the value's own JSON}, and unwraps them on read by loading that class. The factory is installed
 * in one private Gson instance, and every toJson and fromJson of the singleton goes through it.
 * Other types use Gson's ordinary adapters.
 */
package com.zallavo.libs.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * The JSON used to pass objects in Intents. A field declared with an interface or abstract type
 * (such as a callback in a config) is written together with its class name, so that the same
 * object type comes back when it is read.
 */
public class JsonUtils {

    private static final String CLASS_KEY = "@class";
    private static final String DATA_KEY = "@data";

    private static final JsonUtils instance = new JsonUtils();

    /**
     * This instance is private to this class; GsonHolder's Gson has no such factory.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new AbstractTypeFactory()).create();

    public static JsonUtils getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    private static class AbstractTypeFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> typeToken) {
            Class<? super T> raw = typeToken.getRawType();
            boolean isAbstract = raw.isInterface() || Modifier.isAbstract(raw.getModifiers());
            // Returning null hands the type to Gson's other factories. Concrete classes,
            // collections, maps and any java.* type, such as Runnable, are left unwrapped.
            if (!isAbstract || raw.isPrimitive() || Collection.class.isAssignableFrom(raw)
                    || Map.class.isAssignableFrom(raw) || raw.getName().startsWith("java.")) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the concrete class gets the adapter Gson
            // would otherwise choose, instead of recursing back into this wrapper.
            final TypeAdapterFactory skipPast = this;
            return new TypeAdapter<T>() {
                @Override
                @SuppressWarnings("unchecked")
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    // The runtime class, not the declared one, picks the adapter and the name that
                    // is written.
                    TypeAdapter<Object> delegate = (TypeAdapter<Object>) gson.getDelegateAdapter(skipPast, TypeToken.get(value.getClass()));
                    JsonObject wrapper = new JsonObject();
                    wrapper.addProperty(CLASS_KEY, value.getClass().getName());
                    wrapper.add(DATA_KEY, delegate.toJsonTree(value));
                    // Streams.write copies the wrapper tree into the open writer.
                    Streams.write(wrapper, out);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonElement element = Streams.parse(in);
                    if (element.isJsonNull()) {
                        return null;
                    }
                    JsonObject wrapper = element.getAsJsonObject();
                    try {
                        // Reading expects the wrapped form. The named class must be loadable here,
                        // and an unknown name becomes a JsonParseException.
                        Class<?> type = Class.forName(wrapper.get(CLASS_KEY).getAsString());
                        TypeAdapter<?> delegate = gson.getDelegateAdapter(skipPast, TypeToken.get(type));
                        // The data part is decoded with the named class's adapter and cast to the
                        // declared type.
                        return (T) delegate.fromJsonTree(wrapper.get(DATA_KEY));
                    } catch (ClassNotFoundException e) {
                        throw new JsonParseException(e);
                    }
                }
            };
        }
    }
}
