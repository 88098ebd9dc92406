package com.lanmerel.app01.framework.other;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;


/**
 * Stores keys lowercased, so every lookup is case-insensitive; only subclasses can construct it.
 */
public class BuildInType {

    private Map mBuildInTypeData;

    protected BuildInType() {
        mBuildInTypeData = new HashMap();
    }


    /**
     * A null key throws NullPointerException from toLowerCase.
     */
    public void addType(String key, Object object) {
        mBuildInTypeData.put(key.toLowerCase(), object);
    }

    public Boolean hasValue(String key) {
        return mBuildInTypeData.containsKey(key.toLowerCase());
    }

    private Object getValue(String key) {
        return mBuildInTypeData.get(key.toLowerCase());
    }


    /**
     * return String or default value
     */
    public String getStringValue(String key, String defaultValue) {
        if (hasValue(key)) {
            Object value = getValue(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return defaultValue;
    }

    /**
     * return map or default value
     */
    public Map getMapValue(String key, Map defaultValue) {
        // The key is lowercased early, and hasValue and getValue lowercase it again, with the same
        // result.
        String _key = key.toLowerCase();
        if (hasValue(_key)) {
            Object value = getValue(_key);
            if (value instanceof Map) {
                return (Map) value;
            }
        }
        return defaultValue;
    }

    /**
     * return arrraylist or default value
     */
    public ArrayList getArrayListValue(String key, ArrayList defaultValue) {
        String _key = key.toLowerCase();
        if (hasValue(_key)) {
            Object value = getValue(_key);
            if (value instanceof ArrayList) {
                return (ArrayList) value;
            }
        }
        return defaultValue;
    }

    /**
     * return integer or default value
     */
    public Integer getIntegerValue(String key, Integer defaultValue) {
        // Parses the value's text, so a stored "12" or 12 both give 12; null, non-numeric text and
        // overflow fall back to the default.
        try {
            if (hasValue(key)) {
                return Integer.parseInt(String.valueOf(getValue(key)));
            }
        } catch (Exception E) {
        }
        return defaultValue;
    }

    /**
     * Use a map, take its value by giving key from type.<br>
     * <p> Example:
     * <p> {"position": {"1": "Staff", "2": "Engineer", "4": "Hirer", "8": "Owner"}, "department": {"1": "Accounting", "2": "Admin", "4": "Shipping"}}
     * <p> String value = AppBuildInType.SharedInstance().getValueByTypeAndKey("position", "1", "Employee");
     * <p> -> Return value = "Staff" !!!
     * <p> String value = AppBuildInType.SharedInstance().getValueByTypeAndKey("position", "1|8|16", "Employee");
     * <p> -> Return value = "Staff, Owner" !!!
     * <p> value = AppBuildInType.SharedInstance().getValueByTypeAndKey("position", "32", "Employee");
     * <p> -> Return default value "Employee" !!!
     */
    public String getValueByTypeAndKey(String type, String key, String defaultValue) {
        if (hasValue(type)) {
            Object object = getValue(type);
            if (object instanceof Map) {
                // mutiple Keys --> multi values
                if (key.contains("|")) {
                    String[] _keys = key.split("\\|");
                    String result = "";
                    for (String was: _keys) {
                        Object value = ((Map)object).get(was);
                        if (value instanceof String) {
                            // Separator goes only between found values, e.g. "1|8" gives "Staff,
                            // Owner".
                            result = result + (result.isEmpty() ? "" : ", ") + (String) value ;
                        }
                    }
                    return result.isEmpty() ? defaultValue : result;
                // single key --> value
                } else {
                    Object value = ((Map)object).get(key);
                    if (value instanceof String) {
                        return (String) value;
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * return the string value (of a key) inside a group (map)
     */
    public String getStringValueByKeyWithType(String group, String key){
        Map dict = getMapValue(group, null);
        if (dict != null){
            // A non-String value in the group throws ClassCastException here.
            String eKey = (String) dict.get(key);
            if (eKey != null){
                return eKey;
            }
        }
        // A missing group or missing key gives an empty string, not null.
        return "";
    }

    /**
     * convert a HashMap into LinkedHashMap sorted by key ascending (string or numeric)
     */
    public static LinkedHashMap<String,String> SortingMap(Map<String, String> dataDict){
        ArrayList<String> sortKey = new ArrayList<>(dataDict.keySet());
        // Sorting keys
        Collections.sort(sortKey, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // Two numbers compare numerically, so "2" comes before "10"; numbers come before
                // non-numbers, and two non-numbers compare as case-insensitive text.
                try {
                    return Integer.valueOf(Integer.parseInt(s1)).compareTo(Integer.parseInt(s2));
                } catch (NumberFormatException e){
                    int n = (isInt(s1) ? 0 : 1) - (isInt(s2) ? 0 : 1);
                    return n != 0 ? n : s1.compareToIgnoreCase(s2);
                }
            }
        });
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (String key:sortKey){
            result.put(key, dataDict.get(key));
        }
        return result;
    }

    private static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Convert a JSON (obj) into Map
     */
    public static Map<String,String> JObjToMap (JSONObject jObj){
        Map<String,String> result = new HashMap<>();
        Iterator<String> iterator = jObj.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            try {
                // JSON null becomes the text "null", and nested objects become their JSON text.
                String data = String.valueOf(jObj.get(key));
                result.put(key, data);
            } catch (Exception e){
                Log.e("AppBuildInType", "Error: Cannot add key:" + key);
            }
        }
        return result;
    }
}
