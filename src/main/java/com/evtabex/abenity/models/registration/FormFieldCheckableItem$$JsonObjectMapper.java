/*
 * Reads and writes FormFieldCheckableItem JSON objects; the FormField mapper calls it for every
 * inputGroup element. parse loops over the properties, and parseField copies the five known ones
 * by name and ignores any others. serialize writes back only the non-null members, in alphabetical
 * property order.
 */
package com.evtabex.abenity.models.registration;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FormFieldCheckableItem$$JsonObjectMapper extends JsonMapper<FormFieldCheckableItem> {
  

  @Override
  public FormFieldCheckableItem parse(JsonParser jsonParser) throws IOException {
    FormFieldCheckableItem instance = new FormFieldCheckableItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object element, such as a bare number in the inputGroup array, returns null and
    // consumes nothing past that value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested containers under unknown property names, so the loop resumes at the next
      // property.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FormFieldCheckableItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("show".equals(fieldName)) {
      instance.show = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean(): null;
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("value".equals(fieldName)) {
      // value is an integer here, unlike the string value in FormFieldOption. JSON null stays
      // null, and a string "2" is coerced to 2.
      instance.value = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt(): null;
    }
  }

  @Override
  public void serialize(FormFieldCheckableItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.show != null) {
      jsonGenerator.writeBooleanField("show", object.show);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.value != null) {
      jsonGenerator.writeNumberField("value", object.value);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
