/*
 * Reads and writes RegisterResult JSON, success as a string and error as an object of string
 * messages, using the same field-by-field parse loop as the other mappers.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RegisterResult$$JsonObjectMapper extends JsonMapper<RegisterResult> {
  @Override
  public RegisterResult parse(JsonParser jp) throws IOException {
    RegisterResult object = new RegisterResult();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any top-level value other than an object is skipped and gives null instead of an empty
    // result.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Skips whatever parseField left open so the loop resumes at the next field name.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(RegisterResult object, String fieldName, JsonParser jp) throws IOException {
    if ("error".equals(fieldName)) {
      // Only an object is read as the error map; any other value, such as a string or array,
      // leaves error null.
      if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> mapValue = new HashMap<String, String>();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
          // Inside the map the current token is a field name, so getText returns the key.
          String key = jp.getText();
          jp.nextToken();
          if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
            mapValue.put(key, null);
          } else {
            String value;
            // Numbers and booleans are stored as their text.
            value = jp.getValueAsString(null);
            mapValue.put(key, value);
          }
        }
        object.error = mapValue;
      } else {
        object.error = null;
      }
    } else if ("success".equals(fieldName)) {
      object.success = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(RegisterResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.error != null) {
      jgen.writeFieldName("error");
      jgen.writeStartObject();
      for (Map.Entry<String, String> entry : object.error.entrySet()) {
        // Entries come out in HashMap iteration order, not the order in which they were read.
        jgen.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          jgen.writeString(entry.getValue());
        } else {
          jgen.writeNull();
        }
      }
      jgen.writeEndObject();
    }
    if (object.getSuccess() != null) {
      jgen.writeStringField("success", object.getSuccess());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
