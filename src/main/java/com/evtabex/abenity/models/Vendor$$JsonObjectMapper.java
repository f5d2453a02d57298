/*
 * Builds a Vendor from an object in a Jackson token stream and writes one back; a vendor's
 * provider is read and written by recursing into the same parse and serialize, so nesting goes as
 * deep as the JSON does.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Vendor to JSON; "provider" is a nested vendor object read by this same mapper.
 */
public final class Vendor$$JsonObjectMapper extends JsonMapper<Vendor> {
  @Override
  public Vendor parse(JsonParser jsonParser) throws IOException {
    Vendor instance = new Vendor();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value gives null; this is also how "provider": null ends up as a null
      // provider.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Vendor instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    } else if ("logo_url".equals(fieldName)) {
      instance.logoUrl = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("provider".equals(fieldName)) {
      // Called with the parser on the provider's opening brace, so parse skips its advance step
      // and returns at the matching closing brace, which the skipChildren in the loop then leaves
      // alone.
      instance.provider = parse(jsonParser);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Vendor object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The id is always written, 0 when none was read.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getLogoUrl() != null) {
      jsonGenerator.writeStringField("logo_url", object.getLogoUrl());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getProvider() != null) {
      jsonGenerator.writeFieldName("provider");
      // The field name is written first, then the provider as a full object with its own braces.
      serialize(object.getProvider(), jsonGenerator, true);
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
