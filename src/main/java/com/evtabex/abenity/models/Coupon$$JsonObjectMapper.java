/*
 * Converts a Coupon to and from JSON and hands the meta, offers and vendor values to their own
 * mappers. parse reads every key first and only then calls refreshDistance. Because of that order,
 * the derived distance sees both meta and offers in whatever order the keys arrive. serialize
 * writes only those three keys, so distance and sortOrder are not part of the JSON.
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

public final class Coupon$$JsonObjectMapper extends JsonMapper<Coupon> {
  private static final JsonMapper<Meta> META_MAPPER = LoganSquare.mapperFor(Meta.class);
  private static final JsonMapper<Offer> OFFER_MAPPER = LoganSquare.mapperFor(Offer.class);
  private static final JsonMapper<Vendor> VENDOR_MAPPER = LoganSquare.mapperFor(Vendor.class);

  @Override
  public Coupon parse(JsonParser jsonParser) throws IOException {
    Coupon instance = new Coupon();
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
    // This must follow the loop. Computing distance inside parseField would miss an offers array
    // that comes after meta, or the other way round.
    instance.refreshDistance();
    return instance;
  }

  @Override
  public void parseField(Coupon instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("meta".equals(fieldName)) {
      // The meta mapper returns null for a value that is not an object, such as JSON null. That
      // leaves meta null, and computeDistance then falls back to the offers.
      instance.meta = META_MAPPER.parse(jsonParser);
    } else if ("offers".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Offer> collection1 = new ArrayList<Offer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(OFFER_MAPPER.parse(jsonParser));
        }
        // Set through setOffers. A value that is not an array sets offers to null, and the
        // distance then falls to its last branch.
        instance.setOffers(collection1);
      } else {
        instance.setOffers(null);
      }
    } else if ("vendor".equals(fieldName)) {
      instance.vendor = VENDOR_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(Coupon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getMeta() != null) {
      jsonGenerator.writeFieldName("meta");
      META_MAPPER.serialize(object.getMeta(), jsonGenerator, true);
    }
    List<Offer> lslist1 = object.getOffers();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("offers");
      jsonGenerator.writeStartArray();
      for (Offer lslistitem1 : lslist1) {
        // Null offers in the list are left out of the written array.
        if (lslistitem1 != null) {
          OFFER_MAPPER.serialize(lslistitem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getVendor() != null) {
      jsonGenerator.writeFieldName("vendor");
      VENDOR_MAPPER.serialize(object.getVendor(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
