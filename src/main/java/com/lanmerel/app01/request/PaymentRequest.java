/*
 * Sends authenticated payment API calls and turns their JSON replies into typed results for one
 * listener. Each public request method builds a parameter list and posts it to an endpoint under
 * AppGlobal.Server_Api, tagged with one of the PaymentRequestType constants. didConnectionFinished
 * switches on the connection's connectionType to parse resultDict and call the matching
 * GetListDelegate method. A reply succeeds only when resultDict.result is "1"; any other reply, a
 * missing resultDict or a JSON parse error ends in didPaymentRequest_Error, and so does a
 * transport failure through didConnectionFailed. The success branches call mGetListDelegate
 * without a null check, so it has to be set before a reply arrives.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.text.TextUtils;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own connection listener, so the replies to every request it posts come back to the
 * two callbacks at the end of this class.
 */
public class PaymentRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    /**
     * Request tags; the response handlers read them back as connectionType to choose the parser,
     * so each value must stay distinct.
     */
    public static final int PaymentRequestType_GetList = 1;
    public static final int PaymentRequestType_CancelRecurring = 2;
    public static final int PaymentRequestType_GetPlanList = 3;
    public static final int PaymentRequestType_GetCoupon = 4;
    public static final int PaymentRequestType_GetFreeTrial = 5;
    public static final int PaymentRequestType_GetStripeTrialUpgradeVIP = 6;

    /**
     * Used only to load the generic connection-failure string that serves as the fallback error
     * message.
     */
    private Context mContext = null;
    public GetListDelegate mGetListDelegate = null;

    /**
     * Only the error callback is abstract; every success callback defaults to a no-op, so a
     * listener overrides just the results it asks for.
     */
    public interface GetListDelegate {
        void didPaymentRequest_Error(PaymentRequest paymentRequest, int requestType,
                                     String errorMsg, ETConnection.ConnectionErrorType errorType, int responseCode, DialogData dialogData);

        /**
         * Receives the server's message, or an empty string when the successful reply carries
         * none.
         */
        default void didPaymentRequest_CancelRecurringFinished(String message) {

        }

        default void didPaymentRequest_GetListFinished(ArrayList<Payment> paymentArrayList, boolean hasRecurring, boolean hasiTunesRecurring, String cancelRecurringDate,
                                               ArrayList<PaymentCancelRecurring> cancelRecurringArrayList) {
        }

        default void didPaymentRequest_GetPlanListFinished(final ArrayList<Payment> paymentPlanArrayList, final String availablePaymentMethod, boolean hasResumePurchase,
                                                   boolean canUseBrowseRecord, String currency, int groupNum, ArrayList<PaymentFeature> paymentFeatureArrayList,
                                                   String popupTitle, String popupMessage, String discountImage, boolean showSelectMethodPopup,
                                                   String planTipsIcon, boolean showExclusiveFunctionTag, Coupon couponData, DialogData dialogData) {

        }

        default void didPaymentRequest_GetCouponFinished(ArrayList<CountryCode> arrayList, String sendCouponMethod, String header, String content, String cannotReceive,
                                                 String resultMessage, String receiveBy, String receiveByIcon) {
        }

        default void didPaymentRequest_GetFreeTrialFinished(ArrayList<CountryCode> arrayList, String sendCouponMethod, String header, String content, String cannotReceive,
                                                    String resultMessage, String receiveBy, String receiveByIcon) {
        }

        /**
         * The DialogData argument is the same object built from resultDict for every reply, not a
         * URL string.
         */
        default void didPaymentRequest_GetStripeTrialUpgradeVIP(String resultMessage, DialogData redirectUrl) {
        }
    }

    public PaymentRequest(Context context) {
        mContext = context;
    }

    /**
     * Each filter is sent only when it is non-null and non-empty, so passing null or "" leaves
     * that key out of the request.
     */
    public void getPlantList(String formatFunction, String formatMemberPhoto, String formatMessage) {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        if (formatFunction != null && formatFunction.length() > 0) {
            parameterList.add("formatFunction", formatFunction);
        }
        if (formatMemberPhoto != null && formatMemberPhoto.length() > 0) {
            parameterList.add("formatMemberPhoto", formatMemberPhoto);
        }
        if (formatMessage != null && formatMessage.length() > 0) {
            parameterList.add("formatMessage", formatMessage);
        }
        String urlString = AppGlobal.Server_Api + "/api/Payment/PlanListing";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_GetPlanList);
    }

    /**
     * Sends no parameters; the authenticated request alone identifies whose payments are listed.
     */
    public void getList() {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        String urlString = AppGlobal.Server_Api + "/api/Payment/Listing";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_GetList);
    }

    public void doCancelRecurring() {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        String urlString = AppGlobal.Server_Api + "/api/Payment/CancelRecurring";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_CancelRecurring);
    }

    /**
     * An empty or null email is left out, so the server receives no Email key at all.
     */
    public void getCoupon(String email) {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        if (!TextUtils.isEmpty(email))
            parameterList.add("Email", email);

        String urlString = AppGlobal.Server_Api + "/api/Payment/sendCoupon";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_GetCoupon);
    }

    /**
     * Shares the GetCoupon tag with getCoupon, so both replies are parsed by the same branch and
     * reach didPaymentRequest_GetCouponFinished. countryCode must be non-null, because its
     * description is read straight away.
     */
    public void getCouponBySMS(String phoneNo, CountryCode countryCode) {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        parameterList.add("CountryCode", countryCode.getDescription());
        parameterList.add("phoneNo", phoneNo);
        String urlString = AppGlobal.Server_Api + "/api/Payment/sendCouponBySMS";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_GetCoupon);
    }

    /**
     * Tagged GetFreeTrial, so the reply goes to didPaymentRequest_GetFreeTrialFinished even though
     * it is parsed exactly like a coupon reply.
     */
    public void getTrialBySMS(String phoneNo, CountryCode countryCode) {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        parameterList.add("CountryCode", countryCode.getDescription());
        parameterList.add("phoneNo", phoneNo);
        String urlString = AppGlobal.Server_Api + "/api/Payment/sendTrialBySMS";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_GetFreeTrial);
    }

    public void getStripeTrialUpgradeVIP(String planNum) {
        ETKeyValuePairList parameterList = new ETKeyValuePairList();
        parameterList.add("planNum", planNum);
        String urlString = AppGlobal.Server_Api + "/api/Stripe/TrialUpgradeVIP";
        this.postRequestWithAuth(urlString, parameterList, PaymentRequestType_GetStripeTrialUpgradeVIP);
    }

    /**
     * Parses a completed reply. The return inside the success branch is the only way to skip the
     * error callback at the bottom.
     */
    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject json) {

        // The cast assumes every connection reporting here is an ETUrlConnection, since that type
        // carries the connectionType tag.
        ETUrlConnection urlConnection = (ETUrlConnection) connection;

        int connectionType = urlConnection.connectionType;
        // Default message, used whenever the reply has no resultDict or cannot be parsed.
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        DialogData data = null;

        try {
            if (json.has("resultDict")) {

                JSONObject resultJSONObject = json.getJSONObject("resultDict");
                String result = resultJSONObject.optString("result", "");
                // The fallback depends on the result. With result "1" and no message key, message
                // becomes ""; with result "0" and no message key, it keeps the connection-failure
                // string for the error callback.
                message = resultJSONObject.optString("message", result.equals("1") ? "" : message);

                // Built before the result check, so the same DialogData reaches both the success
                // callbacks and the error callback.
                data = DialogData.toDialogData(resultJSONObject);

                if (result.equals("1")) {

                    // A connectionType that matches no case still returns below, so neither a
                    // success nor an error callback fires.
                    switch (connectionType) {
                        case PaymentRequestType_GetList: {
                            // getJSONArray throws when paymentDatas is missing, which sends a
                            // result-"1" reply to the error callback; cancelRecurringInfo uses
                            // optJSONArray and may be absent.
                            JSONArray paymentDatasJSONArray = resultJSONObject.getJSONArray("paymentDatas");
                            boolean hasRecurring = resultJSONObject.optBoolean("hasRecurring", false);
                            boolean hasiTunesRecurring = resultJSONObject.optBoolean("hasiTunesRecurring", false);
                            String cancelledRecurringDate = resultJSONObject.optString("cancelledRecurringDate", "");
                            // Any date text containing "null" is reported as an empty string, the
                            // same as a missing key.
                            if (cancelledRecurringDate.contains("null")) {
                                cancelledRecurringDate = "";
                            }
                            JSONArray cancelRecurringInfoJSONArray = resultJSONObject.optJSONArray("cancelRecurringInfo");
                            ArrayList<PaymentCancelRecurring> cancelRecurringArrayList = new ArrayList<>();
                            ArrayList<Payment> paymentArrayList = new ArrayList<>();
                            for (int a = 0; a < paymentDatasJSONArray.length(); a++) {
                                JSONObject obj = paymentDatasJSONArray.getJSONObject(a);
                                paymentArrayList.add(new Payment(obj));
                            }

                            if (cancelRecurringInfoJSONArray != null) {
                                for (int a = 0; a < cancelRecurringInfoJSONArray.length(); a++) {
                                    JSONObject obj = cancelRecurringInfoJSONArray.getJSONObject(a);
                                    cancelRecurringArrayList.add(new PaymentCancelRecurring(obj));
                                }
                            }
                            this.mGetListDelegate.didPaymentRequest_GetListFinished(paymentArrayList, hasRecurring, hasiTunesRecurring,
                                    cancelledRecurringDate, cancelRecurringArrayList);
                        }
                        break;
                        case PaymentRequestType_GetPlanList: {
                            // These three values are indexes into the response's paymentPlanDatas
                            // array, with 0 when the key is missing.
                            int defaultPlanNum = resultJSONObject.optInt("defaultPlanNum", 0);
                            int bestPricePlanNum = resultJSONObject.optInt("bestPricePlanNum", 0);
                            int popularPlanNum = resultJSONObject.optInt("popularPlanNum", 0);
                            int groupNum = resultJSONObject.optInt("groupNum", 0);
                            // A null default means a missing popup text or image arrives at the
                            // listener as null rather than "".
                            String popupTitle = resultJSONObject.optString("popupTitle", null);
                            String popupMessage = resultJSONObject.optString("popupMessage", null);
                            String discountImage = resultJSONObject.optString("discountImage", null);
                            boolean showSelectMethodPopup = resultJSONObject.optBoolean("showSelectMethodPopup", false);
                            boolean showExclusiveFunctionTag = resultJSONObject.optBoolean("showExclusiveFunctionTag", false);
                            String exclusiveFunctionIcon = resultJSONObject.optString("exclusiveFunctionIcon", "");

                            ArrayList<PaymentFeature> paymentFeatureArrayList = new ArrayList<>();
                            JSONArray paymentFeatureArray = resultJSONObject.optJSONArray("basicFunction");
                            if (paymentFeatureArray != null) {
                                for (int i = 0; i < paymentFeatureArray.length(); i++) {
                                    JSONObject obj = paymentFeatureArray.getJSONObject(i);
                                    paymentFeatureArrayList.add(new PaymentFeature(obj));
                                }
                            }

                            JSONArray paymentPlanDatasJSONArray = resultJSONObject.getJSONArray("paymentPlanDatas");
                            ArrayList<Payment> paymentPlanArrayList = new ArrayList<>();

                            // Plans are collected in reverse order of the response
                            for (int a = paymentPlanDatasJSONArray.length() - 1; a >= 0; a--) {
                                JSONObject obj = paymentPlanDatasJSONArray.getJSONObject(a);
                                Payment p = new Payment(obj);

                                paymentPlanArrayList.add(p);

                                // The match uses the response index a, not the position in the
                                // reversed list. With three plans and defaultPlanNum 0, the
                                // response's first plan ends up last in paymentPlanArrayList and
                                // is the one marked default and selected.
                                if (defaultPlanNum == a){
                                    p.isDefaultPlan = true;
                                    p.setSelected(true);
                                }
                                if (bestPricePlanNum == a){
                                    p.isBestPricePlan = true;
                                }
                                if (popularPlanNum == a){
                                    p.isPopularPlan = true;
                                }
                            }

                            // Each coupon field is set only when its key exists, so absent keys
                            // keep the values a new Coupon starts with.
                            Coupon vipInfoCoupon = new Coupon();

                            if(resultJSONObject.has("showCoupon")){
                                // getBoolean and getInt throw if the key is present with an
                                // unconvertible value, which turns the whole reply into an error
                                // callback.
                                vipInfoCoupon.showCoupon = resultJSONObject.getBoolean("showCoupon");
                            }

                            if(resultJSONObject.has("showCouponBanner")){
                                vipInfoCoupon.showCouponBanner = resultJSONObject.getBoolean("showCouponBanner");
                            }

                            if(resultJSONObject.has("couponAmount")){
                                vipInfoCoupon.couponAmount = resultJSONObject.getString("couponAmount");
                            }

                            if(resultJSONObject.has("bannerType")){
                                vipInfoCoupon.bannerType = resultJSONObject.getInt("bannerType");
                            }

                            if(resultJSONObject.has("bannerURL")){
                                vipInfoCoupon.bannerURL = resultJSONObject.getString("bannerURL");
                            }

                            if(resultJSONObject.has("freeTrialPlanProductID")){
                                vipInfoCoupon.freeTrialPlanProductID = resultJSONObject.getString("freeTrialPlanProductID");
                            }

                            // Arguments are positional; exclusiveFunctionIcon fills the
                            // planTipsIcon parameter, and currency falls back to "$" when the key
                            // is missing.
                            this.mGetListDelegate.didPaymentRequest_GetPlanListFinished(
                                paymentPlanArrayList
                                , resultJSONObject.optString("availablePaymentMethod", "")
                                , resultJSONObject.optBoolean("hasResumePurchase", false)
                                , resultJSONObject.optBoolean("canUseBrowseRecord", false)
                                , resultJSONObject.optString("currency", "$")
                                , groupNum
                                , paymentFeatureArrayList
                                , popupTitle
                                , popupMessage
                                , discountImage
                                , showSelectMethodPopup
                                , exclusiveFunctionIcon
                                , showExclusiveFunctionTag
                                , vipInfoCoupon
                                , data);

                        }
                        break;
                        // Passes on only the message, which is "" when the server sent none.
                        case PaymentRequestType_CancelRecurring: {
                            this.mGetListDelegate.didPaymentRequest_CancelRecurringFinished(message);
                        }
                        break;
                        // Coupon texts default to "" when missing, and the resultMessage argument
                        // is the message resolved above rather than another key.
                        case PaymentRequestType_GetCoupon: {
                            String sendCouponMethod = resultJSONObject.optString("sendCouponMethod", "");
                            String header = resultJSONObject.optString("header", "");
                            String content = resultJSONObject.optString("content", "");
                            String cannotReceive = resultJSONObject.optString("cannotReceive", "");
                            String receiveBy = resultJSONObject.optString("receiveBy", "");
                            String receiveByIcon = resultJSONObject.optString("receiveByIcon", "");

                            JSONArray countryCodeListJArray = resultJSONObject.optJSONArray("countryCodeList");

                            ArrayList<CountryCode> countryCodeArrayList = new ArrayList<>();

                            if (countryCodeListJArray != null) {
                                for (int a = 0; a < countryCodeListJArray.length(); a++) {

                                    // optJSONObject returns null for entries that are not objects,
                                    // so such entries are skipped instead of failing the whole
                                    // reply.
                                    JSONObject obj = countryCodeListJArray.optJSONObject(a);

                                    if (obj != null) {
                                        CountryCode countryCode = new CountryCode(obj);
                                        countryCodeArrayList.add(countryCode);
                                    }
                                }
                            }
                            this.mGetListDelegate.didPaymentRequest_GetCouponFinished(countryCodeArrayList, sendCouponMethod, header, content, cannotReceive, message, receiveBy, receiveByIcon);
                        }
                        break;
                        case PaymentRequestType_GetFreeTrial: {
                            String sendCouponMethod = resultJSONObject.optString("sendCouponMethod", "");
                            String header = resultJSONObject.optString("header", "");
                            String content = resultJSONObject.optString("content", "");
                            String cannotReceive = resultJSONObject.optString("cannotReceive", "");
                            String receiveBy = resultJSONObject.optString("receiveBy", "");
                            String receiveByIcon = resultJSONObject.optString("receiveByIcon", "");

                            JSONArray countryCodeListJArray = resultJSONObject.optJSONArray("countryCodeList");

                            ArrayList<CountryCode> countryCodeArrayList = new ArrayList<>();

                            if (countryCodeListJArray != null) {
                                for (int a = 0; a < countryCodeListJArray.length(); a++) {

                                    JSONObject obj = countryCodeListJArray.optJSONObject(a);

                                    if (obj != null) {
                                        CountryCode countryCode = new CountryCode(obj);
                                        countryCodeArrayList.add(countryCode);
                                    }
                                }
                            }

                            this.mGetListDelegate.didPaymentRequest_GetFreeTrialFinished(countryCodeArrayList, sendCouponMethod, header, content, cannotReceive, message, receiveBy,
                                    receiveByIcon);
                        }
                        break;
                        // Returns only the message and the DialogData; no other fields are read
                        // for this request.
                        case PaymentRequestType_GetStripeTrialUpgradeVIP:{
                            this.mGetListDelegate.didPaymentRequest_GetStripeTrialUpgradeVIP(message, data);
                        }
                        break;
                    }
                    // Reached only after a result-"1" reply, so successful replies never fall
                    // through to the error callback.
                    return;
                }
            }
        } catch (JSONException e) {
            // The exception is only logged; control continues to the error callback with whatever
            // message and data were set before the failure.
            e.printStackTrace();
        }

        // Marks every non-success reply as DataReturnZero, whether result was not "1", resultDict
        // was missing or parsing failed.
        if (this.mGetListDelegate != null) {
            this.mGetListDelegate.didPaymentRequest_Error(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode, data);
        }
    }

    /**
     * Handles transport failures: it passes the connection's own error type and response code on
     * to the listener, with the generic message and no DialogData.
     */
    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {

        ETUrlConnection urlConnection = (ETUrlConnection) connection;

        int connectionType = urlConnection.connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (this.mGetListDelegate != null) {
            this.mGetListDelegate.didPaymentRequest_Error(this, connectionType, message, errorType, connection.connectionResponseCode, null);
        }
    }
}
