/*
 * Binds a list of Payment plans into RecyclerView cards in one of two looks, chosen once by
 * isPopup: a full card whose gradient, title tint and tier name come from the row position, or a
 * compact popup row whose background and text colours follow each plan's selected flag.
 * onBindViewHolder builds the title from the tier name, period and sub price. It also fills the
 * price, tips, exclusive-function text, promotion badge and saving label, and hides each view
 * whose data is empty. selectPlan moves the single selected flag and redraws every row. Taps, and
 * in popup mode the first layout of each row, are reported through the Delegate given to
 * setDelegateListener.
 */
package com.lanmerel.app01.content.activity.payment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Payment;

import java.util.ArrayList;

public class PaymentPlanAdapter extends RecyclerView.Adapter<PaymentPlanAdapter.viewHolder> {
    private Context     mContext;
    /**
     * The constructor stores the caller's list object itself, so changes made outside the adapter
     * appear only after a notify call.
     */
    public ArrayList<Payment> mDataset  = new ArrayList<>();
    private Delegate    mDelegate;

    /**
     * This is the only view type getItemViewType ever returns; onCreateViewHolder ignores viewType
     * and picks the layout from isPopup instead.
     */
    private final static int    VIEW_TYPE_BIG = 1;
    /**
     * Fixed at construction; it decides the inflated layout and which branch of almost every step
     * in onBindViewHolder runs.
     */
    private boolean isPopup;

    public PaymentPlanAdapter ( Context context, ArrayList<Payment> arrDataset, boolean isPopup )
    {
        super();

        mContext    = context;
        mDataset    = arrDataset;

        this.isPopup = isPopup;
    }

    public void setDelegateListener ( Delegate delegate ) {
        mDelegate   = delegate;
    }

    /**
     * Clears every plan's selected flag before setting the one at index, so at most one plan stays
     * selected; index must lie within mDataset or get throws. A full refresh is needed because the
     * previously selected row must be redrawn as well.
     */
    public void selectPlan(int index) {
        for (Payment pm : mDataset) {
            pm.setSelected(false);
        }
        mDataset.get(index).setSelected(true);

        notifyDataSetChanged();
    }

    @Override
    public PaymentPlanAdapter.viewHolder onCreateViewHolder ( ViewGroup parent,
                                                            int viewType ) {
        viewHolder vh;

        // Both layouts are looked up with the same ids in viewHolder; an id missing from a layout
        // leaves that field null, and rlSave is the only field checked for null during binding.
        int layoutRes = isPopup ? R.layout.layout_item_payment_plan_big_popup : R.layout.layout_item_payment_plan_big;

        View v      = LayoutInflater.from ( parent.getContext() ).inflate(layoutRes, parent, false );
        vh          = new viewHolder ( v );

        return vh;
    }

