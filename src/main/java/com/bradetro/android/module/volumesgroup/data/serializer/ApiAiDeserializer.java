/*
 * Reduces a chat-agent JSON reply to an AiResponse holding the reply's id, lang and sessionId plus
 * its type-0 speech messages. Messages are found at result.fulfillment.messages, and each of those
 * three levels is read without a presence check. The top-level scalars go through isValid and
 * become null when they are absent or JSON null.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.model.chatbot.AiResponse;
import com.bradetro.android.module.volumesgroup.model.chatbot.SpeechMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApiAiDeserializer implements JsonDeserializer<AiResponse>{

    public ApiAiDeserializer() {
        super();
    }

    @Override
    public AiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public final boolean isValid(JsonObject object, String name) {
        if (object.has(name) && (!object.get(name).isJsonNull())) {
            return true;
        }
        return false;
    }

    public AiResponse deserialize(JsonElement json) throws JsonParseException {

        JsonObject rootObject = json.getAsJsonObject();
        JsonObject resultObject = rootObject.getAsJsonObject("result");
        JsonObject fulfillmentObject = resultObject.getAsJsonObject("fulfillment");
        JsonArray messagesArray =  fulfillmentObject.getAsJsonArray("messages");

        AiResponse responseObj = new AiResponse();
        responseObj.id = isValid(rootObject, "id") ? rootObject.get("id").getAsString() : null;
        responseObj.lang = isValid(rootObject, "lang") ? rootObject.get("lang").getAsString() : null;
        responseObj.sessionId = isValid(rootObject, "sessionId") ? rootObject.get("sessionId").getAsString() : null;

        List<SpeechMessage> speechMessages = new ArrayList<>();

        for(JsonElement element: messagesArray){

            JsonObject jobject =  element.getAsJsonObject();

            SpeechMessage objMsg = new SpeechMessage();
            // A missing or null type maps to -1, which never equals 0, so such messages are
            // dropped along with every other non-zero type; e.g. types [0, 2, 0] keep the first
            // and third messages, in order.
            int type = isValid(jobject, "type") ? jobject.get("type").getAsInt() : -1;

            if(type == 0){
                // A kept message can still carry a null speech when its key is absent or null.
                objMsg.speech = isValid(jobject, "speech") ? jobject.get("speech").getAsString() : null;
                objMsg.type = type;
                speechMessages.add(objMsg);
            }

        }

        responseObj.speechMessages = speechMessages;

        return responseObj;
    }
}
