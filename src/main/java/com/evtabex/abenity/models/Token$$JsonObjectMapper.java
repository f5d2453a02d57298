/*
 * Converts a Token to and from JSON; domain and token are plain strings, and token_expiration
 * passes through a shared RfcDateConverter in both directions.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evtabex.abenity.network.converters.date.RfcDateConverter;

import java.io.IOException;

public final class Token$$JsonObjectMapper extends JsonMapper<Token> {
  /**
   * One static converter instance serves every parse and serialize call of this mapper.
   */
  protected static final RfcDateConverter RFC_DATE_CONVERTER = new RfcDateConverter();

  @Override
  public Token parse(JsonParser jp) throws IOException {
    Token object = new Token();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      // A non-object value is skipped and yields null.
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      // Skips nested values that parseField did not read, keeping the loop on field names.
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Token object, String fieldName, JsonParser jp) throws IOException {
    if ("domain".equals(fieldName)) {
      object.domain = jp.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      object.token = jp.getValueAsString(null);
    } else if ("token_expiration".equals(fieldName)) {
      // The converter reads the date from the current token, since the parser is already on the
      // value here.
      object.tokenExpiration = RFC_DATE_CONVERTER.parse(jp);
    }
  }

  @Override
  public void serialize(Token object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.getDomain() != null) {
      jgen.writeStringField("domain", object.getDomain());
    }
    // Null strings are omitted, while the expiration is always handed to the converter, which
    // decides what to write.
    if (object.getToken() != null) {
      jgen.writeStringField("token", object.getToken());
    }
    RFC_DATE_CONVERTER.serialize(object.getTokenExpiration(), "token_expiration", true, jgen);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
