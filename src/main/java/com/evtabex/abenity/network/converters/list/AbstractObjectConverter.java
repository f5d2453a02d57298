/*
 * Generic LoganSquare converter for one object of a given class. It takes the object inline or as
 * a string holding JSON, and turns any parse failure into null instead of an exception.
 */
package com.evtabex.abenity.network.converters.list;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class AbstractObjectConverter<T> implements TypeConverter<T> {
	protected Class<T> type;

    public AbstractObjectConverter(Class<T> type) {
    	super();
	    this.type = type;
    }

	@Override
    public T parse(JsonParser jsonParser) throws IOException {
		String text = jsonParser.getValueAsString();
		if (text == null) {
			// A nested object that fails partway is read on to its end, so the outer mapper goes on
			// after it.
			JsonStreamContext nested = jsonParser.getCurrentToken() == JsonToken.START_OBJECT ? jsonParser.getParsingContext() : null;
			try {
				JsonMapper<T> mapper = LoganSquare.mapperFor(type);
				return mapper.parse(jsonParser);
			} catch (Exception e) {
				while (nested != null && jsonParser.getParsingContext() != nested.getParent() && jsonParser.nextToken() != null);
				return null;
			}
		} else {
			try {
				return LoganSquare.parse(text, type);
			} catch (Exception e) {
				return null;
			}
		}
    }

	@Override
	public void serialize(T object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
		jsonGenerator.writeStringField(fieldName, LoganSquare.serialize(object));
	}
}
