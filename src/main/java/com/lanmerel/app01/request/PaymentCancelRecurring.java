/*
 * Carries a cancel-recurring action code, message and URL, either read from a payment JSON object
 * or given directly, and exposes them through getters.
 */
package com.lanmerel.app01.request;

import org.json.JSONObject;

public class PaymentCancelRecurring {

	int action;
	String message;
	String url;

	public PaymentCancelRecurring(JSONObject paymentData) {
		// Absent keys give action 0 and an empty message and url.
		action = paymentData.optInt("cancelRecurringAction", 0);
		message = paymentData.optString("cancelRecurringMessage", "");
		url = paymentData.optString("cancelRecurringUrl", "");
	}

	public PaymentCancelRecurring(int action, String message, String url){
		this.action = action;
		this.message = message;
		this.url = url;
	}

	public int getAction(){
		return action;
	}
	public String getMessage(){
		return message;
	}
	public String getUrl(){
		return url;
	}
}
