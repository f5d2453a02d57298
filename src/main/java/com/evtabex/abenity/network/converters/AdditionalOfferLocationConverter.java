/*
 * Parses a JSON array of OfferLocation entries into an AdditionalOfferLocation wrapper.
 * LoganSquare's OfferLocation mapper does the work for each element, and parse and serialize just
 * forward to the public helpers.
 */
package com.evtabex.abenity.network.converters;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.models.AdditionalOfferLocation;
import com.evtabex.abenity.models.OfferLocation;

import java.io.IOException;
import java.util.ArrayList;

public class AdditionalOfferLocationConverter implements TypeConverter<AdditionalOfferLocation> {

	@Override
	public AdditionalOfferLocation parse(JsonParser jsonParser) throws IOException {
		return parseLocation(jsonParser);
	}

	@Override
	public void serialize(AdditionalOfferLocation object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
		serializeLocation(object, fieldName, writeFieldNameForObject, jsonGenerator);
	}

	public AdditionalOfferLocation parseLocation(JsonParser jsonParser) throws IOException {
		// A null current token means the parser has not been advanced yet, as at the start of a
		// stream, so one step brings it onto the value.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}

		ArrayList<OfferLocation> locations = null;
		// Any value that is not an array, such as a JSON null or an object, leaves the list null,
		// but a wrapper is still returned.
		if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
			JsonMapper<OfferLocation> mapper = LoganSquare.mapperFor(OfferLocation.class);
			locations = (ArrayList<OfferLocation>)mapper.parseList(jsonParser);
		}

		return new AdditionalOfferLocation(locations);
	}

	public void serializeLocation(AdditionalOfferLocation object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
		throw new RuntimeException("\"serialize\" Not implemented");
	}
}
