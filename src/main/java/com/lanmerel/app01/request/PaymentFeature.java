/*
 * Holds one feature entry and carries it between screens as a Parcelable. The JSON constructor
 * fills four strings, writeToParcel writes them in a fixed order, and CREATOR rebuilds the object
 * through the private Parcel constructor, which reads them back in that same order.
 */
package com.lanmerel.app01.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of the plan listing's "basicFunction" array: a feature title (HTML), a plain
 * description, an icon and an optional member photo. Every field defaults to "".
 */
public class PaymentFeature implements Parcelable {

    private String title = "";
    private String desc = "";
    private String icon = "";
    private String memberPhoto = "";

    public static final Parcelable.Creator<PaymentFeature> CREATOR =
            new Parcelable.Creator<PaymentFeature>() {
                public PaymentFeature createFromParcel(Parcel in) {
                    return new PaymentFeature(in);
                }

                public PaymentFeature[] newArray(int size) {
                    return new PaymentFeature[size];
                }
            };

    public PaymentFeature(JSONObject jObject) {
        // With a null object, every field keeps its "" default instead of throwing.
        if (jObject == null) return;

        // optString with a "" fallback returns "" for a missing key instead of throwing.
        this.title = jObject.optString("title", "");
        this.desc = jObject.optString("desc", "");
        this.icon = jObject.optString("icon", "");
        this.memberPhoto = jObject.optString("memberPhoto", "");
    }

    private PaymentFeature(Parcel in) {
        // Same order as writeToParcel.
        this.title = in.readString();
        this.desc = in.readString();
        this.icon = in.readString();
        this.memberPhoto = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    /**
     * The order here is the contract the Parcel constructor depends on, so both must change
     * together.
     */
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(title);
        out.writeString(desc);
        out.writeString(icon);
        out.writeString(memberPhoto);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
