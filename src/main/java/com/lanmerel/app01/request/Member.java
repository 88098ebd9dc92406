/*
 * Holds one member's profile, chat-list and notification data, and moves it between server JSON, a
 * local JSON string kept in shared preferences, and field-by-field merges. Server responses enter
 * through the public JSONObject constructors, whose keys such as "name" and "pkey" differ from the
 * local keys such as "mName" and "mPkey". SaveProfile writes toJSONStringV2 to preferences and
 * also hands the object to the application, and loadProfile rebuilds a Member from that string
 * through the private String constructor, so toMapV2 and that constructor must agree on keys and
 * value formats. setProfileInfo merges a newly parsed Member into an existing one, copying a
 * different set of fields for login, profile viewing and profile editing.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public mutable fields are read and written directly by callers, so no method here guards
 * consistency between them; the constructors and setProfileInfo are the only places that fill many
 * fields at once.
 */
public class Member {
    /**
     * Preference key under which SaveProfile stores the serialized member, and which loadProfile
     * and clearProfile look up in the "singol" preference file.
     */
    public static final String MEMBER_PROFILE = "MemberProfile";

    /**
     * Action codes passed to setProfileInfo; each code selects which groups of fields are copied
     * from the incoming Member, so adding a code means adding matching branches there.
     */
    public static final int SET_PROFILE_ACTION_LOGIN = 1;
    public static final int SET_PROFILE_ACTION_VIEW_PROFILE = 2;
    public static final int SET_PROFILE_ACTION_EDIT_PROFILE = 3;

    //Json key----------------------------------------------------------------------------
    public boolean mLockInEditProfile = false;
    /**
     * Plain fields such as mHeight get their values from the one-argument JSON constructor, while
     * the matching fields ending in Key get their values from the two-argument constructor, which
     * reads the same server keys ("height", "bodyType" and so on). Both sets are persisted side by
     * side by toMapV2.
     */
    public String mPkey, mEmail, mPassword, mName, mGender, mLocation, mLocationKey, mAge, mHeight, mHeightKey, mBodyType, mBodyTypeKey, mBloodType, mBloodTypeKey, mSalary, mSalaryKey, mStar, mInfo, mCountry, mVipExpireDate, mIndustry, mIndustryKey, mEducationLevel, mEducationLevelKey, mPersonality, mInterest, mRelationship, mPersonalityKey, mInterestKey, mRelationshipKey, mSmoke, mSmokeKey, mReligion, mReligionKey, mRace, mRaceKey, mLoverCriteria, mLoverCriteriaKey, mAgeFrom, mAgeFromKey, mAgeTo, mAgeToKey, mHeightFrom, mHeightFromKey, mHeightTo, mHeightToKey, mBirthday, mProfileApproved, mNameApproved, mTempProfile, mTempName, mRandomKey, mFaceBook, mWhatsApp, mWeChat, mLine, mWeibo, mInstagram;
    /**
     * Interval values default to 0; a value of -1 in all four of the first four intervals is what
     * isDisableNotification treats as notifications being off.
     */
    public int mReceiveEmailNotifyInterval, mReceiveNotifyMsgInterval, mReceiveBrowseNotifyInterval, mReceiveYNNotifyInterval, unreadEmailNum, mReceiveBlogLikeNotifyInterval;
    /**
     * These are boxed Booleans with non-null defaults, which is why setProfileInfo can test
     * several of them for null before copying; they only become null if a caller assigns null
     * explicitly.
     */
    public Boolean mEnableNotificationSound = true, mEnableNotificationVibrate = true, mIsAskedUploadPic = false, mIsReplyCase = false, mPhotoShowToPublic = false, mSubscribeEDM = false, mAccActive = false, mEmailConfirmed = false, mIsLiked = false, mIsLikedMe = false, mIsUnreadRecord = false, mIsUnreadRecordSent = false, mIsBookmarked = false, mIsBlackListed = false, mIsBlocked = false;
    public String mPhoto = "";
    //Json key-----------------------------------------------------------------------------
    public Boolean mIsbothLikeUnread = false;
    /**
     * Chat-list values filled from the server keys "message", "isTopMsg", "dateText", "timeText"
     * and "date"; showAtTop is a string and defaults to "0" when parsed from server JSON.
     */
    public String latestMessage, showAtTop, msgDateText, msgTimeText, msgDateTimeText;
    public Boolean showVIPAlert;
    /**
     * Primitive flags set only by the JSON constructors; mReadFlag defaults to true when
     * "readflag" is absent.
     */
    public boolean mBlur, mReadFlag;
    public String mTopMsgIcon;
    /**
     * Starts as "text" so the one-argument JSON constructor keeps that value when the server sends
     * no "type".
     */
    public String mChatMessageType = "text";
    /**
     * Serialized only by toMap and toJSONString; toMapV2 leaves it out, so a profile restored by
     * loadProfile has no token.
     */
    public TokenInfo mTokenInfo;

