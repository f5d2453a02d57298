/*
 * Converts Offer objects to and from JSON through the LoganSquare mapper API, using a Jackson
 * streaming parser and generator. parse walks one JSON object key by key and hands each value to
 * parseField. parseField matches the key and writes straight into the Offer's protected fields.
 * Only once every key has been read does parse call resolveCategoryId, so the derived parent
 * category reflects category_id wherever that key appeared. serialize writes the same keys back,
 * leaving out null strings and null collections. Date, Boolean, multiline text and location values
 * pass through shared static converter instances, and list elements pass through mappers looked up
 * from LoganSquare.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.network.converters.BooleanConverter;
import com.evtabex.abenity.network.converters.OfferLocationListConverter;
import com.evtabex.abenity.network.converters.date.DateOnlyConverter;
import com.evtabex.abenity.network.converters.date.DateTimeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Offer$$JsonObjectMapper extends JsonMapper<Offer> {
  /**
   * Converter instances are created once for the class and used by both parseField and serialize
   * for the same keys: three date fields, one date-time field, three Boolean flags, three
   * multiline text fields and the locations list.
   */
  protected static final DateOnlyConverter DATE_ONLY_CONVERTER = new DateOnlyConverter();
  protected static final BooleanConverter BOOLEAN_CONVERTER = new BooleanConverter();
  protected static final com.evtabex.abenity.network.converters.text.MultilineTextConverter TEXT_CONVERTER = new com.evtabex.abenity.network.converters.text.MultilineTextConverter();
  protected static final DateTimeConverter DATE_TIME_CONVERTER = new DateTimeConverter();
  protected static final OfferLocationListConverter LOCATION_LIST_CONVERTER = new OfferLocationListConverter();

  /**
   * Looked up from LoganSquare once, when the class loads; typed redemptions and the untyped list
   * elements go through these.
   */
  private static final JsonMapper<Redemption> REDEMPTION_MAPPER = LoganSquare.mapperFor(Redemption.class);
  private static final JsonMapper<Object> OBJECT_MAPPER = LoganSquare.mapperFor(Object.class);

  @Override
  public Offer parse(JsonParser jsonParser) throws IOException {
    Offer instance = new Offer();
    // A freshly created parser has no current token yet, so it is advanced once. When this mapper
    // is called for a nested value, the caller has already placed the parser on START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input that is not an object, such as JSON null, an array or a scalar, yields null.
    // skipChildren moves past an array so the caller continues after it, and does nothing for a
    // scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a FIELD_NAME token, steps onto its value and parses it, until the closing
    // brace of this object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Handles an unknown key or a handler that read only the first token of an object or array
      // value: it jumps to the matching end token, so the next nextToken lands on the following
      // key. After a scalar, or an array the handler consumed up to END_ARRAY, it does nothing.
      jsonParser.skipChildren();
    }

    // Runs only after the whole object is read, so categoryId is already final even if category_id
    // came last. The result depends on the categories held by the session, not on the JSON.
    instance.resolveCategoryId();
    return instance;
  }

  @Override
  public void parseField(Offer instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are compared with equals, so matching is exact and case-sensitive: "promo_URL" matches
    // but "promo_url" does not. A key that fits no branch leaves the instance unchanged.
    if ("card_presentation".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null or for an object or array value, and the
      // text form for numbers and booleans; for example, 42 becomes "42".
      instance.cardPresentation = jsonParser.getValueAsString(null);
    } else if ("category_id".equals(fieldName)) {
      // getValueAsLong falls back to 0 when the value cannot be read as a number. So null or "abc"
      // gives 0, while the string "12" gives 12.
      instance.categoryId = jsonParser.getValueAsLong();
    } else if ("clients".equals(fieldName)) {
      // A value that is null or anything other than an array sets the list to null, while [] gives
      // an empty list. Each element parse leaves the parser on that element's last token, so the
      // loop's nextToken reaches the next element or END_ARRAY.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Object item = OBJECT_MAPPER.parse(jsonParser);
          arrayList.add(item);
        }
        instance.clients = arrayList;
      } else {
        instance.clients = null;
      }
    } else if ("coupon_code".equals(fieldName)) {
      instance.couponCode = jsonParser.getValueAsString(null);
    } else if ("coupon_code_label".equals(fieldName)) {
      instance.couponCodeLabel = jsonParser.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      instance.date = DATE_ONLY_CONVERTER.parse(jsonParser);
    } else if ("deal".equals(fieldName)) {
      instance.deal = BOOLEAN_CONVERTER.parseBoolean(jsonParser);
    } else if ("description".equals(fieldName)) {
      instance.description = TEXT_CONVERTER.parseText(jsonParser);
    } else if ("disclaimer".equals(fieldName)) {
      instance.disclaimer = TEXT_CONVERTER.parseText(jsonParser);
    } else if ("display_range".equals(fieldName)) {
      instance.displayRange = jsonParser.getValueAsString(null);
    } else if ("exp_date".equals(fieldName)) {
      instance.expDate = DATE_ONLY_CONVERTER.parse(jsonParser);
    } else if ("favorite_status".equals(fieldName)) {
      // Unlike the other fields, this one goes through the setter. getValueAsBoolean treats true,
      // a nonzero integer or the string "true" as true, and everything else, including null, as
      // false.
      instance.setFavoriteStatus(jsonParser.getValueAsBoolean());
    } else if ("gift_ideas".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Object item = OBJECT_MAPPER.parse(jsonParser);
          arrayList.add(item);
        }
        instance.giftIdeas = arrayList;
      } else {
        instance.giftIdeas = null;
      }
    } else if ("holidays".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Object item = OBJECT_MAPPER.parse(jsonParser);
          arrayList.add(item);
        }
        instance.holidays = arrayList;
      } else {
        instance.holidays = null;
      }
    } else if ("last_modified".equals(fieldName)) {
      instance.lastModified = DATE_TIME_CONVERTER.parse(jsonParser);
    } else if ("locations".equals(fieldName)) {
      instance.locations = LOCATION_LIST_CONVERTER.parseLocations(jsonParser);
    } else if ("mobile_coupon".equals(fieldName)) {
      instance.mobileCoupon = BOOLEAN_CONVERTER.parseBoolean(jsonParser);
    } else if ("more_locations".equals(fieldName)) {
      // getValueAsInt follows the same rule as the long ids: anything unreadable, including null,
      // becomes 0.
      instance.moreLocations = jsonParser.getValueAsInt();
    } else if ("offer_alt_vendor".equals(fieldName)) {
      instance.offerAltVendor = jsonParser.getValueAsString(null);
    } else if ("offer_id".equals(fieldName)) {
      instance.offerId = jsonParser.getValueAsLong();
    } else if ("offer_title".equals(fieldName)) {
      instance.offerTitle = TEXT_CONVERTER.parseText(jsonParser);
    } else if ("phone_instruction".equals(fieldName)) {
      instance.phoneInstruction = jsonParser.getValueAsString(null);
    } else if ("phone_number".equals(fieldName)) {
      instance.phoneNumber = jsonParser.getValueAsString(null);
    } else if ("printable_coupon".equals(fieldName)) {
      instance.printableCoupon = BOOLEAN_CONVERTER.parseBoolean(jsonParser);
    } else if ("promo_URL".equals(fieldName)) {
      instance.promoUrl = jsonParser.getValueAsString(null);
    } else if ("provider_id".equals(fieldName)) {
      instance.providerId = jsonParser.getValueAsLong();
    } else if ("provider_offer_id".equals(fieldName)) {
      instance.providerOfferId = jsonParser.getValueAsLong();
    } else if ("rating".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Object item = OBJECT_MAPPER.parse(jsonParser);
          arrayList.add(item);
        }
        instance.rating = arrayList;
      } else {
        instance.rating = null;
      }
    } else if ("rebate_URL".equals(fieldName)) {
      instance.rebateUrl = jsonParser.getValueAsString(null);
    } else if ("redemption_limit".equals(fieldName)) {
      instance.redemptionLimit = jsonParser.getValueAsString(null);
    } else if ("redemption_URL".equals(fieldName)) {
      instance.redemptionUrl = jsonParser.getValueAsString(null);
    } else if ("redemptions".equals(fieldName)) {
      // Same null-versus-empty rule as the other lists, but each element becomes a typed
      // Redemption built by the Redemption mapper.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Redemption> arrayList = new ArrayList<Redemption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Redemption item = REDEMPTION_MAPPER.parse(jsonParser);
          arrayList.add(item);
        }
        instance.redemptions = arrayList;
      } else {
        instance.redemptions = null;
      }
    } else if ("region".equals(fieldName)) {
      instance.region = jsonParser.getValueAsString(null);
    } else if ("start_date".equals(fieldName)) {
      instance.startDate = DATE_ONLY_CONVERTER.parse(jsonParser);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    } else if ("store_instruction".equals(fieldName)) {
      instance.storeInstruction = jsonParser.getValueAsString(null);
    } else if ("store_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Object item = OBJECT_MAPPER.parse(jsonParser);
          arrayList.add(item);
        }
        instance.storeItems = arrayList;
      } else {
        instance.storeItems = null;
      }
    } else if ("tags".equals(fieldName)) {
      // tags must be a JSON object; any other value, including null, sets the map to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // On a FIELD_NAME token, getText is the key. A repeated key keeps its last value,
          // because put overwrites.
          String instanceItemKey = jsonParser.getText();
          jsonParser.nextToken();
          // A JSON null is kept as a null entry rather than dropped; other scalars are stored as
          // text, so {"a":null,"b":5} gives a→null and b→"5".
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            hashMap.put(instanceItemKey, null);
          }
          else {
            hashMap.put(instanceItemKey, jsonParser.getValueAsString(null));
          }
        }
        instance.tags = hashMap;
      } else {
        instance.tags = null;
      }
    } else if ("total_locations".equals(fieldName)) {
      instance.totalLocations = jsonParser.getValueAsInt();
    } else if ("universal".equals(fieldName)) {
      instance.universal = jsonParser.getValueAsString(null);
    } else if ("valpak_coupon_id".equals(fieldName)) {
      instance.valpakCouponId = jsonParser.getValueAsLong();
    } else if ("vend_id".equals(fieldName)) {
      instance.vendId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Offer object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already opened an object add these keys into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null string is omitted entirely. On reading back, the absent key leaves that field at its
    // default of null.
    if (object.getCardPresentation() != null) {
      jsonGenerator.writeStringField("card_presentation", object.getCardPresentation());
    }
    // Primitive fields are always written, so an id that was never set appears as 0.
    // resolvedCategoryId is never written; parse recomputes it from category_id.
    jsonGenerator.writeNumberField("category_id", object.getCategoryId());
    List<Object> lslist = object.getClients();
    if (lslist != null) {
      jsonGenerator.writeFieldName("clients");
      jsonGenerator.writeStartArray();
      // Null elements are skipped, so [a, null, b] is written with two items and reads back one
      // element shorter.
      for (Object lslistItem : lslist) {
        if (lslistItem != null) {
          OBJECT_MAPPER.serialize(lslistItem, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getCouponCode() != null) {
      jsonGenerator.writeStringField("coupon_code", object.getCouponCode());
    }
    if (object.getCouponCodeLabel() != null) {
      jsonGenerator.writeStringField("coupon_code_label", object.getCouponCodeLabel());
    }
    // The converter receives the key and writes the field itself; whether a null value produces
    // any output depends on the converter.
    DATE_ONLY_CONVERTER.serialize(object.getDate(), "date", true, jsonGenerator);
    BOOLEAN_CONVERTER.serializeBoolean(object.getDeal(), "deal", true, jsonGenerator);
    TEXT_CONVERTER.serializeText(object.getDescription(), "description", true, jsonGenerator);
    TEXT_CONVERTER.serializeText(object.getDisclaimer(), "disclaimer", true, jsonGenerator);
    if (object.getDisplayRange() != null) {
      jsonGenerator.writeStringField("display_range", object.getDisplayRange());
    }
    DATE_ONLY_CONVERTER.serialize(object.getExpDate(), "exp_date", true, jsonGenerator);
    // Always written, even when false, because the field is a primitive boolean.
    jsonGenerator.writeBooleanField("favorite_status", object.getFavoriteStatus());
    List<Object> lslist2 = object.getGiftIdeas();
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("gift_ideas");
      jsonGenerator.writeStartArray();
      for (Object lslist2Item : lslist2) {
        if (lslist2Item != null) {
          OBJECT_MAPPER.serialize(lslist2Item, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Object> lslist3 = object.getHolidays();
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("holidays");
      jsonGenerator.writeStartArray();
      for (Object lslist3Item : lslist3) {
        if (lslist3Item != null) {
          OBJECT_MAPPER.serialize(lslist3Item, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    DATE_TIME_CONVERTER.serialize(object.getLastModified(), "last_modified", true, jsonGenerator);
    LOCATION_LIST_CONVERTER.serializeLocations(object.getLocations(), "locations", true, jsonGenerator);
    BOOLEAN_CONVERTER.serializeBoolean(object.getMobileCoupon(), "mobile_coupon", true, jsonGenerator);
    jsonGenerator.writeNumberField("more_locations", object.getMoreLocations());
    if (object.getOfferAltVendor() != null) {
      jsonGenerator.writeStringField("offer_alt_vendor", object.getOfferAltVendor());
    }
    jsonGenerator.writeNumberField("offer_id", object.getOfferId());
    TEXT_CONVERTER.serializeText(object.getOfferTitle(), "offer_title", true, jsonGenerator);
    if (object.getPhoneInstruction() != null) {
      jsonGenerator.writeStringField("phone_instruction", object.getPhoneInstruction());
    }
    if (object.getPhoneNumber() != null) {
      jsonGenerator.writeStringField("phone_number", object.getPhoneNumber());
    }
    BOOLEAN_CONVERTER.serializeBoolean(object.getPrintableCoupon(), "printable_coupon", true, jsonGenerator);
    if (object.getPromoUrl() != null) {
      jsonGenerator.writeStringField("promo_URL", object.getPromoUrl());
    }
    jsonGenerator.writeNumberField("provider_id", object.getProviderId());
    jsonGenerator.writeNumberField("provider_offer_id", object.getProviderOfferId());
    List<Object> lslist4 = object.getRating();
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("rating");
      jsonGenerator.writeStartArray();
      for (Object lslist4Item : lslist4) {
        if (lslist4Item != null) {
          OBJECT_MAPPER.serialize(lslist4Item, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getRebateUrl() != null) {
      jsonGenerator.writeStringField("rebate_URL", object.getRebateUrl());
    }
    if (object.getRedemptionLimit() != null) {
      jsonGenerator.writeStringField("redemption_limit", object.getRedemptionLimit());
    }
    if (object.getRedemptionUrl() != null) {
      jsonGenerator.writeStringField("redemption_URL", object.getRedemptionUrl());
    }
    List<Redemption> lslist5 = object.getRedemptions();
    if (lslist5 != null) {
      jsonGenerator.writeFieldName("redemptions");
      jsonGenerator.writeStartArray();
      for (Redemption lslist5Item : lslist5) {
        if (lslist5Item != null) {
          // Each redemption is written with its own braces, since every array element has to be a
          // complete object.
          REDEMPTION_MAPPER.serialize(lslist5Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getRegion() != null) {
      jsonGenerator.writeStringField("region", object.getRegion());
    }
    DATE_ONLY_CONVERTER.serialize(object.getStartDate(), "start_date", true, jsonGenerator);
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (object.getStoreInstruction() != null) {
      jsonGenerator.writeStringField("store_instruction", object.getStoreInstruction());
    }
    List<Object> lslist6 = object.getStoreItems();
    if (lslist6 != null) {
      jsonGenerator.writeFieldName("store_items");
      jsonGenerator.writeStartArray();
      for (Object lslist6Item : lslist6) {
        if (lslist6Item != null) {
          OBJECT_MAPPER.serialize(lslist6Item, jsonGenerator, false);
        }
      }
      jsonGenerator.writeEndArray();
    }
    Map<String, String> lmap = object.getTags();
    if (lmap != null) {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, String> entry : lmap.entrySet()) {
        // Keys are written unchanged. A null value is written as JSON null, which parse turns back
        // into a null entry.
        jsonGenerator.writeFieldName((entry.getKey()).toString());
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    jsonGenerator.writeNumberField("total_locations", object.getTotalLocations());
    if (object.getUniversal() != null) {
      jsonGenerator.writeStringField("universal", object.getUniversal());
    }
    jsonGenerator.writeNumberField("valpak_coupon_id", object.getValpakCouponId());
    jsonGenerator.writeNumberField("vend_id", object.getVendId());
    // Closes the object only if this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
