/*
 * Shows VIP plans, feature pages and coupon or free-trial banners, and runs a Google Play purchase
 * or restore for the chosen plan. onCreate picks the popup or full layout, makes the shared
 * ETIabHelperV2 report to this activity, and asks PaymentRequest for the plan list.
 * didPaymentRequest_GetPlanListFinished then fills the plan list, plan cards, feature pager and
 * coupon views, and keeps the server's payment-method settings. A chosen plan goes through
 * doSelectPlan, either straight to doPurchase or through PaymentMethodActivity, whose answer
 * returns in onActivityResult. Billing outcomes arrive in didETIabHelperResult, which turns each
 * status into an alert; mHelperPurchase, mHelperRestore and productID record the last action so
 * that Retry can repeat it.
 */
package com.lanmerel.app01.content.activity.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Constants;
import com.lanmerel.app01.content.activity.Coupon.CouponPopupActivity;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.base.CircleBorderTransform;
import com.lanmerel.app01.content.activity.main.TermsActivity;
import com.lanmerel.app01.content.activity.payment.PaymentFeature.PaymentFeatureFragment;
import com.lanmerel.app01.content.activity.payment.PaymentMethod.PaymentMethodActivity;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.databinding.LayoutItemPaymentPlanBkBinding;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.google.ETIabHelperV2;
import com.lanmerel.app01.framework.google.PurchaseVerifyResult;
import com.lanmerel.app01.request.Coupon;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Payment;
import com.lanmerel.app01.request.PaymentFeature;
import com.lanmerel.app01.request.PaymentRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The VIP plan screen. Plans, features and the coupon block come from PaymentRequest.getPlantList;
 * a plan is bought through ETIabHelperV2 (Google Play), optionally after PaymentMethodActivity.
 * VIP itself is granted only by the server after it has verified the purchase.
 */
public class PaymentPlanActivity extends AppCompatActivity implements PaymentRequest.GetListDelegate, ETIabHelperV2.ETIabHelperDelegate {

    /**
     * The function that sent the user here (the comeFrom extra); also sent with every Google Play
     * request of ETIabHelperV2 and ETIabHelperRequest.
     */
    public static String formatFunction = "";

    /**
     * Matched in onActivityResult to recognise the answer from PaymentMethodActivity.
     */
    private static final int RequestCode_PaymentMethod = 1001;

    private boolean isPopup;
    /**
     * Read from the intent with a default of 0; only values from 1 up to the plan count minus one
     * change the initial selection.
     */
    private int customDefaultPlan;

    private PaymentRequest mPaymentRequest;
    private ETIabHelperV2 etIabHelperV2;
    /**
     * These two flags tell the Retry button which action to repeat; doPurchase and the restore tap
     * always set them to opposite values.
     */
    private boolean mHelperPurchase = false;
    private boolean mHelperRestore = false;
    /**
     * SKU of the last purchase attempt, reused by Retry and logged with a successful purchase.
     */
    private String productID = "";

    /**
     * Refilled in place with clear and addAll, so the instance handed to PaymentPlanAdapter in
     * onCreate stays the one this activity reads.
     */
    private ArrayList<Payment> mDataset = new ArrayList<>();
    private PaymentPlanAdapter mPaymentPlanAdapter;
    private String availablePaymentMethod = "";
    /**
     * Set from the plan list; when true, doSelectPlan opens PaymentMethodActivity before buying.
     */
    private boolean showSelectMethodPopup = false;
    private String popupTitle, popupMessage, discountImage;
    private Coupon mCoupon;

    private View loadingView;
    private ViewPager featureViewPager;
    private ScrollingPagerIndicator indicator;
    private View layout_coupon, layout_freeTrialBanner, tvRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Variant "B" of the payment test uses the popup look, the same switch PaymentFeatureFragment uses.
        isPopup = AppGlobal.payemntABTesting.equalsIgnoreCase("B");
        setContentView(isPopup ? R.layout.activity_payment_plan_popup : R.layout.activity_payment_plan);

        Intent intent = getIntent();
        String comeFrom = intent.getStringExtra("comeFrom");
        String customMessage = intent.getStringExtra("customMessage");
        String username = intent.getStringExtra("username");
        String userPhoto = intent.getStringExtra("userPhoto");
        customDefaultPlan = intent.getIntExtra("customDefaultPlan", 0);
        // A static field, so it keeps the comeFrom of the most recently created screen; a missing
        // extra becomes "".
        formatFunction = comeFrom != null ? comeFrom : "";

