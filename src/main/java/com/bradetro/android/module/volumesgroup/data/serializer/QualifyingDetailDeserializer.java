/*
 * Converts a qualifying-detail JSON object into QualifyingDetailData as a flat table of rows. When
 * found is true, it builds one header row, then one row per volumes entry, then a totals row, each
 * built by parseRow. The Gson entry point ignores the type and context, and isValid treats a
 * missing key and a JSON null alike.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QualifyingDetailDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserialize(jsonElement);
    }

    public final boolean isValid(JsonObject jsonObject, String key) {
        return jsonObject.has(key) && jsonObject.get(key).isJsonNull() == false;
    }

    /**
     * Each row gets a title read from the given key plus four volume columns, with "-" for any
     * missing cell; row_type is stored unchanged.
     */
    public final QualifyingDetailData.Row parseRow(JsonObject object, String titleKeyName, int row_type) {
        QualifyingDetailData.Row row = new QualifyingDetailData.Row();
        row.title = isValid(object, titleKeyName) ? object.get(titleKeyName).getAsString() : "-";
        row.vol1 = isValid(object, "vol1") ? object.get("vol1").getAsString() : "-";
        row.vol2 = isValid(object, "vol2") ? object.get("vol2").getAsString() : "-";
        row.vol3 = isValid(object, "vol3") ? object.get("vol3").getAsString() : "-";
        row.vol4 = isValid(object, "vol4") ? object.get("vol4").getAsString() : "-";
        row.type = row_type;
        return row;
    }

    public QualifyingDetailData deserialize(JsonElement json) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        QualifyingDetailData qd = new QualifyingDetailData();
        // When found is false or missing, rows is left unset by this method.
        qd.found = isValid(object, "found") && object.get("found").getAsBoolean();
        if (qd.found) {
            // Row types: 0 header, 1 volume, 2 total
            ArrayList<QualifyingDetailData.Row> rows = new ArrayList<>();
            // headers and totals are fetched without a check, so both must be present when found
            // is true; volumes may be missing, which leaves only the header and totals rows.
            JsonObject headers = object.getAsJsonObject("headers");
            rows.add(parseRow(headers, "date", 0));
            if (isValid(object, "volumes")) {
                for (JsonElement volume : object.getAsJsonArray("volumes")) {
                    rows.add(parseRow(volume.getAsJsonObject(), "date", 1));
                }
            }
            JsonObject totals = object.getAsJsonObject("totals");
            rows.add(parseRow(totals, "title", 2));
            qd.rows = rows;
        }
        return qd;
    }
}
