/*
 * Turns a top-level JSON array of category objects into a ProductSalesCategoriesData holding one
 * ProductSalesCategory per element, in array order. The Gson entry point passes the work to a
 * one-argument overload and ignores the type and context. That overload reads each field through
 * isValid, so an absent key and an explicit JSON null are treated alike.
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

public class ProductSalesCategoriesDeserializer implements JsonDeserializer<ProductSalesCategoriesData> {

    public ProductSalesCategoriesDeserializer() {
        super();
    }

    /**
     * True only when the key exists and its value is not JSON null; e.g. {"id":null} gives false,
     * so the field falls back to its default.
     */
    public final boolean isValid(JsonObject object, String name) {
        if (object.has(name) && (!object.get(name).isJsonNull())) {
            return true;
        }
        return false;
    }

    @Override
    public ProductSalesCategoriesData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(json);
    }

    public ProductSalesCategoriesData deserialize(JsonElement json) throws JsonParseException {
        // The root must itself be an array; an empty array yields data with an empty, non-null
        // list.
        JsonArray categoriesJSON = json.getAsJsonArray();

        List<ProductSalesCategory> categories = new ArrayList<>();

        for (JsonElement element : categoriesJSON) {
            JsonObject categoryJSON = element.getAsJsonObject();

            String id = isValid(categoryJSON, "id") ? categoryJSON.get("id").getAsString() : null;
            String label = isValid(categoryJSON, "label") ? categoryJSON.get("label").getAsString() : null;
            String svText = isValid(categoryJSON, "svText") ? categoryJSON.get("svText").getAsString() : null;
            String qtyText = isValid(categoryJSON, "qtyText") ? categoryJSON.get("qtyText").getAsString() : null;
            // Percent is the only numeric field; a missing or null value yields 0 rather than
            // null, while the string fields yield null.
            int percent = isValid(categoryJSON, "percent") ? categoryJSON.get("percent").getAsInt() : 0;
            String toolTip = isValid(categoryJSON, "toolTip") ? categoryJSON.get("toolTip").getAsString() : null;

            ProductSalesCategory category = new ProductSalesCategory(id, label, svText, qtyText, percent, toolTip);

            categories.add(category);
        }

        return new ProductSalesCategoriesData(categories);
    }

}
