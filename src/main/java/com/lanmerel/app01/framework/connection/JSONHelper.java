/*
 * Reads values from org.json objects without throwing: each getter returns the given default when
 * the object is null, the key is absent or the typed read fails, and remove rebuilds an array
 * without one element.
 */
package com.lanmerel.app01.framework.connection;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

  /**
   * Returns the raw stored value, which can be JSONObject.NULL for an explicit JSON null.
   */
  public static Object get(JSONObject jObject, String key, Object defaultValue){

    if(jObject == null  || jObject.has(key) == false){
      return defaultValue;
    }

    try {
      return jObject.get(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return defaultValue;
  }

  public static String getString(JSONObject jObject, String key, String defaultValue){

    if(jObject == null  || jObject.has(key) == false){
      return defaultValue;
    }

    try {
      return jObject.getString(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return defaultValue;
  }

  /**
   * A numeric string such as "42" reads as 42; text like "abc" throws inside and the default comes
   * back.
   */
  public static int getInt(JSONObject jObject, String key, int defaultValue){

    if(jObject == null  || jObject.has(key) == false){
      return defaultValue;
    }

    try {
      return jObject.getInt(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return defaultValue;
  }

  public static boolean getBoolean(JSONObject jObject, String key, boolean defaultValue){

    if(jObject == null  || jObject.has(key) == false){
      return defaultValue;
    }

    try {
      // Accepts booleans and the strings "true" and "false" in any case; anything else gives the
      // default.
      return jObject.getBoolean(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return defaultValue;
  }

  public static JSONObject getJSONObject(JSONObject jObject, String key, JSONObject defaultValue){

    if(jObject == null  || jObject.has(key) == false){
      return defaultValue;
    }

    try {
      return jObject.getJSONObject(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return defaultValue;
  }

  public static JSONArray getJSONArray(JSONObject jObject, String key, JSONArray defaultValue){

    if(jObject == null  || jObject.has(key) == false){
      return defaultValue;
    }

    try {
      return jObject.getJSONArray(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return defaultValue;
  }

  /**
   * True only for a non-null object holding the key, even when its value is JSON null.
   */
  public static boolean has(JSONObject jObject, String key){

    if(jObject == null  || jObject.has(key) == false){
      return false;
    }

    return true;
  }

  /**
   * Builds a new array from all elements except the one at index, leaving the passed array
   * unchanged; an index outside 0..length-1 throws IndexOutOfBoundsException from the list.
   */
  public static JSONArray remove(JSONArray jArray, int index) {

    Log.d("JSONHelper", "Before remove(): " + jArray.length());
    ArrayList<Object> listItem = changeToArrayList(jArray);
    listItem.remove(index);
    jArray = new JSONArray(listItem);
    Log.d("JSONHelper", "After remove(): " + jArray.length());

    return jArray;
  }

  /**
   * Copies the elements in order; if a read fails, the elements copied so far are returned.
   */
  private static ArrayList<Object> changeToArrayList(JSONArray jArray) {
    ArrayList<Object> listItem = new ArrayList<Object>();
    try {
      for (int i = 0; i < jArray.length(); i++) {
        listItem.add(jArray.get(i));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return listItem;
  }

}
