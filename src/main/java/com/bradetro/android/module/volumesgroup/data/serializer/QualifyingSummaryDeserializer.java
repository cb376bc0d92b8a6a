/*
 * Converts a summary table JSON object into a flat list of TableSummaryItem. The first head row is
 * split into groups of two data columns. For each group, a header item is emitted, followed by one
 * item per non-empty body row that holds only that group's cells, and the last body row is typed
 * as a total. The Gson entry point ignores the type and context.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.history.HistoryHeaderItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QualifyingSummaryDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserialize(jsonElement);
    }

    public final boolean isValid(JsonObject jsonObject, String key) {
        return jsonObject.has(key) && jsonObject.get(key).isJsonNull() == false;
    }

    public QualifyingSummaryData deserialize(JsonElement json) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        QualifyingSummaryData qualifyingSummaryData = new QualifyingSummaryData();
        qualifyingSummaryData.found = isValid(object, "found") && object.get("found").getAsBoolean();

        if (qualifyingSummaryData.found) {
            // When found is true, a fresh instance replaces the first one, and found is read again
            // below.
            qualifyingSummaryData = new QualifyingSummaryData();
            ArrayList<TableSummaryItem> items = new ArrayList<>();

            JsonObject tableObject = object.getAsJsonObject("table");
            // Only the first head row is used; its cell 0 holds the title shared by every header
            // item, and data columns start at index 1.
            JsonArray jsonArrayHead = tableObject.getAsJsonArray("head").get(0).getAsJsonArray();
            JsonArray jsonArrayBody = tableObject.getAsJsonArray("body");

            qualifyingSummaryData.found = isValid(object, "found") && object.get("found").getAsBoolean();
            qualifyingSummaryData.caption = isValid(tableObject, "caption") ? tableObject.get("caption").getAsString() : "";

            ArrayList<String> dataHeader = new ArrayList<>();

            int counter = 0;
            int dataHeaderCounter = 0;

            for (int j = 1; j < jsonArrayHead.size(); j++) {
                JsonObject headItem = jsonArrayHead.get(j).getAsJsonObject();
                if (isValid(headItem, "text")) {
                    dataHeader.add(headItem.get("text").getAsString());
                    counter++;
                } else if (j < jsonArrayHead.size() - 1 || dataHeader.isEmpty()) {
                    continue;
                }
                // A group is flushed after every two text columns, or at the last column. Example:
                // head [label, A, B, C] flushes [A, B] at j = 2 with window start 0, then [C] at j
                // = 3 with window start 2.
                int leftovers = counter % 2;
                if (leftovers == 0 || j == jsonArrayHead.size() - 1) {
                    TableSummaryItem itemHeader = new HistoryHeaderItem();
                    itemHeader.title = jsonArrayHead.get(0).getAsJsonObject().get("text").getAsString();
                    itemHeader.group = new ArrayList<>();
                    // The group is copied because dataHeader is cleared once this group's body
                    // rows are emitted.
                    itemHeader.group.addAll(dataHeader);

                    items.add(itemHeader);

                    // The window start is counter - 2 for a full pair and counter - 1 for a single
                    // leftover, counting only body cells after the title.
                    dataHeaderCounter = leftovers == 0 ? counter - 2 : counter - leftovers;
                    int bodyRowNumber = 1;
                    int bodyRowCount = jsonArrayBody.size();
                    for (int i = 0; i < jsonArrayBody.size(); i++) {
                        JsonArray jsonArrayRowsTemp = jsonArrayBody.get(i).getAsJsonArray();
                        int bodyItemSize = jsonArrayRowsTemp.size();
                        if (bodyItemSize > 0) {
                            ArrayList<String> dataRow = new ArrayList<>();
                            TableSummaryItem item = new TableSummaryItem();
                            for (int y = 0, n = 0; y < bodyItemSize; y++) {
                                JsonObject bodyItem = jsonArrayRowsTemp.get(y).getAsJsonObject();
                                // Cells with no text key are ignored and do not advance n, while a
                                // null text counts as "". While item.title is empty, the cell
                                // becomes the title; after that, cells are kept only when n falls
                                // inside the group's two-column window.
                                if (bodyItem.get("text") != null) {
                                    String dataItem = isValid(bodyItem, "text") ? bodyItem.get("text").getAsString() : "";
                                    if (TextUtils.isEmpty(item.title)) {
                                        item.title = dataItem;
                                    } else {
                                        if (n >= dataHeaderCounter && n < dataHeaderCounter + 2) {
                                            if (dataItem != null) {
                                                dataRow.add(isValid(bodyItem, "text") ? bodyItem.get("text").getAsString() : "");
                                                // Volume row
                                                item.type = 1;
                                            }
                                        }
                                        n++;
                                    }
                                }
                            }
                            // bodyRowNumber restarts for each group and also counts empty rows, so
                            // pairPosition is true for the 2nd, 4th and every later even body row.
                            item.pairPosition = bodyRowNumber % 2 == 0;
                            item.group = dataRow;
                            if (i == bodyRowCount - 1) {
                                // Total row
                                item.type = 2;
                            }
                            items.add(item);
                        }
                        bodyRowNumber++;
                    }
                    dataHeader.clear();
                }
            }

            qualifyingSummaryData.items = items;
        }
        return qualifyingSummaryData;
    }
}
