/*
 * Turns a JSON object into Flags, making one FlagItem for each member, with the member's key as
 * its type. Items follow the order in which Gson returns the entries. Input that is not a JSON
 * object gives an empty list, never null.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class FlagsDeserializer : JsonDeserializer<Flags> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Flags {
        return if (json is JsonObject) {
            val jsonObject = json.asJsonObject
            val fullList = ArrayList<FlagItem>()
            for ((key, _) in jsonObject.entrySet()) {
                // Each member's value must itself be an object. Any other value makes the cast in
                // getAsJsonObject throw.
                val jsonFlagObject = jsonObject.getAsJsonObject(key)
                // A missing or JSON-null color falls back to "808080", but label and desc stay
                // null. For example, {"x":{}} gives FlagItem("x", "808080", null, null).
                val color = if (jsonFlagObject.has("color") && !jsonFlagObject.get("color").isJsonNull) jsonFlagObject.get("color").asString else "808080"
                val label = if (jsonFlagObject.has("label") && !jsonFlagObject.get("label").isJsonNull) jsonFlagObject.get("label").asString else null
                val desc = if (jsonFlagObject.has("desc") && !jsonFlagObject.get("desc").isJsonNull) jsonFlagObject.get("desc").asString else null
                fullList.add(FlagItem(key, color, label, desc))
            }
            Flags(fullList)
        } else {
            Flags(ArrayList<FlagItem>())
        }
    }
}