    /**
     * Rebuilds a member from the string written by toJSONStringV2, so every key read here must
     * match a key written in toMapV2. Only the JSONObject parse can throw JSONException, because
     * each optString call returns its fallback for absent keys.
     */
    private Member(String jobject) {
        try {
            JSONObject jsonObject = new JSONObject(jobject);
            mPkey = jsonObject.optString("mPkey", null);
            mPkey = jsonObject.optString("mPkey", null);
            mEmail = jsonObject.optString("mEmail", null);
            mPassword = jsonObject.optString("mPassword", null);
            mName = jsonObject.optString("mName", null);
            mGender = jsonObject.optString("mGender", null);
            mLocation = jsonObject.optString("mLocation", null);
            mLocationKey = jsonObject.optString("mLocationKey", null);
            mAge = jsonObject.optString("mAge", null);
            mHeight = jsonObject.optString("mHeight", null);
            mHeightKey = jsonObject.optString("mHeightKey", null);
            mBodyType = jsonObject.optString("mBodyType", null);
            mBodyTypeKey = jsonObject.optString("mBodyTypeKey", null);
            mBloodType = jsonObject.optString("mBloodType", null);
            mBloodTypeKey = jsonObject.optString("mBloodTypeKey", null);
            mSalary = jsonObject.optString("mSalary", null);
            mSalaryKey = jsonObject.optString("mSalaryKey", null);
            mStar = jsonObject.optString("mStar", null);
            mInfo = jsonObject.optString("mInfo", null);
            // Overwrites the field's "" initializer, so mPhoto is null after loading if the stored
            // string has no "mPhoto" key.
            mPhoto = jsonObject.optString("mPhoto", null);
            mCountry = jsonObject.optString("mCountry", null);
            mVipExpireDate = jsonObject.optString("mVipExpireDate", null);
            mIndustry = jsonObject.optString("mIndustry", null);
            mIndustryKey = jsonObject.optString("mIndustryKey", null);
            mEducationLevel = jsonObject.optString("mEducationLevel", null);
            mEducationLevelKey = jsonObject.optString("mEducationLevelKey", null);
            mPersonality = jsonObject.optString("mPersonality", null);
            mInterest = jsonObject.optString("mInterest", null);
            mRelationship = jsonObject.optString("mRelationship", null);
            mPersonalityKey = jsonObject.optString("mPersonalityKey", null);
            mInterestKey = jsonObject.optString("mInterestKey", null);
            mRelationshipKey = jsonObject.optString("mRelationshipKey", null);

            mSmoke = jsonObject.optString("mSmoke", null);
            mSmokeKey = jsonObject.optString("mSmokeKey", null);
            mReligion = jsonObject.optString("mReligion", null);
            mReligionKey = jsonObject.optString("mReligionKey", null);
            mRace = jsonObject.optString("mRace", null);
            mRaceKey = jsonObject.optString("mRaceKey", null);
            mLoverCriteria = jsonObject.optString("mLoverCriteria", null);
            mLoverCriteriaKey = jsonObject.optString("mLoverCriteriaKey", null);
            mAgeFrom = jsonObject.optString("mAgeFrom", null);
            mAgeFromKey = jsonObject.optString("mAgeFromKey", null);
            mAgeTo = jsonObject.optString("mAgeTo", null);
            mAgeToKey = jsonObject.optString("mAgeToKey", null);
            mHeightFrom = jsonObject.optString("mHeightFrom", null);
            mHeightFromKey = jsonObject.optString("mHeightFromKey", null);
            mHeightTo = jsonObject.optString("mHeightTo", null);
            mHeightToKey = jsonObject.optString("mHeightToKey", null);
            mBirthday = jsonObject.optString("mBirthday", null);
            mProfileApproved = jsonObject.optString("mProfileApproved", null);
            mNameApproved = jsonObject.optString("mNameApproved", null);
            mTempProfile = jsonObject.optString("mTempProfile", null);
            mTempName = jsonObject.optString("mTempName", null);
            mFaceBook = jsonObject.optString("mFaceBook", null);
            mWhatsApp = jsonObject.optString("mWhatsApp", null);
            mWeChat = jsonObject.optString("mWeChat", null);
            mLine = jsonObject.optString("mLine", null);
            mWeibo = jsonObject.optString("mWeibo", null);
            mInstagram = jsonObject.optString("mInstagram", null);

            latestMessage = jsonObject.optString("latestMessage", null);
            showAtTop = jsonObject.optString("showAtTop", null);
            msgDateText = jsonObject.optString("msgDateText", null);
            msgTimeText = jsonObject.optString("msgTimeText", null);
            msgDateTimeText = jsonObject.optString("msgDateTimeText", null);
            // Stored under "randomKey" rather than "mRandomKey", matching the key toMapV2 writes.
            mRandomKey = jsonObject.optString("randomKey", null);
            // Booleans are stored as the strings "true" and "false"; only the exact lowercase
            // "true" yields true, so "TRUE", "1" or a missing key all give false.
            mLockInEditProfile = "true".equals(jsonObject.optString("mLockInEditProfile", "false"));
            mEmailConfirmed = "true".equals(jsonObject.optString("mEmailConfirmed", "false"));
            mIsReplyCase = "true".equals(jsonObject.optString("mIsReplyCase", "false"));
            mPhotoShowToPublic = "true".equals(jsonObject.optString("mPhotoShowToPublic", "false"));
            mSubscribeEDM = "true".equals(jsonObject.optString("mSubscribeEDM", "false"));
            mAccActive = "true".equals(jsonObject.optString("mAccActive", "false"));
            mIsLiked = "true".equals(jsonObject.optString("mIsLiked", "false"));
            mIsLikedMe = "true".equals(jsonObject.optString("mIsLikedMe", "false"));
            mIsUnreadRecord = "true".equals(jsonObject.optString("mIsUnreadRecord", "false"));
            mIsUnreadRecordSent = "true".equals(jsonObject.optString("mIsUnreadRecordSent", "false"));
            mIsBookmarked = "true".equals(jsonObject.optString("mIsBookmarked", "false"));
            mIsBlackListed = "true".equals(jsonObject.optString("mIsBlackListed", "false"));
            mIsBlocked = "true".equals(jsonObject.optString("mIsBlocked", "false"));
            mIsAskedUploadPic = "true".equals(jsonObject.optString("mIsAskedUploadPic", "false"));
            mIsbothLikeUnread = "true".equals(jsonObject.optString("mIsbothLikeUnread", "false"));

            // Integers are stored as decimal strings and default to "0" when absent.
            // Integer.parseInt throws NumberFormatException on a non-numeric value, and that
            // exception is not caught by the JSONException handler below.
            mReceiveEmailNotifyInterval = Integer.parseInt(jsonObject.optString("mReceiveEmailNotifyInterval", "0"));
            mReceiveNotifyMsgInterval = Integer.parseInt(jsonObject.optString("mReceiveNotifyMsgInterval", "0"));
            mReceiveBrowseNotifyInterval = Integer.parseInt(jsonObject.optString("mReceiveBrowseNotifyInterval", "0"));
            mReceiveYNNotifyInterval = Integer.parseInt(jsonObject.optString("mReceiveYNNotifyInterval", "0"));
            unreadEmailNum = Integer.parseInt(jsonObject.optString("unreadEmailNum", "0"));

        } catch (JSONException e) {
            // When the stored string is not valid JSON, parsing stops before any field is set, and
            // the constructor still completes, so loadProfile returns a Member whose fields hold
            // only their initial values.
            e.printStackTrace();
        }

    }

