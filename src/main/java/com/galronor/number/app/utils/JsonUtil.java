package com.galronor.number.app.utils;

import org.json.JSONObject;

/**
 * Reads one key of a JSON object, falling back to the default when the key is missing or null.
 */
public class JsonUtil {

    public static String getStringValueByKeyForJSON(JSONObject object, String key, String defValue) {
        // An explicit JSON null counts as missing, so it never comes back as text.
        return object.isNull(key) ? defValue : object.optString(key, defValue);
    }

    public static boolean getBooleanValueByKeyForJSON(JSONObject object, String key, boolean defValue) {
        return object.isNull(key) ? defValue : object.optBoolean(key, defValue);
    }
}
