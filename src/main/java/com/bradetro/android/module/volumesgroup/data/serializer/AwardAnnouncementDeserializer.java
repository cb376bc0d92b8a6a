/*
 * Builds an AwardData.AwardAnnouncement from an object whose "awards" array lists award objects,
 * copying ten string fields of each into an AwardData.Award in array order. The awards list is
 * always created, so an empty array gives an empty, non-null list.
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

public class AwardAnnouncementDeserializer implements JsonDeserializer<AwardData.AwardAnnouncement> {

    public AwardAnnouncementDeserializer() {
        super();
    }

    @Override
    public AwardData.AwardAnnouncement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public AwardData.AwardAnnouncement deserialize(JsonElement json) throws JsonParseException {
        JsonObject rootObject = json.getAsJsonObject();

        // The root must hold "awards" as an array; it is read directly, with no fallback.
        JsonArray awardsArray = rootObject.getAsJsonArray("awards");

        AwardData.AwardAnnouncement announcement = new AwardData.AwardAnnouncement();
        announcement.awards = new ArrayList<>();

        for(JsonElement awardElement: awardsArray){
            JsonObject awardObject = awardElement.getAsJsonObject();

            AwardData.Award award = new AwardData.Award();
            // Unlike the isValid readers elsewhere, these lines test only for JSON null, so each
            // award object is expected to carry all ten keys, with null written out explicitly for
            // an empty field, which then maps to a Java null. Dates and values stay strings
            // exactly as sent; nothing is parsed here.
            award.date = awardObject.get("date").isJsonNull() ? null : awardObject.get("date").getAsString();
            award.description = awardObject.get("description").isJsonNull() ? null : awardObject.get("description").getAsString();
            award.id = awardObject.get("id").isJsonNull() ? null : awardObject.get("id").getAsString();
            award.staticUrl = awardObject.get("staticUrl").isJsonNull() ? null : awardObject.get("staticUrl").getAsString();
            award.label = awardObject.get("label").isJsonNull() ? null : awardObject.get("label").getAsString();
            award.message = awardObject.get("message").isJsonNull() ? null : awardObject.get("message").getAsString();
            award.title = awardObject.get("title").isJsonNull() ? null : awardObject.get("title").getAsString();
            award.type = awardObject.get("type").isJsonNull() ? null : awardObject.get("type").getAsString();
            award.value = awardObject.get("value").isJsonNull() ? null : awardObject.get("value").getAsString();
            award.url = awardObject.get("url").isJsonNull() ? null : awardObject.get("url").getAsString();

            announcement.awards.add(award);

        }

        return announcement;
    }
}
