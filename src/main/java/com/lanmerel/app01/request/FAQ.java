/*
 * Holds either an FAQ category or an FAQ question parsed from JSON; the isCategory flag picks
 * which three fields are filled, and the other three stay null.
 */
package com.lanmerel.app01.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FAQ {
    public String mCategoryID;
    public String mCategory;
    public String mCategorySeq;

    public String mPkey;
    public String mSeq;
    public String mQuestion;

    public FAQ() {
    }

    public FAQ(JSONObject jObject, boolean isCategory) throws JSONException {
        if (jObject != null) {
            if (isCategory) {
                // A missing key leaves its field null, which FAQRequest checks to skip incomplete
                // entries.
                this.mCategoryID = jObject.optString("categoryID", null);
                this.mCategory = jObject.optString("category", null);
                this.mCategorySeq = jObject.optString("categorySeq", null);
            } else {
                this.mPkey = jObject.optString("pkey", null);
                this.mSeq = jObject.optString("seq", null);
                this.mQuestion = jObject.optString("question", null);
            }
        }
    }
}
