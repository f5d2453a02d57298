/*
 * Converts a User to and from JSON: strings go through setters, dates through a shared
 * DateOnlyConverter, the terms flag through a BooleanConverter, and the remaining numbers and
 * flags through Jackson's coercing getters.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.network.converters.BooleanConverter;
import com.evtabex.abenity.network.converters.date.DateOnlyConverter;

import java.io.IOException;

public final class User$$JsonObjectMapper extends JsonMapper<User> {
  /**
   * Both converters are static and shared by every call of this mapper.
   */
  protected static final DateOnlyConverter DATE_ONLY_CONVERTER = new DateOnlyConverter();
  protected static final BooleanConverter BOOLEAN_CONVERTER = new BooleanConverter();

  @Override
  public User parse(JsonParser jp) throws IOException {
    User object = new User();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      // A non-object value is skipped and gives null, not an empty User.
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Skips any object or array the matched branch did not read, so the loop resumes on a field
      // name.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(User object, String fieldName, JsonParser jp) throws IOException {
    if ("city".equals(fieldName)) {
      object.setCity(jp.getValueAsString(null));
    } else if ("email".equals(fieldName)) {
      object.setEmail(jp.getValueAsString(null));
    } else if ("exp_date".equals(fieldName)) {
      // Both date keys use the same date-only converter, reading from the value token the parser
      // is on.
      object.setExpDate(DATE_ONLY_CONVERTER.parse(jp));
    } else if ("firstname".equals(fieldName)) {
      object.setFirstname(jp.getValueAsString(null));
    } else if ("lastname".equals(fieldName)) {
      object.setLastname(jp.getValueAsString(null));
    } else if ("member_number".equals(fieldName)) {
      object.setMemberNumber(jp.getValueAsString(null));
    } else if ("postal_code".equals(fieldName)) {
      // The postal code is read as an int; a value that cannot be read as one gives 0, the same as
      // an absent key.
      object.setPostalCode(jp.getValueAsInt());
    } else if ("registration_date".equals(fieldName)) {
      object.setRegistrationDate(DATE_ONLY_CONVERTER.parse(jp));
    } else if ("spotlight_optin".equals(fieldName)) {
      object.setSpotlightOptin(jp.getValueAsBoolean());
    } else if ("state".equals(fieldName)) {
      object.setState(jp.getValueAsString(null));
    } else if ("terms_accepted".equals(fieldName)) {
      // User has no setter for this flag, so the protected field is assigned directly from within
      // the package.
      object.termsAccepted = BOOLEAN_CONVERTER.parseBoolean(jp);
    } else if ("username".equals(fieldName)) {
      object.setUsername(jp.getValueAsString(null));
    }
  }

  @Override
  public void serialize(User object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.getCity() != null) {
      jgen.writeStringField("city", object.getCity());
    }
    if (object.getEmail() != null) {
      jgen.writeStringField("email", object.getEmail());
    }
    // Dates and the terms flag are always handed to their converters, even when unset.
    DATE_ONLY_CONVERTER.serialize(object.getExpDate(), "exp_date", true, jgen);
    if (object.getFirstname() != null) {
      jgen.writeStringField("firstname", object.getFirstname());
    }
    if (object.getLastname() != null) {
      jgen.writeStringField("lastname", object.getLastname());
    }
    if (object.getMemberNumber() != null) {
      jgen.writeStringField("member_number", object.getMemberNumber());
    }
    // Postal code and spotlight flag are always written, so an unset postal code appears as 0 and
    // an unset flag as false.
    jgen.writeNumberField("postal_code", object.getPostalCode());
    DATE_ONLY_CONVERTER.serialize(object.getRegistrationDate(), "registration_date", true, jgen);
    jgen.writeBooleanField("spotlight_optin", object.isSpotlightOptin());
    if (object.getState() != null) {
      jgen.writeStringField("state", object.getState());
    }
    BOOLEAN_CONVERTER.serializeBoolean(object.isTermsAccepted(), "terms_accepted", true, jgen);
    if (object.getUsername() != null) {
      jgen.writeStringField("username", object.getUsername());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
