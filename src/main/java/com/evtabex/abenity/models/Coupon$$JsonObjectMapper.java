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
  private static final JsonMapper<Meta> COM_PERKS_ABENITY_MODELS_META__JSONOBJECTMAPPER = LoganSquare.mapperFor(Meta.class);
  private static final JsonMapper<Offer> COM_PERKS_ABENITY_MODELS_OFFER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Offer.class);
  private static final JsonMapper<Vendor> COM_PERKS_ABENITY_MODELS_VENDOR__JSONOBJECTMAPPER = LoganSquare.mapperFor(Vendor.class);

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
    // Must run after all fields are read, because distance depends on both meta and offers
    // whatever their order in the JSON.
    instance.refreshDistance();
    return instance;
  }

  @Override
  public void parseField(Coupon instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("meta".equals(fieldName)) {
      // A non-object meta value sets meta to null.
      instance.meta = COM_PERKS_ABENITY_MODELS_META__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("offers".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Offer> collection1 = new ArrayList<Offer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_PERKS_ABENITY_MODELS_OFFER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        // Goes through the setter, which only stores the list; distance is computed once at the
        // end.
        instance.setOffers(collection1);
      } else {
        instance.setOffers(null);
      }
    } else if ("vendor".equals(fieldName)) {
      instance.vendor = COM_PERKS_ABENITY_MODELS_VENDOR__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  /**
   * Distance and sort order are never written, so they are lost on a round trip until recomputed.
   */
  @Override
  public void serialize(Coupon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getMeta() != null) {
      jsonGenerator.writeFieldName("meta");
      COM_PERKS_ABENITY_MODELS_META__JSONOBJECTMAPPER.serialize(object.getMeta(), jsonGenerator, true);
    }
    List<Offer> lslist1 = object.getOffers();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("offers");
      jsonGenerator.writeStartArray();
      for (Offer lslistitem1 : lslist1) {
        if (lslistitem1 != null) {
          COM_PERKS_ABENITY_MODELS_OFFER__JSONOBJECTMAPPER.serialize(lslistitem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getVendor() != null) {
      jsonGenerator.writeFieldName("vendor");
      COM_PERKS_ABENITY_MODELS_VENDOR__JSONOBJECTMAPPER.serialize(object.getVendor(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
