/*
 * Reads and writes a RenewResult's member id as the JSON key member_id; every other key is
 * skipped.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RenewResult$$JsonObjectMapper extends JsonMapper<RenewResult> {
  @Override
  public RenewResult parse(JsonParser jp) throws IOException {
    RenewResult object = new RenewResult();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      // Non-object input is skipped and gives null, so callers must handle a missing result.
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Skips any nested value so each loop pass starts at a field name.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(RenewResult object, String fieldName, JsonParser jp) throws IOException {
    if ("member_id".equals(fieldName)) {
      // A numeric id is kept as its text, and JSON null leaves the member id null.
      object.setMemberId(jp.getValueAsString(null));
    }
  }

  @Override
  public void serialize(RenewResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // A null member id is left out instead of being written as JSON null.
    if (object.getMemberId() != null) {
      jgen.writeStringField("member_id", object.getMemberId());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
