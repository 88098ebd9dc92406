package com.lanmerel.app01.content.activity.payment.PaymentMethod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;

import java.util.ArrayList;

/**
 * Shows payment methods; clicks report indexes into mDataset rather than the displayed order.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    //Global
    private Context mContext;
    private Delegate mDelegate;

    //View
    private final int ViewType_Other = 1;

    //Paramters
    public int mPlanPosition;
    public ArrayList<PaymentMethod> mDataset = new ArrayList<PaymentMethod>();
    /**
     * Display list; starts as a shallow copy of mDataset in the same order, sharing item objects.
     */
    public ArrayList<PaymentMethod> mSortDataest = new ArrayList<PaymentMethod>();

    // Provide a suitable constructor (depends on the kind of dataset)
    public PaymentMethodAdapter(Context context, ArrayList<PaymentMethod> myDataset) {
        mContext = context;
        // Keeps the caller's list itself, so later changes to it affect click indexes.
        mDataset = myDataset;
        for (PaymentMethod item : myDataset) {
            mSortDataest.add(item);
        }
    }

    public void setDelegateListener(Delegate listener) {
        mDelegate = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PaymentMethod item = mSortDataest.get(position);

        holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
        holder.tvName.setText(item.name);

        holder.tvPromoSentence.setTextColor(item.promoTextColor);
        holder.tvPromoSentence.setText(item.promoSentence);
        // Visibility is set on every bind, so recycled rows show or hide the promo as needed.
        if (item.promoSentence == null || item.promoSentence.length() == 0) {
            holder.tvPromoSentence.setVisibility(View.GONE);
        } else {
            holder.tvPromoSentence.setVisibility(View.VISIBLE);
        }

        if (item.extraPeriod != null && !item.extraPeriod.isEmpty()) {
            holder.tvPaymentExtraPeriod.setText(item.extraPeriod);
            holder.tvPaymentExtraPeriod.setVisibility(View.VISIBLE);
        } else {
            holder.tvPaymentExtraPeriod.setVisibility(View.GONE);
        }

        // Without a delegate set before binding, rows are not clickable.
        if (mDelegate != null) {
            holder.paymentMethodContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bound position captured at bind time; indexOf compares by equals,
                    // which PaymentMethod does not override, so identity decides. Returns -1 if
                    // the item was removed from mDataset.
                    int idx = mDataset.indexOf(mSortDataest.get(position));
                    mDelegate.onItemClick(v, idx, holder);
                }
            });
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mSortDataest.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Single row type, so every row inflates the same layout.
        return ViewType_Other;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializer runs after super(itemView) has set itemView, so this is non-null.
         */
        private final Context context = itemView.getContext();
        private LinearLayout paymentMethodContainer;
        private TextView tvName, tvPromoSentence, tvPaymentExtraPeriod;

        public ViewHolder(View itemView) {
            super(itemView);

            paymentMethodContainer = (LinearLayout) itemView.findViewById(R.id.paymentMethodContainer);
            tvName = (TextView) itemView.findViewById(R.id.tvPaymentMethod);
            tvPromoSentence = (TextView) itemView.findViewById(R.id.tvPromoSentence);
            tvPaymentExtraPeriod = (TextView) itemView.findViewById(R.id.tvPaymentExtraPeriod);
        }
    }

    public interface Delegate {
        /**
         * postion is an index into the adapter's mDataset, possibly -1.
         */
        void onItemClick(View view, int postion, ViewHolder holder);
    }
}
