/*
 * Gson deserializer that builds an ActivityStream.Action from a JSON object, normalising its
 * "value" member into a collection.
 */
package com.bradetro.ebusiness.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ActionTypeSerializer implements JsonDeserializer<ActivityStream.Action> {

	@Override
	public ActivityStream.Action deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObj = json.getAsJsonObject();
		// The "type", "label" and "value" keys are required; a missing key makes get return null
		// and the next call throws.
		String type = jsonObj.get("type").getAsString();
		String label = jsonObj.get("label").getAsString();
		JsonElement valueElement = jsonObj.get("value");

		ActivityStream.Action action = new ActivityStream.Action();
		action.type = type;
		action.label = label;
		Collection<ActivityStream.Value> value = new ArrayList<ActivityStream.Value>();
		// A plain Gson instance parses the values, so Value is read with default Gson settings
		// only.
		Gson gson = new Gson();
		// A JSON array becomes one Value per element; a single object, e.g. {"name":"x"}, becomes
		// a one-element list.
		if(valueElement.isJsonArray()) {
			value.addAll(Arrays.asList(gson.fromJson(valueElement.toString(), ActivityStream.Value[].class)));
		}else {
			value.add(gson.fromJson(valueElement.toString(), ActivityStream.Value.class));
		}

		action.setValue(value);
		return action;
	}
}
