/*
 * Maps RegistrationCode to and from JSON objects with four string keys through its setters and
 * getters; unknown keys are ignored and their nested values skipped.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RegistrationCode$$JsonObjectMapper extends JsonMapper<RegistrationCode> {
  @Override
  public RegistrationCode parse(JsonParser jp) throws IOException {
    RegistrationCode object = new RegistrationCode();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A top-level value that is not an object yields null rather than an empty RegistrationCode.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Advances past any object or array value so the next token read is a field name.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(RegistrationCode object, String fieldName, JsonParser jp) throws IOException {
    if ("error".equals(fieldName)) {
      // getValueAsString(null) gives numbers and booleans as text and JSON null as null.
      object.setError(jp.getValueAsString(null));
    } else if ("program_domain".equals(fieldName)) {
      object.setProgramDomain(jp.getValueAsString(null));
    } else if ("registration_api_url".equals(fieldName)) {
      object.setRegistrationApiUrl(jp.getValueAsString(null));
    } else if ("registration_webpage_url".equals(fieldName)) {
      object.setRegistrationWebpageUrl(jp.getValueAsString(null));
    }
  }

  @Override
  public void serialize(RegistrationCode object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so a key that arrived as null
    // disappears on the way back out.
    if (object.getError() != null) {
      jgen.writeStringField("error", object.getError());
    }
    if (object.getProgramDomain() != null) {
      jgen.writeStringField("program_domain", object.getProgramDomain());
    }
    if (object.getRegistrationApiUrl() != null) {
      jgen.writeStringField("registration_api_url", object.getRegistrationApiUrl());
    }
    if (object.getRegistrationWebpageUrl() != null) {
      jgen.writeStringField("registration_webpage_url", object.getRegistrationWebpageUrl());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