    /**
     * Leaves every field at its declared default, for callers that fill fields by hand or merge
     * into it with setProfileInfo.
     */
    public Member() {
    }

    /**
     * Fills only the eight fields passed in; all other fields keep their defaults.
     */
    public Member(String aName, String aLocation, String aAge, String aHeight, String aIndustry, String aStar, String aInfo, String aPhoto) {
        mName = aName;
        mLocation = aLocation;
        mAge = aAge;
        mHeight = aHeight;
        mIndustry = aIndustry;
        mStar = aStar;
        mInfo = aInfo;
        mPhoto = aPhoto;
    }

    /**
     * Parses a member object in the server's key naming into the display fields. Missing string
     * keys become null and missing flags take the fallbacks given, so a partial server object
     * yields a partially filled Member rather than an error.
     */
    public Member(JSONObject aMemberJson) throws JSONException {

        // A null object produces a Member with only default values instead of throwing.
        if (aMemberJson == null)
            return;

        mName = aMemberJson.optString("name", null);
        mEmail = aMemberJson.optString("email", null);
        mPkey = aMemberJson.optString("pkey", null);
        mGender = aMemberJson.optString("gender", null);
        // The server key "displayLocation" fills mLocation, and toMap writes mLocation back under
        // the same key.
        mLocation = aMemberJson.optString("displayLocation", null);
        mAge = aMemberJson.optString("age", null);
        mHeight = aMemberJson.optString("height", null);
        mBodyType = aMemberJson.optString("bodyType", null);
        mBloodType = aMemberJson.optString("bloodType", null);
        mIndustry = aMemberJson.optString("occupation", null);
        mStar = aMemberJson.optString("horoscope", null);
        mInfo = aMemberJson.optString("profile", null);
        mPhoto = aMemberJson.optString("photo", null);

        mIsReplyCase = aMemberJson.optBoolean("isReplyCase", false);

        mIsLiked = aMemberJson.optBoolean("islikedRecord", false);
        mIsLikedMe = aMemberJson.optBoolean("islikedMe", false);
        mIsUnreadRecord = aMemberJson.optBoolean("isUnreadRecord", false);
        mVipExpireDate = aMemberJson.optString("vipExpireDate", null);


        mSalary = aMemberJson.optString("salary", null);
        mEducationLevel = aMemberJson.optString("educationLevel", null);
        mPersonality = aMemberJson.optString("personality", null);
        mInterest = aMemberJson.optString("interest", null);
        mRelationship = aMemberJson.optString("relationship", null);


        mSmoke = aMemberJson.optString("smoke", null);
        mReligion = aMemberJson.optString("religion", null);
        mRace = aMemberJson.optString("race", null);
        mLoverCriteria = aMemberJson.optString("loverCriteria", null);
        mAgeFrom = aMemberJson.optString("ageFrom", null);
        mAgeTo = aMemberJson.optString("ageTo", null);
        mHeightFrom = aMemberJson.optString("heightFrom", null);
        mHeightTo = aMemberJson.optString("heightTo", null);
        mBirthday = aMemberJson.optString("birthday", null);
        // Strips a midnight time suffix, so a value of the form "<date> 00:00:00" becomes
        // "<date>". A birthday with any other time keeps its time part.
        if (mBirthday != null && !mBirthday.isEmpty()) {
            mBirthday = mBirthday.replace(" 00:00:00", "");
        }

        mIsBookmarked = aMemberJson.optBoolean("isBookmarkedRecord", false);
        mIsBlackListed = aMemberJson.optBoolean("isBlackListedRecord", false);

        mProfileApproved = aMemberJson.optString("profileApproved", null);
        mNameApproved = aMemberJson.optString("nameApproved", null);
        mTempProfile = aMemberJson.optString("tempProfile", null);
        mTempName = aMemberJson.optString("tempName", null);

        mPhotoShowToPublic = aMemberJson.optBoolean("photoShowToPublic", false);
        mSubscribeEDM = aMemberJson.optBoolean("subscribeEDM", false);
        mAccActive = aMemberJson.optBoolean("accActive", false);

        // optInt falls back to 0 when the key is missing, so a server object without interval
        // settings gives the same values as a fresh Member.
        mReceiveEmailNotifyInterval = aMemberJson.optInt("receiveEmailNotifyInterval", 0);
        mReceiveNotifyMsgInterval = aMemberJson.optInt("receiveNotifyMsgInterval", 0);
        mReceiveBrowseNotifyInterval = aMemberJson.optInt("receiveBrowseNotifyInterval", 0);
        mReceiveYNNotifyInterval = aMemberJson.optInt("receiveYNNotifyInterval", 0);
        mReceiveBlogLikeNotifyInterval = aMemberJson.optInt("receiveBlogLikeNotifyInterval", 0);

        // Sound and vibration default to true here, matching the field initializers.
        mEnableNotificationSound = aMemberJson.optBoolean("enableNotificationSound", true);
        mEnableNotificationVibrate = aMemberJson.optBoolean("enableNotificationVibrate", true);
        mCountry = aMemberJson.optString("country", null);
        mEmailConfirmed = aMemberJson.optBoolean("emailConfirmed", false);

        mRandomKey = aMemberJson.optString("randomKey", null);
        showVIPAlert = aMemberJson.optBoolean("showVIPAlert", false);

        mBlur = aMemberJson.optBoolean("blur", false);
        // Defaults to true when absent, so an entry without "readflag" counts as read.
        mReadFlag = aMemberJson.optBoolean("readflag", true);
        unreadEmailNum = aMemberJson.optInt("unReadEmail", 0);
        latestMessage = aMemberJson.optString("message", null);
        // Falls back to the string "0" rather than null, so callers reading showAtTop from server
        // JSON get a non-null value.
        showAtTop = aMemberJson.optString("isTopMsg", "0");

        mIsBlocked = aMemberJson.optBoolean("isBlocked", false);
        mIsAskedUploadPic = aMemberJson.optBoolean("isAskedUploadPic", false);
        mTopMsgIcon = aMemberJson.optString("topMsgIcon", null);

        msgDateText = aMemberJson.optString("dateText", null);
        msgTimeText = aMemberJson.optString("timeText", null);
        msgDateTimeText = aMemberJson.optString("date", null);

        mFaceBook = aMemberJson.optString("facebook", null);
        mWhatsApp = aMemberJson.optString("whatsApp", null);
        mLine = aMemberJson.optString("line", null);
        mWeChat = aMemberJson.optString("weChat", null);
        mWeibo = aMemberJson.optString("weibo", null);
        mInstagram = aMemberJson.optString("instagram", null);

        mIsbothLikeUnread = aMemberJson.optBoolean("isbothLikeUnread", false);
        mLockInEditProfile = aMemberJson.optBoolean("lockInEditProfile", false);
        // Passes the current value as the fallback, which keeps the "text" initializer when the
        // server sends no "type".
        mChatMessageType = aMemberJson.optString("type", mChatMessageType);
    }


