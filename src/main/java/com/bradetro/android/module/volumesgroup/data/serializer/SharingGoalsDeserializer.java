/*
 * Builds a SharingGoalData from a JSON array of goal objects: the first present label becomes the
 * title, and each object becomes a SharingGoal whose progress percent is computed from earned and
 * amount. Reading stops at the first object whose id is missing, null or 0. That goal is added
 * with only its id set, and the data is returned at once, so later elements are skipped.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharingGoalsDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        return deserialize(json);
    }

    public final boolean isValid(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull();
    }

    public SharingGoalData deserialize(JsonElement json) throws JsonParseException {

        JsonArray array = json.getAsJsonArray();
        SharingGoalData data = new SharingGoalData();
        data.goals = new ArrayList<>();

        // An empty array skips the loop, leaving goals empty and title as SharingGoalData was
        // constructed.
        if (array.size() > 0) {
            for (JsonElement jel:array) {
                JsonObject jsonObject = jel.getAsJsonObject();
                SharingGoalData.SharingGoal goal = new SharingGoalData.SharingGoal();

                // The title is set only once: after a label is taken, data.title is non-null and
                // later labels are ignored, while objects without a label leave it for the next
                // element.
                data.title = data.title == null && isValid(jsonObject, "label") ? jsonObject.get("label").getAsString() : data.title;

                // A missing or null id reads as 0, which triggers the early return below.
                goal.id = isValid(jsonObject, "id") ? jsonObject.get("id").getAsInt() : 0;

                if (goal.id == 0) {
                    data.goals.add(goal);
                    return data;
                }

                goal.photoKey = isValid(jsonObject, "photoKey") ? jsonObject.get("photoKey").getAsString() : null;
                goal.photoUrl = isValid(jsonObject, "photoURL") ? jsonObject.get("photoURL").getAsString() : null;
                goal.name = isValid(jsonObject, "name") ? jsonObject.get("name").getAsString() : null;
                goal.amount = isValid(jsonObject, "amount") ? jsonObject.get("amount").getAsInt() : 0;
                goal.earned = isValid(jsonObject, "earned") ? jsonObject.get("earned").getAsDouble() : 0;
                goal.completedDateLabel = isValid(jsonObject, "completedDateLabel") ? jsonObject.get("completedDateLabel").getAsString() : null;
                goal.completed = isValid(jsonObject, "completed") && jsonObject.get("completed").getAsBoolean();
                // A completed goal shows 100; otherwise the ratio is computed in floating point
                // and truncated, e.g. earned 45.5 of amount 50 gives 4550.0 / 50 = 91.
                goal.earnedPercent = goal.completed ? 100 : (int) (goal.earned * 100 / goal.amount);
                // Caps overshoot, e.g. earned 60 of amount 50 gives 120, stored as 100.
                if (goal.earnedPercent > 100) {
                    goal.earnedPercent = 100;
                }
                goal.daysPastDue = isValid(jsonObject, "daysPastDue") ? jsonObject.get("daysPastDue").getAsInt() : 0;
                goal.daysToComplete = isValid(jsonObject, "daysToComplete") ? jsonObject.get("daysToComplete").getAsInt() : 0;
                goal.remainingLabel = isValid(jsonObject, "remainingLabel") ? jsonObject.get("remainingLabel").getAsString() : null;
                goal.totalLabel = isValid(jsonObject, "totalLabel") ? jsonObject.get("totalLabel").getAsString() : null;
                goal.startDate = isValid(jsonObject, "startDate") ? jsonObject.get("startDate").getAsString() : null;
                goal.endDate = isValid(jsonObject, "endDate") ? jsonObject.get("endDate").getAsString() : null;
                goal.display = isValid(jsonObject, "display") && jsonObject.get("display").getAsBoolean();

                data.goals.add(goal);
            }

        }

        return data;
    }
}
