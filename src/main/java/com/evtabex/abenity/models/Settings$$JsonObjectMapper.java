/*
 * Fills a Settings from an object in a Jackson token stream and writes one back. parse moves onto
 * the object, then for each field steps from its name to its value and dispatches on the name in
 * parseField; serialize emits the keys in alphabetical order, leaving out null strings and a null
 * list but always writing the six booleans.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.network.converters.list.StringListConverter;

import java.io.IOException;

/**
 * Maps Settings to snake_case JSON; password_validation goes through StringListConverter, so it may
 * be an array or a string holding one.
 */
public final class Settings$$JsonObjectMapper extends JsonMapper<Settings> {
  /**
   * One converter shared by all parsing and writing of password_validation, created once with the
   * class.
   */
  protected static final StringListConverter STRING_LIST_CONVERTER = new StringListConverter();

  @Override
  public Settings parse(JsonParser jsonParser) throws IOException {
    Settings instance = new Settings();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A value that is not an object, such as JSON null, gives null settings rather than an
      // instance with defaults.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array that parseField did not consume, such as one under an
      // unknown key, so the loop lands on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Settings instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("brand_name".equals(fieldName)) {
      instance.brandName = jsonParser.getValueAsString(null);
    } else if ("client_name".equals(fieldName)) {
      instance.clientName = jsonParser.getValueAsString(null);
    } else if ("holidays_deals_enabled".equals(fieldName)) {
      // Flags use Jackson's boolean coercion: true, a non-zero integer or the string "true" give
      // true; a missing key, null or anything else gives false.
      instance.holidaysDealsEnabled = jsonParser.getValueAsBoolean();
    } else if ("member_type".equals(fieldName)) {
      instance.memberType = jsonParser.getValueAsString(null);
    } else if ("monthly_giveaways_enabled".equals(fieldName)) {
      instance.monthlyGiveawaysEnabled = jsonParser.getValueAsBoolean();
    } else if ("movie_showtime_enabled".equals(fieldName)) {
      instance.movieShowtimeEnabled = jsonParser.getValueAsBoolean();
    } else if ("organization_name".equals(fieldName)) {
      instance.organizationName = jsonParser.getValueAsString(null);
    } else if ("password_validation".equals(fieldName)) {
      // The converter reads the value from the current token, and its result is stored as
      // returned.
      instance.passwordValidation = STRING_LIST_CONVERTER.parse(jsonParser);
    } else if ("program_name".equals(fieldName)) {
      instance.programName = jsonParser.getValueAsString(null);
    } else if ("registration_code".equals(fieldName)) {
      instance.registrationCode = jsonParser.getValueAsString(null);
    } else if ("site_address".equals(fieldName)) {
      instance.siteAddress = jsonParser.getValueAsString(null);
    } else if ("terms_acceptance_required".equals(fieldName)) {
      instance.termsAcceptanceRequired = jsonParser.getValueAsBoolean();
    } else if ("vacation_planner_enabled".equals(fieldName)) {
      instance.vacationPlannerEnabled = jsonParser.getValueAsBoolean();
    } else if ("wellness_program_enabled".equals(fieldName)) {
      instance.wellnessProgramEnabled = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(Settings object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBrandName() != null) {
      jsonGenerator.writeStringField("brand_name", object.getBrandName());
    }
    if (object.getClientName() != null) {
      jsonGenerator.writeStringField("client_name", object.getClientName());
    }
    // Booleans have no null state, so each is written even when false; a settings object read
    // without a flag writes it back as false.
    jsonGenerator.writeBooleanField("holidays_deals_enabled", object.isHolidaysDealsEnabled());
    if (object.getMemberType() != null) {
      jsonGenerator.writeStringField("member_type", object.getMemberType());
    }
    jsonGenerator.writeBooleanField("monthly_giveaways_enabled", object.isMonthlyGiveawaysEnabled());
    jsonGenerator.writeBooleanField("movie_showtime_enabled", object.isMovieShowtimeEnabled());
    if (object.getOrganizationName() != null) {
      jsonGenerator.writeStringField("organization_name", object.getOrganizationName());
    }
    if (object.getPasswordValidation() != null) {
      // The true argument asks the converter to write the "password_validation" field name itself
      // before the list.
      STRING_LIST_CONVERTER.serialize(object.getPasswordValidation(), "password_validation", true, jsonGenerator);
    }
    if (object.getProgramName() != null) {
      jsonGenerator.writeStringField("program_name", object.getProgramName());
    }
    if (object.getRegistrationCode() != null) {
      jsonGenerator.writeStringField("registration_code", object.getRegistrationCode());
    }
    if (object.getSiteAddress() != null) {
      jsonGenerator.writeStringField("site_address", object.getSiteAddress());
    }
    jsonGenerator.writeBooleanField("terms_acceptance_required", object.isTermsAcceptanceRequired());
    jsonGenerator.writeBooleanField("vacation_planner_enabled", object.isVacationPlannerEnabled());
    jsonGenerator.writeBooleanField("wellness_program_enabled", object.isWellnessProgramEnabled());
    // With writeStartAndEnd false a caller can write these fields into an object it has already
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
