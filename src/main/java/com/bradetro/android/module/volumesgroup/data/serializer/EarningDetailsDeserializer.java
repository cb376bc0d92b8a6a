/*
 * Converts one earning object with head, body and foot arrays into an Earning whose details list
 * is a flat run of rows, each tagged by type: 0 for the header row, 1 for body rows and 2 for
 * footer rows. The Gson entry point delegates to the one-argument deserialize. That method builds
 * the header row itself and then calls parseBodyFooter for body and then foot, so details read
 * header (when head is non-empty), body rows, footer rows. Each row carries up to three cell
 * strings in value1, value2 and value3.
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

public class EarningDetailsDeserializer implements JsonDeserializer<EarningsData.Earning> {

    @Override
    public EarningsData.Earning deserialize(JsonElement element, Type type,
                                            JsonDeserializationContext context) throws JsonParseException {
        return deserialize(element);
    }

    /**
     * Makes one detail per array element, and every element must be a JSON object. c1 goes to
     * value1. When c3 is present, c3 fills value3 and c2 fills value2; without c3, the c2 cell
     * moves into value3. So {c1:"A", c2:"B"} yields value1 "A", value3 "B" and no value2, which
     * puts the last column in value3 just as a two-label header does.
     */
    public final ArrayList<EarningsData.EarningDetail> parseBodyFooter(int type, JsonArray jsonArray){
        ArrayList<EarningsData.EarningDetail> list = new ArrayList<>();

        for (JsonElement obj : jsonArray){
            EarningsData.EarningDetail earningDetail = new EarningsData.EarningDetail();

            earningDetail.type = type;
            JsonObject object = obj.getAsJsonObject();

            if (object.get("c1") != null) earningDetail.value1 = object.get("c1").getAsString();
            if (object.get("c3") != null){
                earningDetail.value3 = object.get("c3").getAsString();
                if (object.get("c2") != null) earningDetail.value2 = object.get("c2").getAsString();
            }else{
                if (object.get("c2") != null) earningDetail.value3 = object.get("c2").getAsString();
            }

            list.add(earningDetail);
        }

        return list;
    }

    public EarningsData.Earning deserialize(JsonElement element) throws JsonParseException {
        JsonObject jsonObject = element.getAsJsonObject();

        // All three arrays are required: a missing key gives null here, and the size() call or the
        // loops below would then throw.
        JsonArray headJson = jsonObject.getAsJsonArray("head");
        JsonArray bodyJson = jsonObject.getAsJsonArray("body");
        JsonArray footJson = jsonObject.getAsJsonArray("foot");

        EarningsData.Earning earning = new EarningsData.Earning();

        ArrayList<EarningsData.EarningDetail> earningDetails = new ArrayList<>();
        ArrayList<EarningsData.EarningDetail> header = new ArrayList<>();
        EarningsData.EarningDetail headerData = new EarningsData.EarningDetail();
        headerData.type = 0;

        // An empty head produces no header row. Two labels fill value1 and value3; otherwise the
        // second and third labels of a longer head fill value2 and value3, matching the body cell layout.
        int size = headJson.size();

        if (size > 0){
            headerData.value1 = headJson.get(0).getAsJsonObject().get("label").getAsString();

            if (size == 2){
                headerData.value3 = headJson.get(1).getAsJsonObject().get("label").getAsString();
            }else if (size > 2){
                headerData.value2 = headJson.get(1).getAsJsonObject().get("label").getAsString();
                headerData.value3 = headJson.get(2).getAsJsonObject().get("label").getAsString();
            }
        }

        if (size > 0) header.add(headerData);

        earningDetails.addAll(header);
        earningDetails.addAll(parseBodyFooter(1, bodyJson));
        earningDetails.addAll(parseBodyFooter(2, footJson));

        earning.details = earningDetails;

        return earning;
    }

}
