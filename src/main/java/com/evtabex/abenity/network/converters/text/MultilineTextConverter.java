/*
 * Cleans HTML-bearing text fields into plain multi-line strings by way of TextHelper, keeping CRLF
 * line breaks through that conversion.
 */
package com.evtabex.abenity.network.converters.text;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.evtabex.abenity.core.TextHelper;

import java.io.IOException;

public class MultilineTextConverter implements TypeConverter<String> {
	@Override
	public String parse(JsonParser jsonParser) throws IOException {
		return parseText(jsonParser);
	}

	@Override
	public void serialize(String object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator)
			throws IOException {
		serializeText(object, fieldName, writeFieldNameForObject, jsonGenerator);
	}

	public String parseText(JsonParser jsonParser) throws IOException {
		String val = jsonParser.getValueAsString();
		// Null or empty values are returned as they are.
		if (!TextUtils.isEmpty(val)) {
			val = TextHelper.stripHtml(val);
			// Each CRLF pair is swapped for a placeholder token before fromHtml and put back
			// afterwards, so those breaks come through whatever fromHtml does to raw line endings.
			// A lone LF is not protected.
			val = val.replaceAll("\r\n", "\\{replace.newline\\}");
			val = TextHelper.fromHtml(val);
			val = val.replaceAll("\\{replace.newline\\}", "\r\n");
			val = val.trim();
		}
		return val;
	}

	public void serializeText(String object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator)
			throws IOException {
		throw new IOException(String.format("Not implemented serialise in %s", this.getClass().getSimpleName()));
	}
}
