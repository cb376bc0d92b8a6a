/*
 * Builds EarningsData.BuildingBlocks from an object holding a "blocks" array plus summary fields
 * about the current block, the goal range and flex usage. Each array entry becomes an
 * EarningsData.Block in array order, then the top-level fields are copied onto the same
 * BuildingBlocks instance. Every optional read goes through isValid, so an absent key and a JSON
 * null take the same default.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.EarningsData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BlockDeserializer implements JsonDeserializer<EarningsData.BuildingBlocks> {

    public BlockDeserializer(){
        super();
    }

    @Override
    public EarningsData.BuildingBlocks deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public final boolean isValid(JsonObject object, String name) {
        if (object.has(name) && (!object.get(name).isJsonNull())) {
            return true;
        }
        return false;
    }

    public EarningsData.BuildingBlocks deserialize(JsonElement json) throws JsonParseException {
        JsonObject jobject = json.getAsJsonObject();

        // The "blocks" array is required: it is read with no presence check, and an empty array
        // yields an empty, non-null blocks list.
        JsonArray arrBlocks = jobject.getAsJsonArray("blocks");
        EarningsData.BuildingBlocks b = new EarningsData.BuildingBlocks();
        b.blocks = new ArrayList<>();

        for(JsonElement element: arrBlocks){

            JsonObject item =  element.getAsJsonObject();

            EarningsData.Block bItem = new EarningsData.Block();
            // Per-block defaults: numbers fall back to 0, isFlex to false because && stops before
            // getAsBoolean, and strings to null. The JSON key is "flex" while the field is isFlex.
            bItem.id = isValid(item, "id") ? item.get("id").getAsInt() : 0;
            bItem.points = isValid(item, "points") ? item.get("points").getAsFloat() : 0;
            bItem.isFlex = isValid(item, "flex") && item.get("flex").getAsBoolean();
            bItem.amount = isValid(item, "amount") ? item.get("amount").getAsFloat() : 0;
            // Read but not stored
            if (isValid(item, "total")) {
                item.get("total").getAsFloat();
            }
            bItem.percent = isValid(item, "percent") ? item.get("percent").getAsFloat() : 0;
            bItem.label = isValid(item, "label") ? item.get("label").getAsString() : null;
            bItem.totalLabel = isValid(item, "totalLabel") ? item.get("totalLabel").getAsString() : null;
            bItem.tier = isValid(item, "tier") ? item.get("tier").getAsInt() : 0;

            b.blocks.add(bItem);

        }

        // Top-level defaults differ by field: goal and flexBlocksUsed default to -1, whereas min,
        // max and currentBlockId default to 0, and the booleans combined and display default to
        // false.
        b.combined = isValid(jobject, "combined") && jobject.get("combined").getAsBoolean();
        if (isValid(jobject, "gsv")) {
            jobject.get("gsv").getAsFloat();
        }
        b.gsvLabel = isValid(jobject, "gsvLabel") ? jobject.get("gsvLabel").getAsString() : null;
        b.currentBlockId =  isValid(jobject, "currentBlockId") ? jobject.get("currentBlockId").getAsInt() : 0;
        if (isValid(jobject, "tier")) {
            jobject.get("tier").getAsInt();
        }
        b.min =  isValid(jobject, "min") ? jobject.get("min").getAsInt() : 0;
        b.max =  isValid(jobject, "max") ? jobject.get("max").getAsInt() : 0;
        b.goal =  isValid(jobject, "goal") ? jobject.get("goal").getAsInt() : -1;
        b.display =  isValid(jobject, "display") && jobject.get("display").getAsBoolean();
        if (isValid(jobject, "flexBlocks")) {
            jobject.get("flexBlocks").getAsInt();
        }
        b.flexBlocksUsed =  isValid(jobject, "flexBlocksUsed") ? jobject.get("flexBlocksUsed").getAsInt() : -1;
        // flexRemaining, flexWarning and warnLevel are kept as strings exactly as sent, and are
        // null when absent or null.
        b.flexRemaining =  isValid(jobject, "flexRemaining") ? jobject.get("flexRemaining").getAsString() : null;
        b.flexWarning =  isValid(jobject, "flexWarning") ? jobject.get("flexWarning").getAsString() : null;
        b.warnLevel =  isValid(jobject, "warnLevel") ? jobject.get("warnLevel").getAsString() : null;
        b.disclaimer = isValid(jobject, "disclaimer") ? jobject.get("disclaimer").getAsString() : null;

        return b;
    }
}
