/*
 * Reads a permissions object from a Jackson token stream, keeping only send_invite, and writes it
 * back as a single boolean field.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Permissions$$JsonObjectMapper extends JsonMapper<Permissions> {
  @Override
  public Permissions parse(JsonParser jsonParser) throws IOException {
    Permissions instance = new Permissions();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value such as JSON null gives null rather than a Permissions with no rights.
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
  public void parseField(Permissions instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("send_invite".equals(fieldName)) {
      // A JSON true, a non-zero integer or the string "true" turns it on; a missing key, null or
      // any other value leaves it false.
      instance.sendInvite = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(Permissions object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Always written, so false is sent explicitly rather than omitted.
    jsonGenerator.writeBooleanField("send_invite", object.isSendInviteEnabled());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
