/*
 * Reads and writes Popular objects: a count, a source string and a nested listing object handled
 * by the PopularCoupon mapper. The parse loop matches the other mappers: input that is not an
 * object gives null, and unread nested values are skipped after each key.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Popular$$JsonObjectMapper extends JsonMapper<Popular> {
  private static final JsonMapper<PopularCoupon> POPULAR_COUPON_MAPPER = LoganSquare.mapperFor(PopularCoupon.class);

  @Override
  public Popular parse(JsonParser jsonParser) throws IOException {
    Popular instance = new Popular();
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
  public void parseField(Popular instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.count = jsonParser.getValueAsInt();
    } else if ("listing".equals(fieldName)) {
      // The coupon mapper reads the whole nested object and returns null for a value that is not
      // an object, so "listing": null leaves listing null.
      instance.listing = POPULAR_COUPON_MAPPER.parse(jsonParser);
    } else if ("source".equals(fieldName)) {
      instance.source = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Popular object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // count is always written; listing and source are written only when non-null.
    jsonGenerator.writeNumberField("count", object.getCount());
    if (object.getListing() != null) {
      jsonGenerator.writeFieldName("listing");
      // Passing true makes the coupon mapper open and close the nested object after the key
      // written just above.
      POPULAR_COUPON_MAPPER.serialize(object.getListing(), jsonGenerator, true);
    }
    if (object.getSource() != null) {
      jsonGenerator.writeStringField("source", object.getSource());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
