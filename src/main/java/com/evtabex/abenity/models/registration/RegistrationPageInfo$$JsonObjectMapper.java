/*
 * Unwraps and wraps the object whose clientForm property carries a RegistrationForm, handing that
 * value to the RegistrationForm mapper. It is the outermost of the shown mappers, which descend
 * through RegistrationForm, FormContent, FormSection and FormField.
 */
package com.evtabex.abenity.models.registration;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RegistrationPageInfo$$JsonObjectMapper extends JsonMapper<RegistrationPageInfo> {
  private static final JsonMapper<RegistrationForm> FORM_MAPPER = LoganSquare.mapperFor(RegistrationForm.class);

  @Override
  public RegistrationPageInfo parse(JsonParser jsonParser) throws IOException {
    RegistrationPageInfo instance = new RegistrationPageInfo();
    if (jsonParser.getCurrentToken() == null) {
      // When called directly on a new parser, this moves to the first token so the object check
      // below can see it.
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
  public void parseField(RegistrationPageInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("clientForm".equals(fieldName)) {
      // Any other property is ignored, and the loop in parse skips its value. A non-object
      // clientForm becomes null.
      instance.clientForm = FORM_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(RegistrationPageInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null clientForm produces an empty JSON object when writeStartAndEnd is true.
    if (object.clientForm != null) {
      jsonGenerator.writeFieldName("clientForm");
      FORM_MAPPER.serialize(object.clientForm, jsonGenerator, true);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
