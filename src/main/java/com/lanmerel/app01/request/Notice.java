/*
 * Holds one notice entry, filled either from constructor arguments or from a JSON object. The JSON
 * constructor reads each field with a fallback, so missing keys leave defaults instead of
 * throwing. mIsUnreadRecordSent is not read from JSON and stays false there.
 */
package com.lanmerel.app01.request;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice {
    public String mPkey;
    public String mDescription;
    public String mName;
    public String mGender;
    public String mAge;
    public String mPhoto;
    public String mCreatedDate;
    public String mUserPKey;
    public String mRandomKey;
    public String mNotice;
    public boolean mIsRead;
    public String mType = "";
    public String mBlogPkey;
    public String mBlogReplyPkey;
    public boolean mIsUnreadRecordSent = false;

    public Notice() {

    }

    public Notice(String pkey, String description, String createdDate, String userPKey, String name, String gender, String age, String photo, boolean isRead, boolean isUnreadRecordSent) {
        mPkey = pkey;
        mDescription = description;
        mCreatedDate = createdDate;
        mUserPKey = userPKey;
        mName = name;
        mGender = gender;
        mAge = age;
        mPhoto = photo;
        mIsRead = isRead;
        mIsUnreadRecordSent = isUnreadRecordSent;
    }

    /**
     * Sets only the user key and read flag, leaving the other strings null and mType empty.
     */
    public Notice(String userPKey, boolean isRead) {
        mUserPKey = userPKey;
        mIsRead = isRead;
    }

    public Notice(JSONObject jObject) throws JSONException {
        // A null object leaves every field at its default: strings null, mType empty and both
        // flags false.
        if (jObject == null) {
            return;
        }

        mPkey = jObject.optString("pkey", null);
        // A missing readflag counts as already read.
        mIsRead = jObject.optBoolean("readflag", true);
        mDescription = jObject.optString("description", null);
        mCreatedDate = jObject.optString("createdDate", null);
        mUserPKey = jObject.optString("userPkey", null);
        mName = jObject.optString("name", null);
        mGender = jObject.optString("gender", null);
        mAge = jObject.optString("age", null);
        mPhoto = jObject.optString("photo", null);
        mRandomKey = jObject.optString("randomKey", null);
        mNotice = jObject.optString("notice", null);
        // mType falls back to an empty string rather than null, matching its field initializer.
        mType = jObject.optString("type", "");
        mBlogPkey  = jObject.optString("blogPkey", null);
        mBlogReplyPkey  = jObject.optString("blogReplyPkey", null);
    }
}
