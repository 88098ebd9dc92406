/*
 * Gives typed access to the views of the payment plan screen layout, so callers need no
 * findViewById calls of their own. inflate builds the view tree from
 * R.layout.activity_payment_plan and passes its root to bind. bind finds each required child by
 * ID, wraps the three plan rows in nested LayoutItemPaymentPlanBkBinding objects, and passes the
 * results to the private constructor. Every field is final and set once. If any required ID is
 * absent, bind throws rather than returning a partly filled object.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.customView.WrapContentHeightViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * getRoot is the one method that ViewBinding requires; the public fields are read directly by
 * callers, and each holds a view that bind has already found.
 */
public final class ActivityPaymentPlanBinding implements ViewBinding {
    /**
     * Holds the outermost view of the layout. bind casts the passed view to CoordinatorLayout, so
     * the layout's top element must be that class. It stays private and is read through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final LinearLayout btnCloseLayout;

    @NonNull
    public final Button btnGooglePlay;

    @NonNull
    public final LinearLayout btnUpgradeVip;

    /**
     * Declared as the app's own pager class, so the layout must use that class or a subclass under
     * this ID. A view of another type fails with a ClassCastException when bind assigns it.
     */
    @NonNull
    public final WrapContentHeightViewPager featureViewPager;

    @NonNull
    public final ScrollingPagerIndicator indicator;

    @NonNull
    public final ImageView ivFreeTrialBanner;

    @NonNull
    public final ImageView ivGooglePlay;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivUserIcon;

    @NonNull
    public final ConstraintLayout layoutCoupon;

    @NonNull
    public final LinearLayout layoutFreeTrialBanner;

    @NonNull
    public final LinearLayout layoutPlanListing;

    /**
     * Unlike most fields, this holds a nested binding rather than a view. Its root is the view
     * found under R.id.mPlanA. mPlanB and mPlanC use the same binding type, so a change to that
     * row layout affects all three rows.
     */
    @NonNull
    public final LayoutItemPaymentPlanBkBinding mPlanA;

    @NonNull
    public final LayoutItemPaymentPlanBkBinding mPlanB;

    @NonNull
    public final LayoutItemPaymentPlanBkBinding mPlanC;

    @NonNull
    public final TextView myToolbarTitle;

    @NonNull
    public final LinearLayout paymentMethodLayout;

    @NonNull
    public final CardView paymentPlanCardView;

    @NonNull
    public final LinearLayout paymentPlanMainView;

    @NonNull
    public final RecyclerView paymentPlanRecyclerView;

    @NonNull
    public final ScrollView paymentPlanScrollView;

    @NonNull
    public final ProgressBar planProgressBar;

    @NonNull
    public final FrameLayout planProgressBarContainer;

    @NonNull
    public final LinearLayout popupBg;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout topBG;

    @NonNull
    public final TextView tvClickToGetCoupon;

    @NonNull
    public final TextView tvCouponPrice;

    @NonNull
    public final TextView tvCouponSubTitle;

    @NonNull
    public final TextView tvCouponTitle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvPaymentTerms;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVIP;

    /**
     * Declared only as View, so any view class can sit under this ID without making bind fail on
     * type.
     */
    @NonNull
    public final View vvBorderLeft;

    @NonNull
    public final View vvBorderRight;