        initIAB();

        featureViewPager = findViewById(R.id.featureViewPager);
        indicator = findViewById(R.id.indicator);
        layout_coupon = findViewById(R.id.layout_coupon);
        layout_freeTrialBanner = findViewById(R.id.layout_freeTrialBanner);
        // Both blocks stay hidden until the plan list says whether they should show.
        layout_coupon.setVisibility(View.GONE);
        layout_freeTrialBanner.setVisibility(View.GONE);

        findViewById(R.id.btnClose).setOnClickListener(v -> finishAct());
        findViewById(R.id.tvClickToGetCoupon).setOnClickListener(v -> CouponPopupActivity.Show(this, mCoupon));
        layout_coupon.setOnClickListener(v -> CouponPopupActivity.Show(this, mCoupon));
        findViewById(R.id.ivFreeTrialBanner).setOnClickListener(v -> {
            // A coupon banner asks for the coupon; a free-trial banner buys the free-trial product.
            if (mCoupon.bannerType == Coupon.BannerType_FreeTrial) {
                doPurchase(mCoupon.freeTrialPlanProductID);
            } else {
                CouponPopupActivity.Show(this, mCoupon);
            }
        });
        findViewById(R.id.tvPaymentTerms).setOnClickListener(v -> startActivity(new Intent(this, TermsActivity.class)));

        RecyclerView recyclerView;
        if (isPopup) {
            // The popup layout has no progress container, so loadingView stays null and
            // showLoading does nothing there.
            loadingView = null;
            recyclerView = findViewById(R.id.recyclerView);
            tvRestore = findViewById(R.id.tvRestore);
            tvRestore.setVisibility(View.GONE);
            tvRestore.setOnClickListener(v -> {
                // The flags are set before isReady, so that if the helper reports that it is not
                // ready, the alert's Retry repeats the restore.
                mHelperPurchase = false;
                mHelperRestore = true;
                if (etIabHelperV2.isReady(this)) {
                    showLoading(true);
                    etIabHelperV2.doRestore();
                }
            });
        } else {
            loadingView = findViewById(R.id.planProgressBarContainer);
            recyclerView = findViewById(R.id.payment_plan_recycler_view);
            // Both buttons buy the first plan marked selected; if no plan is selected, the tap
            // does nothing.
            View.OnClickListener buyClick = v -> {
                for (int i = 0; i < mDataset.size(); i++) {
                    if (mDataset.get(i).isSelected()) {
                        doSelectPlan(i);
                        break;
                    }
                }
            };
            findViewById(R.id.btnGooglePlay).setOnClickListener(buyClick);
            findViewById(R.id.btnUpgradeVip).setOnClickListener(buyClick);

            // The member this screen was opened for (a chat partner, for example).
            if (!TextUtils.isEmpty(username)) {
                ((TextView) findViewById(R.id.tvTitle)).setText(username);
            }
            if (!TextUtils.isEmpty(customMessage)) {
                ((TextView) findViewById(R.id.tvDesc)).setText(customMessage);
            }
            ImageView ivUserIcon = findViewById(R.id.ivUserIcon);
            if (!TextUtils.isEmpty(userPhoto)) {
                int borderRadius = (int) getResources().getDimension(R.dimen.photo_borderRadius);
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(userPhoto))
                        .transform(new CircleBorderTransform().borderRadius(borderRadius).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .into(ivUserIcon);
            } else {
                ivUserIcon.setVisibility(View.GONE);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPaymentPlanAdapter = new PaymentPlanAdapter(this, mDataset, isPopup);
        mPaymentPlanAdapter.setDelegateListener(new PaymentPlanAdapter.Delegate() {
            @Override
            public void onItemClick(View v, PaymentPlanAdapter.viewHolder holder, int position) {
                // NO_POSITION (-1) means the row has just been removed.
                if (position < 0) return;
                mPaymentPlanAdapter.selectPlan(position);
                doSelectPlan(position);
            }

            @Override
            public void onViewShow() {
            }
        });
        recyclerView.setAdapter(mPaymentPlanAdapter);

        // The delegate is assigned before getPlantList, so either the list callback or the error
        // callback reaches this activity.
        mPaymentRequest = new PaymentRequest(this);
        mPaymentRequest.mGetListDelegate = this;
        // The loading view stays up until one of those two callbacks hides it.
        showLoading(true);
        mPaymentRequest.getPlantList(formatFunction, userPhoto, customMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "PaymentPlanActivity");
        // A popup opened over this screen may have taken the shared helper's delegate.
        etIabHelperV2 = ETIabHelperV2.getInstance(this);
        etIabHelperV2.mDelegate = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode_PaymentMethod && resultCode == RESULT_OK && data != null) {
            // position falls back to 0 when the extra is missing, and the size check keeps a
            // larger index from reaching mDataset.get. Only the Google Play method starts a
            // purchase here; any other method does nothing on this screen.
            int position = data.getIntExtra("position", 0);
            if (Constants.PaymentMethod_GooglePlay.equalsIgnoreCase(data.getStringExtra("method")) && position < mDataset.size()) {
                doPurchase(mDataset.get(position).mProductID);
            }
        }
    }

