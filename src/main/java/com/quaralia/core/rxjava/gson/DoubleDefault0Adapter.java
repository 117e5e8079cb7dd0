/*
 * Gson adapter that reads an empty string or the literal text "null" as 0.0 instead of failing,
 * and writes a Double back as a plain JSON number.
 */
package com.quaralia.core.rxjava.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 解决Double类型转换错误的问题
 */
public class DoubleDefault0Adapter implements JsonDeserializer<Double>, JsonSerializer<Double> {
	@Override
	public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		try {
			// getAsString throws for objects and arrays, and the catch lets those fall through to
			// getAsDouble. For example, "" gives 0.0 and "2.5" gives 2.5.
			if ("".equals(json.getAsString())||"null".equals(json.getAsString())) {// 定义为double,如果中的json元素是空 都返回0
				return 0.0;
			}
		} catch (Exception ignore) {
		}
		try {
			return json.getAsDouble();
		} catch (NumberFormatException e) {
			// A non-numeric string such as "abc" is reported as a Gson syntax error.
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}
