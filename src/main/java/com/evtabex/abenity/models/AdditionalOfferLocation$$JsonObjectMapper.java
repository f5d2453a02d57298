/*
 * Maps AdditionalOfferLocation to and from JSON through the LoganSquare JsonMapper contract. In
 * that contract, parse walks the keys of an object and hands each one to parseField. Here
 * parseField assigns nothing, so a parsed instance keeps locations null, and serialize writes at
 * most an empty object.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AdditionalOfferLocation$$JsonObjectMapper extends JsonMapper<AdditionalOfferLocation> {
  @Override
  public AdditionalOfferLocation parse(JsonParser jsonParser) throws IOException {
    AdditionalOfferLocation instance = new AdditionalOfferLocation();
    // A fresh parser has no current token yet, so one is read first. A nested call already sits on
    // its START_OBJECT, so nothing is read in that case.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any value that is not an object, including JSON null, yields null. skipChildren steps past
      // an array so the caller's stream stays aligned.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField, this skips any object or array value it left unread, so the next
      // nextToken lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AdditionalOfferLocation instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  @Override
  public void serialize(AdditionalOfferLocation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
