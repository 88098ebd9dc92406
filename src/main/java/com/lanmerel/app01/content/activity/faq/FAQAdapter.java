/*
 * Adapts a list of FAQ entries to four row types chosen per position: category header, question,
 * blank placeholder, and a trailing report row that holds a user-comment button. getItemViewType
 * picks the type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the row by testing the holder's class. The list is kept by reference, so the owner can
 * change it and then call notifyDataSetChanged. Question rows forward taps to the
 * OnItemClickListener when one is set, and the report row's button opens UserCommentActivity with
 * comeFrom_Faq.
 */
package com.lanmerel.app01.content.activity.faq;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.request.FAQ;

import java.util.ArrayList;

public class FAQAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Public so the click listener can read the tapped entry; null elements are allowed and mark
     * blank rows.
     */
    public ArrayList<FAQ> mDataset = new ArrayList<>();
    private Context mContext;

    public static final int VIEW_Category = 1;
    public static final int VIEW_Question = 2;
    public static final int VIEW_Report = 3;
    public static final int VIEW_Null = 4;

    /**
     * Holder for category header rows; binding uses only its category text view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTVCategory;


        private final Context context;

        public ViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            mTVCategory = itemView.findViewById(R.id.tvCategory);
        }
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLQuestion;
        public View mVDivider;
        public TextView mTVQuestion;

        private final Context context;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();

            mLQuestion = itemView.findViewById(R.id.question_layout);
            mVDivider = itemView.findViewById(R.id.vDivider);
            mTVQuestion = itemView.findViewById(R.id.tvQuestion);
        }
    }

    public static class ReportViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLinUserComment;
        public Button mBtnUserComment;
        private Context context;

        public ReportViewHolder(View v) {
            super(v);

            context = v.getContext();

            mBtnUserComment = (Button) v.findViewById(R.id.btnUserComment);
            mLinUserComment = (LinearLayout) v.findViewById(R.id.linUserComment);
        }
    }

    public static class NullHolder extends RecyclerView.ViewHolder {
        private Context context;

        public NullHolder(View v) {
            super(v);

            context = v.getContext();

        }
    }

    /**
     * Starts with an empty list and no context, so it yields zero rows until the list is replaced.
     */
    public FAQAdapter() {
        this.mDataset = new ArrayList<FAQ>();
    }

    /**
     * Stores myDataset itself rather than a copy, so the caller's later changes show after a
     * notify.
     */
    public FAQAdapter(Context context, ArrayList<FAQ> myDataset) {

        this.mContext = context;
        this.mDataset = myDataset;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener is read at bind time; question rows bound while it is null get no tap handler.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Any type other than category, report or null, VIEW_Question included, falls through to
        // the question layout.
        if(viewType == VIEW_Category){

            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_faq_category, viewGroup, false);
            ViewHolder holder = new ViewHolder(layout);
            return holder;
        }else if(viewType == VIEW_Report){
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_faq_report, viewGroup, false);
            ReportViewHolder holder = new ReportViewHolder(layout);

            return holder;
        }else if(viewType == VIEW_Null){
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_null, viewGroup, false);
            NullHolder holder = new NullHolder(layout);

            return holder;
        }else{

            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_faq_question, viewGroup, false);
            QuestionViewHolder holder = new QuestionViewHolder(layout);

            return holder;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The last index is checked first, so it is a report row even when its entry is null; an
        // empty list never gets here, because getItemCount returns 0.
        if(mDataset.size()-1 == position){
            return VIEW_Report;

        }

        // Checked before mQuestion is read, so null placeholders don't throw.
        if(mDataset.get(position) == null){
            return  VIEW_Null;

        }

        if(mDataset.get(position).mQuestion != null){
            return  VIEW_Question;
        }

        // Entry without a question is a category header
        return  VIEW_Category;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderS, final int position) {

        // The branch is chosen by holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if(holderS instanceof FAQAdapter.ViewHolder){
            ViewHolder holder = (ViewHolder) holderS;

            holder.mTVCategory.setText(mDataset.get(position).mCategory);

        }else if(holderS instanceof FAQAdapter.ReportViewHolder){
            ReportViewHolder holder = (ReportViewHolder) holderS;

            // Each bind sets a new listener, replacing any earlier one on a recycled holder.
            holder.mBtnUserComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent( v.getContext(), UserCommentActivity.class);
                    intent.putExtra("comeFrom", UserCommentActivity.comeFrom_Faq);
                    v.getContext().startActivity(intent);
                }
            });

            // getItemViewType returns the report type only for the last index, so a report row
            // bound at its own position passes this test and its comment layout is hidden.
            if(mDataset.size() -1 == position){
                holder.mLinUserComment.setVisibility(View.GONE);
            }
        }else if(holderS instanceof FAQAdapter.NullHolder){

        }
        else{

            QuestionViewHolder holder = (QuestionViewHolder) holderS;
            holder.mTVQuestion.setText(mDataset.get(position).mQuestion);

            // Without a listener, question rows are shown but ignore taps.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at tap time instead of the captured bind
                        // position, which can be out of date after items move.
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
