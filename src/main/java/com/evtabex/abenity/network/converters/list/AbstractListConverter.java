/*
 * Generic LoganSquare converter for a List of a given element class. It accepts the list either
 * inline as a JSON array or as a string that itself holds array JSON.
 */
package com.evtabex.abenity.network.converters.list;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.List;

public abstract class AbstractListConverter<T> implements TypeConverter<List<T>> {
	protected Class<T> type;

	@Override
	public List<T> parse(JsonParser jsonParser) throws IOException {
		return parseItems(jsonParser);
	}

	@Override
	public void serialize(List<T> object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator)
			throws IOException {
		serializeItems(object, fieldName, writeFieldNameForObject, jsonGenerator);
	}

	public AbstractListConverter(Class<T> elementType) {
		super();
		this.type = elementType;
	}

	public List<T> parseItems(JsonParser jsonParser) throws IOException {
		// getValueAsString is null on a structural token such as START_ARRAY, so null means an
		// inline array; a string value is parsed again as JSON text.
		String text = jsonParser.getValueAsString();
		if (text == null) {
			JsonMapper<T> mapper = LoganSquare.mapperFor(type);
			return mapper.parseList(jsonParser);
		} else {
			return LoganSquare.parseList(text, type);
		}
	}

	public void serializeItems(List<T> object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator)
			throws IOException {
		// The list is written as an escaped JSON string under fieldName, which is the string form
		// parseItems accepts, so output reads back through that branch.
		jsonGenerator.writeStringField(fieldName, LoganSquare.serialize(object));
	}
}
