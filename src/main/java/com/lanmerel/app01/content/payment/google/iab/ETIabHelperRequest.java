/*
 * Sends purchase verifications, pre-checkout reservations, cancellations and client error reports
 * to the server's GooglePlay endpoints, and turns the replies into calls on mDelegate. Each do*
 * method builds an ETKeyValuePairList inside a main-looper runnable and posts it through
 * postRequestWithAuth with a request tag. The connection layer later calls didConnectionFinished
 * or didConnectionFailed, and both switch on that tag. Verifications and error reports are
 * numbered by the shared mVerifyingCount, which is sent as verifyingCount and used on reply to
 * find the Purchase or message held in the two maps. mDelegate must be set before these calls,
 * since most reply paths call it with no null check.
 */
package com.lanmerel.app01.content.payment.google.iab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ETIabHelperRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    /**
     * Each tag is stored as the connection type and read back in both listener callbacks to route
     * the reply. doVerifyPurchase always posts tag 1, whether or not isSubscription is set, and
     * tag 2 is routed the same way as tag 1.
     */
    private static final int kRequestTag_VerifyScription           = 1;
    private static final int kRequestTag_VerifyManaged             = 2;
    private static final int kRequestTag_SentErrorMessage          = 3;
    private static final int kRequestTag_PreCheckOut               = 4;
    private static final int kRequestTag_CancelPreCheckOut         = 5;

    /**
     * One counter serves both maps. It is pre-incremented, so the first request gets key 1, and a
     * key is never reused across the two maps.
     */
    private Integer mVerifyingCount = 0;
    /**
     * Purchases waiting for a verify reply, keyed by the verifyingCount that was sent with them.
     * The entry is removed when either callback handles that reply.
     */
    private Map<Integer, Purchase> sMappedPurchaseValues = new HashMap<Integer, Purchase>();
    /**
     * Error messages waiting for a reply. On a failure that is not a token error, the removed
     * message is resubmitted after five seconds.
     */
    private Map<Integer, String> sMappedErrorMessageValues = new HashMap<Integer, String>();
    public ETIabHelperRequestDelegate mDelegate;
    private String packageName;

    /**
     * Callbacks for server replies. All of them are called from didConnectionFinished or
     * didConnectionFailed, except for the early null-SKU exit in doPreCheckOut.
     */
    public interface ETIabHelperRequestDelegate
    {
        // IN-APP BILLING
        void didPurchasePreCheckout(Boolean isSuccess, String sku, String data);
        void didPurchaseCancelPreCheckout(Boolean isSuccess, String sku, String data);

        /**
         * message and redirectURL come from resultDict and are "" when the server omits them.
         */
        void didPurchaseValid(Purchase purchase, String message, String redirectURL);
        void didPurchaseNotValid(Purchase purchase, String message, boolean showServerErrMsg, boolean showRestorePurchase);

        void didPurchaseError(Purchase purchase);
        /**
         * Receives true for a missing token and false for a token refresh error.
         */
        void didPurchaseTokenError(boolean TokenMissing);
    }

    /**
     * Only the package name is kept, and every request sends it as PackageName.
     */
    public ETIabHelperRequest(Context context)
    {
        this.packageName = context.getPackageName();
    }

    /**
     * Only the first SKU of the purchase is sent as ProductID, so getSkus() must not be empty.
     * When skuDetail is given, Currency and Amount are added as strings; for example, a price of
     * 1990000 micros is sent as "1990000".
     */
    public void doVerifyPurchase(final Purchase p, final boolean isCheck, final SkuDetails skuDetail, final boolean isSubscription, final String formatFunction) {
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ETKeyValuePairList params = new ETKeyValuePairList();
                params.add("PurchaseToken", p.getPurchaseToken());
                params.add("ProductID", p.getSkus().get(0));
                params.add("OrderID", p.getOrderId());
                params.add("ErrorMeesage", "");
                params.add("PackageName", packageName);
                params.add("IsSubscriptions", isSubscription);
                params.add("IsCheck", isCheck);

                if(!TextUtils.isEmpty(formatFunction)){
                    params.add("formatFunction", formatFunction);
                }

                if (skuDetail != null) {
                    params.add("Currency", "" + skuDetail.getPriceCurrencyCode());
                    params.add("Amount", "" + skuDetail.getPriceAmountMicros());
                }

                // The purchase is stored before posting so the reply can map verifyingCount back
                // to it. The pre-increment makes the stored key equal to the value that is sent.
                sMappedPurchaseValues.put(++mVerifyingCount, p);
                params.add("verifyingCount", mVerifyingCount);

                postRequestWithAuth(AppGlobal.Server_Api + "/api/GooglePlay/Add", params, kRequestTag_VerifyScription);
            }
        });

    }

    public void doSubmitErrorMessage(final String message, final String formatFunction)
    {
        // make sure there are token only submit error
        if(TokenHelper.Selected_TokenInfo == null){
            return;
        }

        // Purchase fields are sent empty and the message goes in ErrorMeesage. The message is kept
        // under its count so a failed send can be retried.
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            ETKeyValuePairList params = new ETKeyValuePairList();
            params.add("PurchaseToken", "");
            params.add("ProductID", "");
            params.add("OrderID", "");
            params.add("PackageName", packageName);
            params.add("ErrorMeesage", message);
            sMappedErrorMessageValues.put(++mVerifyingCount, message);
            params.add("verifyingCount", mVerifyingCount);

            if(!TextUtils.isEmpty(formatFunction)){
                params.add("formatFunction", formatFunction);
            }

            postRequestWithAuth(AppGlobal.Server_Api + "/api/GooglePlay/Add", params, kRequestTag_SentErrorMessage);
        });
    }

    public void doPreCheckOut(final SkuDetails skuDetail, String formatFunction)
    {
        // With no SKU details the failure is reported at once, with an empty sku and null data,
        // and no request is made.
        if(skuDetail==null){ //make sure skuDetail is not null
            mDelegate.didPurchasePreCheckout(false, "", null);
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            ETKeyValuePairList params = new ETKeyValuePairList();
            params.add("ProductID", skuDetail.getSku());
            params.add("PackageName", packageName);
            params.add("Currency", skuDetail.getPriceCurrencyCode());
            // Here Amount is added as the raw long, while doVerifyPurchase adds it as a string.
            params.add("Amount", skuDetail.getPriceAmountMicros());

            if(!TextUtils.isEmpty(formatFunction)){
                params.add("formatFunction", formatFunction);
            }

            postRequestWithAuth(AppGlobal.Server_Api + "/api/GooglePlay/PreCheckout", params, kRequestTag_PreCheckOut);
        });
    }

    /**
     * No formatFunction is sent. ProductID and OrderID are read back from the request params when
     * the reply arrives.
     */
    public void doCancelPreCheckOut(final String sku, final String orderID)
    {
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ETKeyValuePairList params = new ETKeyValuePairList();
                params.add("ProductID", sku);
                params.add("OrderID", orderID);
                params.add("PackageName", packageName);

                postRequestWithAuth(AppGlobal.Server_Api + "/api/GooglePlay/CancelPreCheckout", params, kRequestTag_CancelPreCheckOut);
            }
        });
    }

    @Override
    public void didConnectionFinished(final ETConnection connection, JSONObject result) {
        new android.os.Handler(Looper.getMainLooper()).post(() -> {

        });
        // The cast assumes an ETUrlConnection. Its keyPairValues still hold the request params, so
        // fields such as ProductID and verifyingCount can be read back.
        ETUrlConnection urlConnection = (ETUrlConnection)connection;
        Integer verifyingCount = 0;
        switch (urlConnection.connectionType) {
            case kRequestTag_VerifyScription:
            case kRequestTag_VerifyManaged:
                // HashMap.get returns null for an unknown key, so purchase may be null when no
                // entry exists.
                verifyingCount = (Integer)urlConnection.keyPairValues.get("verifyingCount").value;
                Purchase purchase = sMappedPurchaseValues.get(verifyingCount);
                sMappedPurchaseValues.remove(verifyingCount);
                try {
                    // A result of "1" means success. A missing resultDict throws JSONException and
                    // ends in didPurchaseNotValid with a null message and both flags false.
                    JSONObject resultDic = result.getJSONObject("resultDict");
                    String resultCode = resultDic.optString("result", "");
                    String message = resultDic.optString("message", "");
                    boolean showServerErrMsg = resultDic.optBoolean("showServerErrMsg", false);
                    boolean showRestorePurchase = resultDic.optBoolean("showRestorePurchase", false);

                    if(resultCode.equals("1")){
                        String redirectURL = resultDic.optString("redirectURL", "");
                        mDelegate.didPurchaseValid(purchase, message, redirectURL);
                    } else {
                        mDelegate.didPurchaseNotValid(purchase, message, showServerErrMsg, showRestorePurchase);
                    }
                } catch (JSONException e) {
                    mDelegate.didPurchaseNotValid(purchase, null,false, false);
                }
                break;

            case kRequestTag_SentErrorMessage:
                // A successful error report only drops the held message; the delegate is not told.
                verifyingCount = (Integer)urlConnection.keyPairValues.get("verifyingCount").value;
                sMappedErrorMessageValues.remove(verifyingCount);
                break;

            case kRequestTag_PreCheckOut:
                // isSuccess stays false when resultDict is missing. The third argument is the
                // server message here, unlike the cancel case.
                Boolean isSuccess = false;
                try {
                    JSONObject resultDic = result.getJSONObject("resultDict");
                    String resultCode = resultDic.optString("result", "");
                    String message = resultDic.optString("message", "");
                    isSuccess = resultCode.equals("1");

                    mDelegate.didPurchasePreCheckout(isSuccess, (String) urlConnection.keyPairValues.get("ProductID").value, message);
                } catch (JSONException e) {
                    mDelegate.didPurchasePreCheckout(isSuccess, (String) urlConnection.keyPairValues.get("ProductID").value, null);
                }
                break;

            case kRequestTag_CancelPreCheckOut:
                // The third argument is the OrderID from the request, whether or not the reply
                // parses.
                Boolean bSuccess = false;
                try {
                    JSONObject resultDic = result.getJSONObject("resultDict");
                    String resultCode = resultDic.optString("result", "");
                    String message = resultDic.optString("message", "");
                    bSuccess = resultCode.equals("1");

                    mDelegate.didPurchaseCancelPreCheckout(bSuccess, (String) urlConnection.keyPairValues.get("ProductID").value, (String)urlConnection.keyPairValues.get("OrderID").value);
                } catch (JSONException e) {
                    mDelegate.didPurchaseCancelPreCheckout(bSuccess, (String) urlConnection.keyPairValues.get("ProductID").value, (String)urlConnection.keyPairValues.get("OrderID").value);
                }
                break;
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        // Token errors skip the tag switch entirely, so no map entry is removed and no per-request
        // callback fires.
        if (errorType == ETConnection.ConnectionErrorType.TokenMissing || errorType == ETConnection.ConnectionErrorType.TokenRefreshError) {

            mDelegate.didPurchaseTokenError(errorType != ETConnection.ConnectionErrorType.TokenMissing ? false : true);
        }
        else
        {
            ETUrlConnection urlConnection = (ETUrlConnection)connection;

            Integer verifyingCount = 0;
            switch (urlConnection.connectionType) {
                case kRequestTag_VerifyScription:
                case kRequestTag_VerifyManaged:
                    // The purchase is removed and reported through didPurchaseError, without a
                    // message.
                    verifyingCount = (Integer)urlConnection.keyPairValues.get("verifyingCount").value;
                    Purchase purchase = sMappedPurchaseValues.get(verifyingCount);
                    sMappedPurchaseValues.remove(verifyingCount);
                    mDelegate.didPurchaseError(purchase);
                    break;

                case kRequestTag_SentErrorMessage:
                    verifyingCount = (Integer)urlConnection.keyPairValues.get("verifyingCount").value;
                    // The message is taken out of the map and resubmitted after 5000 ms with
                    // PaymentPlanActivity's formatFunction. The retry gets a new verifyingCount.
                    // new Handler() uses the calling thread's looper.
                    final String message = sMappedErrorMessageValues.remove(verifyingCount);
                    if (errorType != ETConnection.ConnectionErrorType.TokenMissing) {
                        // retry submitting the error message later
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run()
                            {
                                doSubmitErrorMessage(message, PaymentPlanActivity.formatFunction);
                            }
                        }, 5000);
                    }
                    break;

                case kRequestTag_PreCheckOut:
                    // Failed pre-checkouts report false and null data.
                    mDelegate.didPurchasePreCheckout(false, (String) urlConnection.keyPairValues.get("ProductID").value, null);
                    break;

                case kRequestTag_CancelPreCheckOut:
                    // Failed cancellations pass null as the third argument instead of the OrderID.
                    mDelegate.didPurchaseCancelPreCheckout(false, (String) urlConnection.keyPairValues.get("ProductID").value, null);
                    break;
            }
        }
    }
}
