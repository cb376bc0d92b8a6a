/*
 * Turns a JSON array of award objects into an AwardData.RecentAwards whose awards list holds one
 * AwardData.Award per element, in array order. Gson calls the three-argument deserialize, which
 * hands off to the one-argument version, and isValid decides per key whether a value is read. A
 * missing or JSON-null string field becomes null, and a missing boolean becomes false.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.AwardData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecentAwardsDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        return deserialize(json);
    }

    /**
     * True only when the key exists and its value is not JSON null; a present but wrongly typed
     * value still passes and then fails in the later getAs call.
     */
    public final boolean isValid(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull();
    }

    public AwardData.RecentAwards deserialize(JsonElement json) throws JsonParseException {

        // Gson's getAsJsonArray throws when the input is not an array; an empty array yields an
        // empty, non-null awards list.
        JsonArray array = json.getAsJsonArray();
        AwardData.RecentAwards list = new AwardData.RecentAwards();
        list.awards = new ArrayList<>();

        for (JsonElement jel:array) {
            JsonObject jsonObject = jel.getAsJsonObject();
            AwardData.Award award = new AwardData.Award();

            award.date = isValid(jsonObject, "date") ? jsonObject.get("date").getAsString() : null;
            // The && short-circuits, so getAsBoolean runs only for a present, non-null value.
            award.earned = isValid(jsonObject, "earned") && jsonObject.get("earned").getAsBoolean();
            award.viewed = isValid(jsonObject, "viewed") && jsonObject.get("viewed").getAsBoolean();
            award.description = isValid(jsonObject, "description") ? jsonObject.get("description").getAsString() : null;
            award.id = isValid(jsonObject, "id") ? jsonObject.get("id").getAsString() : null;
            award.staticUrl = isValid(jsonObject, "staticUrl") ? jsonObject.get("staticUrl").getAsString() : null;
            award.message = isValid(jsonObject, "message") ? jsonObject.get("message").getAsString() : null;
            award.title = isValid(jsonObject, "title") ? jsonObject.get("title").getAsString() : null;
            award.label = isValid(jsonObject, "label") ? jsonObject.get("label").getAsString() : null;
            award.type = isValid(jsonObject, "type") ? jsonObject.get("type").getAsString() : null;
            award.value = isValid(jsonObject, "value") ? jsonObject.get("value").getAsString() : null;
            award.url = isValid(jsonObject, "url") ? jsonObject.get("url").getAsString() : null;

            list.awards.add(award);
        }

        return list;
    }
}