    /**
     * Parses an edit-profile response: choosing this overload instead of the one-argument form
     * routes the same server keys into the fields ending in Key, while identity, age, birthday,
     * gender and approval fields go to the same fields as before. setProfileInfo with
     * SET_PROFILE_ACTION_EDIT_PROFILE is what copies those Key fields into another Member.
     */
    public Member(JSONObject aJsonObject, boolean SetChangeProfileJson) throws JSONException {
        // A null object gives a Member with only default values.
        if (aJsonObject == null)
            return;

        mPkey = aJsonObject.optString("pkey", null);
        mVipExpireDate = aJsonObject.optString("vipExpireDate", null);
        mName = aJsonObject.optString("name", null);
        mAge = aJsonObject.optString("age", null);
        mBirthday = aJsonObject.optString("birthday", null);
        // Same midnight-suffix stripping as in the one-argument constructor, so both parse paths
        // store birthdays in one form.
        if (mBirthday != null && !mBirthday.isEmpty()) {
            mBirthday = mBirthday.replace(" 00:00:00", "");
        }
        mStar = aJsonObject.optString("horoscope", null);
        mGender = aJsonObject.optString("gender", null);

        mProfileApproved = aJsonObject.optString("profileApproved", null);
        mNameApproved = aJsonObject.optString("nameApproved", null);
        mTempProfile = aJsonObject.optString("tempProfile", null);
        mTempName = aJsonObject.optString("tempName", null);

        mLocationKey = aJsonObject.optString("displayLocation", null);
        mHeightKey = aJsonObject.optString("height", null);
        mBodyTypeKey = aJsonObject.optString("bodyType", null);
        mBloodTypeKey = aJsonObject.optString("bloodType", null);
        mIndustryKey = aJsonObject.optString("occupation", null);

        mSalaryKey = aJsonObject.optString("salary", null);
        mEducationLevelKey = aJsonObject.optString("educationLevel", null);

        mReligionKey = aJsonObject.optString("religion", null);
        mRaceKey = aJsonObject.optString("race", null);
        mSmokeKey = aJsonObject.optString("smoke", null);
        mPersonalityKey = aJsonObject.optString("personality", null);
        mInterestKey = aJsonObject.optString("interest", null);
        mRelationshipKey = aJsonObject.optString("relationship", null);

        mLoverCriteriaKey = aJsonObject.optString("loverCriteria", null);
        mAgeFromKey = aJsonObject.optString("ageFrom", null);
        mAgeToKey = aJsonObject.optString("ageTo", null);
        mHeightFromKey = aJsonObject.optString("heightFrom", null);
        mHeightToKey = aJsonObject.optString("heightTo", null);

        mRandomKey = aJsonObject.optString("randomKey", null);
        // Defaults to true when absent, as in the one-argument constructor.
        mReadFlag = aJsonObject.optBoolean("readflag", true);

    }