    private void initIAB() {
        etIabHelperV2 = ETIabHelperV2.getInstance(this);
        etIabHelperV2.mDelegate = this;
        // Added in onCreate, so the helper builds its BillingClient on this activity's ON_CREATE.
        getLifecycle().addObserver(etIabHelperV2);
    }

    private void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets the user pick a payment method first when the server asks for it; otherwise Google Play
     * is used directly.
     */
    private void doSelectPlan(int position) {
        // position indexes mDataset and comes from an adapter row or from the buy-button loop.
        Payment plan = mDataset.get(position);
        if (showSelectMethodPopup) {
            Intent intent = new Intent(this, PaymentMethodActivity.class);
            intent.putExtra("title", popupTitle);
            intent.putExtra("tipsTitle", plan.mTips);
            intent.putExtra("tipsContent", popupMessage);
            intent.putExtra("tipsIconUrl", discountImage);
            intent.putExtra("paymentMethod", availablePaymentMethod);
            intent.putExtra("googlePlayExtraPeriod", plan.mGooglePlayExtraPeriod);
            // The position goes out to PaymentMethodActivity and comes back in onActivityResult to
            // find the plan again.
            intent.putExtra("position", position);
            startActivityForResult(intent, RequestCode_PaymentMethod);
            AnimationHelper.intentDialogAnimation(this);
        } else {
            doPurchase(plan.mProductID);
        }
    }

    private void doPurchase(String sku) {
        // productID and the flags are stored before the readiness check, so Retry can repeat this
        // purchase even when isReady fails.
        productID = sku;
        mHelperPurchase = true;
        mHelperRestore = false;
        // isReady reports a helper that is not ready (no Google Play, busy, no network) to
        // didETIabHelperResult itself.
        if (etIabHelperV2.isReady(this)) {
            showLoading(true);
            etIabHelperV2.doPurchase(sku);
        }
    }

    private void finishAct() {
        finish();
        if (isPopup) {
            // Only the popup variant adds the slide-down exit animation after finish.
            AnimationHelper.finishExitSlideDown(this);
        }
    }

