/*
 * Holds one reply to a blog post parsed from a server JSON object, including its unread and
 * inner-reply fields, plus a display string that joins name and age.
 */
package com.lanmerel.app01.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogReply
{
    public BlogReply()
    {
    }

    /**
     * A null object leaves the defaults. Otherwise missing strings become null, missing flags
     * false and a missing inner-reply count 0.
     */
    public BlogReply(JSONObject jObject) throws JSONException
    {
        if (jObject == null)
            return;

        mPkey = jObject.optString("pkey", null);
        mName = jObject.optString("name", null);
        mPhoto = jObject.optString("photo", null);
        mAge = jObject.optString("age", null);
        mReplyContent = jObject.optString("replyContent", null);
        mRandomKey = jObject.optString("randomKey", null);
        mUserPkey = jObject.optString("userPkey", null);

        mHasUnreadReply = jObject.optBoolean("hasUnreadReply", false);
        mNumOfInnerReply = jObject.optInt("numOfInnerReply", 0);
        mShowReply = jObject.optBoolean("showReply", false);
    }


    public String mPkey;
    public String mName;
    public String mPhoto;
    public String mAge;
    public String mReplyContent;
    public String mRandomKey;
    public String mUserPkey;

    public boolean mHasUnreadReply;
    public int mNumOfInnerReply;
    public boolean mShowReply;


    /**
     * Starts true for every instance, and neither constructor changes it.
     */
    public boolean mIsInnerReply = true;


    public String getNameAndAge()
    {

        // The result is "name, age", the name alone, or the age alone when the name is empty or
        // missing.
        if (mName != null && mName.length() > 0)
        {
            if (mAge != null && mAge.length() > 0)
            {
                return mName + ", " + mAge;
            }
            else
            {
                return mName;
            }
        }
        else
        {
            return mAge;
        }

    }

}
