/*
 * Wraps the Play Billing client in a process-wide singleton that runs purchase and restore flows
 * and reports each outcome to a delegate as an integer status code. create(), bound to ON_CREATE,
 * builds the BillingClient and connects, and the setup callback sets mHelperStatus, which isReady
 * checks before a flow starts. A purchase finds or queries SKU details, looks for an existing
 * in-app purchase, asks the server request object for a pre-checkout, and then launches the
 * billing flow. Each purchase that comes back is acknowledged if needed and sent for server
 * verification. completeVerify compares mPurchseDetails with mPurchaseVerifyResults to know when a
 * batch is done, and mHelperStatus tells it whether to report purchase or restore codes.
 */
package com.lanmerel.app01.framework.google;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.payment.google.iab.ETIabHelperRequest;
import com.lanmerel.app01.framework.connection.Connectivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the billing client's purchase listener, its connection-state listener and the server
 * request object's delegate, so every asynchronous answer arrives on this one instance and works
 * on its shared fields.
 */
public class ETIabHelperV2 implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ETIabHelperRequest.ETIabHelperRequestDelegate {

    public String TAG = "IABHelper.V2";

    /**
     * Must be assigned before isReady(activity), doPurchase or doRestore run, because their result
     * paths call it directly.
     */
    public ETIabHelperDelegate mDelegate;

    /**
     * SKU details cache keyed by product id, filled only by addSkuDetails from successful queries.
     * doPurchase uses it to decide whether a query must come first, and verification reads the
     * details for each purchase's first sku.
     */
    private Map<String, SkuDetails> mSkuDetails;
    /**
     * Ids returned by subscription-type queries, which didPurchaseValid checks to skip
     * consumption. Being a list, repeated queries can add the same id again, and only contains()
     * is ever used on it.
     */
    private ArrayList<String> mSkuIsSubscription;

    /**
     * Purchases sent for server verification in the current batch. A purchase is added just before
     * its verification request, so the expected count grows before the result can arrive.
     */
    private ArrayList<Purchase> mPurchseDetails;
    /**
     * One verify result per answered verification, valid or invalid. When its size matches
     * mPurchseDetails, completeVerify reports the batch and clears both lists.
     */
    private ArrayList<PurchaseVerifyResult> mPurchaseVerifyResults;
    /**
     * Server-side request object whose answers come back through the did... delegate methods of
     * this class.
     */
    private ETIabHelperRequest mHelperRequest;

    /**
     * Sku of the latest doPurchase call, used by onPurchasesUpdated to cancel that sku's
     * pre-checkout when the billing flow fails.
     */
    private String currentSku;
    /**
     * Latest activity passed to getInstance, used to launch the billing flow and to read localized
     * strings in completeVerify.
     */
    private Activity activity;
    private Application app;

    /**
     * Null until create() runs, so any flow that touches it needs the lifecycle ON_CREATE event to
     * have fired first.
     */
    private BillingClient billingClient;

    // Member Variables
    private static final int HelperStatus_NotReady = -1;
    /**
     * Negative values are setup outcomes set by onBillingSetupFinished, zero means idle, and
     * positive values mark a flow in progress, which isReady(activity) reports back as a busy
     * status.
     */
    private static final int HelperStatus_NeedLoginGooglePlay = -2;
    private static final int HelperStatus_NotSupportGooglePlay = -3;
    private static final int HelperStatus_Ready = 0;
    private static final int HelperStatus_Purchasing = 1;
    private static final int HelperStatus_Restoring = 2;
    private static final int HelperStatus_VerifyCachedData = 3;
    private static final int HelperStatus_VerifyPurchasedData = 4;
    private static final int HelperStatus_Checkouting = 6;

    /**
     * Stays NotReady until onBillingSetupFinished receives OK, and returns to NotReady on each
     * disconnect.
     */
    private int mHelperStatus = HelperStatus_NotReady;

    private static volatile ETIabHelperV2 INSTANCE = null;