    @Override
    public void didPaymentRequest_GetPlanListFinished(ArrayList<Payment> paymentPlanArrayList, String availablePaymentMethod, boolean hasResumePurchase,
                                                      boolean canUseBrowseRecord, String currency, int groupNum, ArrayList<PaymentFeature> paymentFeatureArrayList,
                                                      String popupTitle, String popupMessage, String discountImage, boolean showSelectMethodPopup,
                                                      String planTipsIcon, boolean showExclusiveFunctionTag, Coupon couponData, DialogData dialogData) {
        showLoading(false);
        this.availablePaymentMethod = availablePaymentMethod;
        this.showSelectMethodPopup = showSelectMethodPopup;
        this.popupTitle = popupTitle;
        this.popupMessage = popupMessage;
        this.discountImage = discountImage;
        this.mCoupon = couponData;

        // Replaces any plans from an earlier answer.
        mDataset.clear();
        mDataset.addAll(paymentPlanArrayList);
        // customDefaultPlan is a plan index of the server's order, which the list holds reversed.
        if (customDefaultPlan > 0 && customDefaultPlan < mDataset.size()) {
            // Example: with 4 plans and customDefaultPlan 1, row 4 - 1 - 1 = 2 is selected. A
            // value of 0, or one at or past the plan count, takes the else branch, which only
            // redraws the list.
            mPaymentPlanAdapter.selectPlan(mDataset.size() - 1 - customDefaultPlan);
        } else {
            mPaymentPlanAdapter.notifyDataSetChanged();
        }
        if (!isPopup) {
            // The three plan cards show the list's first three plans (months and price); a card without a plan is hidden.
            int[] cards = {R.id.mPlanA, R.id.mPlanB, R.id.mPlanC};
            for (int i = 0; i < cards.length; i++) {
                // Binds the included card view by its id, so each of the three cards gets its own
                // binding.
                LayoutItemPaymentPlanBkBinding card = LayoutItemPaymentPlanBkBinding.bind(findViewById(cards[i]));
                card.getRoot().setVisibility(i < mDataset.size() ? View.VISIBLE : View.GONE);
                if (i < mDataset.size()) {
                    card.tvNumMonth.setText(mDataset.get(i).mPeriod);
                    card.tvMainAmount.setText(mDataset.get(i).mMainPrice);
                    card.tvSubAmount.setText(mDataset.get(i).mSubPrice);
                }
            }
        }

        // A final local so the anonymous pager adapter can capture it; each answer installs a new
        // pager adapter.
        final ArrayList<PaymentFeature> features = paymentFeatureArrayList;
        featureViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return features.size();
            }

