/*
 * Reads and writes RegistrationForm, pairing an integer client_id with the form_json object, which
 * is parsed and written through the FormContent mapper. The JSON names use underscores, while the
 * Java fields are clientId and formContent.
 */
package com.evtabex.abenity.models.registration;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RegistrationForm$$JsonObjectMapper extends JsonMapper<RegistrationForm> {
  private static final JsonMapper<FormContent> FORM_CONTENT_MAPPER = LoganSquare.mapperFor(FormContent.class);

  @Override
  public RegistrationForm parse(JsonParser jsonParser) throws IOException {
    RegistrationForm instance = new RegistrationForm();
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
    return instance;
  }

  @Override
  public void parseField(RegistrationForm instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("client_id".equals(fieldName)) {
      // clientId is a primitive, so JSON null, a missing property or an unconvertible value all
      // leave it at 0.
      instance.clientId = jsonParser.getValueAsInt();
    } else if ("form_json".equals(fieldName)) {
      // A form_json that is not an object, such as a string, makes the nested parse return null.
      instance.formContent = FORM_CONTENT_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(RegistrationForm object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // client_id is written every time, even when it was never set and holds 0, unlike the nullable
    // members.
    jsonGenerator.writeNumberField("client_id", object.clientId);
    if (object.formContent != null) {
      jsonGenerator.writeFieldName("form_json");
      FORM_CONTENT_MAPPER.serialize(object.formContent, jsonGenerator, true);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