    /**
     * Codes sent as the first argument of didETIabHelperResult. The values are not contiguous, so
     * the receiver must compare against these constants.
     */
    public final static int Status_PurchaseSuccess = 0;
    public final static int Status_HelperIsNull = 1;
    public final static int Status_PurchaseFailure = 2;
    public final static int Status_PurchaseLoadInventoryFailure = 3;
    public final static int Status_PurchaseIsPurchased = 4;
    public final static int Status_RestoreSuccess = 5;
    public final static int Status_RestoreLoadInventoryFailure = 6;
    public final static int Status_RestoreNoPurchasedItem = 7;
    public final static int Status_RestorePurchaseUsed = 8;
    public final static int Status_HelperPurchasing = 9;
    public final static int Status_HelperRestoring = 10;
    public final static int Status_HelperVerifing = 11;
    public final static int Status_HelperCheckouting = 14;
    public final static int Status_HelperCheckoutFailure = 15;
    public final static int Status_NoNetworks = 22;
    public final static int Status_VerifyFailure = 23;

    public final static int Status_GoogleNeedLogin                   = 19;
    public final static int Status_Consuming                         = 20;

    /**
     * Codes from 99 upward carry Play Billing response codes from SKU queries and purchase updates
     * through to the delegate.
     */
    public final static int Status_SKU_QUERY_DISCONNECTED            = 99;
    public final static int Status_SKU_QUERY_SKU_ERROR               = 101;
    public final static int Status_SKU_QUERY_SKU_NOT_FOUND           = 100;
    public final static int Status_SKU_QUERY_SKU_USER_CANCELED       = 102;
    public final static int Status_SKU_QUERY_SKU_NOT_EXPECTED        = 103;
    public final static int Status_BILLING_RESULT_NULL               = 104;
    public final static int Status_BILLING_USER_CANCELED             = 105;
    public final static int Status_BILLING_ITEM_ALREADY_OWNED        = 106;
    public final static int Status_BILLING_DEVELOPER_ERROR           = 107;
    public final static int Status_BILLING_PURCHASELIST_NULL         = 108;
    public final static int Status_VERIFY_PURCHASE_NULL              = 109;
    public final static int Status_BILLING_NOT_SUPPORT               = 110;

    /**
     * Counts the answers to the two purchase queries in doRestore, and restoreAction runs when it
     * reaches 2.
     */
    private int restoreAddCount = 0;

