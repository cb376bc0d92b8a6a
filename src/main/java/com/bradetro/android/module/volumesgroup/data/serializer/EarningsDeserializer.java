/*
 * Parses the earnings payload into EarningsData: a list of earning types from the types array and
 * a list of periods from the periods array, each period holding its earnings and summary items.
 * Gson calls the three-argument deserialize, which hands all the work to the one-argument version.
 * The fields of types and periods, and each period's earnings and summary arrays, are read without
 * checks and so must be present. Each earning's fields go through isValid and fall back to
 * defaults.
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

public class EarningsDeserializer implements JsonDeserializer<EarningsData> {

    @Override
    public EarningsData deserialize(JsonElement element, Type type,
                                    JsonDeserializationContext context) throws JsonParseException {
        return deserialize(element);
    }

    /**
     * True only when the member exists and is not JSON null; has() alone accepts {"date": null},
     * and calling getAsString on that null element would throw.
     */
    public final boolean isValid(JsonObject object, String name){
        return object.has(name) && !object.get(name).isJsonNull();
    }

    public EarningsData deserialize(JsonElement element) throws JsonParseException {
        JsonObject jsonObject = element.getAsJsonObject();

        // Both arrays must be present: a missing one is null here, and the for-each loops below
        // would throw.
        JsonArray typesJson = jsonObject.getAsJsonArray("types");
        JsonArray periodsJson = jsonObject.getAsJsonArray("periods");

        EarningsData earningsData = new EarningsData();
        earningsData.types = new ArrayList<EarningsData.EarningType>();

        for (JsonElement obj : typesJson){
            JsonObject outerObj = obj.getAsJsonObject();
            EarningsData.EarningType earningsType = new EarningsData.EarningType();

            // Each type entry needs both type and name, because get returns null for a missing key
            // and the chained call would then fail.
            earningsType.type = outerObj.get("type").getAsString();
            earningsType.name = outerObj.get("name").getAsString();
            earningsData.types.add(earningsType);
        }

        earningsData.periods = new ArrayList<EarningsData.Period>();

        for (JsonElement obj : periodsJson){
            JsonObject outerPeriodObj = obj.getAsJsonObject();
            EarningsData.Period period = new EarningsData.Period();

            period.period = outerPeriodObj.get("period").getAsString();
            period.label = outerPeriodObj.get("label").getAsString();
            period.currency = outerPeriodObj.get("currency").getAsString();

            JsonArray earningsJson = outerPeriodObj.getAsJsonArray("earnings");

            ArrayList<EarningsData.Earning> earnings = new ArrayList<EarningsData.Earning>();

            for (JsonElement earningsObj : earningsJson){
                JsonObject innerEarningsObj = earningsObj.getAsJsonObject();

                EarningsData.Earning earning = new EarningsData.Earning();
                // Optional text fields default to an empty string instead of null, so a missing or
                // null date, label, key, type or text still gives a non-null value.
                earning.date = isValid(innerEarningsObj,"date") ? innerEarningsObj.get("date").getAsString() : "";
                earning.label = isValid(innerEarningsObj, "label") ? innerEarningsObj.get("label").getAsString() : "";
                earning.key = isValid(innerEarningsObj, "key") ? innerEarningsObj.get("key").getAsString() : "";
                earning.type = isValid(innerEarningsObj, "type") ? innerEarningsObj.get("type").getAsString() : "";
                earning.text = isValid(innerEarningsObj, "text") ? innerEarningsObj.get("text").getAsString() : "";

                if (isValid(innerEarningsObj,"recId"))
                    innerEarningsObj.get("recId").getAsInt();

                if (isValid(innerEarningsObj,"statementType"))
                    innerEarningsObj.get("statementType").getAsInt();

                // A missing or null hold counts as false, and the && skips the boolean read in
                // that case.
                earning.hold = isValid(innerEarningsObj, "hold") && innerEarningsObj.get("hold").getAsBoolean();

                earnings.add(earning);
            }

            period.earnings = earnings;
            JsonArray summaryJson = outerPeriodObj.getAsJsonArray("summary");
            ArrayList<EarningsData.SummaryItem> summary = new ArrayList<EarningsData.SummaryItem>();

            for (int i = 0; i < summaryJson.size(); i++){
                JsonObject summaryObj = summaryJson.get(i).getAsJsonObject();
                EarningsData.SummaryItem summaryItem = new EarningsData.SummaryItem();
                // Summary fields are tested only for presence; an absent amount, name or key
                // leaves that SummaryItem field at its default.
                if (summaryObj.get("amount") != null) summaryItem.amount = summaryObj.get("amount").getAsString();
                if (summaryObj.get("name") != null) summaryItem.name = summaryObj.get("name").getAsString();
                if (summaryObj.get("key") != null) summaryItem.key = summaryObj.get("key").getAsString();
                summary.add(summaryItem);
            }

            period.summary = summary;
            earningsData.periods.add(period);
        }

        return earningsData;
    }

}
