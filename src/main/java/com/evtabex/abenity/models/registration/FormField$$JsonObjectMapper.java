/*
 * Converts FormField to and from JSON with LoganSquare and Jackson. parse reads one object and
 * passes every property to parseField, which matches it by name and fills the corresponding public
 * field. The two list properties are built element by element with the FormFieldCheckableItem and
 * FormFieldOption mappers. serialize writes only the members that are non-null, so absent and null
 * properties read back the same way.
 */
package com.evtabex.abenity.models.registration;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FormField$$JsonObjectMapper extends JsonMapper<FormField> {
  private static final JsonMapper<FormFieldCheckableItem> CHECKABLE_ITEM_MAPPER = LoganSquare.mapperFor(FormFieldCheckableItem.class);
  private static final JsonMapper<FormFieldOption> OPTIONS_MAPPER = LoganSquare.mapperFor(FormFieldOption.class);

  @Override
  public FormField parse(JsonParser jsonParser) throws IOException {
    FormField instance = new FormField();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, yields null after being skipped, so a
    // caller adding the result to a list gets a null entry.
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
  public void parseField(FormField instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bannerType".equals(fieldName)) {
      // getValueAsString(null) returns the text of a string and the printed form of other scalars,
      // so a number 5 becomes "5". JSON null, objects and arrays give null.
      instance.bannerType = jsonParser.getValueAsString(null);
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("hint".equals(fieldName)) {
      instance.hint = jsonParser.getValueAsString(null);
    } else if ("inputGroup".equals(fieldName)) {
      // A non-array value, including null, leaves inputGroup null, while an empty array gives an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FormFieldCheckableItem> collection = new ArrayList<FormFieldCheckableItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed with the parser already on its first token; a null or scalar
          // element is added to the list as null.
          collection.add(CHECKABLE_ITEM_MAPPER.parse(jsonParser));
        }
        instance.inputGroup = collection;
      } else {
        instance.inputGroup = null;
      }
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("orderIndex".equals(fieldName)) {
      // The null token is checked first because getValueAsInt would turn null into 0. Other values
      // are coerced, so a string "3" gives 3.
      instance.orderIndex = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt(): null;
    } else if ("required".equals(fieldName)) {
      // JSON null stays null here instead of becoming false.
      instance.required = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean(): null;
    } else if ("selectOptions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FormFieldOption> collection = new ArrayList<FormFieldOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(OPTIONS_MAPPER.parse(jsonParser));
        }
        instance.selectOptions = collection;
      } else {
        instance.selectOptions = null;
      }
    } else if ("show".equals(fieldName)) {
      instance.show = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean(): null;
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FormField object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.bannerType != null) {
      jsonGenerator.writeStringField("bannerType", object.bannerType);
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.hint != null) {
      jsonGenerator.writeStringField("hint", object.hint);
    }
    // Null list elements are skipped, so a list read from [item, null] is written back with one
    // element.
    List<FormFieldCheckableItem> lInputGroup = object.inputGroup;
    if (lInputGroup != null) {
      
      jsonGenerator.writeFieldName("inputGroup");
      jsonGenerator.writeStartArray();
      for (FormFieldCheckableItem element : lInputGroup) {
        if (element != null) {
          CHECKABLE_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.orderIndex != null) {
      jsonGenerator.writeNumberField("orderIndex", object.orderIndex);
    }
    if (object.required != null) {
      jsonGenerator.writeBooleanField("required", object.required);
    }
    List<FormFieldOption> loptions = object.selectOptions;
    if (loptions != null) {
      
      jsonGenerator.writeFieldName("selectOptions");
      jsonGenerator.writeStartArray();
      for (FormFieldOption element : loptions) {
        if (element != null) {
          OPTIONS_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.show != null) {
      jsonGenerator.writeBooleanField("show", object.show);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
