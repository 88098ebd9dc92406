/*
 * Holds one chat message, either built locally for sending or parsed from a JSON object. It writes
 * itself back to JSON with the same keys, so a saved copy can be read again through the String
 * constructor. A locally built message starts as unsent and gets a millisecond timestamp as
 * mLocalKey, which ChatDetailStorageHelper matches to remove its saved copy. getFileData checks a
 * file to attach and either returns image data or leaves a reason in mTempImageUrlError.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.ImagePicker.ImagePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Chat {


    /**
     * Marker stored in mAfterKey when the sending constructor gets a null after key.
     */
    public static final String No_After_Key = "-1";
    public String mType = "text";
    public String mPkey;
    public String mMessage;
    public int mSender;
    public String mDate;
    public Boolean mCanSent;
    public String mActionText;
    public String mActionURL;
    public String msgDateText;
    public String msgTimeText;
    public Boolean mIsHide;
    public Boolean mByUserBC;
    public Boolean mIsNonSentMessage; // locally saved, not yet sent
    public String mLocalKey; // local saved data key (date string), used with mIsNonSentMessage
    public Boolean mIsBlur;
    public String mAfterKey;
    public String mDisplayDate;
    public Boolean mSending = false;
    public String mTempImageUrl;
    public String mTempImageUrlError;
    public String mUserPKey;
    public String mRandomKey;

    /**
     * Builds an outgoing message from this device: sender 1, sendable, unsent and dated now.
     * mLocalKey is the current time as 17 digits with no separators.
     */
    public Chat(String message, String afterkey, String type) {
        this.mPkey = "";
        this.mMessage = message;
        this.mSender = 1; // 1 = me
        this.mDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date());
        this.mCanSent = true;
        this.mActionURL = "";
        this.mActionText = "";
        this.msgDateText = "Non-Used";
        this.msgTimeText = "Non-Used";
        this.mIsHide = false;
        this.mIsBlur = false;
        this.mByUserBC = false;
        this.mIsNonSentMessage = true;
        this.mLocalKey = (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date());
        // Only null becomes No_After_Key; an empty string, as passed by the no-argument
        // constructor, is kept as is.
        if (afterkey == null) {
            this.mAfterKey = No_After_Key;
        } else {
            this.mAfterKey = afterkey;
        }
        this.mDisplayDate = "";
        this.mSending = false;
        this.mType = type;
        this.mTempImageUrl = "";
        this.mTempImageUrlError = "";
    }

    public Chat() {
        this("", "", "tex");
    }

    /**
     * Malformed text throws JSONException, which getChatsDetail catches to skip bad stored
     * entries.
     */
    public Chat(String jsonString) throws JSONException {
        this(new JSONObject(jsonString));
    }

    /**
     * A null object leaves every field except mSending and mType at its default, so mSender is 0
     * and the other references are null.
     */
    public Chat(JSONObject jObject) throws JSONException {
        this.mSending = false;
        this.mType = "text";
        if (jObject == null) { return; }
        // Missing keys fall back to null for strings, false for flags, 1 for sender and "text" for
        // type, so a parsed chat can hold nulls where a locally built one holds empty strings.
        this.mPkey = jObject.optString("pkey",null);
        this.mMessage = jObject.optString("message",null);
        this.mSender = jObject.optInt("sender",1);
        this.mDate = jObject.optString("date",null);
        this.mCanSent = jObject.optBoolean("canSent", false);
        this.mActionURL = jObject.optString("actionURL",null);
        this.mActionText = jObject.optString("actionText", null);
        this.msgDateText = jObject.optString("dateText",null);
        this.msgTimeText = jObject.optString("timeText",null);
        this.mIsHide = jObject.optBoolean("isHide", false);
        this.mIsBlur = jObject.optBoolean("isBlur",false);
        this.mByUserBC = jObject.optBoolean("byUserBC", false);
        // These three keys are the field names themselves, matching what toMap writes, so locally
        // saved unsent chats keep their local key and after key.
        this.mIsNonSentMessage = jObject.optBoolean("mIsNonSentMessage" , false);
        this.mLocalKey = jObject.optString("mLocalKey",null);
        this.mAfterKey = jObject.optString("mAfterKey",null);
        this.mType = jObject.optString("type", "text");
        this.mDisplayDate = jObject.optString("displayDate", null);
        // mSending and mTempImageUrlError are never read from JSON, so a reloaded chat never
        // appears to be sending and carries no earlier upload error.
        this.mSending = false;
        this.mTempImageUrl = jObject.optString("tempImageUrl", "");
        this.mTempImageUrlError = "";
        // mUserPKey is not read here.
        this.mRandomKey = jObject.optString("randomKey", null);
    }

    /**
     * Uses the same keys the JSONObject constructor reads. mSending, mTempImageUrlError and
     * mUserPKey are left out, so they do not survive a round trip through toJSONString.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> cDict = new HashMap<String, Object>();
        cDict.put("pkey", this.mPkey );
        cDict.put("message", this.mMessage );
        cDict.put("sender", this.mSender);
        cDict.put("date", this.mDate );
        cDict.put("canSent", this.mCanSent );
        cDict.put("actionURL", this.mActionURL );
        cDict.put("actionText", this.mActionText );
        cDict.put("dateText", this.msgDateText );
        cDict.put("timeText", this.msgTimeText );
        cDict.put("isHide", this.mIsHide );
        cDict.put("isBlur", this.mIsBlur );
        cDict.put("byUserBC", this.mByUserBC );
        cDict.put("mIsNonSentMessage", this.mIsNonSentMessage );
        cDict.put("mLocalKey", this.mLocalKey );
        cDict.put("displayDate", this.mDisplayDate );
        cDict.put("mAfterKey", this.mAfterKey );
        cDict.put("type", this.mType );
        cDict.put("tempImageUrl", this.mTempImageUrl );
        cDict.put("randomKey", this.mRandomKey );
        return cDict;
    }

    public String toJSONString() {
        JSONObject jonsObj = new JSONObject(this.toMap());
        return jonsObj.toString();
    }

    /**
     * Returns data only for an existing file ending in .jpg, .jpeg, .png or .gif
     * (case-insensitive) that ImagePicker can resize. Every other path returns null and sets
     * mTempImageUrlError, so the caller can test for null and then show that text.
     */
    public Object getFileData(Context context, File file) {
        Object fileData = null;
        if (file.exists()) {
            if (file.getPath().trim().toLowerCase().endsWith(".jpg")
                    || file.getPath().trim().toLowerCase().endsWith(".jpeg")
                    || file.getPath().trim().toLowerCase().endsWith(".png")
                    || file.getPath().trim().toLowerCase().endsWith(".gif")) {
                fileData = ImagePicker.resizeImageWithSize(file, 1024000);
                if (fileData != null) {
                } else {
                    this.mTempImageUrlError = context.getResources().getString(R.string.upload_failure_reason_file_wrong_format);
                }
            } else {
                // Files that are not images are never accepted: one over 10240000 bytes gets the
                // size message, and any other gets the unsupported-extension message.
                if (file.length() > 10240000) {
                    this.mTempImageUrlError = context.getResources().getString(R.string.upload_failure_reason_file_more_than_10mb_faild);
                } else {
                    // The extension is the text after the last dot, so "notes.pdf" gives "pdf"; a
                    // path with no dot puts the whole path into the message.
                    String [] strType = file.getPath().trim().split("\\.");
                    String strTypeText = strType[strType.length - 1];
                    this.mTempImageUrlError = context.getResources().getString(R.string.upload_failure_reason_file_not_support_extension) + strTypeText + "\n" + context.getResources().getString(R.string.upload_failure_reason_file_wrong_format);
                }
            }
        } else {
            this.mTempImageUrlError = context.getResources().getString(R.string.upload_failure_reason_file_not_found);
        }
        return fileData;
    }
}
