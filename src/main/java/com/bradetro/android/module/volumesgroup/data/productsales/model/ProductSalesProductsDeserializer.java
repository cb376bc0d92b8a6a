/*
 * Builds ProductSalesProductsData from a JSON object that carries a product list and optional
 * chart rows. The product list is read from "products" when that key is present, otherwise from
 * "options", a simpler form that supplies only label, id and amount. Chart points come from the
 * "data" array of two-cell rows. The graph list starts empty, so a response with no "data" key
 * still gives a non-null, empty graph list.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductSalesProductsDeserializer implements JsonDeserializer<ProductSalesProductsData> {

    public ProductSalesProductsDeserializer() {
        super();
    }

    public final boolean isValid(JsonObject object, String name) {
        if (object.has(name) && (!object.get(name).isJsonNull())) {
            return true;
        }
        return false;
    }

    @Override
    public ProductSalesProductsData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public ProductSalesProductsData deserialize(JsonElement json) throws JsonParseException {
        JsonObject jobject = json.getAsJsonObject();

        List<ProductSalesProduct> products;

        // Presence alone picks the format, and it is checked with has rather than isValid.
        if(jobject.has("products")) {
            JsonArray productsJSON = jobject.getAsJsonArray("products");
            products = new ArrayList<>();

            for (JsonElement element : productsJSON) {
                JsonObject productJSON = element.getAsJsonObject();

                // Missing or null numbers default to 0, and missing or null strings default to
                // null.
                float vol = isValid(productJSON, "vol") ? productJSON.get("vol").getAsFloat() : 0;
                float qty = isValid(productJSON, "qty") ? productJSON.get("qty").getAsFloat() : 0;
                String label = isValid(productJSON, "label") ? productJSON.get("label").getAsString() : null;
                String id = isValid(productJSON, "id") ? productJSON.get("id").getAsString() : null;
                String volString = isValid(productJSON, "volString") ? productJSON.get("volString").getAsString() : null;
                String qtyString = isValid(productJSON, "qtyString") ? productJSON.get("qtyString").getAsString() : null;
                String url = isValid(productJSON, "url") ? productJSON.get("url").getAsString() : null;

                ProductSalesProduct product = new ProductSalesProduct(id, label, vol, volString, qty, qtyString, url);

                products.add(product);
            }

        }else{
            //alternate json format that is returned from the API.
            JsonArray options = jobject.getAsJsonArray("options");
            products = new ArrayList<>();

            for (JsonElement element : options) {
                JsonObject product = element.getAsJsonObject();

                String label = isValid(product, "label") ? product.get("label").getAsString() : null;
                String id = isValid(product, "id") ? product.get("id").getAsString() : null;
                String amount = isValid(product, "amount") ? product.get("amount").getAsString() : null;

                // The options form has no separate volume and quantity text, so amount fills both
                // string slots, the numeric values are 0 and url is null; e.g.
                // {"id":"7","label":"A","amount":"12"} becomes id 7, label A, vol 0, volString 12,
                // qty 0, qtyString 12.
                ProductSalesProduct objProduct = new ProductSalesProduct(id, label, 0, amount, 0, amount, null);

                products.add(objProduct);
            }
        }

        List<GraphData> graphDataList = new ArrayList<>();

        if(jobject.has("data")) {
            JsonArray arrDataValue = jobject.getAsJsonArray("data");
            int xvalues = 0;
            graphDataList = new ArrayList<>();

            // The first row is skipped
            for (JsonElement element : arrDataValue) {
                JsonArray header = element.getAsJsonArray();

                // xvalues counts every row, matched or not, so only position 0 is dropped, and any
                // later row without exactly two cells is ignored; e.g. [["x","y"],["A",3],["B"]]
                // yields the single point (A, 3.0).
                if(xvalues != 0 && header.size()==2){

                    // Cell 0 is read as text and cell 1 as a double.
                    String labels = header.get(0).getAsString();
                    double value = header.get(1).getAsDouble();

                    GraphData objGraphData = new GraphData(labels,value);

                    graphDataList.add(objGraphData);

                }
                xvalues++;
            }

        }

        return new ProductSalesProductsData(products,graphDataList);
    }

}