            @Override
            public Fragment getItem(int position) {
                return PaymentFeatureFragment.newInstance(features.get(position));
            }
        });
        // The page indicator is attached only when there are at least two pages; otherwise it is
        // hidden.
        if (features.size() > 1) {
            indicator.attachToPager(featureViewPager);
        } else {
            indicator.setVisibility(View.GONE);
        }

        layout_coupon.setVisibility(couponData.showCoupon ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvCouponPrice)).setText(couponData.couponAmount);
        // The banner shows only when all three conditions hold; otherwise it stays GONE as set in
        // onCreate.
        if (couponData.showCouponBanner && couponData.bannerType != Coupon.BannerType_NoShow && !TextUtils.isEmpty(couponData.bannerURL)) {
            layout_freeTrialBanner.setVisibility(View.VISIBLE);
            Picasso.get().load(AppGlobal.getPhotoUrl(couponData.bannerURL)).into((ImageView) findViewById(R.id.ivFreeTrialBanner));
        }
        if (tvRestore != null) {
            // tvRestore exists only in the popup layout, and it shows only when the server reports
            // a purchase that can be resumed.
            tvRestore.setVisibility(hasResumePurchase ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int responseCode, DialogData dialogData) {
        showLoading(false);
        // Without a plan list there is nothing to buy, so the alert closes the screen.
        if (!GeneralHelper.isForceReLogin(this, errorType, responseCode)) {
            // The alert is skipped when isForceReLogin returns true.
            AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(this, message, errorType, this, request, requestType, responseCode),
                    v -> finishAct());
        }
    }

    @Override
    public void didETIabHelperResult(int status, PurchaseVerifyResult result) {
        // The verified-result path passes no redirect and gives the purchase's original JSON to
        // the contact mail.
        didETIabHelperResult(status, result.message, null, result.purchase.getOriginalJson(), result.showServerErrMsg, result.showRestorePurchase);
    }

    @Override
    public void didETIabHelperResult(int status, String basicInfo, String reDirect, String productJson, boolean showServerErrMsg) {
        // This overload passes showRestorePurchase as false, so a VerifyFailure reached this way
        // gets no Retry button.
        didETIabHelperResult(status, basicInfo, reDirect, productJson, showServerErrMsg, false);
    }

    /**
     * Shows the purchase or restore result with the same messages and error numbers as the trial
     * popups. Only a success verified by the server (0, 5) clears the cached data and closes the
     * screen with RESULT_OK.
     */
    public void didETIabHelperResult(final int status, final String basicInfo, final String reDirect, final String productJson, final boolean showServerErrMsg, final boolean showRestorePurchase) {
        // Posted to the main looper so the alert and view changes run on the UI thread, whichever
        // thread delivers the result.
        new Handler(Looper.getMainLooper()).post(() -> {
            String message;
            String titleBtnNegative = null;
            boolean success = false;
            switch (status) {
                case ETIabHelperV2.Status_PurchaseSuccess:
                case ETIabHelperV2.Status_RestoreSuccess:
                    // Only a purchase is logged, together with the product ID; a restore is not.
                    if (status == ETIabHelperV2.Status_PurchaseSuccess) {
                        AppPixel.LogGooglePlayPurchase(this);
                        AppPixel.LogProductByPeriod_GooglePay(this, productID);
                    }
                    // A purchase prefers the server's basicInfo text; a restore always uses the
                    // fixed string.
                    message = status == ETIabHelperV2.Status_PurchaseSuccess && !TextUtils.isEmpty(basicInfo) ? basicInfo
                            : getString(status == ETIabHelperV2.Status_PurchaseSuccess ? R.string.status_PurchaseSuccess : R.string.status_RestoreSuccess);
                    // The reference number is everything after "internalRefNum=", matched without
                    // regard to case. For example, a reDirect ending in "internalrefnum=42"
                    // appends "42".
                    if (reDirect != null && reDirect.toLowerCase().indexOf("internalrefnum=") > -1) {
                        message += "\n\n" + getString(R.string.internal_ref_num) + reDirect.substring(reDirect.toLowerCase().indexOf("internalrefnum=") + "internalRefNum=".length());
                    }
                    success = true;
                    break;
                case ETIabHelperV2.Status_PurchaseFailure:
                    // Cases that set titleBtnNegative get a second button, and the number in
                    // brackets tells the statuses apart in what the user reports.
                    message = getString(R.string.status_PurchaseFailure, getString(R.string.app_name)) + "\n(Error: 1006)";
                    titleBtnNegative = getString(R.string.status_PurchaseFailure_Contact);
                    break;
                case ETIabHelperV2.Status_HelperCheckoutFailure:
                    message = getString(R.string.status_HelperCheckoutFailure, getString(R.string.app_name)) + "\n(Error: 1012)";
                    titleBtnNegative = getString(R.string.status_PurchaseFailure_Contact);
                    break;
                case ETIabHelperV2.Status_HelperIsNull:
                    message = getString(R.string.status_HelperIsNull) + "\n(Error: 1001)";
                    titleBtnNegative = getString(R.string.Retry);
                    break;
                case ETIabHelperV2.Status_PurchaseLoadInventoryFailure:
                case ETIabHelperV2.Status_RestoreLoadInventoryFailure:
                    message = getString(R.string.status_LoadInventoryFailure) + (status == ETIabHelperV2.Status_PurchaseLoadInventoryFailure ? "\n(Error: 1007)" : "\n(Error: 1008)");
                    titleBtnNegative = getString(R.string.Retry);
                    break;
                case ETIabHelperV2.Status_HelperPurchasing:
                    message = getString(R.string.status_HelperPurchasing) + "\n(Error: 1002)";
                    break;
                case ETIabHelperV2.Status_HelperRestoring:
                    message = getString(R.string.status_HelperRestoring) + "\n(Error: 1003)";
                    break;
                case ETIabHelperV2.Status_HelperVerifing:
                    message = getString(R.string.status_HelperVerifing) + "\n(Error: 1004)";
                    break;
                case ETIabHelperV2.Status_HelperCheckouting:
                    message = getString(R.string.status_HelperCheckouting) + "\n(Error: 1011)";
                    break;
                case ETIabHelperV2.Status_PurchaseIsPurchased:
                    message = getString(R.string.status_PurchaseIsPurchased);
                    break;
                case ETIabHelperV2.Status_RestorePurchaseUsed:
                    message = getString(R.string.status_RestorePurchaseUsed);
                    break;
                case ETIabHelperV2.Status_RestoreNoPurchasedItem:
                    message = getString(R.string.status_RestoreNoPurchasedItem);
                    break;
                case ETIabHelperV2.Status_SKU_QUERY_SKU_NOT_FOUND:
                    message = getString(R.string.status_SkuNotFound) + "\n(Error: 1016)";
                    break;
                case ETIabHelperV2.Status_VERIFY_PURCHASE_NULL:
                    message = getString(R.string.status_PurchaseIsNull) + "\n(Error: 1017)";
                    break;
                case ETIabHelperV2.Status_SKU_QUERY_SKU_USER_CANCELED:
                case ETIabHelperV2.Status_BILLING_USER_CANCELED:
                    message = getString(R.string.status_UserCancelled) + "\n(Error: 1005)";
                    break;
                case ETIabHelperV2.Status_VerifyFailure:
                    // The server's text is used only when it is non-empty and showServerErrMsg is
                    // true; otherwise the generic text with 1014 is shown.
                    message = !TextUtils.isEmpty(basicInfo) && showServerErrMsg ? basicInfo : getString(R.string.status_VerifyFailure) + "\n(Error: 1014)";
                    if (showRestorePurchase) {
                        titleBtnNegative = getString(R.string.Retry);
                    }
                    break;
                case ETIabHelperV2.Status_NoNetworks:
                    message = getString(R.string.NoNetwork_Error) + "\n(Error: 1013)";
                    break;
                case ETIabHelperV2.Status_GoogleNeedLogin:
                    message = getString(R.string.status_GoogleNeedLogin) + "\n(Error: 1009)";
                    break;
                case ETIabHelperV2.Status_BILLING_NOT_SUPPORT:
                    message = getString(R.string.status_GoogleNeedLogin) + "\n(Error: 1015)";
                    break;
                case ETIabHelperV2.Status_BILLING_RESULT_NULL:
                    message = getString(R.string.status_GoogleReturnNullData, getString(R.string.app_name)) + "\n(Error: 1010)";
                    break;
                default:
                    // Statuses not listed show basicInfo as it is.
                    message = basicInfo;
                    break;
            }

            final boolean finalSuccess = success;
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(R.string.purchase_information);
            alertView.addMessage(message);
            // The first button reads Confirm when it is the only one and Close when a second
            // button follows. Only a success closes the screen; every other outcome leaves it
            // open.
            alertView.addButton(getString(titleBtnNegative == null ? R.string.Confirm : R.string.Close), v -> {
                if (finalSuccess) {
                    // VIP comes with the member data the server sends after verification.
                    DataLoader.SharedLoader(this).clearAllData();
                    setResult(RESULT_OK);
                    finishAct();
                }
            });
            if (titleBtnNegative != null) {
                alertView.addButton(titleBtnNegative, v -> {
                    // The second button acts by status: a purchase or checkout failure opens a
                    // contact mail, a verify failure starts a restore, and any other status
                    // repeats the last action if the helper is ready.
                    if (status == ETIabHelperV2.Status_PurchaseFailure || status == ETIabHelperV2.Status_HelperCheckoutFailure) {
                        sendContactMail(basicInfo, productJson);
                    } else if (status == ETIabHelperV2.Status_VerifyFailure) {
                        mHelperPurchase = false;
                        mHelperRestore = true;
                        // This restore runs without a readiness check and without showing the
                        // loading view.
                        etIabHelperV2.doRestore();
                    } else if (etIabHelperV2.isReady()) {
                        // If neither flag is set, no purchase or restore has started yet, and
                        // Retry does nothing.
                        if (mHelperPurchase) {
                            showLoading(true);
                            etIabHelperV2.doPurchase(productID);
                        } else if (mHelperRestore) {
                            showLoading(true);
                            etIabHelperV2.doRestore();
                        }
                    }
                });
            }
            alertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal hides the loading view, including after a success.
                    showLoading(false);
                }
            });
            // The alert cannot be cancelled, so the user must press one of its buttons.
            alertView.setCancelable(false);
            alertView.show(this);
        });
    }

    private void sendContactMail(String basicInfo, String productJson) {
        String mailText = "***" + getString(R.string.wrong_information) + "***\n";
        // The body places basicInfo, and the purchase JSON when present, between two marker lines
        // taken from string resources.
        mailText += "Reference Message:" + basicInfo + (TextUtils.isEmpty(productJson) ? "" : "\n" + productJson) + "\n";
        mailText += "***" + getString(R.string.dun_del_above_information) + "***";

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The address is the build type's "support" value, with AppGlobal.Support_Email_HK used
        // when that value is not set.
        emailIntent.setData(Uri.parse("mailto:" + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)));
        // The subject carries LoginUserPkey, so the mail can be matched to the account.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.buy_vip_fail) + " (Reference Key: " + AppGlobal.LoginUserPkey + ")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailText);
        startActivity(emailIntent);
    }

    @Override
    public void didETIabHelperTokenError(boolean isMissingToken) {
        // Any token error is handed to GeneralHelper.isForceReLogin, and its return value is
        // ignored.
        GeneralHelper.isForceReLogin(this, null, true);
    }
}
