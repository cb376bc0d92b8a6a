/*
 * Converts a table-shaped JSON object, with a "head" array of header rows and a "body" array of
 * rows, into a CGSummary whose items list interleaves header groups and body rows. Only the first
 * header row is used. Its columns from index 2 upward are split into groups of up to three,
 * walking right to left, and each group is followed by one entry per body row that has more than
 * one cell, holding that row's cells for the same columns. A missing or empty head gives null, and
 * a missing body gives headers only.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.CGSummary;
import com.bradetro.android.module.volumesgroup.data.CGSummaryHeaderItem;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class CGSummaryDeserializer implements JsonDeserializer<CGSummary> {

    public CGSummaryDeserializer() {
        super();
    }

    @Override
    public CGSummary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public CGSummary deserialize(JsonElement json) throws JsonParseException {
        JsonObject root = json.getAsJsonObject();

        JsonArray headBottom = root.getAsJsonArray("head");
        if (headBottom != null && headBottom.size() > 0){
            JsonArray headArray = headBottom.iterator().next().getAsJsonArray();
            JsonArray bodyArray = root.getAsJsonArray("body");

            CGSummary cgSummary = new CGSummary();
            ArrayList<TableSummaryItem> summaryItemList = new ArrayList<>();
            boolean hasItems = bodyArray != null;
            ArrayList<String> groupData = new ArrayList<>();

            int groupCounter = 0;
            // lastOffset marks the rightmost column of the group being collected; it starts at the
            // last column and moves to i-1 after each group is emitted.
            int lastOffset = headArray.size() - 1;
            int lastGroupSize = headArray.size() - 1;

            // Columns 0 and 1 are skipped; values are grouped by three from the last column
            for(int i = lastGroupSize; i >= 2;  i--) {
                String value = headArray.get(i).getAsJsonObject().get("text").getAsString();
                groupData.add(value);
                groupCounter++;
                if(groupCounter == 3 || i == 2){
                    // Header Data
                    TableSummaryItem headSummaryItem = new CGSummaryHeaderItem();
                    headSummaryItem.group = new ArrayList<>();
                    // The header keeps its own copy of the labels because groupData is cleared and
                    // reused for the next group.
                    headSummaryItem.group.addAll(groupData);

                    summaryItemList.add(headSummaryItem);

                    // Body Rows
                    if(hasItems) {
                        int bodySize = bodyArray.size();
                        int counter = 1;
                        Iterator<JsonElement> iterator = bodyArray.iterator();
                        while (iterator.hasNext()) {
                            JsonArray items = iterator.next().getAsJsonArray();

                            // Rows with one cell or none are skipped, yet counter still advances
                            // for them; a kept row takes its title from cell 1 and must have cells
                            // up to lastOffset.
                            if(items.size() > 1) {
                                String dateString = items.get(1).getAsJsonObject().get("text").getAsString();

                                ArrayList<String> groupData2 = new ArrayList<>();
                                TableSummaryItem groupSummaryItem = new TableSummaryItem();
                                groupSummaryItem.title = dateString;

                                for (int j = lastOffset; j > lastOffset-3; j--) {
                                    if(j >= 2) {
                                        String value2 = items.get(j).getAsJsonObject().get("text").getAsString();
                                        groupData2.add(value2);
                                    }
                                }

                                // pairPosition is true for the 2nd, 4th and later even-numbered
                                // body rows counted from 1, and the count restarts at 1 for each
                                // group.
                                boolean grouped = (counter % 2) == 0;
                                groupSummaryItem.pairPosition = grouped;
                                groupSummaryItem.group = groupData2;
                                summaryItemList.add(groupSummaryItem);
                            }

                            counter++;
                        }
                    }

                    // Reset
                    lastOffset = i-1;
                    groupData.clear();
                    groupCounter = 0;
                }
            }

            cgSummary.items = summaryItemList;
            return cgSummary;
        }

        return null;
    }
}
