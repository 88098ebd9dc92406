package com.lanmerel.app01.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A country entry of the coupon and free-trial SMS lists: id, country name and the dialling code
 * digits in description. Parsed the same way as PhoneCountryCode; every field defaults to "".
 */
public class CountryCode implements Parcelable {

    private String id = "";
    private String country = "";
    private String description = "";

    public static final Parcelable.Creator<CountryCode> CREATOR =
            new Parcelable.Creator<CountryCode>() {
                public CountryCode createFromParcel(Parcel in) {
                    // Read in the order writeToParcel writes (id, country, description).
                    return new CountryCode(in.readString(), in.readString(), in.readString());
                }

                public CountryCode[] newArray(int size) {
                    return new CountryCode[size];
                }
            };

    public CountryCode(String id, String country, String description) {
        this.id = id;
        this.country = country;
        this.description = description;
    }

    public CountryCode(JSONObject json) {
        this.id = json.optString("id", "");
        this.country = json.optString("country", "");
        this.description = json.optString("description", "");
    }

    public String getId() {
        return this.id;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDescription() {
        return this.description;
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
