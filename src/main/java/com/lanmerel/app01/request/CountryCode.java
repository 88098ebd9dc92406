package com.lanmerel.app01.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A country entry of the coupon and free-trial SMS lists: the same entry as PhoneCountryCode, under
 * the name that PaymentRequest and its callers use. It has its own CREATOR so that it comes back
 * from a parcel as a CountryCode.
 */
public class CountryCode extends PhoneCountryCode {

    public static final Parcelable.Creator<CountryCode> CREATOR =
            new Parcelable.Creator<CountryCode>() {
                public CountryCode createFromParcel(Parcel in) {
                    return new CountryCode(in.readString(), in.readString(), in.readString());
                }

                public CountryCode[] newArray(int size) {
                    return new CountryCode[size];
                }
            };

    public CountryCode(String id, String country, String description) {
        super(id, country, description);
    }

    public CountryCode(JSONObject json) {
        super(json);
    }
}
