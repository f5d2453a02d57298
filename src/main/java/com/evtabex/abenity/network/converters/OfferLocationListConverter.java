/*
 * Turns an offer location field into an ArrayList of OfferLocation, whether the JSON holds an
 * array or an object whose values are locations. The list is written back as a plain JSON array.
 */
package com.evtabex.abenity.network.converters;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.models.OfferLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class OfferLocationListConverter implements TypeConverter<ArrayList<OfferLocation>> {

	@Override
	public ArrayList<OfferLocation> parse(JsonParser jsonParser) throws IOException {
		return parseLocations(jsonParser);
	}

	@Override
	public void serialize(ArrayList<OfferLocation> object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
		serializeLocations(object, fieldName, writeFieldNameForObject, jsonGenerator);
	}

	public ArrayList<OfferLocation> parseLocations(JsonParser jsonParser) throws IOException {

		if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
			JsonMapper<OfferLocation> mapper = LoganSquare.mapperFor(OfferLocation.class);
			return (ArrayList<OfferLocation>) mapper.parseList(jsonParser);
		} else if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
			JsonMapper<OfferLocation> mapper = LoganSquare.mapperFor(OfferLocation.class);
			Map<String,OfferLocation> map = mapper.parseMap(jsonParser);
			ArrayList<OfferLocation> rtnList = new ArrayList<>(map.size());
			Set<String> keys = map.keySet();
			for (String key : keys) {
				rtnList.add(map.get(key));
			}
			return rtnList;
		}
		// Any other token, for instance a JSON null or a string, yields null rather than an empty
		// list.
		return null;
	}

	public void serializeLocations(ArrayList<OfferLocation> object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
		// fieldName and writeFieldNameForObject are not used. The array is written at the
		// generator's current position, with one writeObject call per element.
		jsonGenerator.writeStartArray();
		for (OfferLocation ol : object) {
			jsonGenerator.writeObject(ol);
		}
		jsonGenerator.writeEndArray();
	}
}
