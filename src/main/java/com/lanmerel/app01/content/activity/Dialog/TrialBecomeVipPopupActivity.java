/*
 * Shows a free-trial VIP upgrade popup whose title, message, terms, product and payment method all
 * come from the launching Intent. The submit button takes one of two paths: a Stripe plan upgrade
 * through PaymentRequest, answered by the didPaymentRequest_ callbacks, or a Google Play purchase
 * through the shared ETIabHelperV2, answered by the didETIabHelperResult overloads. Both billing
 * callbacks funnel into the six-argument overload, which maps the status code to a message and
 * button set and shows them in a non-cancelable alert on the main thread. The flags
 * mHelperPurchase and mHelperRestore remember which Google flow ran last so that Retry repeats it.
 * A successful purchase or restore clears loaded data, returns RESULT_OK and closes the popup.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.google.ETIabHelperV2;
import com.lanmerel.app01.framework.google.PurchaseVerifyResult;
import com.lanmerel.app01.framework.permission.FloatWindowManager;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PaymentRequest;

public class TrialBecomeVipPopupActivity extends DialogBaseActivity implements ETIabHelperV2.ETIabHelperDelegate, PaymentRequest.GetListDelegate {
    private RelativeLayout layout_close;

    /**
     * Full-screen busy indicator, shown when a purchase starts and kept visible while a result
     * alert is open; it is hidden again by the alert's dismiss listener or by a non-success
     * button.
     */
    private LinearLayout progress_layout;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnSubmit;
    private TextView tvBecomeFreeTrialVipHint;

    /**
     * Google Play product to buy, read from the "ProductID" extra and reused by every purchase
     * retry.
     */
    private String productID;
    /**
     * Chooses the flow on submit; any value other than "Stripe" (case ignored) goes to Google
     * Play.
     */
    private String paymentMethod;

    private ETIabHelperV2 etIabHelperV2;
    /**
     * mHelperPurchase and mHelperRestore record whether the last Google request was a purchase or
     * a restore, so the Retry button can repeat the same request.
     */
    private boolean mHelperPurchase = false;
    private boolean mHelperRestore = false;

    private PaymentRequest paymentRequest;
    /**
     * planNum is sent to the Stripe upgrade request; terms replaces the hint text when it is
     * non-empty.
     */
    private String planNum;
    private String terms;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_become_vip_popup);

        // initIAB runs before any view lookup so that the delegate and lifecycle observer are
        // registered as soon as the activity exists.
        initIAB();
        progress_layout= findViewById(R.id.progress_layout);
        layout_close= findViewById(R.id.layout_close);
        tvTitle= findViewById(R.id.tvTitle);
        tvMessage= findViewById(R.id.tvMessage);
        btnSubmit= findViewById(R.id.btnSubmit);
        tvBecomeFreeTrialVipHint= findViewById(R.id.tvBecomeFreeTrialVipHint);

        paymentRequest= new PaymentRequest(this);
        // Registers this activity as the list delegate, so the Stripe success and error callbacks
        // below are called on it.
        paymentRequest.mGetListDelegate= this;

        tvTitle.setText(getIntent().getStringExtra("title"));
        tvMessage.setText(getIntent().getStringExtra("message"));
        productID= getIntent().getStringExtra("ProductID");
        paymentMethod= getIntent().getStringExtra("paymentMethod");
        planNum= getIntent().getStringExtra("planNum");
        terms= getIntent().getStringExtra("terms");
        // A null or empty terms extra leaves the hint text from the layout unchanged.
        if (terms != null && terms.length() > 0) {
            tvBecomeFreeTrialVipHint.setText(terms);
        }

        layout_close.setOnClickListener(v -> finishAct());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown before either request starts; the Stripe callbacks and the
                // alert buttons are what hide it again.
                progress_layout.setVisibility(View.VISIBLE);
                // Stripe path: the answer arrives in didPaymentRequest_GetStripeTrialUpgradeVIP or
                // didPaymentRequest_Error; for example, "stripe" matches here because case is
                // ignored.
                if (paymentMethod.equalsIgnoreCase("Stripe")) {
                    paymentRequest.getStripeTrialUpgradeVIP(planNum);
                }
                else {
                    progress_layout.setVisibility(View.VISIBLE);
                    // Marks the Google flow as a purchase, so a later Retry for status 1, 3 or 6
                    // calls doPurchase again rather than doRestore.
                    mHelperPurchase= true;
                    mHelperRestore= false;
                    doPurchase();
                }
            }
        });
    }

    @Override
    boolean closeActivityOnResume() {
        return false;
    }

    @Override
    protected void onResume(){
        super.onResume();
        AppPixel.setScreenName(this, TrialBecomeVipPopupActivity.class.getSimpleName());
        // Re-reads the shared helper on each resume; the delegate is set only once, in initIAB.
        etIabHelperV2= ETIabHelperV2.getInstance(this);
    }

    /**
     * Back presses are consumed without calling super, so the popup closes only through
     * layout_close or a result button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes this activity the helper's result delegate and adds the helper as an observer of this
     * activity's lifecycle, so the helper receives its lifecycle events.
     */
    private void initIAB() {
        etIabHelperV2= ETIabHelperV2.getInstance(this);
        etIabHelperV2.mDelegate= this;

        getLifecycle().addObserver(etIabHelperV2);
    }

    private void doPurchase() {
        etIabHelperV2.doPurchase(productID);
    }

    @Override
    void finishAct() {
        finish();
        AnimationHelper.finishExitSlideDown(this);
    }

    @Override
    public void didETIabHelperResult(int status, PurchaseVerifyResult result) {
        didETIabHelperResult(status, result.message, null, result.purchase.getOriginalJson(), result.showServerErrMsg, result.showRestorePurchase);
    }

    @Override
    public void didETIabHelperResult(final int status, final String basicInfo, final String reDirect, final String productJson, final boolean showServerErrMsg) {
        didETIabHelperResult(status, basicInfo, reDirect, productJson, showServerErrMsg, false);
    }

    public void didETIabHelperResult(final int status, final String basicInfo, final String reDirect, final String productJson, final boolean showServerErrMsg, final boolean showRestorePurchase) {
        // self lets the nested anonymous listeners reach the activity, because inside them "this"
        // refers to the listener.
        final TrialBecomeVipPopupActivity self= this;
        // Posting to the main looper means all view and dialog work below runs on the UI thread,
        // whichever thread delivered the billing result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String message= "";
                progress_layout.setVisibility(View.VISIBLE);
                String titleBtnNegative = null;
                // Default button set is a single Confirm; titleBtnNegative stays null unless a
                // case sets it, and null means no second button is added.
                String titleBtnPositive = self.getResources().getString(R.string.Confirm);
                // Set only by the success statuses 0 and 5; it makes the Confirm button clear data
                // and close the popup.
                boolean force_login = false;
                // status codes reported by ETIabHelperV2
                switch (status) {
                    // Purchase success: logs the purchase and the product, then prefers basicInfo
                    // as the message, falling back to the success string.
                    case 0: {
                        AppPixel.LogGooglePlayPurchase(self);
                        AppPixel.LogProductByPeriod_GooglePay(self, productID);
                        if (basicInfo == null || basicInfo.isEmpty()) {
                            message = self.getResources().getString(R.string.status_PurchaseSuccess);
                            // Appends the text after "internalRefNum=" (matched
                            // case-insensitively) with its original case kept; for example, a
                            // reDirect ending in "?InternalRefNum=AB12" gives index+15 and appends
                            // "AB12", together with anything that follows it.
                            if (reDirect != null && !reDirect.trim().isEmpty() && reDirect.toLowerCase().indexOf("internalrefnum=") > -1) {
                                message += "\n\n" + self.getResources().getString(R.string.internal_ref_num) + reDirect.substring(reDirect.toLowerCase().indexOf("internalrefnum=") + "internalRefNum=".length());
                            }
                        } else {
                            message = basicInfo;
                        }
                        force_login = true;
                    }
                    break;
                    case 2: {
                        // Each error case pairs a string resource with a fixed code the user can
                        // quote, so status 2 shows the failure text plus "(Error: 1006)", with
                        // Close and a contact-support button.
                        message = self.getResources().getString(R.string.status_PurchaseFailure, self.getString(R.string.app_name)) + "\n" + "(Error: 1006)";
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                        titleBtnNegative = self.getResources().getString(R.string.status_PurchaseFailure_Contact);
                    }
                    break;
                    case 1: {
                        // Status 1 offers Retry, which the negative-button handler repeats only if
                        // the helper reports it is ready.
                        message = self.getResources().getString(R.string.status_HelperIsNull) + "\n" + "(Error: 1001)";
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                        titleBtnNegative = self.getResources().getString(R.string.Retry);
                    }
                    break;
                    case 9: {
                        message = self.getResources().getString(R.string.status_HelperPurchasing) + "\n" + "(Error: 1002)";
                    }
                    break;
                    case 4: {
                        message = self.getResources().getString(R.string.status_PurchaseIsPurchased);
                    }
                    break;
                    case 10: {
                        message = self.getResources().getString(R.string.status_HelperRestoring) + "\n" + "(Error: 1003)";
                    }
                    break;
                    case 11: {
                        message = self.getResources().getString(R.string.status_HelperVerifing) + "\n" + "(Error: 1004)";
                    }
                    break;
                    // Restore success uses the same internal-reference extraction and forced close
                    // as purchase success, but it does not log a purchase.
                    case 5: {
                        message = self.getResources().getString(R.string.status_RestoreSuccess);
                        if (reDirect != null && !reDirect.trim().isEmpty() && reDirect.toLowerCase().indexOf("internalrefnum=") > -1) {
                            message += "\n\n" + self.getResources().getString(R.string.internal_ref_num) + reDirect.substring(reDirect.toLowerCase().indexOf("internalrefnum=") + "internalRefNum=".length());
                        }
                        force_login = true;
                    }
                    break;
                    case 8: {
                        message = self.getResources().getString(R.string.status_RestorePurchaseUsed);
                    }
                    break;
                    case 7: {
                        message = self.getResources().getString(R.string.status_RestoreNoPurchasedItem);
                    }
                    break;
                    case 100: {
                        message = self.getResources().getString(R.string.status_SkuNotFound) + "\n" + "(Error: 1016)";
                    }
                    break;
                    case 109: {
                        message = self.getResources().getString(R.string.status_PurchaseIsNull) + "\n" + "(Error: 1017)";
                    }
                    break;
                    // Statuses 102 and 105 share the same user-cancelled message and Error 1005.
                    case 102:
                    case 105: {
                        message = self.getResources().getString(R.string.status_UserCancelled) + "\n" + "(Error: 1005)";
                    }
                    break;
                    // Verification failure: server text is shown only when it is non-empty and
                    // showServerErrMsg is true, otherwise the generic text with Error 1014 is
                    // used.
                    case 23: {
                        if (!TextUtils.isEmpty(basicInfo) && showServerErrMsg) {
                            message = basicInfo;
                        } else {
                            message = self.getResources().getString(R.string.status_VerifyFailure) + "\n" + "(Error: 1014)";
                        }

                        // With showRestorePurchase, the second button is labelled Retry, but the
                        // handler below runs a restore for status 23 rather than a purchase.
                        if (showRestorePurchase) {
                            titleBtnPositive = self.getResources().getString(R.string.Confirm);
                            titleBtnNegative = self.getResources().getString(R.string.Retry);
                        }
                        else {
                            titleBtnPositive = self.getResources().getString(R.string.Confirm);
                        }
                    }
                    break;
                    case 22: {
                        message = self.getResources().getString(R.string.NoNetwork_Error) + "\n" + "(Error: 1013)";
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                    }
                    break;
                    case 14: {
                        message = self.getResources().getString(R.string.status_HelperCheckouting) + "\n" + "(Error: 1011)";
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                    }
                    break;
                    case 15: {
                        message = self.getResources().getString(R.string.status_HelperCheckoutFailure, self.getString(R.string.app_name)) + "\n" + "(Error: 1012)";
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                        titleBtnNegative = self.getResources().getString(R.string.status_PurchaseFailure_Contact);
                    }
                    break;
                    // Status 3 sets Error 1007 and falls into case 6. Because message is no longer
                    // empty, it keeps 1007, while a direct status 6 starts from "" and gets 1008.
                    // Both end up with Close and Retry.
                    case 3: {
                        message = self.getResources().getString(R.string.status_LoadInventoryFailure) + "\n" + "(Error: 1007)";
                    }
                    // falls through
                    case 6: {
                        if (message.isEmpty()) {
                            message = self.getResources().getString(R.string.status_LoadInventoryFailure) + "\n" + "(Error: 1008)";
                        }
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                        titleBtnNegative = self.getResources().getString(R.string.Retry);
                    }
                    break;
                    case 20: {
                        // Status 20 shows just the numeric code, for example the text "20".
                        message = "" + status;
                    }
                    break;
                    case 19: {
                        message = self.getResources().getString(R.string.status_GoogleNeedLogin) + "\n" + "(Error: 1009)";
                    }
                    break;
                    case 104: {
                        message = self.getResources().getString(R.string.status_GoogleReturnNullData, self.getString(R.string.app_name)) + "\n" + "(Error: 1010)";
                        titleBtnPositive = self.getResources().getString(R.string.Close);
                        titleBtnNegative = self.getResources().getString(R.string.goto_setting);
                    }
                    break;
                    case 110: {
                        message = self.getResources().getString(R.string.status_GoogleNeedLogin) + "\n" + "(Error: 1015)";
                    }
                    break;
                    default: {
                        // Any unlisted status shows basicInfo exactly as the helper sent it.
                        message = basicInfo;
                    }
                    break;
                }

                SingolAlertView alertView = new SingolAlertView(self);
                alertView.setTitle(R.string.purchase_information);
                alertView.addMessage(message);
                // The switch reassigns force_login, so a final copy is needed for the anonymous
                // listener to capture it.
                final boolean finalForce_login = force_login;
                alertView.addButton(titleBtnPositive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success, shared data is cleared before RESULT_OK is set and the
                        // activity finishes, so the caller sees the result after the cleared
                        // state. In other cases the spinner is simply hidden and the popup stays
                        // open.
                        if (finalForce_login) {
                            DataLoader.SharedLoader(self).clearAllData();
                            self.setResult(RESULT_OK);
                            finishAct();
                        } else {
                            progress_layout.setVisibility(View.GONE);
                        }

                        // For a failed verification that allows restore, Confirm opens a second
                        // alert with a further explanation, a plain Confirm (null listener) and a
                        // contact-support option.
                        if (status == 23 && showRestorePurchase ) {
                            SingolAlertView alertView = new SingolAlertView(self);
                            alertView.setTitle(R.string.purchase_information);
                            alertView.addMessage(self.getResources().getString(R.string.status_VerifyFailure_2));
                            alertView.addButton(self.getResources().getString(R.string.Confirm), null);
                            alertView.addButton(self.getResources().getString(R.string.status_PurchaseFailure_Contact), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The product JSON is added on its own line only when
                                    // GeneralHelper accepts it as a valid string; otherwise
                                    // nothing is appended after the reference message.
                                    String productJsonString = GeneralHelper.isValidString(productJson) ? "\n" + productJson : "";
                                    String mailText = "***";
                                    mailText += self.getResources().getString(R.string.wrong_information);
                                    mailText += "***\n";
                                    mailText += "Reference Message:" + basicInfo + productJsonString + "\n";
                                    mailText += "***";
                                    mailText += self.getResources().getString(R.string.dun_del_above_information);
                                    mailText += "***";

                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    // The mailto target is the build type's "support" value, with
                                    // AppGlobal.Support_Email_HK as the fallback when that key is
                                    // absent.
                                    emailIntent.setData(Uri.parse("mailto:" + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)));
                                    // The subject carries the logged-in user's key, so a support
                                    // reply can be tied to the account.
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, self.getResources().getString(R.string.buy_vip_fail) + " (Reference Key: " + AppGlobal.LoginUserPkey + ")");
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, mailText);
                                    self.startActivity(emailIntent);
                                }
                            });
                            alertView.setCancelable(false);
                            alertView.show(self);
                        }
                    }
                });
                // Whatever closes the alert, the spinner that was shown at the start of this
                // runnable is hidden.
                alertView.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        progress_layout.setVisibility(View.GONE);
                    }
                });
                if (titleBtnNegative != null) {
                    alertView.addButton(titleBtnNegative, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The spinner is hidden first; each retry branch then shows it again
                            // only when it actually starts a new request.
                            progress_layout.setVisibility(View.GONE);
                            switch (status) {
                                case 1:
                                case 3:
                                case 6:
                                case 14: {
                                    // If the helper is not ready, Retry does nothing beyond hiding
                                    // the spinner. If neither flow flag is set, for example before
                                    // any Google request from this screen, nothing is retried
                                    // either.
                                    if (etIabHelperV2.isReady()) {
                                        if (mHelperPurchase) {
                                            progress_layout.setVisibility(View.VISIBLE);
                                            etIabHelperV2.doPurchase(productID);
                                        } else if (mHelperRestore) {
                                            progress_layout.setVisibility(View.VISIBLE);
                                            etIabHelperV2.doRestore();
                                        }
                                    }
                                }
                                break;
                                case 104: {
                                    progress_layout.setVisibility(View.GONE);
                                    // Status 104's second button is labelled as a settings
                                    // shortcut and opens the settings screen through
                                    // FloatWindowManager.
                                    FloatWindowManager.getInstance().gotToSetting(self);
                                }
                                break;
                                case 2:
                                case 15:
                                case 23: {
                                    // When restore is allowed, the flags switch to restore before
                                    // doRestore runs, so a following Retry (status 1, 3 or 6)
                                    // repeats the restore instead of the purchase.
                                    if (showRestorePurchase) {
                                        mHelperPurchase= false;
                                        mHelperRestore= true;
                                        etIabHelperV2.doRestore();
                                    } else {
                                        // Same support mail as the status 23 dialog, but the JSON
                                        // check here uses TextUtils.isEmpty, so any non-empty
                                        // productJson is attached.
                                        String productJsonString = !TextUtils.isEmpty(productJson) ? "\n" + productJson : "";
                                        String mailText = "***";
                                        mailText += self.getResources().getString(R.string.wrong_information);
                                        mailText += "***\n";
                                        mailText += "Reference Message:" + basicInfo + productJsonString + "\n";
                                        mailText += "***";
                                        mailText += self.getResources().getString(R.string.dun_del_above_information);
                                        mailText += "***";

                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                        emailIntent.setData(Uri.parse("mailto:" + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)));
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, self.getResources().getString(R.string.buy_vip_fail) + " (Reference Key: " + AppGlobal.LoginUserPkey + ")");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, mailText);
                                        self.startActivity(emailIntent);
                                    }
                                }
                            }
                        }
                    });
                }
                // A non-cancelable alert can only be closed through its buttons, which keeps every
                // exit on the paths that reset the spinner or close the activity.
                alertView.setCancelable(false);
                alertView.show(self);
            }
        });
    }

    @Override
    public void didETIabHelperTokenError(boolean isMissingToken) {
        GeneralHelper.isForceReLogin(this, null, true);
    }

    @Override
    public void didPaymentRequest_GetStripeTrialUpgradeVIP(String message, DialogData dialogData) {
        // Ends the busy state that the submit click started on the Stripe path.
        progress_layout.setVisibility(View.GONE);
        View.OnClickListener listener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the redirect only when dialogData carries a non-empty
                // redirectUrl; otherwise the listener does nothing.
                if (dialogData != null && dialogData.redirectUrl != null && !dialogData.redirectUrl.isEmpty()) {
                    if (TokenHelper.Selected_TokenInfo != null) {
                        // String.replace swaps every literal "{accessToken}" in the URL for the
                        // selected token's mAccessToken before the URL is opened in an ACTION_VIEW
                        // intent.
                        String redirectUrl= dialogData.redirectUrl.replace("{accessToken}", TokenHelper.Selected_TokenInfo.mAccessToken);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(redirectUrl));
                        startActivity(intent);
                    }
                    else {
                        // With a redirect but no selected token, the popup closes instead of
                        // opening the URL.
                        finishAct();
                    }
                }
            }
        };
        // A non-empty message is shown first and the redirect waits for Confirm. With no message,
        // the listener runs at once with a null view, which it never reads.
        if (message != null && !message.isEmpty()) {
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(R.string.message);
            alertView.addMessage(message);
            alertView.addButton(R.string.Confirm, listener);
            alertView.show(this);
        }
        else {
            listener.onClick(null);
        }
    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest request, int apiCode, String message, ETConnection.ConnectionErrorType errorType, int errorCode, DialogData dialogData) {
        progress_layout.setVisibility(View.GONE);
        View.OnClickListener listener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogData != null && dialogData.redirectUrl != null && !dialogData.redirectUrl.isEmpty()) {
                    if (TokenHelper.Selected_TokenInfo != null) {
                        // Same placeholder substitution as the success path: every "{accessToken}"
                        // becomes the selected token before the URL is opened.
                        String redirectUrl = dialogData.redirectUrl.replace("{accessToken}", TokenHelper.Selected_TokenInfo.mAccessToken);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(redirectUrl));
                        startActivity(intent);
                    }
                }
            }
        };
        // As in the success handler, an empty or null message skips the alert, and the redirect
        // check runs immediately with a null view.
        if (message != null && !message.isEmpty()) {
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(R.string.message);
            alertView.addMessage(message);
            alertView.addButton(R.string.Confirm, listener);
            alertView.show(this);
        }
        else {
            listener.onClick(null);
        }
    }
}
