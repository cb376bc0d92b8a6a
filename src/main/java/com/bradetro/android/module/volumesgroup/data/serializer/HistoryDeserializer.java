/*
 * Turns a table object with head and body arrays into a History that holds two views of the same
 * data. A first pass over the body builds a HistoryGraphReport with one series for each row that
 * has a cell with both link and icon. A second pass walks the first head row and groups its
 * non-empty labels by three; for each group it adds a header item and then one body item per
 * non-empty body row, holding the matching three cells. The labels also become the graph's months,
 * and the method returns null when head is missing or empty.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.History;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.history.HistoryHeaderItem;
import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class HistoryDeserializer implements JsonDeserializer<History> {

    @Override
    public History deserialize(JsonElement element, Type type,
                               JsonDeserializationContext context) throws JsonParseException {
        return deserialize(element);
    }

    public History deserialize(JsonElement element) throws JsonParseException {
        JsonObject jsonObject = element.getAsJsonObject();
        // The table object itself is required; only head and body inside it are checked for
        // absence.
        JsonObject tableElement = jsonObject.getAsJsonObject("table");
        JsonArray headJson = tableElement.getAsJsonArray("head");

        if (headJson == null) return null;
        if (headJson.size() <= 0) return null;

        Iterator<JsonElement> headIterator = headJson.iterator();

        // Only the first head element is used, and it must itself be an array of cell objects.
        JsonArray headElements = headIterator.next().getAsJsonArray();

        JsonArray bodyJson = tableElement.getAsJsonArray("body");

        History historyElement = new History();

        ArrayList<TableSummaryItem> items = new ArrayList<TableSummaryItem>();
        // body is optional: without it, no graph series and no body items are produced, only
        // header items.
        boolean isBodyParse = bodyJson == null ? false : true;

        HistoryGraphReport graphReport = new HistoryGraphReport();
        ArrayList<HistoryGraphReport.GraphValues> listReports = new ArrayList<HistoryGraphReport.GraphValues>();

        for(int i = 0; isBodyParse && i < bodyJson.size();i++){
            JsonArray outerObj = bodyJson.get(i).getAsJsonArray();

            HistoryGraphReport.GraphValues graphValues = new HistoryGraphReport.GraphValues();
            graphValues.values = new ArrayList<Double>();
            graphValues.labels = new ArrayList<String>();

            boolean cond = false;
            int c = outerObj.size();
            if (c > 0){
                // a row becomes a graph only if one of its cells has a link and an icon
                for (int j = 0; j < c; j++){
                    JsonObject obj = outerObj.get(j).getAsJsonObject();
                    if (obj.get("link")!=null && obj.get("icon")!=null){
                        cond = true;
                        break;
                    }
                }
                // In a graph row, the first text cell becomes the title, and each later text cell
                // adds its text as a label and its value as a double, so those later cells must
                // carry a numeric value. For [{text:"Sales"}, {text:"Jan", value:5}, {text:"Feb",
                // value:7, link, icon}], the series is titled Sales with labels Jan and Feb and
                // values 5.0 and 7.0.
                if (cond){
                    for (int j = 0; j < c; j++){
                        JsonObject obj = outerObj.get(j).getAsJsonObject();
                        if (obj.get("text")!=null){
                            if (TextUtils.isEmpty(graphValues.title)){
                                graphValues.title = obj.get("text").getAsString();
                            }else {
                                graphValues.labels.add(obj.get("text").getAsString());
                                graphValues.values.add(obj.get("value").getAsDouble());
                            }
                        }
                    }

                    listReports.add(graphValues);
                }
            }
        }

        graphReport.reports = listReports;
        graphReport.months = new ArrayList<String>();
        // t counts the non-empty header labels seen so far, and group holds the labels not yet
        // emitted.
        int t = 0;
        ArrayList<String> group = new ArrayList<String>();
        int hSize = headElements.size();
        for (int i = 0; i < hSize; i++){
            JsonObject headElement = headElements.get(i).getAsJsonObject();
            if (headElement.get("text")!=null){
                String label = headElement.get("text").getAsString();
                if (!TextUtils.isEmpty(label)){
                    group.add(label);
                    graphReport.months.add(label);
                    t++;

                    // A group closes after every third label, or at the last head cell if that
                    // cell has a non-empty label. With seven labels, the seventh being in the last
                    // head cell, groups close at t=3, t=6 and t=7.
                    int r = t % 3;
                    if (r == 0 || i == hSize-1){
                        TableSummaryItem summaryItem = new HistoryHeaderItem();
                        // aici isi baga pe groups cate 3 elemente ():
                        summaryItem.group = new ArrayList<String>();
                        summaryItem.group.addAll(group);
                        items.add(summaryItem);


                        // fetch is the zero-based index, among a body row's text cells after its
                        // title, where this group's columns start. t=6 with r=0 gives 3, and t=7
                        // with r=1 gives 6, so the last group reads cells 6 to 8.
                        int fetch = r == 0 ? t - 3 : t - r;
                        // c numbers body rows from 1 and also advances on empty rows, so
                        // pairPosition follows the row's position in the body: it is true for the
                        // second, fourth row and so on.
                        int c = 1;
                        if (isBodyParse){
                            int bsize = bodyJson.size();
                            for(JsonElement bodyElement : bodyJson){
                                JsonArray arr = bodyElement.getAsJsonArray();
                                int s = arr.size();
                                if (s > 0){
                                    ArrayList<String> g = new ArrayList<String>();
                                    TableSummaryItem bodyItem = new TableSummaryItem();
                                    int counter = 0;
                                    for (int j = 0; j < s; j++){
                                        JsonObject obj = arr.get(j).getAsJsonObject();

                                        if (obj.get("text")!=null) {
                                            String osw = obj.get("text").getAsString();
                                            if (TextUtils.isEmpty(bodyItem.title)) {
                                                bodyItem.title = obj.get("text").getAsString();
                                            } else {
                                                // counter advances only for text cells after the
                                                // title, so a body row's columns line up with header
                                                // labels by counting text cells, not array
                                                // positions.
                                                if (counter >= fetch && counter < (fetch + 3)) {
                                                    if (osw != null) {
                                                        if (obj.get("value") != null){
                                                            double value = obj.get("value").getAsDouble();
                                                            // Numeric cells are formatted with grouping and two
                                                            // decimals, so 1234.5 shows as 1,234.50 in an
                                                            // English locale; cells without a value keep their
                                                            // text.
                                                            DecimalFormat df = new DecimalFormat("#,###,##0.00");
                                                            String formatPriceGoal = df.format(value);
                                                            g.add(formatPriceGoal);
                                                        }else{
                                                            g.add(obj.get("text").getAsString());
                                                        }
                                                    }
                                                }
                                                counter++;
                                            }
                                        }

                                    }

                                    bodyItem.pairPosition = (c%2)==0;
                                    bodyItem.group = g;
                                    items.add(bodyItem);
                                }
                                c++;
                            }
                        }
                        // Clearing after each emission keeps one group's labels out of the next.
                        // The items then read: a header group, its body rows, the next header
                        // group, and so on.
                        group.clear();
                    }
                }

            }
        }

        historyElement.items = items;
        historyElement.historyGraphReports = graphReport;
        return historyElement;
    }

}
