/*
 * When the class loads, sets up a Gson builder whose Date adapter reads a JSON number as
 * milliseconds since the epoch.
 */
package com.bradetro.android.module.volumesgroup.utility;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Date;

public final class RestUtils {

  static {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
      @Override
      public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-primitive element makes getAsJsonPrimitive throw, and a non-numeric primitive
        // fails in getAsLong.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        long date = primitive.getAsLong();
        return new Date(date);
      }
    });

    gsonBuilder.create();
  }
}
