/*
 * Converts a UserLocation to and from JSON; coordinates are read as doubles and narrowed to Float,
 * and serialize writes latitude and longitude through the getters that prefer the postal code
 * coordinates.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserLocation$$JsonObjectMapper extends JsonMapper<UserLocation> {
  @Override
  public UserLocation parse(JsonParser jp) throws IOException {
    UserLocation object = new UserLocation();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      // A non-object value is skipped and gives null.
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Skips unread nested values so every pass begins at a field name.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(UserLocation object, String fieldName, JsonParser jp) throws IOException {
    if ("country".equals(fieldName)) {
      object.country = jp.getValueAsString(null);
    } else if ("latitude".equals(fieldName)) {
      java.lang.Float value;
      // JSON null keeps the coordinate null instead of 0.
      if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
        value = null;
      } else {
        // Narrowing to float keeps about seven significant digits, so with two digits before the
        // point only about five decimals survive; text that is not a number becomes 0.0.
        value = new Float(jp.getValueAsDouble());
      }
      object.setLatitude(value);
    } else if ("longitude".equals(fieldName)) {
      java.lang.Float value;
      if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
        value = null;
      } else {
        value = new Float(jp.getValueAsDouble());
      }
      object.setLongitude(value);
    } else if ("name".equals(fieldName)) {
      // name, the radius and its unit are kept as strings; a numeric radius is stored as its text.
      object.name = jp.getValueAsString(null);
    } else if ("offer_radius".equals(fieldName)) {
      object.offerRadius = jp.getValueAsString(null);
    } else if ("offer_radius_unit".equals(fieldName)) {
      object.offerRadiusUnit = jp.getValueAsString(null);
    } else if ("postal_code".equals(fieldName)) {
      object.postalCode = jp.getValueAsString(null);
    } else if ("postal_code_latitude".equals(fieldName)) {
      java.lang.Float value;
      if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
        value = null;
      } else {
        value = new Float(jp.getValueAsDouble());
      }
      // The postal code coordinates have no setter and are assigned directly from within the
      // package.
      object.postalCodeLatitude = value;
    } else if ("postal_code_longitude".equals(fieldName)) {
      java.lang.Float value;
      if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
        value = null;
      } else {
        value = new Float(jp.getValueAsDouble());
      }
      object.postalCodeLongitude = value;
    }
  }

  @Override
  public void serialize(UserLocation object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.getCountry() != null) {
      jgen.writeStringField("country", object.getCountry());
    }
    // getLatitude returns the postal code latitude when present, so for input latitude 1 and
    // postal_code_latitude 2 this writes latitude 2 and postal_code_latitude 2.
    if (object.getLatitude() != null) {
      jgen.writeNumberField("latitude", object.getLatitude().floatValue());
    }
    if (object.getLongitude() != null) {
      jgen.writeNumberField("longitude", object.getLongitude().floatValue());
    }
    if (object.getName() != null) {
      jgen.writeStringField("name", object.getName());
    }
    if (object.getOfferRadius() != null) {
      jgen.writeStringField("offer_radius", object.getOfferRadius());
    }
    if (object.getOfferRadiusUnit() != null) {
      jgen.writeStringField("offer_radius_unit", object.getOfferRadiusUnit());
    }
    if (object.getPostalCode() != null) {
      jgen.writeStringField("postal_code", object.getPostalCode());
    }
    // Reads the fields directly, bypassing the fallback, so these keys carry only the postal code
    // values.
    if (object.postalCodeLatitude != null) {
      jgen.writeNumberField("postal_code_latitude", object.postalCodeLatitude.floatValue());
    }
    if (object.postalCodeLongitude != null) {
      jgen.writeNumberField("postal_code_longitude", object.postalCodeLongitude.floatValue());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
