/*
 * Acts as a lazily created singleton holding the app's configuration on top of BuildInType, fed
 * from JSON. The string constants are the keys that callers look up, and the int constants are
 * redirect and popup codes. addLocalizedSelection groups typed id/description entries into one
 * ordered map per type, sorts each map with SortingMap and stores it with addType. The two
 * addOtherType methods store top-level values as strings, or a list of string maps under one key.
 */
package com.lanmerel.app01.content.global;

import android.util.Log;

import com.lanmerel.app01.framework.other.BuildInType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBuildInType extends BuildInType {
	private static AppBuildInType sBuildInType = null;
	/**
	 * The instance is built on the first call, and every later call returns that same object.
	 */
	public static AppBuildInType SharedBuildType()
	{
		if(sBuildInType == null)
		{
			sBuildInType = new AppBuildInType();
		}
		return sBuildInType;
	}
	private AppBuildInType()
	{
		
	}
	public static final String TimerInterval_OtherPage = "otherPage";
	public static final String TimerInterval_ChatMemberListing = "listingPage";
	public static final String TimerInterval_ChatPage = "chatPage";
	public static final String TimerInterval_UpdateLoginDetails = "updateLoginDetails";
    public static final String TimerInterval_RefreshListingData = "refreshListingData";

    public static final String TimerInterval_RefreshListingDataManually = "refreshListingDataManually";

    public static final String Retry_MaxRetryCount = "maxRetryCount";
    public static final String Retry_GetDataFailRetryInterval = "getDataFailRetryInterval";
	public static final String Retry_RetryGetDataFailRetryInterval = "retryGetDataFailRetryInterval";
	
	public static final String Email_Admin = "admin";
	public static final String Email_Marketing = "marketing";
	public static final String Email_Support = "support";

	/**
	 * This is a non-final alias that holds the same key string as TimerInterval_OtherPage.
	 */
	public static String RefreshType_BadgeReload = TimerInterval_OtherPage;

    /*****Compulsory Yes No Reply*********************/
    public static final String YesNo_SendInterval = "yesNoSendInterval";    //发送的时间间隔
    public static final String YesNo_MaxInQueue = "yesNoMaxInQueue";          //同一个ID关系中允许最多在队列中的数量
    /*****Compulsory Yes No Reply*********************/

    public static final String flagOfIsFirstClickYes = "IsFirstClickYes";
    public static final String flagOfIsFirstClickNo = "IsFirstClickNo";
    public static final String flagOfIsFirstClickAddPhoto = "IsFirstClickAddPhoto";

    public static final String NotificationSetting_ShowAlertCount = "maxPromptNum";
    public static final String NotificationSetting_ShowAlertInterval = "promptInterval";

    /**
     * The REDIRECT_ and POPUP_ groups reuse the same numbers (REDIRECT_PAYMENT and
     * POPUP_FREE_CHAT_MSG_REMINDER are both 1), so a code only has meaning within its own group.
     */
    public static final int REDIRECT_NONE = 0;//not to redirect
    public static final int REDIRECT_PAYMENT = 1;//to payment
    public static final int REDIRECT_CHAT = 2;//to chat

    public static final int POPUP_NONE = 0;
    public static final int POPUP_FREE_CHAT_MSG_REMINDER = 1;
    public static final int POPUP_PENDING_CHAT_MSG_REMINDER = 2;
    public static final int POPUP_UPLOAD_PHOTO_REMINDER = 3;
    public static final int POPUP_FILLIN_PROFILE_REMINDER = 4;
    public static final int POPUP_EMAIL_CONFIRMATION_REMINDER = 5;
    public static final int POPUP_USERBCCHAT = 6;
    public static final int POPUP_CHAT_RECOMMEND_BOX = 7;
    public static final int POPUP_FILLIN_LANGUAGE = 8;
    public static final int POPUP_PAYMENT = 10;
    public static final int REDIRECT_SMS = 11;
    public static final int POPUP_TrialBecomeVIP = 12;
    public static final int POPUP_NoVipBecomeTrial = 13;
    public static final int POPUP_Rating = 16;

    public static final String PaymentTerms = "paymentTerms";
    //PreLoadPage
    public static final String PreLoadPage = "appPreLoadPage";


    public void addLocalizedSelection(JSONArray array)
	{
		//[{"type":"age","id":"34","description":"34 years old"},{"type":"age","id":"18","description":"18 years old"},.....
		//]
		if (array == null) return;
		
		// LinkedHashMap keeps types in first-seen order. For example, two "age" entries with ids
		// "34" and "18" become {"age": {"34": "34 years old", "18": "18 years old"}} before
		// sorting.
		Map<String, Map<String, String>> presets = new LinkedHashMap<String, Map<String, String>>();
		for (int index=0; index<array.length(); index++)
		{
			try
			{
				JSONObject json = array.getJSONObject(index);
				// A missing type goes under "FailToGetType", and a missing id or description
				// becomes an empty string. A repeated id within a type overwrites its description
				// but keeps its first position.
				String key = json.optString("type", "FailToGetType");
				String value = json.optString("id", "");
				String name = json.optString("description", "");
				
				Map<String, String> items = presets.containsKey(key)?presets.get(key):null;
				if (items == null)
				{
					presets.put(key, new LinkedHashMap<String,String>());
					items = presets.get(key);
				}
				
				items.put(value, name);
			}
			catch (Exception e) {
				Log.e("AppBuildInType", "Error: Some Key Cannot Add");
			}
		}
		for (String key:presets.keySet())
		{
			try
			{
				// Any failure while sorting or adding one type is swallowed, so the other types
				// are still added.
				this.addType(key, SortingMap(presets.get(key)));
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Add Extra JSON Object into Build In Type (Key could be any)
	 * @param json
	 * @throws JSONException
	 */
	public void addOtherType(JSONObject json) throws JSONException
	{
		// Each value is stored as String.valueOf of the JSON value. For example,
		// {"maxRetryCount":3} is stored as "3", and a nested object is stored as its JSON text.
		Iterator<?> keys = json.keys();
		
		while( keys.hasNext() ){
		    String key = (String)keys.next();
		    
		    try
		    {
		    	this.addType(key, String.valueOf(json.get(key)));
		    }
		    catch (Exception e) {
		    	Log.e("AppBuildInType", "Error: Cannot add key:"+key);
			}
		}
	}
	
	/**
	 * Add Type into Build in Type
	 * @param key
	 * @param array
	 * @throws JSONException
	 */
	public void addOtherType(String key, JSONArray array) throws JSONException
	{
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		
		// A non-object element throws JSONException from getJSONObject and aborts the whole call
		// before addType. Only failures on individual keys are logged and skipped.
		for (int index=0; index<array.length(); index++)
		{
			JSONObject json = array.getJSONObject(index);
			
			Map<String, String> item = new LinkedHashMap<String, String>();
			
			//loop json
			Iterator<?> keys = json.keys();
			
			while( keys.hasNext() ){
			    String tempKey = (String)keys.next();
			    
			    try
			    {
			    	item.put(tempKey, String.valueOf(json.get(tempKey)));
			    }
			    catch (Exception e) {
			    	Log.e("AppBuildInType", "Error: Cannot add key:"+tempKey);
				}
			}
			
			items.add(item);
		}
		// The list keeps the array order, and each map keeps its object's key order.
		this.addType(key, items);
	}

}
