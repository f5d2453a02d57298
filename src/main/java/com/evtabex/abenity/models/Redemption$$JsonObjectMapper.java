/*
 * Reads and writes a Redemption's remaining flag as JSON through LoganSquare's JsonMapper over
 * Jackson's streaming API.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Redemption$$JsonObjectMapper extends JsonMapper<Redemption> {
  @Override
  public Redemption parse(JsonParser jp) throws IOException {
    Redemption object = new Redemption();
    // Starts the parser when nothing has been read yet, so a fresh parser and one already on the
    // value both work.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Skips the rest of a nested object or array that parseField did not consume, so the next
      // token is the following field name.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Redemption object, String fieldName, JsonParser jp) throws IOException {
    if ("remaining".equals(fieldName)) {
      // Non-boolean values go through Jackson's coercion and fall back to false.
      object.remaining = jp.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(Redemption object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeBooleanField("remaining", object.getRemaining());
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
