/*
 * Builds an OfferLocation from an object in a Jackson token stream and writes one back with its
 * JSON keys in alphabetical order. parse advances to the object, reads each field name, moves onto
 * its value and lets parseField store it, then skips whatever nested structure the value left
 * open.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.network.util.StringFloatConverter;

import java.io.IOException;

/**
 * Maps OfferLocation to JSON; distance may come as a number or as a string.
 */
public final class OfferLocation$$JsonObjectMapper extends JsonMapper<OfferLocation> {
  @Override
  public OfferLocation parse(JsonParser jsonParser) throws IOException {
    OfferLocation instance = new OfferLocation();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as null or an array, yields null instead of an empty
    // location.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // A field whose value is an object or array, known or not, is skipped here whole so the next
      // token is a field name again.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OfferLocation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address".equals(fieldName)) {
      instance.address = jsonParser.getValueAsString(null);
    } else if ("city".equals(fieldName)) {
      instance.city = jsonParser.getValueAsString(null);
    } else if ("country".equals(fieldName)) {
      instance.country = jsonParser.getValueAsString(null);
    } else if ("distance".equals(fieldName)) {
      // The value is read as text first, so "1.5" and 1.5 both become 1.5f; empty, null or
      // unreadable text gives a null distance.
      instance.distance = StringFloatConverter.toFloat(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      // Converts to a long, giving 0 for null or text that is not a number; a missing key also
      // leaves 0.
      instance.id = jsonParser.getValueAsLong();
    } else if ("map_link".equals(fieldName)) {
      instance.mapLink = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("phone".equals(fieldName)) {
      instance.phone = jsonParser.getValueAsString(null);
    } else if ("state".equals(fieldName)) {
      instance.state = jsonParser.getValueAsString(null);
    } else if ("zip".equals(fieldName)) {
      instance.zip = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(OfferLocation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAddress() != null) {
      jsonGenerator.writeStringField("address", object.getAddress());
    }
    if (object.getCity() != null) {
      jsonGenerator.writeStringField("city", object.getCity());
    }
    if (object.getCountry() != null) {
      jsonGenerator.writeStringField("country", object.getCountry());
    }
    // A null distance is left out, not written as 0.
    if (object.getDistance() != null) {
      jsonGenerator.writeNumberField("distance", object.getDistance().floatValue());
    }
    // The id is always written, so a location read without one comes back out with "id": 0.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getMapLink() != null) {
      jsonGenerator.writeStringField("map_link", object.getMapLink());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("phone", object.getPhone());
    }
    if (object.getState() != null) {
      jsonGenerator.writeStringField("state", object.getState());
    }
    if (object.getZip() != null) {
      jsonGenerator.writeStringField("zip", object.getZip());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
