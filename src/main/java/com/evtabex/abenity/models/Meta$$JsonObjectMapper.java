/*
 * Converts Meta to and from JSON. parse fills the three raw fields and then has Meta turn the
 * shortest_distance text into its float distance. Only the raw values are written back, so
 * distance is rebuilt on every parse and never appears in the output.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Meta$$JsonObjectMapper extends JsonMapper<Meta> {
  @Override
  public Meta parse(JsonParser jsonParser) throws IOException {
    Meta instance = new Meta();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    // Runs once after all keys are read, so shortestDistance is set, or left null, before the
    // conversion uses it.
    instance.parseDistance();
    return instance;
  }

  @Override
  public void parseField(Meta instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("shortest_distance".equals(fieldName)) {
      // Kept as text; a numeric JSON value such as 2.5 becomes "2.5" through getValueAsString.
      instance.shortestDistance = jsonParser.getValueAsString(null);
    } else if ("relevance".equals(fieldName)) {
      instance.relevance = jsonParser.getValueAsInt();
    } else if ("store_items".equals(fieldName)) {
      instance.storeItems = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(Meta object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getShortestDistance() != null) {
      jsonGenerator.writeStringField("shortest_distance", object.getShortestDistance());
    }
    // Both counters are always written, and each is 0 when its key was missing.
    jsonGenerator.writeNumberField("relevance", object.getRelevance());
    jsonGenerator.writeNumberField("store_items", object.getStoreItems());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
