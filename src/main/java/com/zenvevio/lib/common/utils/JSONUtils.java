/*
 * Reads one string field out of a JSON object text, falling back to the caller's default for empty
 * text, a null key, unparsable JSON, a missing key or a JSON null.
 */
package com.zenvevio.lib.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /** 取 JSON 对象中 key 的字符串值；json 无效、没有该键或值为 null 时返回 defaultValue */
    public static String getString(String json, String key, String defaultValue) {
        if (StringUtils.isEmpty(json) || key == null) {
            return defaultValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            // isNull is true both when the key is absent and when its value is JSON null, so
            // either case returns the default.
            return object.isNull(key) ? defaultValue : object.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
