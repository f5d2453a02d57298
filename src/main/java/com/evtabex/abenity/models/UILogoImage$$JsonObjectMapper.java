package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps UILogoImage to and from JSON.
 */
public final class UILogoImage$$JsonObjectMapper extends JsonMapper<UILogoImage> {
  @Override
  public UILogoImage parse(JsonParser jp) throws IOException {
    UILogoImage object = new UILogoImage();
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
  public void parseField(UILogoImage object, String fieldName, JsonParser jp) throws IOException {
    if ("height".equals(fieldName)) {
      object.height = jp.n();
    } else if ("url".equals(fieldName)) {
      object.url = jp.a((String) null);
    } else if ("width".equals(fieldName)) {
      object.width = jp.n();
    }
  }

  @Override
  public void serialize(UILogoImage object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.c();
    }
    // Height and width are primitives, so they are always written, as 0 when never set.
    jgen.a("height", object.getHeight());
    if (object.getUrl() != null) {
      jgen.a("url", object.getUrl());
    }
    jgen.a("width", object.getWidth());
    if (writeStartAndEnd) {
      jgen.d();
    }
  }
}
