/*
 * Converts MembershipCardInfo to and from JSON. parse passes each key to parseField. The three
 * date keys and the opt-in flag go to shared converter instances, and the other keys are read
 * straight from the parser. serialize writes the keys in alphabetical order. It hands the dates
 * and the flag to the converters together with their key names, and writes strings only when they
 * are not null.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.network.converters.BooleanConverter;

import java.io.IOException;

public final class MembershipCardInfo$$JsonObjectMapper extends JsonMapper<MembershipCardInfo> {
  /**
   * Both converters are created once and shared by every parse and serialize call on this mapper.
   */
  protected static final com.evtabex.abenity.network.converters.date.DateOnlyConverter DATE_ONLY_CONVERTER = new com.evtabex.abenity.network.converters.date.DateOnlyConverter();
  protected static final BooleanConverter BOOLEAN_CONVERTER = new BooleanConverter();

  @Override
  public MembershipCardInfo parse(JsonParser jsonParser) throws IOException {
    MembershipCardInfo instance = new MembershipCardInfo();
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
  public void parseField(MembershipCardInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("abenity_exp_date".equals(fieldName)) {
      // Whatever the converter returns for the current token is stored as is.
      instance.abenityExpDate = DATE_ONLY_CONVERTER.parse(jsonParser);
    } else if ("city".equals(fieldName)) {
      instance.city = jsonParser.getValueAsString(null);
    } else if ("client_exp_date".equals(fieldName)) {
      instance.clientExpDate = DATE_ONLY_CONVERTER.parse(jsonParser);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("firstname".equals(fieldName)) {
      instance.firstname = jsonParser.getValueAsString(null);
    } else if ("lastname".equals(fieldName)) {
      instance.lastname = jsonParser.getValueAsString(null);
    } else if ("member_number".equals(fieldName)) {
      instance.memberNumber = jsonParser.getValueAsString(null);
    } else if ("postal_code".equals(fieldName)) {
      // The postal code is read as an int. For example, "02134" becomes 2134 with its leading zero
      // gone, and "K1A 0B1" becomes 0.
      instance.postalCode = jsonParser.getValueAsInt();
    } else if ("registration_date".equals(fieldName)) {
      instance.registrationDate = DATE_ONLY_CONVERTER.parse(jsonParser);
    } else if ("spotlight_optin".equals(fieldName)) {
      instance.spotlightOptin = BOOLEAN_CONVERTER.parseBoolean(jsonParser);
    } else if ("state".equals(fieldName)) {
      instance.state = jsonParser.getValueAsString(null);
    } else if ("username".equals(fieldName)) {
      instance.username = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(MembershipCardInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The key name goes to the converter along with the value, so no null check happens here,
    // unlike the string fields.
    DATE_ONLY_CONVERTER.serialize(object.getAbenityExpDate(), "abenity_exp_date", true, jsonGenerator);
    if (object.getCity() != null) {
      jsonGenerator.writeStringField("city", object.getCity());
    }
    DATE_ONLY_CONVERTER.serialize(object.getClientExpDate(), "client_exp_date", true, jsonGenerator);
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getFirstname() != null) {
      jsonGenerator.writeStringField("firstname", object.getFirstname());
    }
    if (object.getLastname() != null) {
      jsonGenerator.writeStringField("lastname", object.getLastname());
    }
    if (object.getMemberNumber() != null) {
      jsonGenerator.writeStringField("member_number", object.getMemberNumber());
    }
    // Always written as a number, which is 0 when the key was absent or was not numeric.
    jsonGenerator.writeNumberField("postal_code", object.getPostalCode());
    DATE_ONLY_CONVERTER.serialize(object.getRegistrationDate(), "registration_date", true, jsonGenerator);
    // The primitive flag is boxed for the converter, so the value handed over is never null.
    BOOLEAN_CONVERTER.serializeBoolean(Boolean.valueOf(object.isSpotlightOptin()), "spotlight_optin", true, jsonGenerator);
    if (object.getState() != null) {
      jsonGenerator.writeStringField("state", object.getState());
    }
    if (object.getUsername() != null) {
      jsonGenerator.writeStringField("username", object.getUsername());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
