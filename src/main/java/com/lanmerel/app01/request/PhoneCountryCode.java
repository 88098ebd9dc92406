/*
 * Holds one phone country entry of id, country and description, built from JSON or from a Parcel.
 * convertFromJsonString parses a JSON array string into a list, and getCountryCodeArray maps that
 * list to country names. Parcelable support writes and reads the three strings in one fixed order.
 */
package com.lanmerel.app01.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCountryCode implements Parcelable {

    private String id = "";
    private String country = "";
    private String description = "";

    /**
     * Reads the strings in the order writeToParcel writes them: id, country, description. Changing
     * one order without the other mixes up the fields.
     */
    public static final Creator CREATOR =
            new Creator() {
                public PhoneCountryCode createFromParcel(Parcel in) {
                    return new PhoneCountryCode(in.readString(), in.readString(), in.readString());
                }

                public PhoneCountryCode[] newArray(int size) {
                    return new PhoneCountryCode[size];
                }
            };

    public PhoneCountryCode(String id, String country, String description) {
        this.id = id;
        this.country = country;
        this.description = description;
    }

    /**
     * Missing keys become "", so the getters never return null for JSON-built entries.
     */
    public PhoneCountryCode(JSONObject json){
        this.id = json.optString("id","");
        this.country = json.optString("country","");
        this.description = json.optString("description","");
    }

    /**
     * If parsing fails, the entries read before the failure are still returned; input that is not
     * a JSON array gives an empty list.
     */
    public static ArrayList<PhoneCountryCode> convertFromJsonString(String jsonString){
        ArrayList<PhoneCountryCode> phoneCountryCodes = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(jsonString);
            for (int a = 0; a < jArray.length(); a++) {
                JSONObject obj = jArray.getJSONObject(a);
                PhoneCountryCode countryCode = new PhoneCountryCode(obj);
                phoneCountryCodes.add(countryCode);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneCountryCodes;
    }

    /**
     * Keeps input order and includes duplicate countries as they appear.
     */
    public static ArrayList<String> getCountryCodeArray(ArrayList<PhoneCountryCode> phoneCountryCodes){
        ArrayList<String> array = new ArrayList<>();
        for (PhoneCountryCode phone : phoneCountryCodes){
            array.add(phone.getCountry());
        }
        return array;
    }

    public String getId(){
        return this.id;
    }

    public String getCountry(){
        return this.country;
    }

    public String getDescription(){
        return this.description;
    }

    /**
     * For example, country "Foo" and description "12" give "Foo +12".
     */
    public String getCountryWithCode() {
        return getCountry() + " +" + getDescription();
    }

    public void writeToParcel(Parcel out, int flag) {
        out.writeString(id);
        out.writeString(country);
        out.writeString(description);
    }

    public int describeContents() {
        return 0;
    }
}
