/*
 * Turns a Gson JSON element into a Ttl, reading id and value only when the key is present and not
 * JSON null.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Deserializes a [Ttl], falling back to 0 and "" for missing or null fields.
 */
class TreeTtlDeserializer: JsonDeserializer<Ttl> {
    /**
     * The check guards the asInt and asString reads below, which would fail on a JSON null
     * element.
     */
    fun isValid (jo:JsonObject, name:String): Boolean {
        return jo.has(name) && jo.get(name) !is JsonNull
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Ttl {
        // A non-object element, such as a number, string or array, yields Ttl(0, ""); for example,
        // {"id":3} gives Ttl(3, "").
        when (json) {
            is JsonObject -> {
                val jo = json.asJsonObject
                val id: Int = if (isValid(jo,"id")) { jo.get("id").asInt }else { 0 }
                val value:String = if (isValid(jo,"value")) { jo.get("value").asString }else { "" }
                return Ttl(id,value)
            }
            else -> return Ttl(0,"")
        }
    }
}
