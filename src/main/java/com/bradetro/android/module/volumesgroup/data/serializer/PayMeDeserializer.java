/*
 * Turns a balance JSON object into a PayMeData.BalanceDetail: the amount fields become typed
 * PayMeItem rows in a fixed order, payment and its display string are also copied to their own
 * fields, and the errors and warning entries are flattened into lists of message strings. The Gson
 * entry point ignores the type and context and calls the one-argument deserialize, which requires
 * a JSON object.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bradetro.android.module.volumesgroup.data.PayMeData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class PayMeDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserialize(jsonElement);
    }

    /**
     * True only when the key exists and holds a non-null value, so a JSON null counts as missing
     * and callers fall back to their defaults.
     */
    public final boolean isValid(JsonObject jsonObject, String key) {
        return jsonObject.has(key) && jsonObject.get(key).isJsonNull() == false;
    }

    public PayMeData.BalanceDetail deserialize(JsonElement json) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        PayMeData.BalanceDetail bd = new PayMeData.BalanceDetail();
        ArrayList<PayMeData.PayMeItem> items = new ArrayList<>();
        // Item types: 0 earnings, 1 taxes, 2 deductions, 3 round, 4 fees, 5 payment
        if (isValid(object, "earnings") && object.get("earnings").getAsDouble() != 0)
            items.add(new PayMeData.PayMeItem(0, object.get("earnings").getAsDouble(), object.get("earningsStr").getAsString()));
        // Like earnings, these amounts add a row only when present and non-zero; the paired Str
        // key is read without a check, so it must be present whenever its amount is.
        if (isValid(object, "taxes") && object.get("taxes").getAsDouble() != 0)
            items.add(new PayMeData.PayMeItem(1, object.get("taxes").getAsDouble(), object.get("taxesStr").getAsString()));
        if (isValid(object, "deductions") && object.get("deductions").getAsDouble() != 0)
            items.add(new PayMeData.PayMeItem(2, object.get("deductions").getAsDouble(), object.get("deductionsStr").getAsString()));
        if (isValid(object, "round") && object.get("round").getAsDouble() != 0)
            items.add(new PayMeData.PayMeItem(3, object.get("round").getAsDouble(), object.get("roundStr").getAsString()));
        if (isValid(object, "fees") && object.get("fees").getAsDouble() != 0)
            items.add(new PayMeData.PayMeItem(4, object.get("fees").getAsDouble(), object.get("feesStr").getAsString()));
        // Payment is added whenever present, even at zero, so when present it is the last row; for
        // example, earnings 100 and payment 0 give the rows of types 0 and 5.
        if (isValid(object, "payment"))
            items.add(new PayMeData.PayMeItem(5, object.get("payment").getAsDouble(), object.get("paymentStr").getAsString()));
        bd.items = items;
        // Missing values fall back to 0 and "0.00"; paymentStr is checked on its own, so it can be
        // set even when payment is absent.
        bd.payment = isValid(object, "payment") ? object.get("payment").getAsDouble() : 0;
        bd.paymentStr = isValid(object, "paymentStr") ? object.get("paymentStr").getAsString() : "0.00";

        ArrayList<String> errors;
        // errors must be a JSON object of string values; only the values are kept, in HashMap
        // iteration order rather than JSON order, and the keys are dropped.
        if(isValid(object, "errors")) {
            errors = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String,String>>() {}.getType();

            HashMap<String, String> errorsDict = gson.fromJson(object.get("errors"), type);
            for (String key : errorsDict.keySet()) {
                errors.add(errorsDict.get(key));
            }
        } else {
            errors = new ArrayList<>();
        }
        bd.errors = errors;

        ArrayList<String> warnings;
        if(isValid(object, "warning")) {
            // warning may be a single string or a key-to-message object parsed like errors; an
            // empty string adds nothing.
            boolean isString = object.get("warning").isJsonPrimitive() && object.getAsJsonPrimitive("warning").isString();
            warnings = new ArrayList<>();
            if(isString){
                if (object.get("warning").getAsString() != null && !object.get("warning").getAsString().isEmpty()){
                    warnings.add(object.get("warning").getAsString());
                }
            } else {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String,String>>() {}.getType();

                HashMap<String, String> warningsDict = gson.fromJson(object.get("warning"), type);
                for (String key : warningsDict.keySet()) {
                    warnings.add(warningsDict.get(key));
                }
            }
        } else {
            warnings = new ArrayList<>();
        }
        bd.warnings = warnings;
        bd.success = isValid(object, "success") && object.get("success").getAsBoolean();
        boolean sbi = isValid(object, "sbi") && object.get("sbi").getAsBoolean();
        return bd;
    }
}
