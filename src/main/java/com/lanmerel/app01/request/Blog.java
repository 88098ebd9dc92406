/*
 * Holds one blog post parsed from a server JSON object. Helpers read and update its reply count,
 * like flag and display name. The reply count and like flag are kept as strings from the JSON, so
 * the helpers parse or rewrite them in place.
 */
package com.lanmerel.app01.request;

import org.json.JSONException;
import org.json.JSONObject;

public class Blog
{
    public Blog()
    {
    }

    /**
     * A null object leaves every field at its Java default. Otherwise missing keys give null,
     * except likeNum, which gives 0, and replyNum, which gives an empty string.
     */
    public Blog(JSONObject jObject) throws JSONException
    {
        if (jObject == null)
            return;

        mPkey = jObject.optString("pkey", null);
        mType = jObject.optString("type", null);
        mBlogContent = jObject.optString("blogContent", null);
        mCreatedDate = jObject.optString("createdDate", null);
        mImage1 = jObject.optString("image1", null);
        mImage2 = jObject.optString("image2", null);
        mLikeNum = jObject.optInt("likeNum", 0);
        mUserLiked = jObject.optString("userLiked", null);
        mUserPKey = jObject.optString("userPkey", null);
        mApprovalStatus = jObject.optString("approvalStatus", null);
        mName = jObject.optString("name", null);
        mGender = jObject.optString("gender", null);
        mAge = jObject.optString("age", null);
        mPhoto = jObject.optString("photo", null);
        mRandomKey = jObject.optString("randomKey", null);
        mReplyNum = jObject.optString("replyNum", "");

    }

    public String mPkey;
    public String mType;
    public String mBlogContent;
    public String mCreatedDate;
    public String mImage1;
    public String mImage2;
    public int mLikeNum;
    public String mUserLiked;
    public String mUserPKey;
    public String mApprovalStatus;
    public String mName;
    public String mGender;
    public String mAge;
    public String mPhoto;
    public String mRandomKey;
    public String mReplyNum;


    /**
     * How many Reply in a Blog.
     */
    public int getBlogReplyNum()
    {
        // A null or empty count reads as 0. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        return (mReplyNum == null || mReplyNum.length() == 0) ? 0 : Integer.parseInt(mReplyNum);
    }

    /**
     * A null or empty count is left untouched. For example, "3" with plusNum 2 becomes "5", and a
     * non-numeric value stays as it was.
     */
    public void addReplyNum(int plusNum)
    {
        if (mReplyNum == null || mReplyNum.length() <= 0)
            return;

        try
        {
            int replyNum = Integer.parseInt(mReplyNum);
            replyNum += plusNum;

            mReplyNum = String.valueOf(replyNum);
        }
        catch (Exception e)
        {
        }

    }

    public String getNameAndAge()
    {

        // For example "Amy" and "25" give "Amy, 25", and an empty or missing name returns the age
        // alone.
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


    /**
     * Only the exact string "1" counts as liked; null, "0" and any other value do not.
     */
    public boolean isLiked()
    {
        if (mUserLiked != null && mUserLiked.equals("1"))
            return true;

        return false;
    }

    /**
     * Writes the same "1" or "0" form that isLiked reads.
     */
    public void setLiked(boolean _isLiked)
    {
        if (_isLiked)
            mUserLiked = "1";
        else
            mUserLiked = "0";
    }


}
