/*
 * Holds one user entry from a server JSON object: key, reply flag and profile text fields.
 */
package com.lanmerel.app01.request;

import org.json.JSONException;
import org.json.JSONObject;

public class YesNo {

	public String mUserPKey;
	public Boolean mIsReplyCase;
	public String mName;
	public String mGender;
	public String mAge;
	public String mPhoto;
	
	public YesNo(){
		
	}
	
	public YesNo(JSONObject jObject)throws JSONException{

		// With a null object every field, including the boxed mIsReplyCase, stays null.
		if(jObject == null)return;

		this.mUserPKey = jObject.optString("pkey", null);
		this.mIsReplyCase = jObject.optBoolean("isReplyCase", false);
		this.mName = jObject.optString("name", null);
		this.mGender = jObject.optString("gender", null);
		this.mAge = jObject.optString("age", null);
		this.mPhoto = jObject.optString("photo", null);
	}
}
