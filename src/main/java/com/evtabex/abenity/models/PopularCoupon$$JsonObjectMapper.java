/*
 * Maps PopularCoupon JSON by handling only the directory_id key itself and passing every other key
 * to the Coupon mapper, so the subclass inherits Coupon's JSON fields. After all keys are read,
 * parse calls refreshDistance on the finished coupon.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PopularCoupon$$JsonObjectMapper extends JsonMapper<PopularCoupon> {
  private static final JsonMapper<Coupon> parentObjectMapper = LoganSquare.mapperFor(Coupon.class);

  @Override
  public PopularCoupon parse(JsonParser jsonParser) throws IOException {
    PopularCoupon instance = new PopularCoupon();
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

    // Runs after every field, inherited ones included, has been set.
    instance.refreshDistance();
    return instance;
  }

  @Override
  public void parseField(PopularCoupon instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("directory_id".equals(fieldName)) {
      instance.directoryId = jsonParser.getValueAsLong();
    } else {
      // Every other key goes to Coupon's parseField, which assigns onto this same instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PopularCoupon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("directory_id", object.directoryId);
    // Passing false makes the Coupon mapper write its fields into the object opened here rather
    // than into a nested object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
