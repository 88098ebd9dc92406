/*
 * Turns a list of Member records into rows for a browse record screen. getItemViewType picks one
 * of five row kinds: a header when the first entry is null, a loading row for any other null
 * entry, a hidden-member row for entries keyed by hideMemberPkey, a member row otherwise, and one
 * empty row when the list has no entries. onCreateViewHolder inflates a layout per kind, and
 * onBindViewHolder fills it. Empty, hidden and header rows are filled through the Delegate. Member
 * rows load a circular photo tagged with the holder, which onViewRecycled cancels, and wire their
 * like and chat buttons; row clicks are wired only if a click listener is set.
 */
package com.lanmerel.app01.content.activity.browserecord;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.plugin.AutoResizeTextView;
import com.lanmerel.app01.request.Member;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class BrowseRecordAdapter extends RecyclerView.Adapter<BrowseRecordAdapter.ViewHolder> {

    /**
     * Sentinel key: an entry whose mPkey equals this string is shown as the hidden-member row
     * instead of a normal member row.
     */
    public static final String hideMemberPkey = "-999";

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the empty layout
     * for any code it does not match.
     */
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;
    private final int VIEW_HIDE = 3;
    private final int VIEW_HEADER = 4;

    private Context mContext;
    private Delegate mDelegate;
    /**
     * Backing list, where null entries stand for the header or loading rows. The two-argument
     * constructor replaces it, so the no-argument constructor keeps this empty list.
     */
    public ArrayList<Member> mDataset = new ArrayList<>();

    /**
     * Host callbacks. The empty row's text and button, and the whole hidden-row holder, are handed
     * over to be filled. A tap on an unliked like button is reported, and isEmptyList decides the
     * header text.
     */
    public interface Delegate {
        void setEmptyViewContent(View emptyTextView, View emptyActionButton);
        void setHideViewContent(HideViewHolder viewHolder);
        void onImageButtonLikeClick(View v, int position);
        boolean isEmptyList();
    }
    public void setDelegateListener(Delegate delegate) {
        this.mDelegate = delegate;
    }

    // provide a reference to the views for each data item
// complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Context of the inflated row, passed to PicassoHelper when the member photo is loaded.
         */
        private final Context context = itemView.getContext();
        private TextView mTVMemberName;
        private TextView mTVUnreadIcon;
        private ImageView mIVMemberPhoto;
        private TextView mTVMemberLocationIndustry;
        private ImageView mIVBtnChat;
        public ImageView mIVBtnLike;

        public ViewHolder(View v) {
            super(v);
            mTVMemberName = v.findViewById(R.id.member_name);
            mTVUnreadIcon = v.findViewById(R.id.tvUnreadIcon);
            mIVMemberPhoto = v.findViewById(R.id.member_photo);
            mTVMemberLocationIndustry = v.findViewById(R.id.member_location_industry);
            mIVBtnChat = v.findViewById(R.id.item_btn_chat);
            mIVBtnLike = v.findViewById(R.id.item_btn_like);
        }
    }
    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.pbLoadMore);
        }
    }
    public static class HideViewHolder extends ViewHolder {
        public TextView mTVUnreadNum;

        public HideViewHolder(View v) {
            super(v);
            // The view with id tvUnreadNum must be an AutoResizeTextView, or this cast throws
            // ClassCastException when the holder is created.
            mTVUnreadNum = (AutoResizeTextView) v.findViewById(R.id.tvUnreadNum);
        }
    }
    public static class EmptyViewHolder extends ViewHolder {
        private final Context context = itemView.getContext();
        public TextView mTVEmpty;
        public Button mBtnAction;

        public EmptyViewHolder(View v) {
            super(v);
            mTVEmpty = v.findViewById(R.id.tvEmpty);
            mBtnAction = v.findViewById(R.id.btnAction);
        }
    }
    public static class HeaderViewHolder extends ViewHolder {

        public TextView tvDesc;
        public TextView tvEmptyDesc1;
        public TextView tvEmptyDesc2;

        public HeaderViewHolder(android.view.View v) {
            super(v);
            tvDesc = v.findViewById(R.id.tvDesc);
            tvEmptyDesc1 = v.findViewById(R.id.tvEmptyDesc1);
            tvEmptyDesc2 = v.findViewById(R.id.tvEmptyDesc2);
        }

        /**
         * Both branches hide tvDesc and show tvEmptyDesc1. An empty list shows the desc3 text plus
         * tvEmptyDesc2. A non-empty list shows desc4, formatted with the same pronoun as tvDesc,
         * and hides tvEmptyDesc2.
         */
        public void setIsEmptyList(Context context, Boolean isEmptyList) {

            // Pronoun choice: a gender of " Female " trims and lowercases to "female" and selects
            // R.string.he, while null, "male" or any other value selects R.string.she.
            tvDesc.setText(context.getResources().getString(R.string.browse_record_desc, AppGlobal.mMember().mGender!=null && AppGlobal.mMember().mGender.trim().toLowerCase().equals("female") ? context.getResources().getString(R.string.he) : context.getResources().getString(R.string.she)));

            if (isEmptyList) {
                tvDesc.setVisibility(android.view.View.GONE);
                tvEmptyDesc1.setText(context.getResources().getString(R.string.browse_record_empty_desc3));
                tvEmptyDesc1.setVisibility(android.view.View.VISIBLE);
                tvEmptyDesc2.setVisibility(android.view.View.VISIBLE);
            } else {
                tvDesc.setVisibility(android.view.View.GONE);
                tvEmptyDesc1.setText(context.getResources().getString(R.string.browse_record_empty_desc4, AppGlobal.mMember().mGender!=null && AppGlobal.mMember().mGender.trim().toLowerCase().equals("female") ? context.getResources().getString(R.string.he) : context.getResources().getString(R.string.she)));
                tvEmptyDesc1.setVisibility(android.view.View.VISIBLE);
                tvEmptyDesc2.setVisibility(android.view.View.GONE);
            }
        }
    }


    // Define listener member variable
    private OnItemClickListener mOnItemClickListener;
    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
        void onItemLongClick(View itemView, int position);
    }
    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Click handlers are attached in onBindViewHolder, so a listener set here only reaches
        // member rows bound afterwards.
        this.mOnItemClickListener = listener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public BrowseRecordAdapter(Context context, ArrayList<Member> myDataset) {
        mContext = context;
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to that list are what the adapter reads.
        mDataset = myDataset;
    }
    public BrowseRecordAdapter() {

    }

    @Override
    public BrowseRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == VIEW_ITEM) {
            android.view.View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_browse_record, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        } else if (viewType == VIEW_LOAD) {
            android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_on_load_more, parent, false);
            ProgressViewHolder vh = new ProgressViewHolder(v);
            return vh;
        } else if (viewType == VIEW_HIDE) {
            android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_browse_record_hide, parent, false);
            HideViewHolder vh = new HideViewHolder(v);
            return vh;
        } else if (viewType == VIEW_HEADER) {
            android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_browse_record_header, parent, false);
            HeaderViewHolder vh = new HeaderViewHolder(v);
            return vh;
        } else {// VIEW_EMPTY
            // Reached for VIEW_EMPTY and for any other unmatched type code.
            android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty, parent, false);
            EmptyViewHolder vh = new EmptyViewHolder(v);
            return vh;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // It could mean that dataset size is 0, so show empty list
        if (mDataset.size() == 0) {
            return VIEW_EMPTY;
        }

        // Reached only when the list is non-empty; for an empty list getItemCount reports 1 and
        // the check above returns VIEW_EMPTY.
        Member member = mDataset.get(position);
        // Example: a list [null, A, B, null] gives header, item, item, loading. A null at position
        // 0 is always treated as the header, never as a loading row.
        if (member == null) return position == 0 ? VIEW_HEADER : VIEW_LOAD;
        // Non-null entries need a non-null mPkey, or this equals call throws NullPointerException.
        if (member.mPkey.equals(hideMemberPkey)) return VIEW_HIDE;
        return VIEW_ITEM;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every holder class extends ViewHolder, so the subclass checks must come first; the final
        // else then handles plain ViewHolder member rows.
        if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);   // Start the progress bar

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Without a delegate these rows stay as inflated, with no content set.
            if (mDelegate != null) {
                mDelegate.setEmptyViewContent(emptyViewHolder.mTVEmpty, emptyViewHolder.mBtnAction);
            }
        } else if (holder instanceof HideViewHolder) {
            HideViewHolder emptyViewHolder = (HideViewHolder) holder;
            if (mDelegate != null) {
                mDelegate.setHideViewContent(emptyViewHolder);
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (mDelegate != null) {
                // Uses the context given to the constructor, not the row's own context.
                headerViewHolder.setIsEmptyList(mContext, mDelegate.isEmptyList());
            }
        } else {
            // Listeners are set again on every bind, replacing those from the row's previous item.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it matches the current layout
                        // rather than the position at bind time.
                        int holderPos = holder.getLayoutPosition(); // gets item position
                        mOnItemClickListener.onItemClick(holder.itemView, holderPos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int holderPos = holder.getLayoutPosition(); // gets item position
                        mOnItemClickListener.onItemLongClick(holder.itemView, holderPos);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            // Values are copied into finals so the chat handler below keeps this row's data. Name:
            // null, blank or "null" shows empty, otherwise the trimmed name. Location and industry
            // each drop out when null, empty or "null", and ", " appears only when both remain. So
            // "Paris" with "Design" shows "Paris, Design", while industry alone shows "Design".
            final String _name = mDataset.get(position).mName;
            final String _location = mDataset.get(position).mLocation;
            final String _industry = mDataset.get(position).mIndustry;
            final String _pkey = mDataset.get(position).mPkey;
            final String _age = mDataset.get(position).mAge;
            final String _photo = mDataset.get(position).mPhoto;
            final String _randomKey = mDataset.get(position).mRandomKey;


            // The request is tagged with the holder so onViewRecycled can cancel it; the empty
            // circle drawable is passed twice, and the image is cropped to a circle.
            PicassoHelper.load(holder.context,
                    holder,
                    AppGlobal.getPhotoUrl(mDataset.get(position).mPhoto),
                    holder.mIVMemberPhoto,
                    R.drawable.empty_circle_photo,
                    R.drawable.empty_circle_photo,
                    new CropCircleTransformation()
            );

            // Name
            holder.mTVMemberName.setText(_name != null && !_name.trim().isEmpty() && !_name.equals("null") ? _name.trim() : "");
            // Location + Industry
            holder.mTVMemberLocationIndustry.setText(
                    (_location != null && !_location.isEmpty() && !_location.equals("null") ? _location : "")
                            + ((_industry != null && !_industry.isEmpty() && !_industry.equals("null") && _location != null && !_location.isEmpty() && !_location.equals("null")) ? ", " : "")
                            + ((_industry != null && !_industry.isEmpty() && !_industry.equals("null")) ? _industry : "")
            );

            // UnreadFlag
            if (mDataset.get(position).mIsUnreadRecord != null && mDataset.get(position).mIsUnreadRecord) {
                // Shown only when mIsUnreadRecord is TRUE; null counts as not unread.
                holder.mTVUnreadIcon.setVisibility(android.view.View.VISIBLE);
            } else {
                holder.mTVUnreadIcon.setVisibility(android.view.View.GONE);
            }


            // LikeBtn
            if (mDataset.get(position).mIsLiked != null && mDataset.get(position).mIsLiked) {
                // Already liked: the filled icon is shown, and when a delegate exists a no-op
                // listener replaces any listener the recycled row had, so taps do nothing.
                holder.mIVBtnLike.setImageResource(R.drawable.like_icon2_on);
                if (mDelegate != null) {
                    holder.mIVBtnLike.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                        }
                    });
                }
            } else {
                // Not liked: the outline icon is shown, and a tap is reported to the delegate at
                // most once per bind.
                holder.mIVBtnLike.setImageResource(R.drawable.like_icon2);
                if (mDelegate != null) {
                    holder.mIVBtnLike.setOnClickListener(new android.view.View.OnClickListener() {
                        // The flag lives in this listener instance, so repeat taps are ignored
                        // until the row is bound again and gets a fresh listener.
                        boolean isClicked = false;

                        @Override
                        public void onClick(android.view.View v) {
                            if (isClicked) return;
                            isClicked = true;

                            // The icon switches to filled at once, but mIsLiked in the list is not
                            // changed here, so a later bind shows whatever the list holds.
                            holder.mIVBtnLike.setImageResource(R.drawable.like_icon2_on);
                            // The position is read at tap time, like the row click handlers.
                            mDelegate.onImageButtonLikeClick(v, holder.getLayoutPosition());
                        }
                    });

                }
            }

        // ChatButton
        holder.mIVBtnChat.setOnClickListener(new android.view.View.OnClickListener() {
            // Opens ChatDetailActivity with this row's bind-time values; the receiving activity
            // must read them under these exact extra keys.
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(v.getContext(), ChatDetailActivity.class);
                // pass these info to chat activity
                intent.putExtra("memberKey", _pkey);
                intent.putExtra("randomKey", _randomKey);
                intent.putExtra("memberPhoto", _photo);
                intent.putExtra("memberName", _name);
                intent.putExtra("memberAge", _age);
                intent.putExtra("memberLocation", _location);
                intent.putExtra("memberIndustry", _industry);

                v.getContext().startActivity(intent);
            }
        });


        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels any photo request tagged with this holder so a slow load cannot land in a row
        // now showing another member; rows that never loaded a photo have nothing to cancel.
        Picasso.get().cancelTag(holder);
    }

    public int getItemCount() {
        // An empty list reports 1 so the empty row appears at position 0. A list of 3 entries
        // reports 3, with header and loading placeholders counted as entries.
        return mDataset.size() == 0 ? 1 : mDataset.size(); // at least one item (empty view)
    }
}
