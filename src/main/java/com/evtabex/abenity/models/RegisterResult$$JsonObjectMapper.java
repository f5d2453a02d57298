package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a JSON object to a RegisterResult and back, keeping the error object as a string map.
 */
public final class RegisterResult$$JsonObjectMapper extends JsonMapper<RegisterResult> {
  @Override
  public RegisterResult parse(JsonParser jp) throws IOException {
    RegisterResult object = new RegisterResult();
    if (jp.e() == null) {
      jp.b();
    }
    // Anything other than an object yields null instead of an empty result.
    if (jp.e() != JsonToken.START_OBJECT) {
      jp.c();
      return null;
    }
    while (jp.b() != JsonToken.END_OBJECT) {
      String fieldName = jp.f();
      jp.b();
      parseField(object, fieldName, jp);
      jp.c();
    }
    return object;
  }

  @Override
  public void parseField(RegisterResult object, String fieldName, JsonParser jp) throws IOException {
    if ("error".equals(fieldName)) {
      // Any non-object error value, such as a string or null, leaves error null, so that error
      // text is lost.
      if (jp.e() == JsonToken.START_OBJECT) {
        HashMap<String, String> mapValue = new HashMap<String, String>();
        while (jp.b() != JsonToken.END_OBJECT) {
          String key = jp.g();
          jp.b();
          // A JSON null keeps its key with a null value, so the message list can hold null
          // entries.
          if (jp.e() == JsonToken.VALUE_NULL) {
            mapValue.put(key, (String) null);
          } else {
            String value;
            value = jp.a((String) null);
            mapValue.put(key, value);
          }
        }
        object.error = mapValue;
      } else {
        object.error = null;
      }
    } else if ("success".equals(fieldName)) {
      object.success = jp.a((String) null);
    }
  }

  @Override
  public void serialize(RegisterResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.c();
    }
    // Map entries with null values write only the key, with no value after it.
    if (object.error != null) {
      jgen.a("error");
      jgen.c();
      for (Map.Entry<String, String> entry : object.error.entrySet()) {
        jgen.a(entry.getKey().toString());
        if (entry.getValue() != null) {
          jgen.b(entry.getValue());
        }
      }
      jgen.d();
    }
    // Null fields are left out of the output instead of being written as JSON null.
    if (object.getSuccess() != null) {
      jgen.a("success", object.getSuccess());
    }
    if (writeStartAndEnd) {
      jgen.d();
    }
  }
}
