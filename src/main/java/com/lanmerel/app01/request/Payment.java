/*
 * Holds one payment-related record parsed from a JSON object, plus a selection flag that callers
 * set. The JSON constructor copies each known key, leaves absent string keys null, and turns an
 * extra period of "0" into "". Two helpers join the exclusive-function array into display text,
 * either one item per line or separated by "、".
 */
package com.lanmerel.app01.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment {

	public String mPkey;
	public String mPlatform;
	public String mInternalRefNum;
	public String mTransactionID;
	public String mCurrency;
	public String mAmount;
	public String mFilePath;
	public String mTransferDate;
	public String mSettledDate;
	public String mCreatedDate;
	public String mItem;
	public String mPeriod;
	public String mExtraPeriod;
	/**
	 * The JSON constructor never sets these flags, so they stay false unless assigned directly.
	 */
	public boolean isBestPricePlan = false;
	public boolean isPopularPlan = false;
	public boolean isDefaultPlan = false;
	public String mMonthlyAmount;
	public JSONArray mBasicFunction;
	public JSONArray mExclusiveFunction;
	public String mProductID;
	public String mMainPrice;
	public String mSubPrice;
	public String mTips;
	/**
	 * 0 when discountRate is absent.
	 */
	public int mDiscountRate;
	public String mGooglePlayExtraPeriod;

	/**
	 * Caller-side state that is not read from JSON; the JSON constructor resets it to false.
	 */
	private boolean isSelected = false;

	/**
	 * Leaves every field at its Java default so it can be filled by hand.
	 */
	public Payment() {
	}

	public Payment(JSONObject jObject) throws JSONException {
		// A null object leaves the same all-default state as the no-argument constructor.
		if (jObject == null) return;

		this.mPkey = jObject.optString("pkey", null);
		this.mPlatform = jObject.optString("platform", null);
		this.mInternalRefNum = jObject.optString("internalRefNum", null);
		this.mTransactionID = jObject.optString("transactionID", null);
		this.mCurrency = jObject.optString("currency", null);
		this.mAmount = jObject.optString("amount", null);
		this.mFilePath = jObject.optString("filePath", null);
		this.mTransferDate = jObject.optString("transferDate", null);
		this.mSettledDate = jObject.optString("settledDate", null);
		this.mCreatedDate = jObject.optString("createdDate", null);
		this.mItem = jObject.optString("item", null);
		this.mPeriod = jObject.optString("period", null);
		this.mExtraPeriod = jObject.optString("extraPeriod", null);
		this.mMonthlyAmount = jObject.optString("monthlyAmount", null);
		this.mBasicFunction = jObject.optJSONArray("basicFunction");
		this.mExclusiveFunction = jObject.optJSONArray("exclusiveFunction");
		this.mProductID = jObject.optString("productID", null);
		this.mMainPrice = jObject.optString("mainPrice", null);
		this.mSubPrice = jObject.optString("subPrice", null);
		this.mTips = jObject.optString("tips", null);
		this.mDiscountRate = jObject.optInt("discountRate", 0);
		this.mGooglePlayExtraPeriod = jObject.optString("googlePlayExtraPeriod", null);

		isSelected = false;
		// "0" becomes "" while a missing key stays null; e.g. "0" gives "", and "3" stays "3".
		// mGooglePlayExtraPeriod below gets the same treatment.
		if(mExtraPeriod!=null) {
			if(!mExtraPeriod.isEmpty() && mExtraPeriod.equalsIgnoreCase("0"))
				mExtraPeriod = "";
		}

		if(mGooglePlayExtraPeriod!=null) {
			if(!mGooglePlayExtraPeriod.isEmpty() && mGooglePlayExtraPeriod.equalsIgnoreCase("0"))
				mGooglePlayExtraPeriod = "";
		}
	}
	
	/**
	 * Joins items with "\n" and no trailing separator, so ["A","B","C"] gives "A\nB\nC"; a null or
	 * empty array gives "". An item whose getString throws is logged and its text left out.
	 */
	public String getFormattedExclusiveFunction() {
		StringBuilder tempBuilder = new StringBuilder();
		if (mExclusiveFunction != null) {
			for (int i = 0; i < mExclusiveFunction.length(); i++) {
				try {
					tempBuilder.append(mExclusiveFunction.getString(i));
					if (i != (mExclusiveFunction.length() - 1)) tempBuilder.append("\n");
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			return tempBuilder.toString();
		}
		return "";
	}
	
	/**
	 * Same join as getFormattedExclusiveFunction but with "、" between items, so the result stays
	 * on one line.
	 */
	public String getFormattedExclusiveFunctionForPopup() {
		StringBuilder tempBuilder = new StringBuilder();
		if (mExclusiveFunction != null) {
			for (int i = 0; i < mExclusiveFunction.length(); i++) {
				try {
					tempBuilder.append(mExclusiveFunction.getString(i));
					if (i != (mExclusiveFunction.length() - 1)) tempBuilder.append("、");     //Chinese "、"
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			return tempBuilder.toString();
		}
		return "";
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