    /**
     * Returns the primitive flag boxed as a Boolean; the value comes from "lockInEditProfile" in
     * server JSON or "mLockInEditProfile" in the stored string.
     */
    public Boolean getIsLockInEditProfile() {
        try {
            return mLockInEditProfile;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Merges aMember into this object. Most string fields are copied only when the incoming value
     * is non-null, so a response that omits a field keeps the current value. The action decides
     * which groups are copied. For example, with SET_PROFILE_ACTION_EDIT_PROFILE (3), an incoming
     * mGender is copied but an incoming mLocation is ignored, because the location group runs only
     * for actions 1 and 2. aMember must not be null.
     */
    public void setProfileInfo(Member aMember, int SET_PROFILE_ACTION) {
        if (aMember.mPkey != null)
            mPkey = aMember.mPkey;
        if (aMember.mVipExpireDate != null)
            mVipExpireDate = aMember.mVipExpireDate;
        if (aMember.mName != null)
            mName = aMember.mName;
        if (aMember.mAge != null)
            mAge = aMember.mAge;
        // The suffix is stripped again here so birthdays merged from a Member built by the
        // no-argument constructor or by hand end up in the same form as parsed ones.
        if (aMember.mBirthday != null)
            mBirthday = aMember.mBirthday.replace(" 00:00:00", "");
        if (aMember.mStar != null)
            mStar = aMember.mStar;
        if (aMember.mRandomKey != null)
            mRandomKey = aMember.mRandomKey;
        // Copied with no null check and for every action, so the incoming block state always
        // replaces the current one.
        mIsBlocked = aMember.mIsBlocked;

        // Gender is merged only on login or edit; a viewed profile never changes it.
        if (SET_PROFILE_ACTION == SET_PROFILE_ACTION_LOGIN ||
                SET_PROFILE_ACTION == SET_PROFILE_ACTION_EDIT_PROFILE) {
            if (aMember.mGender != null)
                mGender = aMember.mGender;
        }
        // Display values for location, industry, height and info come from login or from viewing a
        // profile, both of which are parsed by the one-argument constructor that fills these plain
        // fields.
        if (SET_PROFILE_ACTION == SET_PROFILE_ACTION_LOGIN ||
                SET_PROFILE_ACTION == SET_PROFILE_ACTION_VIEW_PROFILE) {
            if (aMember.mLocation != null) {
                mLocation = aMember.mLocation;
            }
            if (aMember.mIndustry != null) {
                mIndustry = aMember.mIndustry;
            }
            if (aMember.mHeight != null) {
                mHeight = aMember.mHeight;
            }
            if (aMember.mInfo != null) {
                mInfo = aMember.mInfo;
            }
        }
        // Login merges credentials, contact data and account settings. The five notification
        // intervals, the sound and vibration flags, and the edit-lock flag are copied without null
        // checks, so an incoming 0 or false replaces the current value.
        if (SET_PROFILE_ACTION == SET_PROFILE_ACTION_LOGIN) {
            if (aMember.mPassword != null)
                mPassword = aMember.mPassword;
            if (aMember.mEmail != null)
                mEmail = aMember.mEmail;
            if (aMember.mCountry != null)
                mCountry = aMember.mCountry;
            if (aMember.mPhoto != null)
                mPhoto = aMember.mPhoto;
            if (aMember.mEmailConfirmed != null)
                mEmailConfirmed = aMember.mEmailConfirmed;
            if (aMember.mPhotoShowToPublic != null)
                mPhotoShowToPublic = aMember.mPhotoShowToPublic;
            if (aMember.mSubscribeEDM != null)
                mSubscribeEDM = aMember.mSubscribeEDM;
            if (aMember.mAccActive != null)
                mAccActive = aMember.mAccActive;
            mReceiveEmailNotifyInterval = aMember.mReceiveEmailNotifyInterval;
            mReceiveNotifyMsgInterval = aMember.mReceiveNotifyMsgInterval;
            mReceiveBrowseNotifyInterval = aMember.mReceiveBrowseNotifyInterval;
            mReceiveYNNotifyInterval = aMember.mReceiveYNNotifyInterval;
            mReceiveBlogLikeNotifyInterval = aMember.mReceiveBlogLikeNotifyInterval;
            mEnableNotificationSound = aMember.mEnableNotificationSound;
            mEnableNotificationVibrate = aMember.mEnableNotificationVibrate;
            mLockInEditProfile = aMember.mLockInEditProfile;
        }
        // Viewing a profile merges the remaining display values that the one-argument JSON
        // constructor fills.
        if (SET_PROFILE_ACTION == SET_PROFILE_ACTION_VIEW_PROFILE) {
            if (aMember.mBloodType != null)
                mBloodType = aMember.mBloodType;
            if (aMember.mBodyType != null)
                mBodyType = aMember.mBodyType;
            if (aMember.mSalary != null)
                mSalary = aMember.mSalary;
            if (aMember.mEducationLevel != null)
                mEducationLevel = aMember.mEducationLevel;
            if (aMember.mPersonality != null)
                mPersonality = aMember.mPersonality;
            if (aMember.mInterest != null) {
                mInterest = aMember.mInterest;
            }
            if (aMember.mRelationship != null)
                mRelationship = aMember.mRelationship;
            if (aMember.mReligion != null)
                mReligion = aMember.mReligion;
            if (aMember.mRace != null)
                mRace = aMember.mRace;
            if (aMember.mSmoke != null)
                mSmoke = aMember.mSmoke;
            if (aMember.mLoverCriteria != null) {
                mLoverCriteria = aMember.mLoverCriteria;
            }
            if (aMember.mAgeFrom != null) {
                mAgeFrom = aMember.mAgeFrom;
            }
            if (aMember.mAgeTo != null) {
                mAgeTo = aMember.mAgeTo;
            }
            if (aMember.mHeightFrom != null) {
                mHeightFrom = aMember.mHeightFrom;
            }
            if (aMember.mHeightTo != null) {
                mHeightTo = aMember.mHeightTo;
            }
        }
        // Editing merges the Key fields filled by the two-argument JSON constructor, plus the
        // approval and pending-change fields it also reads.
        if (SET_PROFILE_ACTION == SET_PROFILE_ACTION_EDIT_PROFILE) {
            if (aMember.mBloodTypeKey != null)
                mBloodTypeKey = aMember.mBloodTypeKey;
            if (aMember.mBodyTypeKey != null)
                mBodyTypeKey = aMember.mBodyTypeKey;
            if (aMember.mLocationKey != null) {
                mLocationKey = aMember.mLocationKey;
            }
            if (aMember.mIndustryKey != null)
                mIndustryKey = aMember.mIndustryKey;
            if (aMember.mHeightKey != null) {
                mHeightKey = aMember.mHeightKey;
            }

            if (aMember.mSalaryKey != null)
                mSalaryKey = aMember.mSalaryKey;
            if (aMember.mEducationLevelKey != null)
                mEducationLevelKey = aMember.mEducationLevelKey;
            if (aMember.mPersonalityKey != null) {
                mPersonalityKey = aMember.mPersonalityKey;
            }
            if (aMember.mInterestKey != null)
                mInterestKey = aMember.mInterestKey;
            if (aMember.mRelationshipKey != null)
                mRelationshipKey = aMember.mRelationshipKey;

            if (aMember.mReligionKey != null)
                mReligionKey = aMember.mReligionKey;
            if (aMember.mRaceKey != null) {
                mRaceKey = aMember.mRaceKey;
            }
            if (aMember.mSmokeKey != null) {
                mSmokeKey = aMember.mSmokeKey;
            }
            if (aMember.mLoverCriteriaKey != null)
                mLoverCriteriaKey = aMember.mLoverCriteriaKey;
            if (aMember.mAgeFromKey != null)
                mAgeFromKey = aMember.mAgeFromKey;
            if (aMember.mAgeToKey != null) {
                mAgeToKey = aMember.mAgeToKey;
            }
            if (aMember.mHeightFromKey != null) {
                mHeightFromKey = aMember.mHeightFromKey;
            }
            if (aMember.mHeightToKey != null)
                mHeightToKey = aMember.mHeightToKey;
            if (aMember.mProfileApproved != null)
                mProfileApproved = aMember.mProfileApproved;
            if (aMember.mNameApproved != null)
                mNameApproved = aMember.mNameApproved;
            if (aMember.mTempProfile != null)
                mTempProfile = aMember.mTempProfile;
            if (aMember.mTempName != null)
                mTempName = aMember.mTempName;
        }
    }

    /**
     * Does nothing for a null member. Otherwise it always stores the object in the application
     * under "Flag_ApplicationMember", and writes it to preferences only when a Context is given. A
     * null Context therefore updates only the in-memory copy.
     */
    public static void SaveProfile(Context aContext, Member aMember) {
        if (aMember == null) return;
        MyApplication.getApplication().saveObject("Flag_ApplicationMember", aMember);
        if (aContext != null) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app;
            // loadProfile and clearProfile open the same "singol" file.
            SharedPreferences prefs = aContext.getSharedPreferences("singol", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(MEMBER_PROFILE, aMember.toJSONStringV2());
            // apply writes to disk in the background and does not report failure; the in-memory
            // preference value is visible to loadProfile at once.
            editor.apply();
        }
    }

    /**
     * Returns null when nothing has been saved. aContext must not be null. A stored string that
     * fails to parse still yields a non-null Member with only default values, because the private
     * constructor catches the parse error.
     */
    public static Member loadProfile(Context aContext) {
        SharedPreferences prefs = aContext.getSharedPreferences("singol", 0);
        if (prefs.contains(MEMBER_PROFILE)) {
            String tMemberJson = prefs.getString(MEMBER_PROFILE, null);
            if (tMemberJson != null) {
                Member member = new Member(tMemberJson);
                return member;
            }
        }
        return null;
    }

    /**
     * Removes only the stored string from preferences; the copy saved in the application by
     * SaveProfile is left in place.
     */
    public static void clearProfile(Context aContext) {
        SharedPreferences prefs = aContext.getSharedPreferences("singol", 0);
        if (prefs.contains(MEMBER_PROFILE)) {
            SharedPreferences.Editor tEditor = prefs.edit();
            tEditor.remove(MEMBER_PROFILE);
            tEditor.apply();
        }
    }

    /**
     * Builds the local storage form read back by the private String constructor. Booleans become
     * "true" or "false" and ints become decimal strings, matching the "true".equals and
     * Integer.parseInt parsing there. Any key added here needs a matching read in that constructor
     * to survive a save and load.
     */
    public Map<String, String> toMapV2() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mPkey", mPkey);
        map.put("mEmail", mEmail);
        map.put("mPassword", mPassword);
        map.put("mName", mName);
        map.put("mGender", mGender);

        map.put("mLocation", mLocation);
        map.put("mLocationKey", mLocationKey);

        map.put("mAge", mAge);

        map.put("mHeight", mHeight);
        map.put("mHeightKey", mHeightKey);

        map.put("mBloodType", mBloodType);
        map.put("mBloodTypeKey", mBloodTypeKey);
        map.put("mBodyType", mBodyType);
        map.put("mBodyTypeKey", mBodyTypeKey);

        map.put("mSalary", mSalary);
        map.put("mSalaryKey", mSalaryKey);

        map.put("mStar", mStar);
        map.put("mInfo", mInfo);
        map.put("mPhoto", mPhoto);
        map.put("mCountry", mCountry);
        map.put("mVipExpireDate", mVipExpireDate);

        map.put("mIndustry", mIndustry);
        map.put("mIndustryKey", mIndustryKey);

        map.put("mEducationLevel", mEducationLevel);
        map.put("mEducationLevelKey", mEducationLevelKey);

        map.put("mPersonality", mPersonality);
        map.put("mInterest", mInterest);
        map.put("mRelationship", mRelationship);
        map.put("mPersonalityKey", mPersonalityKey);
        map.put("mInterestKey", mInterestKey);
        map.put("mRelationshipKey", mRelationshipKey);

        map.put("mSmoke", mSmoke);
        map.put("mSmokeKey", mSmokeKey);

        map.put("mReligion", mReligion);

        map.put("mReligionKey", mReligionKey);
        map.put("mRace", mRace);
        map.put("mRaceKey", mRaceKey);

        map.put("mLoverCriteria", mLoverCriteria);
        map.put("mLoverCriteriaKey", mLoverCriteriaKey);

        map.put("mAgeFrom", mAgeFrom);
        map.put("mAgeFromKey", mAgeFromKey);
        map.put("mAgeTo", mAgeTo);
        map.put("mAgeToKey", mAgeToKey);
        map.put("mHeightFrom", mHeightFrom);
        map.put("mHeightFromKey", mHeightFromKey);
        map.put("mHeightTo", mHeightTo);
        map.put("mHeightToKey", mHeightToKey);

        map.put("mBirthday", mBirthday);

        map.put("mProfileApproved", mProfileApproved);
        map.put("mNameApproved", mNameApproved);
        map.put("mTempProfile", mTempProfile);
        map.put("mTempName", mTempName);
        map.put("mFaceBook", mFaceBook);
        map.put("mWhatsApp", mWhatsApp);
        map.put("mWeChat", mWeChat);
        map.put("mLine", mLine);
        map.put("mWeibo", mWeibo);
        map.put("mInstagram", mInstagram);

        map.put("latestMessage", latestMessage);
        map.put("showAtTop", showAtTop);
        map.put("msgDateText", msgDateText);
        map.put("msgTimeText", msgTimeText);
        map.put("msgDateTimeText", msgDateTimeText);
        map.put("randomKey", mRandomKey);
        // The ternaries unbox each Boolean field, so a field set to null by a caller throws
        // NullPointerException here.
        map.put("mLockInEditProfile", mLockInEditProfile?"true":"false");
        map.put("mEmailConfirmed", mEmailConfirmed?"true":"false");
        map.put("mIsReplyCase", mIsReplyCase?"true":"false");
        map.put("mPhotoShowToPublic", mPhotoShowToPublic?"true":"false");
        map.put("mSubscribeEDM", mSubscribeEDM?"true":"false");
        map.put("mAccActive", mAccActive?"true":"false");
        map.put("mIsLiked", mIsLiked?"true":"false");
        map.put("mIsLikedMe", mIsLikedMe?"true":"false");
        map.put("mIsUnreadRecord", mIsUnreadRecord?"true":"false");
        map.put("mIsUnreadRecordSent", mIsUnreadRecordSent?"true":"false");
        map.put("mIsBookmarked", mIsBookmarked?"true":"false");
        map.put("mIsBlackListed", mIsBlackListed?"true":"false");
        map.put("mIsBlocked", mIsBlocked?"true":"false");
        map.put("mIsAskedUploadPic", mIsAskedUploadPic?"true":"false");
        map.put("mIsbothLikeUnread", mIsbothLikeUnread?"true":"false");
        map.put("mReceiveEmailNotifyInterval", String.valueOf(mReceiveEmailNotifyInterval));
        map.put("mReceiveNotifyMsgInterval", String.valueOf(mReceiveNotifyMsgInterval));
        map.put("mReceiveBrowseNotifyInterval", String.valueOf(mReceiveBrowseNotifyInterval));
        map.put("mReceiveYNNotifyInterval", String.valueOf(mReceiveYNNotifyInterval));
        map.put("unreadEmailNum", String.valueOf(unreadEmailNum));

        return map;
    }

    /**
     * Builds a short map in the server's key naming with only identity, credentials, gender,
     * location and the token; none of the other profile fields are included.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkey", mPkey);
        map.put("email", mEmail);
        map.put("password", mPassword);
        map.put("name", mName);
        map.put("gender", mGender);
        map.put("displayLocation", mLocation);

        // A missing token is sent as the literal string "null", not as a JSON null or an absent
        // key.
        if (mTokenInfo == null)
            map.put("Token", "null");
        else
            map.put("Token", mTokenInfo.toJSONString());
        return map;
    }

    /**
     * Serializes the server-named subset from toMap; this string is not what loadProfile expects,
     * which is the toJSONStringV2 form.
     */
    public String toJSONString() {
        JSONObject jobject = new JSONObject(toMap());
        return jobject.toString();
    }

    /**
     * Produces the string SaveProfile writes under MEMBER_PROFILE and loadProfile parses back.
     */
    public String toJSONStringV2() {
        JSONObject jobject = new JSONObject(toMapV2());
        return jobject.toString();
    }

    /**
     * True only when all four of these intervals equal -1. For example, intervals of -1, -1, -1
     * and 0 give false, and a freshly parsed Member with every interval at 0 gives false.
     */
    public boolean isDisableNotification() {
        return (mReceiveNotifyMsgInterval == -1
                && mReceiveEmailNotifyInterval == -1
                && mReceiveBrowseNotifyInterval == -1
                && mReceiveYNNotifyInterval == -1);
    }

    public boolean isFemale() {
        /***
         * do null check
         */
        if (mGender == null) return false;
        // Lowercasing makes the comparison case-insensitive, so "Female" and "FEMALE" both give
        // true; any other value, including an empty string, gives false.
        return mGender.toLowerCase().equals("female");
    }

    /**
     * Joins name and age with ", " when both are non-empty: a name "N" and age "25" give "N, 25".
     * An empty or null name returns mAge alone, which may itself be null, and an empty or null age
     * returns just the name.
     */
    public String getNameAndAge() {
        if (mName == null || mName.length() <= 0) return mAge;
        if (mAge != null && mAge.length() > 0)
            return mName + ", " + mAge;
        else
            return mName;
    }
}
