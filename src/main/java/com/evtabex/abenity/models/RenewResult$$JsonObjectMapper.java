package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps RenewResult to and from JSON; member_id is the only field read or written.
 */
public final class RenewResult$$JsonObjectMapper extends JsonMapper<RenewResult> {
  @Override
  public RenewResult parse(JsonParser jp) throws IOException {
    RenewResult object = new RenewResult();
    if (jp.e() == null) {
      jp.b();
    }
    // Anything other than an object yields null.
    if (jp.e() != JsonToken.START_OBJECT) {
      jp.c();
      return null;
    }
    while (jp.b() != JsonToken.END_OBJECT) {
      String fieldName = jp.f();
      jp.b();
      parseField(object, fieldName, jp);
      jp.c();
    }
    return object;
  }

  @Override
  public void parseField(RenewResult object, String fieldName, JsonParser jp) throws IOException {
    if ("member_id".equals(fieldName)) {
      object.setMemberId(jp.a((String) null));
    }
  }

  @Override
  public void serialize(RenewResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.c();
    }
    // Left out of the output when null, so an empty result serializes as an empty object.
    if (object.getMemberId() != null) {
      jgen.a("member_id", object.getMemberId());
    }
    if (writeStartAndEnd) {
      jgen.d();
    }
  }
}
