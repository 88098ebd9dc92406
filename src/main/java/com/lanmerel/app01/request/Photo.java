package com.lanmerel.app01.request;

import org.json.JSONObject;

/**
 * One member photo. mApprovalStatus is "" while waiting for approval, "0" when rejected and "1"
 * when approved. mPhotoURL is the small ("_s2") variant; callers swap in "_s1" for the large one.
 */
public class Photo {

    public String mPkey;
    public String mPhotoURL;
    public String mApprovalStatus;
    public boolean mMainPhoto;
    public String mCreatedDate;
    public boolean mCanCrop;

    public Photo() {
    }

    /**
     * A null object leaves the strings null and both flags false.
     */
    public Photo(JSONObject jObject) {
        if (jObject == null)
            return;

        mPkey = jObject.optString("pkey", null);
        mPhotoURL = jObject.optString("photoURL", null);
        mApprovalStatus = jObject.optString("approvalStatus", null);
        mMainPhoto = jObject.optBoolean("mainPhoto", false);
        mCreatedDate = jObject.optString("createdDate", null);
        mCanCrop = jObject.optBoolean("canCrop", false);
    }
}
