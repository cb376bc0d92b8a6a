/*
 * Turns the contact detail JSON into a VgContactDetail made of ordered sections, as a custom Gson
 * deserializer. deserialize reads the title, then the photo and name from the personal object. It
 * builds a first, headerless section from the personal entries, with messaging and social lists
 * spliced in after the email entry. It then appends one headed section for each present object
 * among volume details, NSE dates and NSE titles. Entries with an empty value are dropped from
 * sections.
 */
package com.bradetro.android.module.volumesgroup.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VgContactDetailsDeserializer implements JsonDeserializer<VgContactDetail> {
    public static final String PERSONAL_KEY = "personal";
    public static final String SOCIAL_MEDIA_KEY = "socialMedia";
    public static final String VOLUMES_DETAILS_KEY = "volumeDetails";
    public static final String NSE_DATES_KEY = "nseDates";
    public static final String NSE_TITLES_KEY = "nseTitles";
    public static final String TITLE = "title";
    public static final String NAME = "name";
    public static final String PHOTO_URL = "photoURL";
    public static final String IMAGE_URL = "imageURL";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "typeId";
    public static final String VALUE = "value";
    public static final String LABEL = "label";
    public static final String DATA = "data";
    public static final String MOBILE_PHONE = "mobilePhone";
    public static final String WORK_PHONE = "workPhone";
    public static final String HOME_PHONE = "homePhone";
    public static final String EMAIL = "email";
    public static final String ADDRESS = "address";
    public static final String HEADER = "header";
    public static final String MESSAGING = "messaging";
    public static final String SOCIAL_MEDIA = "social";
    /**
     * Keys into the socialMedia object: 2 selects the messaging array and 1 the social media
     * array.
     */
    public static final String MESSAGING_ID = "2";
    public static final String SOCIAL_MEDIA_ID = "1";
    public static final String MODE = "mode";
    public static final String SITE_URL = "siteURL";

    public VgContactDetailsDeserializer() {
    }

    @Override
    public VgContactDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        VgContactDetail response = new VgContactDetail();

        JsonObject object = json.getAsJsonObject();

        // title, personal, its photoURL and name.value are required; if any is missing, get
        // returns null and the chained call throws a NullPointerException.
        String title = object.get(TITLE).getAsString();
        JsonObject personalObject = object.getAsJsonObject(PERSONAL_KEY);
        JsonObject socialMediaObject = object.getAsJsonObject(SOCIAL_MEDIA_KEY);

        String photoUrl = personalObject.get(PHOTO_URL).getAsString();
        String name = personalObject.get(NAME).getAsJsonObject().get(VALUE).getAsString();

        response.sections = new ArrayList<>();

        // The first section has no header and collects the personal entries.
        VgContactDetailSection primarySection = new VgContactDetailSection();
        primarySection.data = parseKeyValueData(personalObject, socialMediaObject);
        response.sections.add(primarySection);


        // This order fixes the section order: volume details, then NSE dates, then NSE titles.
        // parseDataArray's null check skips any object that is missing.
        response = parseDataArray(response, object.getAsJsonObject(VOLUMES_DETAILS_KEY));
        response = parseDataArray(response, object.getAsJsonObject(NSE_DATES_KEY));
        response = parseDataArray(response, object.getAsJsonObject(NSE_TITLES_KEY));

        response.photoURL = photoUrl;
        response.name = name;
        response.title = title;

        return response;
    }


    /**
     * Walks the personal entries in JSON order, turning each into an item typed by its entry name.
     * photoURL is skipped before parsing because it is a plain string, not an object, and
     * getAsJsonObject would fail on it.
     */
    private List<VgContactDetailItem> parseKeyValueData(JsonObject personalObject, JsonObject socialMediaObject) {
        Set<Map.Entry<String, JsonElement>> entlrySet = personalObject.entrySet();
        List<VgContactDetailItem> data = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : entlrySet) {
            if (entry.getKey().equals(PHOTO_URL)) {
                continue;
            }
            VgContactDetailItem item = new VgContactDetailItem();
            item.type = entry.getKey();

            JsonObject valueObject = entry.getValue().getAsJsonObject();

            // A missing or null label becomes an empty string rather than null.
            item.label = isValid(valueObject, LABEL) ? valueObject.get(LABEL).getAsString() : "";

            // An array value is joined with newlines, so ["a", "b"] becomes a, a newline, then b,
            // with no separator after the last element; anything else is read as a single string.
            if (isValid(valueObject, VALUE) && valueObject.get(VALUE).isJsonArray()) {
                JsonArray valueArray = valueObject.get(VALUE).getAsJsonArray();
                StringBuilder jsonArrayBuilder = new StringBuilder();

                for (int i = 0; i < valueArray.size(); i++) {
                    jsonArrayBuilder.append(valueArray.get(i).getAsString());
                    if (i < valueArray.size() - 1) {
                        jsonArrayBuilder.append("\n");
                    }
                }
                item.value = jsonArrayBuilder.toString();
            } else {
                item.value = isValid(valueObject, VALUE) ? valueObject.get(VALUE).getAsString() : "";
            }

            // The name entry is never listed, since deserialize already puts it in the header; an
            // empty value also drops the item.
            if (!TextUtils.isEmpty(item.value) && !item.type.equals(NAME)) {
                data.add(item);
            }

            // The messaging and social items are added right after email whenever the email key
            // appears, even if the email item itself was dropped for being empty. Each is added
            // only when its array exists, so an empty array still yields an item.
            if (entry.getKey().equals(EMAIL)) {
                VgContactDetailItem messaggingItem = new VgContactDetailItem();
                messaggingItem.type = MESSAGING;
                messaggingItem.subItems = parseSocialMediaDataArray(socialMediaObject, MESSAGING_ID);
                if (messaggingItem.subItems != null) {
                    data.add(messaggingItem);
                }
                VgContactDetailItem socialMediaItem = new VgContactDetailItem();
                socialMediaItem.type = SOCIAL_MEDIA;
                socialMediaItem.subItems = parseSocialMediaDataArray(socialMediaObject, SOCIAL_MEDIA_ID);
                if (socialMediaItem.subItems != null) {
                    data.add(socialMediaItem);
                }
            }
        }
        return data;
    }

    /**
     * True only when the key is present and not JSON null; callers use it to pick a default
     * instead of throwing.
     */
    public static boolean isValid(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }

    /**
     * Appends one section built from an object holding a header and a data array, and returns the
     * same response it was given. A null object, meaning the key was absent, leaves the response
     * unchanged.
     */
    public static VgContactDetail parseDataArray(VgContactDetail response, JsonObject object) {
        if (object == null) {
            return response;
        }

        ArrayList<VgContactDetailItem> data = new ArrayList<>();
        VgContactDetailSection responseObject = new VgContactDetailSection();

        String header = object.get(HEADER).getAsString();
        JsonArray data_array = object.getAsJsonArray(DATA);

        for (JsonElement obj : data_array) {
            VgContactDetailItem singleValue = new VgContactDetailItem();
            JsonObject valueObject = obj.getAsJsonObject();
            // value and label are required in every element, while mode falls back to null.
            singleValue.value = valueObject.get(VALUE).getAsString();
            singleValue.label = valueObject.get(LABEL).getAsString();
            singleValue.mode = isValid(valueObject, MODE) ? valueObject.get(MODE).getAsString() : null;
            // Elements with an empty value are dropped, but the section is still added even if
            // none remain.
            if (!TextUtils.isEmpty(singleValue.value)) {
                data.add(singleValue);
            }
        }

        responseObject.header = header;
        responseObject.data = data;
        response.sections.add(responseObject);

        return response;
    }

    /**
     * Returns null when the id key is missing or null, an empty list for an empty array, and
     * otherwise one item per element in array order, with each absent field left null.
     */
    public static List<VgContactDetailSocialItem> parseSocialMediaDataArray(JsonObject object, String id) {
        JsonArray data_array = isValid(object, id) ? object.get(id).getAsJsonArray() : null;

        if (data_array == null) {
            return null;
        }

        List<VgContactDetailSocialItem> responseObject = new ArrayList<>();


        for (JsonElement obj : data_array) {
            JsonObject valueObject = obj.getAsJsonObject();

            VgContactDetailSocialItem value = new VgContactDetailSocialItem();

            value.imageUrl = isValid(valueObject, IMAGE_URL) ? valueObject.get(IMAGE_URL).getAsString() : null;
            value.typeId = isValid(valueObject, TYPE_ID) ? valueObject.get(TYPE_ID).getAsString() : null;
            value.type = isValid(valueObject, TYPE) ? valueObject.get(TYPE).getAsString() : null;
            value.siteUrl = isValid(valueObject, SITE_URL) ? valueObject.get(SITE_URL).getAsString() : null;
            value.value = isValid(valueObject, VALUE) ? valueObject.get(VALUE).getAsString() : null;

            responseObject.add(value);
        }

        return responseObject;
    }
}
