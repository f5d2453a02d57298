/*
 * Reads and writes a UILogoImage's height, width and url as JSON, assigning fields directly from
 * within the package.
 */
package com.evtabex.abenity.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UILogoImage$$JsonObjectMapper extends JsonMapper<UILogoImage> {
  @Override
  public UILogoImage parse(JsonParser jp) throws IOException {
    UILogoImage object = new UILogoImage();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      // Input that is not an object is skipped and gives null.
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(object, fieldName, jp);
      jp.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(UILogoImage object, String fieldName, JsonParser jp) throws IOException {
    if ("height".equals(fieldName)) {
      // getValueAsInt turns numeric strings into ints and gives 0 when the value cannot be read as
      // a number, the same as when the key is absent.
      object.height = jp.getValueAsInt();
    } else if ("url".equals(fieldName)) {
      object.url = jp.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      object.width = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(UILogoImage object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Height and width are always written, so a never-set size comes out as 0; url is written only
    // when present.
    jgen.writeNumberField("height", object.getHeight());
    if (object.getUrl() != null) {
      jgen.writeStringField("url", object.getUrl());
    }
    jgen.writeNumberField("width", object.getWidth());
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
