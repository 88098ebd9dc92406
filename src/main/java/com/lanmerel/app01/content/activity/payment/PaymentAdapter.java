/*
 * Backs a RecyclerView that lists payment records followed by cancel-recurring notes. Positions
 * below mDataset.size() are payment rows, and the remaining positions map in order onto
 * paymentCancelRecurrings; getItemViewType, onCreateViewHolder and onBindViewHolder all rely on
 * that split. A note whose action is not none turns the text between two "<a>" markers into a
 * clickable span, and a click either asks the shared PaymentRequest to cancel, opens a web page,
 * or starts CancelRecurringActivity for a result. The context passed in must be an Activity, since
 * the click handlers cast it to one.
 */
package com.lanmerel.app01.content.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.request.Payment;
import com.lanmerel.app01.request.PaymentCancelRecurring;
import com.lanmerel.app01.request.PaymentRequest;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These fields are public so the owner can replace or refill the lists and flags; the row
     * count and every binding read them directly, so a change shows only after the adapter is
     * notified.
     */
    public ArrayList<Payment> mDataset = new ArrayList<>();
    public ArrayList<PaymentCancelRecurring> paymentCancelRecurrings = new ArrayList<>();
    public boolean hasRecurring = false;
    public boolean hasiTunesRecurring = false;
    public String cancelRecurringDate = "";

    /**
     * Action codes compared with PaymentCancelRecurring.getAction(): none keeps the note as plain
     * text, API cancels in-app, Web opens the note's URL, and details or any other value opens
     * CancelRecurringActivity.
     */
    private static final int CancelRecurring_None = 0;
    private static final int CancelRecurring_ShowDetails = 1;
    private static final int CancelRecurring_API = 2;
    private static final int CancelRecurring_Web = 3;

    private Context mContext;

    private PaymentRequest mPaymentRequest;
    private View progressView;

    public PaymentAdapter() {
    }

    public PaymentAdapter(Context context, PaymentRequest mPaymentRequest, View progressView, ArrayList<Payment> dataSet, ArrayList<PaymentCancelRecurring> paymentCancelRecurrings) {
        this.mContext = context;
        this.mDataset = dataSet;
        this.paymentCancelRecurrings = paymentCancelRecurrings;
        this.mPaymentRequest = mPaymentRequest;
        this.progressView = progressView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create new views (invoked by the layout manager)
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_payment_record, parent, false);

            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_textview, parent, false);

            return new DetailViewHolder(itemView);
        }

    }

    public final static int VIEW_ITEM = 1;
    public final static int VIEW_Other = 2;

    @Override
    public int getItemViewType(int position) {
        // With 3 payments and 2 notes, positions 0 to 2 are VIEW_ITEM and positions 3 and 4 are
        // VIEW_Other.
        return position < mDataset.size() ? VIEW_ITEM : VIEW_Other;
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final int position) {

        if (holder instanceof ViewHolder) {
            String mInternalRefNum = mDataset.get(position).mInternalRefNum;
            String mPlatform = mDataset.get(position).mPlatform;
            String mSettledDate = mDataset.get(position).mSettledDate;
            String mCurrency = mDataset.get(position).mCurrency;
            String mAmount = mDataset.get(position).mAmount;

            ViewHolder vh = (ViewHolder) holder;
            // The currency prefix is dropped when it is null, empty or the literal text "null", so
            // currency "USD" with amount "9.99" shows "USD9.99" and a "null" currency shows just
            // "9.99".
            vh.mTVPlatformAmount.setText((mCurrency != null && !mCurrency.isEmpty() && !mCurrency.equals("null") ? mCurrency : "") + mAmount);
            vh.mTVSettledDate.setText(mSettledDate);

        } else {
            final DetailViewHolder vh = (DetailViewHolder) holder;
            // Note rows are offset by the payment count, so with 3 payments position 4 binds note
            // index 1.
            final PaymentCancelRecurring cancelRecurring = paymentCancelRecurrings.get(position - mDataset.size());
            String message = cancelRecurring.getMessage();
            if (cancelRecurring.getAction()==CancelRecurring_None){
                vh.mTvOther.setText(cancelRecurring.getMessage());
            } else {

                // The same marker opens and closes the link; with no marker both indexes are -1,
                // the span step below is skipped and the text is shown plain.
                int start = message.indexOf(spanCharacter);
                int end = message.lastIndexOf(spanCharacter);

                // the closing marker moves back by the length of the removed opening marker
                if (end>3){
                    // For "Tap <a>here<a> now" start is 4 and the closing marker sits at 11, so
                    // end becomes 8; once both markers are removed the text is "Tap here now" and
                    // characters 4 up to 8 cover "here".
                    end = end-3;
                }
                message= message.replace(spanCharacter,"");

                SpannableString ss = new SpannableString(message);

                if (start >= 0 && end >= 0) {
                    // The handler reads the note's action at click time, and the
                    // CancelClickableSpan wrapper only adds the link styling.
                    ss.setSpan(new CancelClickableSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                            switch (cancelRecurring.getAction()) {
                                case CancelRecurring_API: {
                                    // doCancelRecurring
                                    progressView.setVisibility(View.VISIBLE);
                                    // The shared progress view is made visible before the cancel
                                    // request starts.
                                    mPaymentRequest.doCancelRecurring();

                                }
                                break;

                                case CancelRecurring_Web: {

                                    // ACTION_VIEW with the note's URL leaves it to the system to
                                    // choose an app that can show the page.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cancelRecurring.getUrl()));
                                    ((Activity) mContext).startActivity(intent);

                                }
                                break;


                                // Reached for CancelRecurring_ShowDetails and any unknown action
                                // code; the current flag and date are passed so the detail screen
                                // has values before its own load finishes, and the request code
                                // tags the result it sends back.
                                default: {
                                    Intent intent = new Intent(mContext, CancelRecurringActivity.class);
                                    intent.putExtra("hasRecurring", hasRecurring);
                                    intent.putExtra("cancelRecurringDate", cancelRecurringDate);
                                    ((Activity) mContext).startActivityForResult(intent, PaymentRecordListActivity.RequestCode_CancelRecurring);
                                }
                            }
                        }
                    })
                            , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                vh.mTvOther.setText(ss);
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                vh.mTvOther.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Payment rows plus note rows, so two empty lists give zero rows.
        return mDataset.size() + paymentCancelRecurrings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTVPlatformAmount,mTVSettledDate;
        private final Context context;


        public ViewHolder(View v) {
            super(v);
            context = itemView.getContext();
            mTVPlatformAmount = v.findViewById(R.id.tvPlatformAmount);
            mTVSettledDate = v.findViewById(R.id.tvSettledDate);


        }
    }
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvOther;
        private final Context context;

        public DetailViewHolder(View v) {
            super(v);
            context = itemView.getContext();
            mTvOther = v.findViewById(R.id.tvOther);
        }
    }

    public interface OnItemClickListener {
         void onItemClick(View view , int position);
         void onItemLongClick(View view, int position);
    }

    /**
     * Forwards clicks to the wrapped span while drawing the link text in a fixed colour parsed
     * from the hex string and without the underline ClickableSpan adds by default.
     */
    public static class CancelClickableSpan extends ClickableSpan{
        ClickableSpan clickableSpan;
        CancelClickableSpan(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
        }

        @Override
        public void onClick(View widget) {
            clickableSpan.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#76518d"));
            ds.setUnderlineText(false);

        }
    }
    /**
     * Marker written both before and after the link text; its length of 3 is the amount subtracted
     * from the end index in onBindViewHolder.
     */
    private static final String spanCharacter = "<a>";
}
