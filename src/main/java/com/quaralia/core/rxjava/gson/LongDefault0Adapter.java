/*
 * Gson adapter that reads an empty string or the literal text "null" as 0 instead of failing, and
 * writes a Long back as a plain JSON number.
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

public class LongDefault0Adapter implements JsonDeserializer<Long>, JsonSerializer<Long> {
	@Override
	public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		try {
			if ("".equals(json.getAsString())||"null".equals(json.getAsString())) {// 定义为long,如果中的json元素是空 都返回0
				return 0L;
			}
		} catch (Exception ignore) {
		}
		try {
			// Any other value must parse as a long. "42" gives 42, while the string "4.2" or "abc"
			// raises NumberFormatException, which is rethrown as a Gson syntax error.
			return json.getAsLong();
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}
