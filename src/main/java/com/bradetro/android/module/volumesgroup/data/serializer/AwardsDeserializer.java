/*
 * Builds an AwardData from a root object with four scalar fields and an "awards" object whose keys
 * "1" to "4" each hold an array of award objects. deserialize reads the scalars, then calls
 * parseAwards once per key to fill the sharing, building, leading and trophy lists, in that order.
 * Each list is freshly built, and a group whose key is missing or null becomes an empty list
 * rather than null.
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

public class AwardsDeserializer implements JsonDeserializer<AwardData> {

    public AwardsDeserializer() {
        super();
    }

    @Override
    public AwardData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public final boolean isValid(JsonObject object, String name) {
        if (object.has(name) && (!object.get(name).isJsonNull())) {
            return true;
        }
        return false;
    }

    /**
     * Maps each object of the array to an AwardData.Award in order, reading every field through
     * isValid. Absent or null strings become null and goalValue becomes 0. earned and viewed
     * become false, because the && short-circuits before getAsBoolean is reached.
     */
    public final ArrayList<AwardData.Award> parseAwards(JsonArray json) {
        ArrayList<AwardData.Award> list = new ArrayList<>();

        for(JsonElement item: json){

            JsonObject itemObject = item.getAsJsonObject();


            AwardData.Award award = new AwardData.Award();
            award.date = isValid(itemObject, "date") ? itemObject.get("date").getAsString() : null;
            award.goalValue =  isValid(itemObject, "goalValue") ? itemObject.get("goalValue").getAsInt() : 0;
            award.earned =  isValid(itemObject, "earned") && itemObject.get("earned").getAsBoolean();
            award.viewed =  isValid(itemObject, "viewed") && itemObject.get("viewed").getAsBoolean();
            award.description = isValid(itemObject, "description") ? itemObject.get("description").getAsString() : null;
            award.id = isValid(itemObject, "id") ? itemObject.get("id").getAsString() : null;
            award.staticUrl = isValid(itemObject, "staticUrl") ? itemObject.get("staticUrl").getAsString() : null;
            award.message = isValid(itemObject, "message") ? itemObject.get("message").getAsString() : null;
            award.label = isValid(itemObject, "label") ? itemObject.get("label").getAsString() : null;
            award.labelEarned = isValid(itemObject, "labelEarned") ? itemObject.get("labelEarned").getAsString() : null;
            award.title = isValid(itemObject, "title") ? itemObject.get("title").getAsString() : null;
            award.type = isValid(itemObject, "type") ? itemObject.get("type").getAsString() : null;
            award.value = isValid(itemObject, "value") ? itemObject.get("value").getAsString() : null;
            award.url = isValid(itemObject, "url") ? itemObject.get("url").getAsString() : null;

            list.add(award);

        }

        return list;
    }

    public AwardData deserialize(JsonElement json) throws JsonParseException {
        JsonObject rootObject = json.getAsJsonObject();

        AwardData awardData = new AwardData();
        // The four root scalars are read with a bare null test, so the keys must be present even
        // when empty; JSON null gives null for the strings and -1 for activeTrophy.
        awardData.photoURL = rootObject.get("photoURL").isJsonNull() ? null : rootObject.get("photoURL").getAsString();
        awardData.name = rootObject.get("name").isJsonNull() ? null : rootObject.get("name").getAsString();
        awardData.title = rootObject.get("title").isJsonNull() ? null : rootObject.get("title").getAsString();
        awardData.activeTrophy = rootObject.get("activeTrophy").isJsonNull() ? -1 : rootObject.get("activeTrophy").getAsInt();

        // The "awards" object itself is read without a check and must exist for the isValid calls
        // below.
        JsonObject awards = rootObject.getAsJsonObject("awards");

        // Key "1" fills sharing, "2" building, "3" leading and "4" trophy; e.g.
        // {"1":[...],"4":null} gives a parsed list for sharing and empty lists for the other
        // three.
        awardData.sharing = isValid(awards, "1") ? parseAwards(awards.getAsJsonArray("1")) : new ArrayList<AwardData.Award>();
        awardData.building = isValid(awards, "2") ? parseAwards(awards.getAsJsonArray("2")) : new ArrayList<AwardData.Award>();
        awardData.leading = isValid(awards, "3") ? parseAwards(awards.getAsJsonArray("3")) : new ArrayList<AwardData.Award>();
        awardData.trophy = isValid(awards, "4") ? parseAwards(awards.getAsJsonArray("4")) : new ArrayList<AwardData.Award>();

        return awardData;
    }
}