    /**
     * Caches the views of one plan card so binding does not search the view tree again; the
     * adapter reads the private fields directly because it encloses this class.
     */
    public static class viewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout cellContainer;
        protected RelativeLayout titleContainer;
        protected TextView       tvTitle;
        protected TextView tvTips;
        protected TextView  tvDesc;
        protected TextView  tvPricePerMonth;
        protected TextView  tvPriceTotal;
        private TextView tvExclusiveTitle;
        private CardView paymentPlanCardView;
        private RelativeLayout rlSave;
        private TextView tvSave;
        private LinearLayout exclusiveFunctionView;
        private RelativeLayout promoteView;
        private ImageView ivPromote;
        private TextView tvPromote;
        private View vUnderLine;
        private Integer cellHeight;
        public viewHolder(View v ) {
            super(v);

            promoteView = v.findViewById(R.id.promoteView);
            ivPromote = v.findViewById(R.id.ivPromote);
            tvPromote = v.findViewById(R.id.tvPromote);
            paymentPlanCardView = v.findViewById(R.id.paymentPlanCardView);

            cellContainer   = v.findViewById (R.id.cellContainer);
            titleContainer  = v.findViewById(R.id.titleContainer);
            tvTitle         = v.findViewById ( R.id.tvTitle );
            tvTips          = v.findViewById ( R.id.tvTips );
            exclusiveFunctionView = v.findViewById(R.id.exclusiveFunctionView);
            tvDesc          = v.findViewById ( R.id.tvDesc );
            tvPricePerMonth = v.findViewById ( R.id.tvPricePerMonth );
            tvPriceTotal    = v.findViewById ( R.id.tvPriceTotal );
            rlSave = v.findViewById(R.id.rlSave);
            tvSave = v.findViewById(R.id.tvSave);
            vUnderLine = v.findViewById(R.id.underline);
            tvExclusiveTitle = v.findViewById(R.id.tvExclusiveTitle);
        }
    }

    @Override
    public void onBindViewHolder ( final viewHolder holder, final int position ) {
        final Payment curPaymentData = mDataset.get ( position );

        // mainPrice and dialogPricePerMonth hold the same mMainPrice value: the first feeds the
        // popup price text and the second the full card's per-month text, while mSubPrice is the
        // total.
        String mainPrice = mDataset.get(position).mMainPrice;
        String dialogPricePerMonth = curPaymentData.mMainPrice;
        String dialogPriceTotal = curPaymentData.mSubPrice;

        String title = "";
        // On full cards the tier comes from the row position, not from plan data: position 0 is
        // always drawn gold, 1 silver and every later row basic, so reordering mDataset changes
        // which plan gets which tier.
        if (!isPopup) {
            GradientDrawable gd;
            if (position == 0) {
                gd = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {ContextCompat.getColor(mContext, R.color.payment_plan_gold_bg_start_color), ContextCompat.getColor(mContext, R.color.payment_plan_gold_bg_end_color)});
                // SRC_ATOP tints the title strip's existing background, keeping its shape and
                // alpha but replacing its colour.
                holder.titleContainer.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.payment_plan_gold_title_color), PorterDuff.Mode.SRC_ATOP);
                title = mContext.getResources().getString(R.string.payment_plan_gold);
            }
            else if (position == 1) {
                gd = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {ContextCompat.getColor(mContext, R.color.payment_plan_silver_bg_start_color), ContextCompat.getColor(mContext, R.color.payment_plan_silver_bg_end_color)});
                holder.titleContainer.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.payment_plan_silver_title_color), PorterDuff.Mode.SRC_ATOP);
                title = mContext.getResources().getString(R.string.payment_plan_silver);
            }
            else {
                gd = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[] {ContextCompat.getColor(mContext, R.color.payment_plan_basic_bg_start_color), ContextCompat.getColor(mContext, R.color.payment_plan_basic_bg_end_color)});
                holder.titleContainer.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.payment_plan_basic_title_color), PorterDuff.Mode.SRC_ATOP);
                title = mContext.getResources().getString(R.string.payment_plan_basic);
            }

            // The default plan is marked by a 3dp border and a flat card; other plans get 2dp of
            // elevation and no visible border.
            if (curPaymentData.isDefaultPlan) {
                holder.paymentPlanCardView.setCardElevation(0f);
                gd.setStroke((int)(GeneralHelper.convertDp2Px(mContext, 3)), ContextCompat.getColor(mContext, R.color.payment_plan_border_color));
            }
            else {
                holder.paymentPlanCardView.setCardElevation(GeneralHelper.convertDp2Px(mContext, 2));
                gd.setStroke(0, ContextCompat.getColor(mContext, R.color.colorTransparent));
            }
            // The corner radius is set on the new gradient so the card's background keeps rounded
            // corners on every bind.
            gd.setCornerRadius(mContext.getResources().getDimension(R.dimen.payment_plan_cell_corner_radius));

            // setBackground exists only from API 16, so older devices fall back to
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.cellContainer.setBackground(gd);
            }
            else {
                holder.cellContainer.setBackgroundDrawable(gd);
            }
        }
        else {
            // In popup mode the background depends on selection: a selected plan with a discount
            // rate of 0 gets a different blue drawable from a discounted one, and all unselected
            // plans share the light blue one.
            if (curPaymentData.isSelected()) {
                if (curPaymentData.mDiscountRate == 0) {
                    holder.cellContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_payment_plan_original_blue));
                }
                else {
                    holder.cellContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_payment_plan_blue));
                }
            }
            else {
                holder.cellContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_payment_plan_lightblue));
            }
        }

        // On full cards the period is appended in brackets to the tier name, giving tier name +
        // "(" + period + month string + ")". In popup mode title is still empty here, so it
        // becomes period + month string, followed by " (" + mSubPrice + ")" when a sub price
        // exists. An empty period leaves the tier name unchanged, or leaves the popup title empty.
        if ( !TextUtils.isEmpty(curPaymentData.mPeriod) ) {
            if (!TextUtils.isEmpty(title)) {
                title += "(" + curPaymentData.mPeriod + mContext.getResources().getString(R.string.payment_plan_month) + ")";
            }
            else if (!TextUtils.isEmpty(curPaymentData.mSubPrice)) {
                title += curPaymentData.mPeriod + mContext.getResources().getString(R.string.payment_plan_month) + " (" + curPaymentData.mSubPrice + ")";

            }
            else {
                title += curPaymentData.mPeriod + mContext.getResources().getString(R.string.payment_plan_month);

            }
        }
        holder.tvTitle.setText(title);

        // Per-month text is written only on full cards; popup rows leave tvPricePerMonth as
        // inflated.
        if (!isPopup) {
            holder.tvPricePerMonth.setText(dialogPricePerMonth);
        }

        // Shows the total from mSubPrice; in popup mode the next block overrides both its text and
        // its visibility with mMainPrice.
        if ( dialogPriceTotal != null && dialogPriceTotal.length () > 0 ) {
            holder.tvPriceTotal.setVisibility ( View.VISIBLE );
            holder.tvPriceTotal.setText ( dialogPriceTotal );
        }
        else {
            holder.tvPriceTotal.setVisibility ( View.GONE );
        }

        if (isPopup) {
            if (!TextUtils.isEmpty(mainPrice)) {
                // When the main price contains a slash, its last two characters are drawn at 70%
                // size. For example, "9.99/mo" splits into two parts, so "mo" is shrunk. Without a
                // slash the string is shown unchanged.
                String[] mainPriceArr = mainPrice.split("/");
                SpannableString ss1 = new SpannableString(mainPrice);
                if (mainPriceArr.length > 1) {
                    ss1.setSpan(new RelativeSizeSpan(0.7f), mainPrice.length() - 2, mainPrice.length(), 0);
                }
                holder.tvPriceTotal.setVisibility ( View.VISIBLE );
                holder.tvPriceTotal.setText(ss1);
            }
            else {
                holder.tvPriceTotal.setVisibility ( View.GONE );

            }
        }

        // Applies selection colours to popup rows. The underline visibility set here from the
        // discount rate is later replaced by the exclusive-function step, which always sets it
        // again in popup mode.
        if (isPopup) {
            if (curPaymentData.isSelected()) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.payment_plan_selected_text_color));
                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.payment_plan_selected_text_color));
                holder.tvPriceTotal.setTextColor(mContext.getResources().getColor(R.color.payment_plan_selected_price_text_color));
                holder.vUnderLine.setBackgroundColor(mContext.getResources().getColor(R.color.payment_plan_selected_text_color));
            }
            else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.payment_plan_unselected_text_color));
                holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.payment_plan_unselected_text_color));
                holder.tvPriceTotal.setTextColor(mContext.getResources().getColor(R.color.payment_plan_unselected_text_color2));
                holder.vUnderLine.setBackgroundColor(mContext.getResources().getColor(R.color.payment_plan_unselected_text_color));
            }
            holder.vUnderLine.setVisibility(curPaymentData.mDiscountRate == 0 ? View.GONE : View.VISIBLE);
        }

        // Tips show only when they are non-null and non-empty.
        if ( curPaymentData.mTips != null && curPaymentData.mTips.length () > 0 ) {
            holder.tvTips.setVisibility ( View.VISIBLE );
            holder.tvTips.setText( curPaymentData.mTips );
        }
        else {
            holder.tvTips.setVisibility ( View.GONE );
        }

        String strDesc = "";
        // Each mode formats the exclusive-function text with its own method on Payment.
        if (!isPopup) {
            strDesc = curPaymentData.getFormattedExclusiveFunction();
        }
        else {
            strDesc = curPaymentData.getFormattedExclusiveFunctionForPopup();
        }
        // When there is text, popup rows force the underline visible even at a discount rate of 0,
        // and put a star and the exclusive title in front of the text in the same view. Full cards
        // show the separate title view instead.
        if ( strDesc != null && strDesc.length () > 0 ) {
            if (isPopup) {
                holder.vUnderLine.setVisibility(View.VISIBLE);
            }
            holder.exclusiveFunctionView.setVisibility(View.VISIBLE);

            if (isPopup) {
                holder.tvExclusiveTitle.setVisibility(View.GONE);
                strDesc = "★ " + mContext.getResources().getString(R.string.payment_plan_exclusive_title) + strDesc;
            }
            else {
                holder.tvExclusiveTitle.setVisibility(View.VISIBLE);
            }

            holder.tvDesc.setText ( strDesc );
        }
        else {
            // With no text, popup rows hide the underline whatever the discount rate, and the
            // whole exclusive section collapses.
            if (isPopup) {
                holder.vUnderLine.setVisibility(View.GONE);
            }
            holder.exclusiveFunctionView.setVisibility(View.GONE);
        }

        if (!isPopup) {
            // Popular takes precedence over best price when both flags are set. Full cards restyle
            // the icon, text, badge tint and text colour, while popup rows only swap the text and
            // keep the inflated styling.
            if (curPaymentData.isPopularPlan) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.ivPromote.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_payment_plan_popular));
                holder.tvPromote.setText(mContext.getResources().getString(R.string.payment_plan_popular_plan_msg));
                holder.tvPromote.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.payment_plan_popular_bg), PorterDuff.Mode.SRC_ATOP);
                holder.tvPromote.setTextColor(ContextCompat.getColor(mContext, R.color.payment_plan_popular_text));
            } else if (curPaymentData.isBestPricePlan) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.ivPromote.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_payment_plan_best_price));
                holder.tvPromote.setText(mContext.getResources().getString(R.string.payment_plan_best_price_plan_msg));
                holder.tvPromote.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.payment_plan_best_price_bg), PorterDuff.Mode.SRC_ATOP);
                holder.tvPromote.setTextColor(ContextCompat.getColor(mContext, R.color.payment_plan_best_price_text));
            } else {
                holder.promoteView.setVisibility(View.GONE);
            }
        }
        else {
            if (curPaymentData.isPopularPlan) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.tvPromote.setText(mContext.getResources().getString(R.string.payment_plan_popular_plan_msg_popup));
            } else if (curPaymentData.isBestPricePlan) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.tvPromote.setText(mContext.getResources().getString(R.string.payment_plan_best_price_plan_msg_popup));
            } else {
                holder.promoteView.setVisibility(View.GONE);
            }
        }

        // rlSave can be absent from the inflated layout, hence the null check. The formatted save
        // string must be at least two characters long, or setSpan throws; its first two characters
        // are shrunk to 85%. The label is hidden when the discount rate is 0.
        if (holder.rlSave != null) {
            String strSavePrice = mContext.getResources().getString(R.string.payment_plan_save_rate, curPaymentData.mDiscountRate);
            SpannableString ss1 = new SpannableString(strSavePrice);
            ss1.setSpan(new RelativeSizeSpan(0.85f), 0, 2, 0);
            if (curPaymentData.mDiscountRate == 0) {
                holder.rlSave.setVisibility(View.GONE);
            }
            else {
                holder.rlSave.setVisibility(View.VISIBLE);
                holder.tvSave.setText(ss1);
            }
        }

        // The position is read with getAdapterPosition at click time because the bound position
        // can be stale after items move; it is NO_POSITION (-1) if the row has been removed.
        holder.cellContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    mDelegate.onItemClick(view, holder, holder.getAdapterPosition());
                }
            }
        });

        if (isPopup) {
            ViewGroup.LayoutParams cellParams = holder.cellContainer.getLayoutParams();
            if (holder.cellHeight == null) {
                holder.cellHeight = cellParams.height;
            }
            cellParams.height = holder.cellHeight;
            holder.cellContainer.setLayoutParams(cellParams);
            // Runs after the row's layout. A row measured shorter than the _46sdp minimum is
            // raised to that height, plus _7sdp more for a discounted plan; a taller row keeps its
            // height and gets _7sdp of bottom padding instead. The cast requires cellContainer's
            // layout params to be FrameLayout.LayoutParams.
            holder.cellContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int minHeight = (int)mContext.getResources().getDimension(R.dimen._46sdp);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.cellContainer.getLayoutParams();
                            if (holder.cellContainer.getMeasuredHeight() < minHeight) {
                                params.height = minHeight;
                                if (curPaymentData.mDiscountRate > 0) {
                                    params.height += mContext.getResources().getDimension(R.dimen._7sdp);
                                }
                            }
                            else {
                                holder.cellContainer.setPadding(holder.cellContainer.getPaddingLeft(), holder.cellContainer.getPaddingTop(), holder.cellContainer.getPaddingRight(), (int)mContext.getResources().getDimension(R.dimen._7sdp));
                            }
                            holder.cellContainer.setLayoutParams(params);
                            // Removing the listener here stops the new layout params from running
                            // this sizing again on the next layout pass.
                            holder.cellContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // onViewShow is posted so the delegate hears of it only after the new
                            // height has been applied; it fires for every row bound in popup mode,
                            // not once per list.
                            holder.cellContainer.post(() -> {
                                if (mDelegate != null) {
                                    mDelegate.onViewShow();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public int getItemCount () {
        return mDataset.size ();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BIG;
    }

    /**
     * Callbacks for the screen hosting the list: onItemClick for taps on a card, and onViewShow
     * after a popup row has been sized.
     */
    public interface Delegate {
        public void onItemClick(View v, viewHolder holder, int position);
        public void onViewShow();
    }
}
