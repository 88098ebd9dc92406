/*
 * Holds a token's type, access token, refresh token and lifetime in seconds, plus the time it was
 * created, and stores it in private SharedPreferences as JSON. Expiry is the creation time plus
 * expires_in seconds, optionally brought forward by a margin. CreateDate is written in
 * milliseconds and read back, so a reloaded token keeps its original clock instead of restarting
 * at load time.
 */
package com.lanmerel.app01.framework.connection.authorization;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {

    public static final String TOKEN_PREFS_NAME = "AccessTokenPrefs";
    public static final String TOKEN_KEY = "SavedAccessToken_";

    public String mAccessToken;
    /**
     * Kept as the string from the server and parsed again on each expiry check.
     */
    public String mAccessToken_expires;
    public String mRefreshToken;
    public String mTokenType;

    /**
     * Set to construction time, then replaced by a stored CreateDate when setTokenInfo finds one.
     */
    private Calendar mCreateDate;

    public TokenInfo() {
        updateCreateDate();
    }

    public TokenInfo(JSONObject jsonObject) throws JSONException {
        this();
        setTokenInfo(jsonObject);
    }

    public TokenInfo(String jsonObjectString) throws JSONException {
        this();
        setTokenInfo(jsonObjectString);
    }

    public void updateCreateDate() {
        mCreateDate = Calendar.getInstance();
    }

    public boolean isExpire() {
        return isExpire(0);
    }

    /**
     * Example: created at time T with expires_in "3600" and SecondsBefore 600, the token counts as
     * expired once the current time passes T+3000s. A null or non-numeric expires_in makes parsing
     * throw, which is logged and reported as expired.
     */
    public boolean isExpire(Integer SecondsBefore) {
        try {
            Calendar later = Calendar.getInstance();
            Long nowTime = Calendar.getInstance().getTimeInMillis();
            later.setTimeInMillis(mCreateDate.getTimeInMillis());
            later.add(Calendar.SECOND, Integer.parseInt(mAccessToken_expires) - SecondsBefore);
            Long expireTime = later.getTimeInMillis();

            return expireTime < nowTime;

        } catch (Exception e) {
            Log.e("TokenInfo", "Can't convert expire time:" + e);
            Log.e("TokenInfo", "Current expires_in:" + mAccessToken_expires);
        }
        return true;
    }

    /**
     * Joins type and token with a space, such as "Bearer abc"; a null field appears as the text
     * "null".
     */
    public String authorizationString() {
        return mTokenType + " " + mAccessToken;
    }

    public void setTokenInfo(String jsonObjectString) throws JSONException {
        setTokenInfo(new JSONObject(jsonObjectString));
    }

    /**
     * A null object leaves every field unchanged. A CreateDate that is not a number throws
     * NumberFormatException, which is unchecked and escapes this method.
     */
    public void setTokenInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;

        mTokenType = jsonObject.optString("token_type", null);
        mAccessToken = jsonObject.optString("access_token", null);
        mRefreshToken = jsonObject.optString("refresh_token", null);
        mAccessToken_expires = jsonObject.optString("expires_in", null);
        mCreateDate = Calendar.getInstance();
        // A fresh server reply carries no CreateDate, so its clock starts at the moment it was
        // received.
        if (!jsonObject.optString("CreateDate", "0").equals("0")) {
            mCreateDate.setTimeInMillis(Long.parseLong(jsonObject.optString("CreateDate", "0")));
        }
    }

    public Map<String, String> toMap() {
        Map<String, String> objMap = new HashMap<>();
        objMap.put("token_type", mTokenType);
        objMap.put("access_token", mAccessToken);
        objMap.put("refresh_token", mRefreshToken);
        objMap.put("expires_in", mAccessToken_expires);
        // Milliseconds as a decimal string, the form setTokenInfo parses back with Long.parseLong.
        objMap.put("CreateDate", "" + mCreateDate.getTimeInMillis());
        return objMap;
    }

    public String toJSONString() {

        JSONObject objJSONObject = new JSONObject(toMap());
        return objJSONObject.toString();
    }

    public static void ClearToken(Context context, String tokenKey) {
        SharedPreferences prefs = context.getSharedPreferences(TOKEN_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The stored key is TOKEN_KEY followed by tokenKey, the same key SaveToken and LoadToken
        // build.
        prefsEditor.remove(TOKEN_KEY + tokenKey);
        prefsEditor.apply();
    }

    public static void SaveToken(Context context, String tokenKey, TokenInfo objTokenInfo) {
        SharedPreferences prefs = context.getSharedPreferences(TOKEN_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        String savedTokenString = objTokenInfo.toJSONString();
        prefsEditor.putString(TOKEN_KEY + tokenKey, savedTokenString);
        prefsEditor.apply();
    }

    public static TokenInfo LoadToken(Context context, String tokenKey) {
        TokenInfo objTokenInfo;
        SharedPreferences prefs = context.getSharedPreferences(TOKEN_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields "", and new JSONObject("") throws, so the catch below returns null.
        String savedTokenString = prefs.getString(TOKEN_KEY + tokenKey, "");
        try {
            objTokenInfo = new TokenInfo(savedTokenString);
        } catch (Exception ex) {
            Log.e("MemberProfile", "LoadProfileError:" + ex);
            objTokenInfo = null;
        }
        return objTokenInfo;
    }
}
