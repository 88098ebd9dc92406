/*
 * Carries one UserBCChat setting read from a server JSON object; the JSON constructor fills the
 * message, template, approval and usage fields, while the template list and the two pop-up flags
 * are not read from JSON and are set by other code.
 */
package com.lanmerel.app01.request;

import com.lanmerel.app01.framework.connection.ETKeyValuePairList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBCChat {

	public static final int FROM_SETTING = -1;
	public static final int FROM_YESNO = 0;
	public static final int FROM_MEMBER_LIST = 1;
	public static final int FROM_DAILY_PROMOTE = 2;

	public boolean mUsedByYesNo;
	public boolean mUsedByUserBCChat;
	public boolean mAutoSelectFirstMsg;

	public String mCustomMessage;
	public String mApprovalStatus;
	public String mTemplateKey;

	public boolean mShowFillContentPopUp;
	public boolean mNotShowSelectMessage;

	public ETKeyValuePairList mTemplatesSelection = new ETKeyValuePairList();

	public UserBCChat(){
	}

	public UserBCChat(JSONObject jObject)throws JSONException{

		// A null object leaves every field at its default: null strings, false flags and an empty
		// template list.
		if(jObject == null)return;

		// A null fallback keeps an absent key as null instead of an empty string, so callers can
		// tell missing from blank.
		this.mCustomMessage = jObject.optString("customMessage", null);
		this.mTemplateKey = jObject.optString("templateKey", null);
		this.mUsedByUserBCChat = jObject.optBoolean("usedByUserBCChat", false);
		this.mUsedByYesNo = jObject.optBoolean("usedByYesNo", false);
		this.mApprovalStatus = jObject.optString("approvalStatus", null);
		this.mAutoSelectFirstMsg = jObject.optBoolean("autoSelectFirstMsg", false);

	}
}