    /**
     * Private, so instances come only from bind, which has already found every argument. The
     * constructor stores references and does no checks of its own.
     */
    private ActivityPaymentPlanBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnClose,
            @NonNull LinearLayout btnCloseLayout, @NonNull Button btnGooglePlay, @NonNull LinearLayout btnUpgradeVip,
            @NonNull WrapContentHeightViewPager featureViewPager, @NonNull ScrollingPagerIndicator indicator,
            @NonNull ImageView ivFreeTrialBanner, @NonNull ImageView ivGooglePlay, @NonNull ImageView ivIcon,
            @NonNull ImageView ivUserIcon, @NonNull ConstraintLayout layoutCoupon,
            @NonNull LinearLayout layoutFreeTrialBanner, @NonNull LinearLayout layoutPlanListing,
            @NonNull LayoutItemPaymentPlanBkBinding mPlanA, @NonNull LayoutItemPaymentPlanBkBinding mPlanB,
            @NonNull LayoutItemPaymentPlanBkBinding mPlanC, @NonNull TextView myToolbarTitle,
            @NonNull LinearLayout paymentMethodLayout, @NonNull CardView paymentPlanCardView,
            @NonNull LinearLayout paymentPlanMainView, @NonNull RecyclerView paymentPlanRecyclerView,
            @NonNull ScrollView paymentPlanScrollView, @NonNull ProgressBar planProgressBar,
            @NonNull FrameLayout planProgressBarContainer, @NonNull LinearLayout popupBg,
            @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull LinearLayout topBG,
            @NonNull TextView tvClickToGetCoupon, @NonNull TextView tvCouponPrice,
            @NonNull TextView tvCouponSubTitle, @NonNull TextView tvCouponTitle, @NonNull TextView tvDesc,
            @NonNull TextView tvPaymentTerms, @NonNull TextView tvTitle, @NonNull TextView tvVIP,
            @NonNull View vvBorderLeft, @NonNull View vvBorderRight) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnCloseLayout = btnCloseLayout;
        this.btnGooglePlay = btnGooglePlay;
        this.btnUpgradeVip = btnUpgradeVip;
        this.featureViewPager = featureViewPager;
        this.indicator = indicator;
        this.ivFreeTrialBanner = ivFreeTrialBanner;
        this.ivGooglePlay = ivGooglePlay;
        this.ivIcon = ivIcon;
        this.ivUserIcon = ivUserIcon;
        this.layoutCoupon = layoutCoupon;
        this.layoutFreeTrialBanner = layoutFreeTrialBanner;
        this.layoutPlanListing = layoutPlanListing;
        this.mPlanA = mPlanA;
        this.mPlanB = mPlanB;
        this.mPlanC = mPlanC;
        this.myToolbarTitle = myToolbarTitle;
        this.paymentMethodLayout = paymentMethodLayout;
        this.paymentPlanCardView = paymentPlanCardView;
        this.paymentPlanMainView = paymentPlanMainView;
        this.paymentPlanRecyclerView = paymentPlanRecyclerView;
        this.paymentPlanScrollView = paymentPlanScrollView;
        this.planProgressBar = planProgressBar;
        this.planProgressBarContainer = planProgressBarContainer;
        this.popupBg = popupBg;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.topBG = topBG;
        this.tvClickToGetCoupon = tvClickToGetCoupon;
        this.tvCouponPrice = tvCouponPrice;
        this.tvCouponSubTitle = tvCouponSubTitle;
        this.tvCouponTitle = tvCouponTitle;
        this.tvDesc = tvDesc;
        this.tvPaymentTerms = tvPaymentTerms;
        this.tvTitle = tvTitle;
        this.tvVIP = tvVIP;
        this.vvBorderLeft = vvBorderLeft;
        this.vvBorderRight = vvBorderRight;
    }

    /**
     * Returns the same root instance on every call. This is the view to attach to a window or
     * parent.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a root that has no parent; same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityPaymentPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaymentPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false, so the inflater returns the layout's own root instead of parent. A
        // non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.activity_payment_plan, parent, false);
        // If attachToParent is true, parent must be non-null, or addView is called on null and
        // throws a NullPointerException.
        if (attachToParent) {
            // The root is attached by hand after inflating, so root still refers to the layout's
            // top view, which bind needs for its cast and lookups.
            parent.addView(root);
        }
        // If a required child is missing, bind throws here. By then the root may already have been
        // added to parent.
        return bind(root);
    }

    /**
     * Works on an already inflated tree, such as one inflated elsewhere from
     * R.layout.activity_payment_plan. rootView must be a CoordinatorLayout that contains every
     * required ID. The lookups run in a fixed order, and the first failure ends them.
     */
    @NonNull
    public static ActivityPaymentPlanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw with id still set. When every lookup succeeds, the return leaves the
        // method and the code after the block never runs.
        missingId: {
            // Each step stores the ID in id before looking it up, so a failure reports that ID.
            // For example, if btnClose is found but btnClose_layout is not, id equals
            // R.id.btnClose_layout when the break runs.
            id = R.id.btnClose;
            // Searches the views under rootView for this ID. A null result means the layout lacks
            // it.
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnClose_layout;
            LinearLayout btnCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseLayout == null) {
                break missingId;
            }

            id = R.id.btnGooglePlay;
            Button btnGooglePlay = ViewBindings.findChildViewById(rootView, id);
            if (btnGooglePlay == null) {
                break missingId;
            }

            id = R.id.btnUpgradeVip;
            LinearLayout btnUpgradeVip = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgradeVip == null) {
                break missingId;
            }

            id = R.id.featureViewPager;
            WrapContentHeightViewPager featureViewPager = ViewBindings.findChildViewById(rootView, id);
            if (featureViewPager == null) {
                break missingId;
            }

            // The declared type must match the pager indicator class used in the layout, or the
            // assignment fails on type.
            id = R.id.indicator;
            ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.ivFreeTrialBanner;
            ImageView ivFreeTrialBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivFreeTrialBanner == null) {
                break missingId;
            }

            id = R.id.ivGooglePlay;
            ImageView ivGooglePlay = ViewBindings.findChildViewById(rootView, id);
            if (ivGooglePlay == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivUserIcon;
            ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon == null) {
                break missingId;
            }

            // IDs mix underscores and camel case, while field names are always camel case: the ID
            // here is R.id.layout_coupon and the field is layoutCoupon. Renaming the ID in the
            // layout needs a matching change on this line.
            id = R.id.layout_coupon;
            ConstraintLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }

            id = R.id.layout_freeTrialBanner;
            LinearLayout layoutFreeTrialBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutFreeTrialBanner == null) {
                break missingId;
            }

            id = R.id.layoutPlanListing;
            LinearLayout layoutPlanListing = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlanListing == null) {
                break missingId;
            }

            // Kept as a plain View, since only its ID matters here. It becomes the root of a
            // nested binding.
            id = R.id.mPlanA;
            View mPlanA = ViewBindings.findChildViewById(rootView, id);
            if (mPlanA == null) {
                break missingId;
            }
            // Row A's nested binding is built right after its view is found, before mPlanB is
            // looked up.
            LayoutItemPaymentPlanBkBinding binding_mPlanA = LayoutItemPaymentPlanBkBinding.bind(mPlanA);

            id = R.id.mPlanB;
            View mPlanB = ViewBindings.findChildViewById(rootView, id);
            if (mPlanB == null) {
                break missingId;
            }
            // Same nested binding type as row A, built over the view found under R.id.mPlanB.
            LayoutItemPaymentPlanBkBinding binding_mPlanB = LayoutItemPaymentPlanBkBinding.bind(mPlanB);

            id = R.id.mPlanC;
            View mPlanC = ViewBindings.findChildViewById(rootView, id);
            if (mPlanC == null) {
                break missingId;
            }
            // Third row, bound the same way. All three nested bindings exist before any later ID
            // is checked.
            LayoutItemPaymentPlanBkBinding binding_mPlanC = LayoutItemPaymentPlanBkBinding.bind(mPlanC);

            // The ID uses underscores (my_toolbar_title), while the field is myToolbarTitle.
            id = R.id.my_toolbar_title;
            TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (myToolbarTitle == null) {
                break missingId;
            }

            id = R.id.payment_method_layout;
            LinearLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLayout == null) {
                break missingId;
            }

            id = R.id.paymentPlanCardView;
            CardView paymentPlanCardView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPlanCardView == null) {
                break missingId;
            }

            id = R.id.payment_plan_main_view;
            LinearLayout paymentPlanMainView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPlanMainView == null) {
                break missingId;
            }

            // This is one of two RecyclerViews in the layout. The other is looked up later under
            // R.id.recyclerView, and the two are distinct views.
            id = R.id.payment_plan_recycler_view;
            RecyclerView paymentPlanRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPlanRecyclerView == null) {
                break missingId;
            }

            id = R.id.payment_plan_scroll_view;
            ScrollView paymentPlanScrollView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPlanScrollView == null) {
                break missingId;
            }

            id = R.id.planProgressBar;
            ProgressBar planProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (planProgressBar == null) {
                break missingId;
            }

            // The container is looked up separately from the progress bar inside it. Both are
            // required, so removing either from the layout makes bind throw.
            id = R.id.planProgressBarContainer;
            FrameLayout planProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (planProgressBarContainer == null) {
                break missingId;
            }

            id = R.id.popup_bg;
            LinearLayout popupBg = ViewBindings.findChildViewById(rootView, id);
            if (popupBg == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Must be the androidx.appcompat Toolbar class, not the platform Toolbar, or the
            // assignment fails on type.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topBG;
            LinearLayout topBG = ViewBindings.findChildViewById(rootView, id);
            if (topBG == null) {
                break missingId;
            }

            id = R.id.tvClickToGetCoupon;
            TextView tvClickToGetCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvClickToGetCoupon == null) {
                break missingId;
            }

            id = R.id.tvCouponPrice;
            TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponPrice == null) {
                break missingId;
            }

            id = R.id.tvCouponSubTitle;
            TextView tvCouponSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponSubTitle == null) {
                break missingId;
            }

            id = R.id.tvCouponTitle;
            TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponTitle == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvPaymentTerms;
            TextView tvPaymentTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentTerms == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVIP;
            TextView tvVIP = ViewBindings.findChildViewById(rootView, id);
            if (tvVIP == null) {
                break missingId;
            }

            // Looked up as plain View, so only the ID must exist.
            id = R.id.vvBorderLeft;
            View vvBorderLeft = ViewBindings.findChildViewById(rootView, id);
            if (vvBorderLeft == null) {
                break missingId;
            }

            // This is the last lookup. If it fails, id holds R.id.vvBorderRight and the message
            // names that ID.
            id = R.id.vvBorderRight;
            View vvBorderRight = ViewBindings.findChildViewById(rootView, id);
            if (vvBorderRight == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast still throws a ClassCastException
            // if rootView is not a CoordinatorLayout. The arguments must follow the constructor's
            // parameter order exactly: many parameters share a type, such as the TextViews, so a
            // swap would compile but tie fields to the wrong views.
            return new ActivityPaymentPlanBinding((CoordinatorLayout) rootView, btnClose, btnCloseLayout,
                    btnGooglePlay, btnUpgradeVip, featureViewPager, indicator, ivFreeTrialBanner, ivGooglePlay, ivIcon,
                    ivUserIcon, layoutCoupon, layoutFreeTrialBanner, layoutPlanListing, binding_mPlanA, binding_mPlanB,
                    binding_mPlanC, myToolbarTitle, paymentMethodLayout, paymentPlanCardView, paymentPlanMainView,
                    paymentPlanRecyclerView, paymentPlanScrollView, planProgressBar, planProgressBarContainer,
                    popupBg, recyclerView, toolbar, topBG, tvClickToGetCoupon, tvCouponPrice, tvCouponSubTitle,
                    tvCouponTitle, tvDesc, tvPaymentTerms, tvTitle, tvVIP, vvBorderLeft, vvBorderRight);
        }
        // Reached only through a break. id is the last ID assigned before the failed lookup,
        // turned into its resource name for the message, for example
        // "com.lanmerel.app01:id/tvDesc".
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, which keeps the fields' @NonNull
        // promise that a returned binding never holds null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
