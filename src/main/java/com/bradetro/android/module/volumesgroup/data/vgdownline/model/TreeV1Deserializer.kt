/*
 * Turns a Gson JSON element into a V, copying value, warn and hint from an object so the result
 * never holds nulls.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type

class TreeV1Deserializer:JsonDeserializer<V> {
    /**
     * Same presence-and-not-null test as in the Ttl deserializer.
     */
    fun isValid (jo:JsonObject, name:String): Boolean {
        return jo.has(name) && jo.get(name) !is JsonNull
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): V {
        // A non-object element yields three empty strings, unlike the per-key default "empty" used
        // for an object.
        when (json) {
            is JsonObject -> {
                val jo = json.asJsonObject
                // Each missing or null key becomes the literal "empty"; for example, {"value":"5"}
                // gives V("5","empty","empty").
                val value:String = if (isValid(jo,"value")) { jo.get("value").asString }else { "empty" }
                val warn:String = if (isValid(jo,"warn")) { jo.get("warn").asString }else { "empty" }
                val hint:String= if (isValid(jo,"hint")) { jo.get("hint").asString }else { "empty" }
                return V(value,warn,hint)
            }
            else -> return V("","","")
        }
    }
}
