/*
 * Shows a free-trial VIP offer popup filled from intent extras. Its submit button either opens the
 * coupon screen (when the payment method is "Stripe") or starts an in-app purchase through the
 * shared ETIabHelperV2. initIAB registers this activity as the helper's delegate, so purchase and
 * restore outcomes come back through the didETIabHelperResult overloads, which all end in the
 * six-argument version. That version turns a status code into a SingolAlertView with one or two
 * buttons. The mHelperPurchase and mHelperRestore flags record which operation ran last, so a
 * Retry button can repeat it. Back presses are ignored, so the popup closes through the close
 * button or the confirm button after a success status.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Coupon.CouponActivity;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.google.ETIabHelperV2;
import com.lanmerel.app01.framework.google.PurchaseVerifyResult;
import com.lanmerel.app01.framework.permission.FloatWindowManager;
import com.lanmerel.app01.request.CountryCode;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Delegate of ETIabHelperV2; each helper result is shown here as a purchase-information alert.
 */
public class BecomeFreeTrialVIPPopupActivity extends DialogBaseActivity implements ETIabHelperV2.ETIabHelperDelegate {
    private ETIabHelperV2 etIabHelperV2;
    /**
     * Set when the submit button starts a purchase; the Retry branch reads it to decide whether to
     * call doPurchase again.
     */
    private boolean mHelperPurchase = false;
    /**
     * Set only when a status 2, 15 or 23 alert starts a restore; Retry then calls doRestore
     * instead of doPurchase.
     */
    private boolean mHelperRestore = false;
    /**
     * Product identifier read from the "ProductID" extra and passed to every doPurchase call,
     * including retries.
     */
    private String productID;
    private LinearLayout progress_layout;
    private RelativeLayout layout_close,btnSubmit;
    private ImageView ivImage;
    private TextView tvPriceAfter;
    private TextView tvBecomeFreeTrialVipHint;
    private String header = "";
    private String content = "";
    private String sendCouponMethod = "";
    private String cannotReceive = "";
    private ArrayList<CountryCode> countryCodeArr = new ArrayList<>();
    private String receiveByIcon = "";
    private String receiveBy = "";
    private String icon = "";
    private String paymentMethod;
    private String terms = "";
    private String desc = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_free_trial_vippopup);

        // Runs before the views are bound; it only wires the billing helper and touches no views.
        initIAB();
        progress_layout = findViewById(R.id.progress_layout);
        layout_close = findViewById(R.id.layout_close);
        ivImage = findViewById(R.id.ivImage);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvPriceAfter = findViewById(R.id.tvPriceAfter);
        tvBecomeFreeTrialVipHint = findViewById(R.id.tvBecomeFreeTrialVipHint);
        productID = getIntent().getStringExtra("ProductID");

        Intent intent = getIntent();
        icon = intent.getStringExtra("icon");
        header = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        sendCouponMethod = intent.getStringExtra("sendCouponMethod");
        cannotReceive = intent.getStringExtra("cannotReceive");
        // Replaces the field's initial empty list with whatever the intent carries, which can be
        // null; the null checks below restore an empty list.
        countryCodeArr = intent.getParcelableArrayListExtra("countryCodeArr");
        receiveByIcon = intent.getStringExtra("receiveByIcon");
        receiveBy = intent.getStringExtra("receiveBy");
        paymentMethod = intent.getStringExtra("paymentMethod");
        terms = intent.getStringExtra("terms");
        desc = intent.getStringExtra("desc");
        // getStringExtra returns null for missing keys, so these checks put back the empty
        // defaults. The later length checks and the extras forwarded to CouponActivity never see
        // null.
        if (header == null) header = "";
        if (content == null) content = "";
        if (sendCouponMethod == null) sendCouponMethod = "";
        if (cannotReceive == null) cannotReceive = "";
        if (countryCodeArr == null) countryCodeArr = new ArrayList<>();
        if (receiveByIcon == null) receiveByIcon = "";
        if (receiveBy == null) receiveBy = "";
        if (terms == null) terms = "";
        if (desc == null) desc = "";
        // desc is always written, even when empty; terms replaces the hint only when non-empty,
        // otherwise the layout's own hint text stays.
        tvPriceAfter.setText(desc);
        if (terms.length()>0) {
            tvBecomeFreeTrialVipHint.setText(terms);
        }
        // icon is not defaulted above, so it is checked for null here before Picasso loads it.
        if (icon!=null && !icon.isEmpty()){
            Picasso.get().load(icon).into(ivImage);
        }
        layout_close.setOnClickListener(v-> finishAct());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Stripe path skips in-app billing and shows no spinner; the coupon screen
                // opens on top of this popup.
                if (paymentMethod.equalsIgnoreCase("Stripe")) {
                    showSMSView();
                } else {
                    // The spinner stays up until an alert button or the alert's dismiss listener
                    // hides it.
                    progress_layout.setVisibility(View.VISIBLE);

                    // Marks the pending operation as a purchase, so a later Retry repeats
                    // doPurchase with the same productID.
                    mHelperPurchase = true;
                    mHelperRestore = false;

                    doPurchase();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "BecomeFreeTrialVIPPopupActivity");
        // Refreshes the helper reference used by doPurchase and the retry paths; the delegate
        // itself is assigned in initIAB.
        etIabHelperV2 = ETIabHelperV2.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initIAB() {
        etIabHelperV2 = ETIabHelperV2.getInstance(this);
        // Without this assignment the helper has no way to report results back to this popup.
        etIabHelperV2.mDelegate = this;

        // Ties the helper to this activity's lifecycle only when the application's current
        // activity is a MainContentActivity.
        if (MyApplication.getApplication().mCurrentActivity instanceof MainContentActivity) {
            getLifecycle().addObserver(etIabHelperV2);
        }
    }

    private void doPurchase() {
        etIabHelperV2.doPurchase(productID);
    }

    @Override
    void finishAct() {
        finish();
        AnimationHelper.finishExitSlideDown(BecomeFreeTrialVIPPopupActivity.this);
    }

    @Override
    boolean closeActivityOnResume() {
        return false;
    }

    /**
     * Leaves out super, so the back key never closes the popup.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void didETIabHelperResult(int status, PurchaseVerifyResult purchaseVerifyResult) {
        // Unpacks the verify result. redirect is passed as null, so an internal reference number
        // is never appended for results that arrive this way.
        this.didETIabHelperResult(status, purchaseVerifyResult.message, null,
                purchaseVerifyResult.purchase.getOriginalJson(),
                purchaseVerifyResult.showServerErrMsg,
                purchaseVerifyResult.showRestorePurchase);
    }

    @Override
    public void didETIabHelperResult(final int status,
                                     final String message,
                                     final String redirect,
                                     String productJson,
                                     boolean showServerErrorMsg) {
        // Forwards to the full handler with showRestorePurchase set to false, so a status 23 from
        // this path gets no Retry button.
        this.didETIabHelperResult(status, message, redirect, productJson,
                showServerErrorMsg, false);
    }

    public void didETIabHelperResult(final int status,
                                     final String message,
                                     final String redirect,
                                     String productJson,
                                     boolean showServerErrorMsg,
                                     boolean showRestorePurchase) {
        // Posting to the main looper runs the view and alert work on the UI thread, whichever
        // thread the helper calls from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Keeps the spinner behind the alert; it is hidden by a non-redirect confirm, the
                // second button, or dismissal.
                progress_layout.setVisibility(View.VISIBLE);

                final boolean doRedirect;
                String title = null;
                // Default is a single Confirm button. A case adds a second button only by setting
                // cancelButtonText.
                String doButtonText = getResources().getString(R.string.Confirm);
                String cancelButtonText = null;

                switch (status) {
                    case 0:
                        AppPixel.LogGooglePlayPurchase(BecomeFreeTrialVIPPopupActivity.this);
                        AppPixel.LogProductByPeriod_GooglePay(BecomeFreeTrialVIPPopupActivity.this, BecomeFreeTrialVIPPopupActivity.this.productID);

                        // Success logs the purchase and product, and marks the confirm button to
                        // clear cached data and finish with RESULT_OK.
                        doRedirect = true;
                        if (message == null || message.isEmpty()) {
                            title = getResources().getString(R.string.status_PurchaseSuccess);

                            // The search uses a lowercased copy, but the substring is taken from
                            // the original. 15 is the length of "internalrefnum=". For redirect
                            // "a?internalRefNum=X12&b=1" the text "X12&b=1" is appended, including
                            // any later parameters.
                            if (redirect != null && !redirect.trim().isEmpty() && redirect.toLowerCase().indexOf("internalrefnum=") > -1) {
                                title += "\n\n" + getResources().getString(R.string.internal_ref_num) + redirect.substring(redirect.toLowerCase().indexOf("internalrefnum=") + 15);
                            }
                        } else {
                            // A non-empty message from the helper replaces the standard success
                            // text and the reference number.
                            title = message;
                        }
                        break;
                    case 1:
                        // Status 1, 3 and 6 add a Retry button that repeats the last purchase or
                        // restore if the helper is ready.
                        title = getResources().getString(R.string.status_HelperIsNull) + "\n(Error: 1001)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        cancelButtonText = getResources().getString(R.string.Retry);
                        break;
                    case 2:
                        // Status 2 and 15 offer a contact button. Status 2 and 15 never receive
                        // showRestorePurchase from the overloads, so that button composes a
                        // support email.
                        title = getResources().getString(R.string.status_PurchaseFailure, getString(R.string.app_name)) + "\n(Error: 1006)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        cancelButtonText = getResources().getString(R.string.status_PurchaseFailure_Contact);
                        break;
                    case 3:
                        title = getResources().getString(R.string.status_LoadInventoryFailure) + "\n(Error: 1007)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        cancelButtonText = getResources().getString(R.string.Retry);
                        break;
                    case 4:
                        title = getResources().getString(R.string.status_PurchaseIsPurchased);
                        doRedirect = false;
                        break;
                    case 5:
                        title = getResources().getString(R.string.status_RestoreSuccess);
                        doRedirect = true;
                        // A restore success appends the same reference number as a purchase
                        // success.
                        if (redirect != null && !redirect.trim().isEmpty() && redirect.toLowerCase().indexOf("internalrefnum=") > -1)
                            title += "\n\n" + getResources().getString(R.string.internal_ref_num) + redirect.substring(redirect.toLowerCase().indexOf("internalrefnum=") + 15);
                        break;
                    case 6:
                        title = getResources().getString(R.string.status_LoadInventoryFailure) + "\n(Error: 1008)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        cancelButtonText = getResources().getString(R.string.Retry);
                        break;
                    case 7:
                        title = getResources().getString(R.string.status_RestoreNoPurchasedItem);
                        doRedirect = false;
                        break;
                    case 8:
                        title = getResources().getString(R.string.status_RestorePurchaseUsed);
                        doRedirect = false;
                        break;
                    case 9:
                        title = getResources().getString(R.string.status_HelperPurchasing) + "\n(Error: 1002)";
                        doRedirect = false;
                        break;
                    case 10:
                        title = getResources().getString(R.string.status_HelperRestoring) + "\n(Error: 1003)";
                        doRedirect = false;
                        break;
                    case 11:
                        title = getResources().getString(R.string.status_HelperVerifing) + "\n(Error: 1004)";
                        doRedirect = false;
                        break;
                    case 14:
                        title = getResources().getString(R.string.status_HelperCheckouting) + "\n(Error: 1011)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        break;
                    case 15:
                        title = getResources().getString(R.string.status_HelperCheckoutFailure, getString(R.string.app_name)) + "\n(Error: 1012)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        cancelButtonText = getResources().getString(R.string.status_PurchaseFailure_Contact);
                        break;
                    case 19:
                        title = getResources().getString(R.string.status_GoogleNeedLogin) + "\n(Error: 1009)";
                        doRedirect = false;
                        break;
                    case 20:
                        // Status 20 shows only the number itself, "20".
                        title = "" + status;
                        doRedirect = false;
                        break;
                    case 22:
                        title = getResources().getString(R.string.NoNetwork_Error) + "\n(Error: 1013)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        break;
                    case 23:

                        // The server's message is shown only when it is non-empty and the server
                        // asked for it; otherwise the generic verify-failure text with code 1014
                        // is used.
                        if (!TextUtils.isEmpty(message) && showServerErrorMsg) {
                            title = message;
                        } else {
                            title = getResources().getString(R.string.status_VerifyFailure) + "\n(Error: 1014)";
                        }

                        // Both branches keep doRedirect false and a Confirm button. Only with
                        // showRestorePurchase is a Retry button added, which starts a restore.
                        if (showRestorePurchase) {
                            doRedirect = false;
                            doButtonText = getResources().getString(R.string.Confirm);
                            cancelButtonText = getResources().getString(R.string.Retry);
                        } else {
                            doRedirect = false;
                            doButtonText = getResources().getString(R.string.Confirm);
                            cancelButtonText = null;
                        }

                        break;
                    case 100:
                        title = getResources().getString(R.string.status_SkuNotFound) + "\n(Error: 1016)";
                        doRedirect = false;
                        break;
                    case 102:
                    // Status 102 and 105 share the user-cancelled text and code 1005.
                    case 105:
                        title = getResources().getString(R.string.status_UserCancelled) + "\n(Error: 1005)";
                        doRedirect = false;
                        break;
                    case 104:
                        title = getResources().getString(R.string.status_GoogleReturnNullData, getString(R.string.app_name)) + "\n(Error: 1010)";
                        doRedirect = false;
                        doButtonText = getResources().getString(R.string.Close);
                        // The second button for status 104 opens a settings screen through
                        // FloatWindowManager.
                        cancelButtonText = getResources().getString(R.string.goto_setting);
                        break;
                    case 109:
                        title = getResources().getString(R.string.status_PurchaseIsNull) + "\n(Error: 1017)";
                        doRedirect = false;
                        break;
                    case 110:
                        title = getResources().getString(R.string.status_GoogleNeedLogin) + "\n(Error: 1015)";
                        doRedirect = false;
                        break;

                    default:
                        // Unlisted status codes show the helper's message unchanged with a single
                        // Confirm button.
                        title = message;
                        doRedirect = false;
                        break;
                }

                SingolAlertView alert = new SingolAlertView(BecomeFreeTrialVIPPopupActivity.this);
                alert.setTitle(R.string.purchase_information);
                alert.addMessage(title);

                final boolean finalDoRedirect = doRedirect;
                alert.addButton(doButtonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success, cached DataLoader data is cleared before finishing, and
                        // RESULT_OK is set for the caller. Every other status just hides the
                        // spinner and leaves the popup open.
                        if (finalDoRedirect) {
                            DataLoader.SharedLoader(BecomeFreeTrialVIPPopupActivity.this).clearAllData();

                            setResult(RESULT_OK);
                            finishAct();
                        } else {
                            progress_layout.setVisibility(View.GONE);
                        }

                        // After a status 23 with restore offered, a second non-cancelable alert
                        // follows. It gives the user a contact option alongside the Retry already
                        // shown.
                        if (status == 23 && showRestorePurchase) {
                            SingolAlertView alert = new SingolAlertView(BecomeFreeTrialVIPPopupActivity.this);
                            alert.setTitle(R.string.purchase_information);
                            alert.addMessage(getResources().getString(R.string.status_VerifyFailure_2));

                            alert.addButton(getResources().getString(R.string.Confirm), null);
                            alert.addButton(getResources().getString(R.string.status_PurchaseFailure_Contact), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Email body is wrong_information wrapped in asterisks, then
                                    // "Reference Message:" plus message, then productJson when
                                    // valid, then the dun_del_above_information line. A null
                                    // message is concatenated as the text "null".
                                    String buyProductMsg = "***" + getResources().getString(R.string.wrong_information) + "***\n";

                                    String referenceMessage = "Reference Message:" + message;

                                    if (GeneralHelper.isValidString(productJson))
                                        referenceMessage += "\n" + productJson;

                                    referenceMessage += "\n";
                                    buyProductMsg += referenceMessage;
                                    buyProductMsg += "***" + getResources().getString(R.string.dun_del_above_information) + "***";

                                    Intent i = new Intent(Intent.ACTION_SENDTO);
                                    // The support address comes from the build type's "support"
                                    // value, with AppGlobal.Support_Email_HK passed as the
                                    // default.
                                    i.setData(Uri.parse("mailto:" + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)));
                                    // The subject carries the logged-in user's key so the mail can
                                    // be matched to an account.
                                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.buy_vip_fail) + " (Reference Key: " + AppGlobal.LoginUserPkey + ")");
                                    i.putExtra(Intent.EXTRA_TEXT, buyProductMsg);

                                    startActivity(i);
                                }
                            });

                            alert.setCancelable(false);
                            alert.show(BecomeFreeTrialVIPPopupActivity.this);
                        }
                    }
                });

                // Hides the spinner however the alert goes away, including when a confirm handler
                // already hid it.
                alert.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        progress_layout.setVisibility(View.GONE);
                    }
                });

                // The second button exists only for the cases that set cancelButtonText; this
                // switch then dispatches on the same status.
                if (cancelButtonText != null) {
                    alert.addButton(cancelButtonText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hidden first; only the retry branch shows it again when it actually
                            // restarts an operation.
                            progress_layout.setVisibility(View.GONE);
                            switch (status) {
                                // retry the last purchase or restore
                                case 1:
                                case 3:
                                case 6:
                                case 14:
                                    // When the helper is not ready, or neither flag is set, Retry
                                    // only closes the spinner and nothing is restarted.
                                    if (etIabHelperV2.isReady()) {
                                        if (mHelperPurchase) {
                                            progress_layout.setVisibility(View.VISIBLE);
                                            etIabHelperV2.doPurchase(productID);
                                        } else if (mHelperRestore) {
                                            progress_layout.setVisibility(View.VISIBLE);
                                            etIabHelperV2.doRestore();
                                        }
                                    }
                                    break;

                                case 104:
                                    progress_layout.setVisibility(View.GONE);
                                    FloatWindowManager.getInstance().gotToSetting(BecomeFreeTrialVIPPopupActivity.this);
                                    break;

                                case 2:
                                case 15:
                                case 23:

                                    // Switching the flags means a later Retry on status 1, 3 or 6
                                    // repeats the restore rather than the purchase.
                                    if (showRestorePurchase) {
                                        mHelperPurchase = false;
                                        mHelperRestore = true;
                                        etIabHelperV2.doRestore();
                                    } else {
                                        String buyProductMsg = "***" + getResources().getString(R.string.wrong_information) + "***\n";

                                        String referenceMessage = "Reference Message:" + message;

                                        if (!TextUtils.isEmpty(productJson))
                                            referenceMessage += "\n" + productJson;

                                        referenceMessage += "\n";
                                        buyProductMsg += referenceMessage;
                                        buyProductMsg += "***" + getResources().getString(R.string.dun_del_above_information) + "***";

                                        Intent i = new Intent(Intent.ACTION_SENDTO);
                                        i.setData(Uri.parse("mailto:" + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)));
                                        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.buy_vip_fail) + " (Reference Key: " + AppGlobal.LoginUserPkey + ")");
                                        i.putExtra(Intent.EXTRA_TEXT, buyProductMsg);

                                        startActivity(i);
                                    }
                                    break;
                            }
                        }
                    });
                }
                // Non-cancelable, so the alert closes only through one of its buttons.
                alert.setCancelable(false);
                alert.show(BecomeFreeTrialVIPPopupActivity.this);
            }
        });
    }

    @Override
    public void didETIabHelperTokenError(boolean isMissingToken) {
        // The isMissingToken flag is ignored; every token error goes to
        // GeneralHelper.isForceReLogin with no callback and true.
        GeneralHelper.isForceReLogin(this, null, true);
    }

    /**
     * Forwards the coupon extras read in onCreate to CouponActivity, tagged with couponType
     * "freeTrial". This popup is not finished, so it remains under the coupon screen.
     */
    public void showSMSView() {
        Intent intent = new Intent(this, CouponActivity.class);
        intent.putParcelableArrayListExtra("countryCodeArr", countryCodeArr);
        intent.putExtra("cannotReceive", cannotReceive);
        intent.putExtra("sendCouponMethod", sendCouponMethod);
        intent.putExtra("title", header);
        intent.putExtra("content", content);
        intent.putExtra("receiveBy", receiveBy);
        intent.putExtra("receiveByIcon", receiveByIcon);
        intent.putExtra("couponType", "freeTrial");
        startActivity(intent);
    }
}
