/*
 * Reads and writes FormContent as JSON with LoganSquare over a Jackson streaming parser and
 * generator. parse checks for an opening object, then hands each property to parseField, which
 * builds the sections map by calling the shared FormSection mapper once per entry. serialize walks
 * the map back out the same way. The JSON property is named sections, like the field.
 */
package com.evtabex.abenity.models.registration;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FormContent$$JsonObjectMapper extends JsonMapper<FormContent> {
  private static final JsonMapper<FormSection> SECTION_MAPPER = LoganSquare.mapperFor(FormSection.class);

  @Override
  public FormContent parse(JsonParser jsonParser) throws IOException {
    FormContent instance = new FormContent();
    // A fresh parser has no current token yet, so it is advanced once; a nested call arrives
    // already positioned on its value.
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
      // Skips the rest of any object or array value that parseField did not consume, such as one
      // under an unknown property. After a consumed value the parser sits on its end token, and
      // this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FormContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("sections".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, FormSection> mapValue = new HashMap<String, FormSection>();
        // Entries go into a HashMap, so the key order from the JSON is not kept, and a repeated
        // key keeps its last value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();
          // An explicit null is stored as a null entry rather than dropped. A scalar value also
          // ends up null, because the section mapper returns null for anything but an object.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            mapValue.put(key, null);
            continue;
          }
          
          mapValue.put(key, SECTION_MAPPER.parse(jsonParser));
        }
        instance.sections = mapValue;
      } else {
        instance.sections = null;
      }
    }
  }

  @Override
  public void serialize(FormContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    Map<String, FormSection> lsection = object.sections;
    // A null map writes no sections property at all, while null entries are written as JSON null.
    if (lsection != null) {
      
      jsonGenerator.writeFieldName("sections");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, FormSection> entry : lsection.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          SECTION_MAPPER.serialize(entry.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
