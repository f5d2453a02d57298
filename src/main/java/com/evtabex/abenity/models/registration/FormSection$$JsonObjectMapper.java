/*
 * Handles JSON for FormSection, the middle level between FormContent's sections map and the
 * FormField objects. parse and parseField fill the section's scalar members and build its fields
 * map by delegating each entry to the FormField mapper. serialize mirrors that, writing the map
 * first and then each non-null member. The FormField mapper is looked up once and held in a static
 * field for all calls.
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

public final class FormSection$$JsonObjectMapper extends JsonMapper<FormSection> {
  private static final JsonMapper<FormField> FIELD_MAPPER = LoganSquare.mapperFor(FormField.class);

  @Override
  public FormSection parse(JsonParser jsonParser) throws IOException {
    FormSection instance = new FormSection();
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
  public void parseField(FormSection instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("fields".equals(fieldName)) {
      // Only an object builds the map. Null or any other value leaves fields null, and an empty
      // object gives an empty map.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, FormField> mapValue = new HashMap<String, FormField>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // On each pass the parser sits on the entry's property name, so getText yields the key,
          // and the next token is the entry's value.
          String key = jsonParser.getText();
          jsonParser.nextToken();
          // JSON null becomes a null map entry instead of a missing key.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            mapValue.put(key, null);
            continue;
          }
          
          mapValue.put(key, FIELD_MAPPER.parse(jsonParser));
        }
        instance.fields = mapValue;
      } else {
        instance.fields = null;
      }
    } else if ("orderIndex".equals(fieldName)) {
      // Unlike the other numeric members, this needs a JSON number. getFloatValue throws on a
      // string token, so "1.5" fails the whole parse while 1.5 gives 1.5f.
      instance.orderIndex = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? new Float(jsonParser.getFloatValue()): null;
    } else if ("sectionContent".equals(fieldName)) {
      instance.sectionContent = jsonParser.getValueAsString(null);
    } else if ("sectionFooter".equals(fieldName)) {
      instance.sectionFooter = jsonParser.getValueAsString(null);
    } else if ("sectionTitle".equals(fieldName)) {
      instance.sectionTitle = jsonParser.getValueAsString(null);
    } else if ("sectionType".equals(fieldName)) {
      instance.sectionType = jsonParser.getValueAsString(null);
    } else if ("show".equals(fieldName)) {
      instance.show = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean(): null;
    }
  }

  @Override
  public void serialize(FormSection object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    Map<String, FormField> lfields = object.fields;
    if (lfields != null) {
      
      jsonGenerator.writeFieldName("fields");
      jsonGenerator.writeStartObject();
      // HashMap iteration decides the output order of fields, so it can differ from the order in
      // the input.
      for (Map.Entry<String, FormField> entry : lfields.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          FIELD_MAPPER.serialize(entry.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    // The Float is unboxed to a float for writing.
    if (object.orderIndex != null) {
      jsonGenerator.writeNumberField("orderIndex", object.orderIndex);
    }
    if (object.sectionContent != null) {
      jsonGenerator.writeStringField("sectionContent", object.sectionContent);
    }
    if (object.sectionFooter != null) {
      jsonGenerator.writeStringField("sectionFooter", object.sectionFooter);
    }
    if (object.sectionTitle != null) {
      jsonGenerator.writeStringField("sectionTitle", object.sectionTitle);
    }
    if (object.sectionType != null) {
      jsonGenerator.writeStringField("sectionType", object.sectionType);
    }
    if (object.show != null) {
      jsonGenerator.writeBooleanField("show", object.show);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