    // Singleton
    public static ETIabHelperV2 getInstance(Activity activity) {
        // Double-checked locking on the volatile INSTANCE. Every caller's activity replaces the stored one.
        if (INSTANCE == null) {
            synchronized (ETIabHelperV2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ETIabHelperV2(activity);
                }
            }
        }
        INSTANCE.activity = activity;
        return INSTANCE;
    }

    /**
     * The request object and, later, the BillingClient are built from the Application, not from
     * the activity.
     */
    private ETIabHelperV2(Activity activity) {
        this.activity = activity;
        this.app = activity.getApplication();
        mHelperRequest = new ETIabHelperRequest(app);
        // Wires the request object back to this instance so pre-checkout, verification and token
        // results reach the did... methods.
        mHelperRequest.mDelegate = this;
        mPurchseDetails = new ArrayList<>();
        mPurchaseVerifyResults = new ArrayList<>();
        mSkuDetails = new HashMap<>();
        mSkuIsSubscription = new ArrayList<>();
    }

    /* LifeCycle Observers */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Log.d(TAG, "ON_CREATE");

        // setListener(this) routes billing flow results to onPurchasesUpdated, and
        // enablePendingPurchases lets purchases in the pending state be delivered.
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // The answer comes to onBillingSetupFinished, so the status is still NotReady when
        // create() returns.
        startBillingClientConnection();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d(TAG, "ON_DESTROY");

        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
        }
    }

    /**
     * Quiet check: no network test and no busy status is sent to the delegate, but a not-ready
     * state is still submitted as an error message.
     */
    public boolean isReady() {
        return isReady(null, false);
    }

    /**
     * Full check: a non-null activity enables the network test, and a busy or setup-failure status
     * is also reported to the delegate.
     */
    public boolean isReady(Activity activity) {
        return isReady(activity, true);
    }

    /**
     * Ready returns true at once, without the network test. Otherwise, for example, status
     * Restoring (2) with showNoConnect sends Status_HelperRestoring (10) and returns false.
     * NotReady and Checkouting have no case, so the delegate hears nothing for them and only the
     * error submission below happens.
     */
    private boolean isReady(Activity activity, boolean showNoConnect) {
        if (mHelperStatus==HelperStatus_Ready) {
            return true;
        }

        if (activity != null) {
            // The no-network path submits its own message and returns before the busy-status
            // switch and the generic submission.
            if (!Connectivity.isNetworkConnected(activity)) {
                mDelegate.didETIabHelperResult(Status_NoNetworks, null, null, null, false);
                mHelperRequest.doSubmitErrorMessage("[isReady] No Network ", PaymentPlanActivity.formatFunction);
                return false;
            }
        }

        if (showNoConnect) {
            switch (mHelperStatus) {
                case HelperStatus_Purchasing:
                    mDelegate.didETIabHelperResult(Status_HelperPurchasing, "", "", null, false);
                    break;
                case HelperStatus_Restoring:
                    mDelegate.didETIabHelperResult(Status_HelperRestoring, "", "", null, false);
                    break;
                case HelperStatus_VerifyCachedData:
                case HelperStatus_VerifyPurchasedData:
                    mDelegate.didETIabHelperResult(Status_HelperVerifing, "", "", null, false);
                    break;
                case HelperStatus_NeedLoginGooglePlay:
                    mDelegate.didETIabHelperResult(Status_GoogleNeedLogin, "", "", null, false);
                    break;
                case HelperStatus_NotSupportGooglePlay:
                    mDelegate.didETIabHelperResult(Status_BILLING_NOT_SUPPORT, "", "", null, false);
                    break;
            }
        }

        // Reached for every not-ready outcome except the no-network one.
        mHelperRequest.doSubmitErrorMessage("[isReady] mHelperStatus:" + mHelperStatus, PaymentPlanActivity.formatFunction);
        return false;
    }

    /**
     * Skips starting a connection when one is already up.
     */
    private void startBillingClientConnection() {
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Collects the two asynchronous query answers, subscription and in-app, started by
     * querySkuDetailsAsync. Subclasses override didQuerySkuDetailsFinished, which runs once both
     * answers are in, in either order. An instance serves only one pair of queries, because the
     * received flags are never reset.
     */
    class QuerySkuDetailsListener {
        List<SkuDetails> skuDetailsListSubs;
        List<SkuDetails> skuDetailsListInApp;

        BillingResult billingResultSubs;
        BillingResult billingResultInApp;

        boolean hasReceivedSubs = false;
        boolean hasReceivedInApp = false;

        void didQuerySkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList, String skuType) {
            // Any type other than SUBS fills the in-app slot.
            if (skuType.equals(BillingClient.SkuType.SUBS)) {
                this.billingResultSubs = billingResult;
                this.skuDetailsListSubs = skuDetailsList;
                hasReceivedSubs = true;
            } else {
                this.billingResultInApp = billingResult;
                this.skuDetailsListInApp = skuDetailsList;
                hasReceivedInApp = true;
            }

            // Only a result with response code 0 (OK) is cached. A failed result is kept only so
            // that getDebugMessage can read it.
            if (billingResult.getResponseCode() == 0) {
                addSkuDetails(skuDetailsList, skuType);
            }

            // The finish hook runs whether or not either query succeeded, so overrides must check
            // the cache or getDebugMessage.
            if (hasReceivedSubs && hasReceivedInApp) {
                didQuerySkuDetailsFinished();
            }
        }

        public void didQuerySkuDetailsFinished() {
        }

        /**
         * Reads the subscription result first and then the in-app one, and the first non-OK result
         * decides. It returns "(code)message", so subscriptions OK and in-app ERROR with message
         * "m" gives "(6)m". When isRequestCallback is true, the matching status is also sent to
         * the delegate. Both results must already be stored, so call it only from the finish hook.
         * An empty string means both were OK.
         */
        String getDebugMessage(boolean isRequestCallback) {
            int responseCode;
            String debugMessage;
            BillingResult[] results = new BillingResult[2];
            results[0] = billingResultSubs;
            results[1] = billingResultInApp;

            for (BillingResult billingResult : results) {
                responseCode = billingResult.getResponseCode();
                debugMessage = billingResult.getDebugMessage();

                switch (responseCode) {
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        if (isRequestCallback) {
                            mDelegate.didETIabHelperResult(Status_SKU_QUERY_DISCONNECTED, debugMessage, "", null, false);
                        }
                        debugMessage = "(" + responseCode + ")" + debugMessage;
                        return debugMessage;

                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    case BillingClient.BillingResponseCode.ERROR:

                        if (isRequestCallback) {
                            mDelegate.didETIabHelperResult(Status_SKU_QUERY_SKU_ERROR, debugMessage, "", null, false);
                        }
                        debugMessage = "(" + responseCode + ")" + debugMessage;
                        return debugMessage;

                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        if (isRequestCallback) {
                            mDelegate.didETIabHelperResult(Status_SKU_QUERY_SKU_USER_CANCELED, debugMessage, "", null, false);
                        }
                        debugMessage = "(" + responseCode + ")" + debugMessage;
                        return debugMessage;

                    case BillingClient.BillingResponseCode.OK:
                        break;

                    default:
                        if (isRequestCallback) {
                            mDelegate.didETIabHelperResult(Status_SKU_QUERY_SKU_NOT_EXPECTED, debugMessage, "", null, false);
                        }
                        debugMessage = "(" + responseCode + ")" + debugMessage;
                        return debugMessage;
                }
            }

            return "";
        }
    }

    /**
     * Sends the same sku list as both a subscription and an in-app query to one listener. A null
     * listener is replaced by a plain one whose finish hook does nothing, so the results are only
     * cached.
     */
    private void querySkuDetailsAsync(List<String> skuList, QuerySkuDetailsListener listener) {
        if(listener == null){
            listener = new QuerySkuDetailsListener();
        }
        querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, listener);
        querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, listener);
    }

    private void querySkuDetailsAsync(@NonNull final String itemType,
                                      @NonNull final List<String> skuList, final QuerySkuDetailsListener listener) {
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(itemType)
                .setSkusList(skuList).build();

        // itemType is captured in the lambda so the shared listener knows which slot each answer
        // fills.
        billingClient.querySkuDetailsAsync(params,
                (billingResult, skuDetailsList) -> listener.didQuerySkuDetails(billingResult, skuDetailsList, itemType));

    }

    /**
     * A sku already in the cache is overwritten by the newer details.
     */
    private void addSkuDetails(List<SkuDetails> skuDetailsList, String skuType) {
        boolean isSubscription = skuType.equals(BillingClient.SkuType.SUBS);


        if (skuDetailsList != null) {
            for (SkuDetails skuDetail : skuDetailsList) {
                this.mSkuDetails.put(skuDetail.getSku(), skuDetail);
                if (isSubscription) {
                    mSkuIsSubscription.add(skuDetail.getSku());
                }
            }
        }
    }

    // Splits a comma-separated sku string into a list of skus
    public static List<String> getSkusWithString(String commaSeparatedSkus) {
        // For example, "a,b" gives [a, b] and "a" gives [a]. Nothing is trimmed, so "a, b" keeps
        // the leading space in " b". A null argument throws.
        ArrayList<String> skuList = new ArrayList<>();
        if (commaSeparatedSkus.contains(",")) {
            List<String> skus = Arrays.asList(commaSeparatedSkus.split(","));
            skuList.addAll(skus);
        } else {
            skuList.add(commaSeparatedSkus);
        }
        return skuList;
    }

    // Purchase
    public void doPurchase(final String sku) {
        // Works in two passes: an uncached sku is queried first, and the finish hook calls
        // doPurchase again, which then takes the cached branch.
        SkuDetails skuDetail = mSkuDetails.get(sku);
        currentSku = sku;

        if (skuDetail == null) {
            // Both product types are queried because the sku may belong to either.
            List<String> skuList = getSkusWithString(sku);
            querySkuDetailsAsync(skuList, new QuerySkuDetailsListener() {
                @Override
                public void didQuerySkuDetailsFinished() {
                    if (mSkuDetails.containsKey(sku)) {
                        doPurchase(sku);
                    } else {
                        String debugMessage = getDebugMessage(true);
                        // getDebugMessage(true) has already sent a status for a failed query.
                        // NOT_FOUND is sent only when both queries succeeded but did not return
                        // this sku.
                        if (debugMessage.length() == 0) {
                            mDelegate.didETIabHelperResult(Status_SKU_QUERY_SKU_NOT_FOUND, "", "", null, false);
                        }
                        debugMessage = TextUtils.isEmpty(debugMessage) ? "Sku not found" : debugMessage;
                        mHelperRequest.doSubmitErrorMessage("[doPurchase] " + debugMessage, PaymentPlanActivity.formatFunction);
                    }
                }
            });
        } else {
            // Only in-app purchases are checked for an existing purchase here, so a subscription
            // sku always goes on to checkout.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, List<Purchase> list) {
                    boolean didPurchase = false;
                    if (list != null) {
                        for (Purchase purchase : list) {
                            // An existing purchase of this sku whose state equals 0 is verified
                            // instead of bought again. VerifyPurchasedData makes completeVerify
                            // report the result as a purchase, not a restore.
                            if (purchase.getSkus().contains(sku) && purchase.getPurchaseState() == 0) {
                                mHelperStatus = HelperStatus_VerifyPurchasedData;
                                verifyPurchaseData(purchase);
                                didPurchase = true;
                                break;
                            }
                        }
                        if (!didPurchase) {
                            // Checkout also runs when the query returned a null list, so a failed
                            // check does not block the purchase.
                            checkOutItem(sku);
                        }
                    } else {
                        checkOutItem(sku);
                    }
                }
            });
        }
    }

    /**
     * The server's answer comes to didPurchasePreCheckout, which launches the billing flow on
     * success. Both callers reach this point only from the branch where the sku's details are
     * cached.
     */
    private void checkOutItem(final String sku) {
        mHelperStatus = HelperStatus_Checkouting;
        SkuDetails skuDetail = mSkuDetails.get(sku);
        mHelperRequest.doPreCheckOut(skuDetail, PaymentPlanActivity.formatFunction);
    }

    /**
     * Status Purchasing makes completeVerify report purchase codes for the verifications that
     * follow.
     */
    private void doPurchaseWithFinishedCheckout(final String sku) {
        mHelperStatus = HelperStatus_Purchasing;
        SkuDetails skuDetail = mSkuDetails.get(sku);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
        // The billing flow uses the activity field, which is the latest caller of getInstance.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response codes outside these three cases leave the status unchanged, usually NotReady,
        // so isReady keeps refusing. No retry is started here.
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                mHelperStatus = HelperStatus_Ready;
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                mHelperStatus = HelperStatus_NeedLoginGooglePlay;
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                mHelperStatus = HelperStatus_NotSupportGooglePlay;
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Restart the connection to Google Play right away.
        Log.d(TAG, "onBillingServiceDisconnected");
        // Refuses new flows through isReady until the reconnect's setup callback sets the status
        // again.
        mHelperStatus = HelperStatus_NotReady;
        billingClient.startConnection(this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null result is handled at once. Every other result is handled after a 500 ms delay on
        // a Handler bound to the calling thread's looper.
        if (billingResult == null) {
            mDelegate.didETIabHelperResult(Status_BILLING_RESULT_NULL, "", "", null, false);
            mHelperRequest.doSubmitErrorMessage("[onPurchasesUpdated] Billing Result null", PaymentPlanActivity.formatFunction);
            return;
        }

        new Handler().postDelayed(() -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Log.d(TAG, "onPurchasesUpdated: $responseCode $debugMessage");
            // Response codes without a case, such as SERVICE_UNAVAILABLE, send nothing to the
            // delegate but still reach the error submission and the Ready reset below.
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    // Each purchase joins the verification batch. The return skips both the error
                    // submission and the Ready reset below.
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            verifyPurchaseData(purchase);
                        }
                        // The status is reset once verification completes
                        return;
                    } else {
                        // An OK result with no purchase list sends two statuses, list-null and
                        // then user-canceled, and releases the pre-checkout.
                        mDelegate.didETIabHelperResult(Status_BILLING_PURCHASELIST_NULL, debugMessage, "", null, false);
                        Log.d(TAG, "onPurchasesUpdated: null purchase list");
                        mDelegate.didETIabHelperResult(Status_BILLING_USER_CANCELED, debugMessage, "", null, false);
                        mHelperRequest.doCancelPreCheckOut(currentSku, "");
                        Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                        break;
                    }
                case BillingClient.BillingResponseCode.USER_CANCELED:
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    mDelegate.didETIabHelperResult(Status_BILLING_USER_CANCELED, debugMessage, "", null, false);
                    mHelperRequest.doCancelPreCheckOut(currentSku, "");
                    Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    mDelegate.didETIabHelperResult(Status_BILLING_ITEM_ALREADY_OWNED, debugMessage, "", null, false);
                    mHelperRequest.doCancelPreCheckOut(currentSku, "");
                    Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    mDelegate.didETIabHelperResult(Status_SKU_QUERY_SKU_ERROR, debugMessage, "", null, false);
                    mHelperRequest.doCancelPreCheckOut(currentSku, "");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    mDelegate.didETIabHelperResult(Status_SKU_QUERY_DISCONNECTED, debugMessage, "", null, false);
                    mHelperRequest.doCancelPreCheckOut(currentSku, "");
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    mDelegate.didETIabHelperResult(Status_BILLING_DEVELOPER_ERROR, debugMessage, "", null, false);
                    mHelperRequest.doCancelPreCheckOut(currentSku, "");
                    Log.e(TAG, "onPurchasesUpdated: Developer error means that Google "
                            + "Play does not recognize the configuration. If you are just getting started, "
                            + "make sure you have configured the application correctly in the "
                            + "Google Play Console. The SKU product ID must match and the APK you "
                            + "are using must be signed with release keys."
                    );
                    break;
            }

            // A cancellation is not submitted as an error, while every other non-OK code, and an
            // OK result with a null list, is.
            if(responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                mHelperRequest.doSubmitErrorMessage("[onPurchasesUpdated] ResponseCode:" + responseCode, PaymentPlanActivity.formatFunction);
            }
            mHelperStatus = HelperStatus_Ready;

        }, 500);
    }

    // Verify purchase data
    private void verifyPurchaseData(Purchase purchase) {
        // A null purchase is reported and not counted, so it never enters the batch.
        if (purchase == null) {
            mDelegate.didETIabHelperResult(Status_VERIFY_PURCHASE_NULL, "", "", null, false);
            mHelperRequest.doSubmitErrorMessage("[verifyPurchaseData] Verify Purchase Null", PaymentPlanActivity.formatFunction);
            return;
        }
        // Only the first sku of a purchase decides which cached details are sent with it. If that
        // sku is uncached, null details are passed.
        final String sku = purchase.getSkus().get(0);

        // Purchases that are already acknowledged, such as restored ones, go straight to
        // verification. Others are acknowledged first.
        if (purchase.isAcknowledged()) {
            mPurchseDetails.add(purchase);

            // ETIabHelperRequest.ETIabHelperRequestDelegate, callback didPurchaseValid or didPurchaseNotValid
            mHelperRequest.doVerifyPurchase(purchase, true, mSkuDetails.get(sku), true, PaymentPlanActivity.formatFunction);
        } else {
            // Grant entitlement to the user.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    // The purchase joins the batch and is verified whatever the acknowledgement's
                    // response code was.
                    mPurchseDetails.add(purchase);
                    mHelperRequest.doVerifyPurchase(purchase, true, mSkuDetails.get(sku), true, PaymentPlanActivity.formatFunction);
                }
            });
        }
    }

    /**
     * Records the valid result first, so that completeVerify's count includes it.
     */
    @Override
    public void didPurchaseValid(Purchase purchase, String successMessage, String nextStepRedirect) {
        mPurchaseVerifyResults.add(PurchaseVerifyResult.NewValidResult(purchase, successMessage, nextStepRedirect));

        // Consume purchase, except subscriptions
        if (mSkuIsSubscription.contains(purchase.getSkus().get(0))) {
            // skip
        } else {
            // not subscription, consume
            final ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(params, (billingResult, outToken) -> {
                // do nothing
            });
        }

        completeVerify();
    }

    @Override
    public void didPurchaseNotValid(Purchase purchase, String message, boolean showServerErrMsg, boolean restorePurchase) {
        // Invalid results count toward the batch just like valid ones.
        mPurchaseVerifyResults.add(PurchaseVerifyResult.NewInvalidResult(purchase, message, showServerErrMsg, restorePurchase));
        completeVerify();
    }

    /**
     * Reports nothing until every purchase in the batch has a result. Any valid result makes the
     * whole batch succeed. For example, a restore with results invalid, valid, invalid reports
     * RestoreSuccess with the second result's redirect. Only when all fail is the first result
     * reported.
     */
    private void completeVerify() {
        if (mPurchseDetails.size() == mPurchaseVerifyResults.size()) {
            // All Verification has been completed, remove & set as ready
            PurchaseVerifyResult succerssResult = null;
            for (PurchaseVerifyResult result : mPurchaseVerifyResults) {
                if (result.isValid) {
                    succerssResult = result;
                    break;
                }
            }

            if (succerssResult == null) {
                // show error
                PurchaseVerifyResult erroredResult = mPurchaseVerifyResults.get(0);

                // Purchasing and the two verify states count as the purchase flow. Any other
                // status, such as Restoring, is treated as a restore.
                if (mHelperStatus == HelperStatus_Purchasing || mHelperStatus == HelperStatus_VerifyCachedData || mHelperStatus == HelperStatus_VerifyPurchasedData) {
                    mDelegate.didETIabHelperResult(Status_VerifyFailure, erroredResult);
                } else {
                    // restore flow
                    erroredResult.message = activity.getResources().getString(R.string.iab_error_restore_fail_used_record);
                    mDelegate.didETIabHelperResult(Status_RestorePurchaseUsed, erroredResult);
                }

                // Clearing both lists and setting Ready closes the batch, so the next verification
                // starts a new count.
                mPurchseDetails.clear();
                mPurchaseVerifyResults.clear();
                mHelperStatus = HelperStatus_Ready;

            } else {
                // show success
                if (mHelperStatus == HelperStatus_Purchasing || mHelperStatus == HelperStatus_VerifyCachedData || mHelperStatus == HelperStatus_VerifyPurchasedData) {
                    mDelegate.didETIabHelperResult(Status_PurchaseSuccess, succerssResult.message, succerssResult.redirect, null, false);
                } else {
                    mDelegate.didETIabHelperResult(Status_RestoreSuccess, activity.getResources().getString(R.string.iab_restore_success_added_vip), succerssResult.redirect, null, false);
                }

                mPurchseDetails.clear();
                mPurchaseVerifyResults.clear();
                mHelperStatus = HelperStatus_Ready;
            }
        }
    }

    @Override
    public void didPurchaseError(Purchase purchase) {
        // Removing the purchase shrinks the expected count, and the error is reported to the
        // delegate as the no-network status.
        mHelperStatus = HelperStatus_Ready;
        mPurchseDetails.remove(purchase);
        mDelegate.didETIabHelperResult(Status_NoNetworks, "", "", null, false);
    }

    @Override
    public void didPurchasePreCheckout(Boolean success, String sku, String message) {
        if (success) {
            doPurchaseWithFinishedCheckout(sku);
        } else {
            mHelperStatus = HelperStatus_Ready;
            mDelegate.didETIabHelperResult(Status_HelperCheckoutFailure, message, null, null, false);
            mHelperRequest.doSubmitErrorMessage("[didPurchasePreCheckout] Pre checkout failure", PaymentPlanActivity.formatFunction);
        }
    }

    @Override
    public void didPurchaseCancelPreCheckout(Boolean success, String sku, String orderID) {
        if (!success) {
            mHelperRequest.doCancelPreCheckOut(sku, orderID);
        }
    }

    @Override
    public void didPurchaseTokenError(boolean isMissingToken) {
        mDelegate.didETIabHelperTokenError(isMissingToken);
    }

    // Restore
    public void doRestore() {
        // Resets the answer counter and marks the flow as a restore, so completeVerify reports
        // restore codes.
        restoreAddCount = 0;
        mHelperStatus = HelperStatus_Restoring;
        // One list is shared by both query callbacks, and restoreAction receives it only after
        // both have added to it.
        ArrayList<Purchase> allPurchase = new ArrayList<>();
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                // The count goes up even when the list is null, so a failed query still lets
                // restoreAction run with what the other query found.
                restoreAddCount++;
                if (list != null) {
                    allPurchase.addAll(list);
                }
                if (restoreAddCount == 2) {
                    restoreAction(allPurchase);    // Restore Result
                }
            }
        });

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                restoreAddCount++;
                if (list != null) {
                    allPurchase.addAll(list);
                }
                if (restoreAddCount == 2) {
                    restoreAction(allPurchase);    // Restore Result
                }
            }
        });
    }

    /**
     * If any purchase's first sku is not cached, every sku is queried first and all purchases are
     * verified afterwards, even if that query failed. An empty list leaves skuIsEmpty false and
     * reports that there is nothing to restore. Otherwise all purchases go straight to
     * verification, and their results feed completeVerify.
     */
    private void restoreAction(ArrayList<Purchase> allPurchase) {
        ArrayList<String> skuList = new ArrayList<>();
        boolean skuIsEmpty = false;
        for (Purchase purchase : allPurchase) {
            skuList.addAll(purchase.getSkus());
            if (!mSkuDetails.containsKey(purchase.getSkus().get(0))) {
                skuIsEmpty = true;
            }
        }

        if (skuIsEmpty) {
            querySkuDetailsAsync(skuList, new QuerySkuDetailsListener() {
                @Override
                public void didQuerySkuDetailsFinished() {
                    for (Purchase purchase : allPurchase) {
                        verifyPurchaseData(purchase);
                    }
                }
            });
        } else if (allPurchase.size() == 0) {
            mHelperStatus = HelperStatus_Ready;
            mDelegate.didETIabHelperResult(Status_RestoreNoPurchasedItem, "", "", null, false);
        } else {
            for (Purchase purchase : allPurchase) {
                verifyPurchaseData(purchase);
            }
        }
    }

    // Delegate
    public interface ETIabHelperDelegate {
        /**
         * Used only for verification failures, Status_VerifyFailure and
         * Status_RestorePurchaseUsed, and carries the whole failed result.
         */
        void didETIabHelperResult(int status, PurchaseVerifyResult result);

        /**
         * Carries a message and redirect for every other status. This class always passes null and
         * false for the last two arguments.
         */
        void didETIabHelperResult(int status, String message, String redirect, String extra, boolean flag);

        /**
         * Forwarded unchanged from the request object's didPurchaseTokenError.
         */
        void didETIabHelperTokenError(boolean isMissingToken);
    }


}
