/*
 * Reads loosely typed JSON flags into a Boolean, accepting numbers as well as the words true and
 * false.
 */
package com.evtabex.abenity.network.converters;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public class BooleanConverter implements TypeConverter<Boolean> {
    @Override
    public Boolean parse(JsonParser jsonParser) throws IOException {
        return parseBoolean(jsonParser);
    }

    @Override
    public void serialize(Boolean object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        serializeBoolean(object, fieldName, writeFieldNameForObject, jsonGenerator);
    }

	public Boolean parseBoolean(JsonParser jsonParser) throws IOException {
		String val = jsonParser.getValueAsString();
		Boolean rtn = false;
		// Null or empty text keeps the preset false, so a missing flag reads as false rather than
		// null.
		if (!TextUtils.isEmpty(val)) {
			try {
				// Numeric text is tried first: "0" gives false, while "1" or "-3" give true.
				int intValue = Integer.parseInt(val);
				rtn = intValue != 0;
			} catch (Exception ex) {
				rtn = null;
			}
			if (rtn == null) {
				try {
					// Non-numeric text lands here. Boolean.parseBoolean ignores case, so "TRUE"
					// gives true while "yes" or "on" give false.
					rtn = Boolean.parseBoolean(val);
				} catch (Exception ex) {
					rtn = null;
				}
			}
		}
		return rtn;
	}

	public void serializeBoolean(Boolean object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator)
			throws IOException {
		throw new IOException(String.format("Not implemented serialise in %s", this.getClass().getSimpleName()));
	}
}
