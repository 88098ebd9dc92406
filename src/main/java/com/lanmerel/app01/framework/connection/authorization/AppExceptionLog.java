/*
 * Holds one captured exception as six string fields and converts it to and from JSON under the
 * same key names, so the output of toJSONString can be parsed back by the String constructor.
 * exSent is not part of the JSON, so a reloaded record always starts unsent.
 */
package com.lanmerel.app01.framework.connection.authorization;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AppExceptionLog {
    public String exDate;
    public String exType;
    public String exDetails;
    public String exURL;
    public String appVersion;
    public String osVersion;

    /**
     * Set by AppExceptionLogRequest when the record is put in an upload batch; the helper removes
     * marked records after a successful upload.
     */
    public boolean exSent = false;

    public AppExceptionLog() {
    }

    /**
     * optString with a null fallback leaves any missing key as null. A null object leaves every
     * field null, which isValid then rejects.
     */
    public AppExceptionLog(JSONObject jObject) {
        super();
        if (jObject == null) return;
        exDate = jObject.optString("exDate", null);
        exType = jObject.optString("exType", null);
        exDetails = jObject.optString("exDetails", null);
        exURL = jObject.optString("exURL", null);
        appVersion = jObject.optString("appVersion", null);
        osVersion = jObject.optString("osVersion", null);
    }

    /**
     * Throws JSONException when the text is not a JSON object; AppExceptionLogHelper.toArrayList
     * relies on this to skip broken entries.
     */
    public AppExceptionLog(String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    public Map<String, String> toMap() {
        Map<String, String> objMap = new HashMap<>();
        objMap.put("exDate", exDate);
        objMap.put("exType", exType);
        objMap.put("exDetails", exDetails);
        objMap.put("exURL", exURL);
        objMap.put("appVersion", appVersion);
        objMap.put("osVersion", osVersion);
        return objMap;
    }

    public String toJSONString() {

        JSONObject objJSONObject = new JSONObject(toMap());
        return objJSONObject.toString();
    }

    public boolean isValid() {
        if (exDate == null || exType == null || exDetails == null || exURL == null || appVersion == null || appVersion == null || osVersion == null)
            return false;
        return true;
    }
}
