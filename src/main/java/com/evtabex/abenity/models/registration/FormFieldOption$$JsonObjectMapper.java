/*
 * Maps FormFieldOption, one entry of a field's selectOptions list, to and from a JSON object with
 * the properties name, selected and value. Unknown properties are skipped, and serialize leaves
 * out any member that is null.
 */
package com.evtabex.abenity.models.registration;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FormFieldOption$$JsonObjectMapper extends JsonMapper<FormFieldOption> {
  

  @Override
  public FormFieldOption parse(JsonParser jsonParser) throws IOException {
    FormFieldOption instance = new FormFieldOption();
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
  public void parseField(FormFieldOption instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("selected".equals(fieldName)) {
      // Uses Jackson's boolean coercion, so a non-zero integer such as 1 reads as true, while JSON
      // null stays null.
      instance.selected = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean(): null;
    } else if ("value".equals(fieldName)) {
      // value is taken as text, so a numeric JSON value such as 10 is kept as "10".
      instance.value = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FormFieldOption object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The FormField mapper calls this with writeStartAndEnd true, so each list element is written
    // as a complete object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.selected != null) {
      jsonGenerator.writeBooleanField("selected", object.selected);
    }
    if (object.value != null) {
      jsonGenerator.writeStringField("value", object.value);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
