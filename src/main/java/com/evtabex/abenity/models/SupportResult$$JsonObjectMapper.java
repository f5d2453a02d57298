/*
 * Turns any JSON object answer into an empty SupportResult and writes one back as {}.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Any JSON object gives a SupportResult; its fields are skipped.
 */
public final class SupportResult$$JsonObjectMapper extends JsonMapper<SupportResult> {
  @Override
  public SupportResult parse(JsonParser jsonParser) throws IOException {
    SupportResult instance = new SupportResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A body that is not an object, for example null or an array, returns null instead of an
      // instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Nested values are skipped whole here, since parseField consumes nothing; the loop ends at
      // the object's closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SupportResult instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  @Override
  public void serialize(SupportResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false nothing at all is written, as the type has no fields.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
      jsonGenerator.writeEndObject();
    }
  }
}
