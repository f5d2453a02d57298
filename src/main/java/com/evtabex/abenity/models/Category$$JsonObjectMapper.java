/*
 * Converts a Category to and from JSON, and uses the same mapper for the nested children array so
 * a tree of categories is read and written. parse steps through the object's keys and passes each
 * to parseField, which matches the snake_case key and assigns the field directly. Keys it does not
 * know are skipped. serialize writes the same keys in the same order. It always emits the numeric
 * fields and omits null strings and lists.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Category$$JsonObjectMapper extends JsonMapper<Category> {
  /**
   * Mapper for the nested Category values in children, looked up from LoganSquare once when this
   * class loads and shared by parsing and writing.
   */
  private static final JsonMapper<Category> CATEGORY_MAPPER = LoganSquare.mapperFor(Category.class);

  @Override
  public Category parse(JsonParser jsonParser) throws IOException {
    Category instance = new Category();
    // A top-level call starts before the first token, so one is read. A nested call from the
    // children loop already sits on the element's token.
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
  public void parseField(Category instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("category_id".equals(fieldName)) {
      // getValueAsLong converts what it can and gives 0 otherwise. For example, "12" becomes 12,
      // while null or "abc" becomes 0. A missing key also leaves 0.
      instance.categoryId = jsonParser.getValueAsLong();
    } else if ("category_key".equals(fieldName)) {
      // Scalars come back as text, so the number 5 is stored as "5". JSON null, an object or an
      // array gives null.
      instance.categoryKey = jsonParser.getValueAsString(null);
    } else if ("children".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Category> collection1 = new ArrayList<Category>();
        // Each element is parsed from its first token. A JSON null element is not an object, so
        // parse returns null and a null entry is added. The loop stops on END_ARRAY, so the
        // skipChildren call in parse then does nothing.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(CATEGORY_MAPPER.parse(jsonParser));
        }
        instance.children = collection1;
      } else {
        // Any value that is not an array, such as null or an object, sets children to null instead
        // of failing; parse then skips an object value.
        instance.children = null;
      }
    } else if ("exclusive".equals(fieldName)) {
      instance.exclusive = jsonParser.getValueAsInt();
    } else if ("main_cat".equals(fieldName)) {
      instance.mainCat = jsonParser.getValueAsString(null);
    } else if ("parent_id".equals(fieldName)) {
      instance.parentId = jsonParser.getValueAsLong();
    } else if ("provider_id_restricted".equals(fieldName)) {
      instance.providerIdRestricted = jsonParser.getValueAsLong();
    } else if ("sub_cat".equals(fieldName)) {
      instance.subCat = jsonParser.getValueAsString(null);
    } else if ("top_offers".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection2 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Null elements are kept as null entries, and other values go through getValueAsInt. For
          // example, [3, null, "7"] becomes [3, null, 7].
          collection2.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.topOffers = collection2;
      } else {
        instance.topOffers = null;
      }
    }
  }

  @Override
  public void serialize(Category object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields are always written, so a category_id that was absent on input goes out as
    // 0.
    jsonGenerator.writeNumberField("category_id", object.getCategoryId());
    if (object.getCategoryKey() != null) {
      jsonGenerator.writeStringField("category_key", object.getCategoryKey());
    }
    List<Category> lslist1 = object.getChildren();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("children");
      jsonGenerator.writeStartArray();
      for (Category lslistitem1 : lslist1) {
        // Null entries are dropped on output, so a parsed children list [a, null, b] is written
        // back with two elements.
        if (lslistitem1 != null) {
          CATEGORY_MAPPER.serialize(lslistitem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("exclusive", object.getExclusive());
    if (object.getMainCat() != null) {
      jsonGenerator.writeStringField("main_cat", object.getMainCat());
    }
    jsonGenerator.writeNumberField("parent_id", object.getParentId());
    jsonGenerator.writeNumberField("provider_id_restricted", object.getProviderIdRestricted());
    if (object.getSubCat() != null) {
      jsonGenerator.writeStringField("sub_cat", object.getSubCat());
    }
    List<Integer> lslist2 = object.getTopOffers();
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("top_offers");
      jsonGenerator.writeStartArray();
      for (Integer lslistitem2 : lslist2) {
        // As with children, null top offers are left out of the written array.
        if (lslistitem2 != null) {
          jsonGenerator.writeNumber(lslistitem2.intValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
