/*
 * Shows members as cards in a RecyclerView, with three row types chosen from the dataset. An empty
 * dataset gives one empty-state row whose text the registered listener fills in. A null entry
 * gives a load-more spinner, and every other entry gives a member card with photo, name and age,
 * and location. Taps on the photo or details open the member profile, the chat icon opens a chat
 * screen with the member's fields as extras, and the like icon reports its position through
 * OnItemClickListener. Item binding and profile navigation read mContext, so item rows need the
 * two-argument constructor.
 */
package com.lanmerel.app01.content.activity.yesno;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Member;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class YesNoAdapter extends RecyclerView.Adapter<YesNoAdapter.ViewHolder> {
    /**
     * Null entries mark the load-more placeholder. The two-argument constructor stores the
     * caller's list reference itself, so the caller's later changes show up here once the adapter
     * is notified.
     */
    public ArrayList<Member> mDataset = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    /**
     * onLikeClick receives the holder's layout position at tap time, and setEmptyViewContent
     * receives the empty-state TextView so the host decides what it says.
     */
    public interface OnItemClickListener {
        void onLikeClick(View v, int position);
        void setEmptyViewContent(View view);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them.
     */
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;

    public YesNoAdapter() {
        mDataset = new ArrayList<>();
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public YesNoAdapter(Context context, ArrayList<Member> dataset) {
        mContext = context;
        mDataset = dataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item_yesno, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        } else if (viewType == VIEW_LOAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_on_load_more, parent, false);
            ProgressViewHolder vh = new ProgressViewHolder(view);
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
            EmptyViewHolder vh = new EmptyViewHolder(view);
            return vh;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty list, getItemCount returns 1 and position 0 maps to VIEW_EMPTY
        // without touching the list. With [m1, null], position 0 is VIEW_ITEM and position 1 is
        // VIEW_LOAD.
        return mDataset.size() == 0 ? VIEW_EMPTY : mDataset.get(position) == null ? VIEW_LOAD : VIEW_ITEM;
    }

    // 교체가 필요한 item의 view를 가져올 때 호출 (listview의 getView와 비슷)
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        } else if (holder instanceof EmptyViewHolder) {
            // Without a listener the empty row keeps whatever text its layout declares.
            if (mOnItemClickListener != null) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                mOnItemClickListener.setEmptyViewContent(emptyViewHolder.mTVEmpty);
            }
        } else {
            String Details = mDataset.get(position).mName + ", " + mDataset.get(position).mAge;
            String Location = mDataset.get(position).mLocation;
            // Writes the rewritten path back into the Member, so the chat and profile screens
            // later receive the "_s2." path. Rebinding repeats the replacement harmlessly once no
            // "_s1." is left.
            mDataset.get(position).mPhoto = mDataset.get(position).mPhoto.replace("_s1.", "_s2.");

            // The same empty_profile_photo drawable goes to both drawable arguments, and the photo
            // is cut with rounded corners of radius 23 and margin 0.
            PicassoHelper.load(holder.context, this, AppGlobal.getPhotoUrl(mDataset.get(position).mPhoto),
                    holder.mIVPhoto, R.drawable.empty_profile_photo, R.drawable.empty_profile_photo,
                    new RoundedCornersTransformation(23, 0));

            holder.icLocation.setColorFilter(ContextCompat.getColor(mContext, R.color.yn_view_text_location));

            // Both profile listeners capture the bind-time position, and @SuppressLint silences
            // lint about that. Changes to the dataset must therefore be followed by notify calls
            // that rebind, or taps would open the wrong index.
            holder.mIVPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intenetToMemberProfile(position);
                }
            });

            holder.mRLmemberDetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intenetToMemberProfile(position);
                }
            });

            holder.mTVMemberDetails.setText(Details);

            // Hides the location row both when the value is empty and when it is the literal text
            // "null".
            if (!TextUtils.isEmpty(Location) && !Location.equals("null")) {
                holder.mLLlocation.setVisibility(View.VISIBLE);
                holder.mTVMemberLocation.setText(Location);
            } else {
                holder.mLLlocation.setVisibility(View.GONE);
            }

            // The like icon and its handler are only set when a listener is registered.
            if (mOnItemClickListener != null) {
                // mIsLiked is a Boolean object, so null counts as not liked.
                if (mDataset.get(position).mIsLiked != null && mDataset.get(position).mIsLiked) {
                    holder.mIVLike.setImageResource(R.drawable.yn_listing_like_on);
                    // The no-op handler replaces any like handler left on a recycled holder, so
                    // taps on an already liked card do nothing.
                    holder.mIVLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    holder.mIVLike.setImageResource(R.drawable.yn_listing_like_off);
                    holder.mIVLike.setOnClickListener(new View.OnClickListener() {
                        // A new listener, and with it a reset flag, is created on each bind, so
                        // repeat taps are ignored only until the row is rebound.
                        boolean isClicked = false;
                        @Override
                        public void onClick(View v) {
                            if (isClicked)
                                return;

                            isClicked = true;
                            // The icon switches to liked before the host is told. This code leaves
                            // the Member's mIsLiked unchanged.
                            holder.mIVLike.setImageResource(R.drawable.yn_listing_like_on);
                            // Uses the live layout position instead of the captured one, so the
                            // reported index follows any moves since binding.
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onLikeClick(v, pos);
                        }
                    });
                }
            }

            holder.mIVChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the member's key, random key, photo path, name, age, location and
                    // industry, all read at the captured position.
                    Intent intent = new Intent(v.getContext(), ChatDetailActivity.class);
                    intent.putExtra("memberKey", mDataset.get(position).mPkey);
                    intent.putExtra("randomKey", mDataset.get(position).mRandomKey);
                    intent.putExtra("memberPhoto", mDataset.get(position).mPhoto);
                    intent.putExtra("memberName", mDataset.get(position).mName);
                    intent.putExtra("memberAge", mDataset.get(position).mAge);
                    intent.putExtra("memberLocation", mDataset.get(position).mLocation);
                    intent.putExtra("memberIndustry", mDataset.get(position).mIndustry);

                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(final ViewHolder holder) {
        // Cancels Picasso requests tagged with this holder when its view is recycled.
        Picasso.get().cancelTag(holder);
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-state view can show.
        return mDataset.size() == 0 ? 1 : mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every holder subclass gets its context from the inflated item view.
         */
        private final Context context = itemView.getContext();
        public ImageView mIVLike;
        private ImageView icLocation;
        private LinearLayout mLLlocation;
        private TextView mTVMemberLocation, mTVMemberDetails;
        private ImageView mIVPhoto, mIVChat;
        private RelativeLayout mRLmemberDetailContainer;

        /**
         * EmptyViewHolder and ProgressViewHolder run this constructor too. Ids missing from their
         * layouts leave these fields null, and onBindViewHolder never reads them for those types.
         */
        public ViewHolder(View v) {
            super(v);
            //각각의 아이템을 볼 때마다 파싱작업 없이 뷰를 찾아온다.
            mIVPhoto = (ImageView) v.findViewById(R.id.item_member_photo);
            mIVChat = (ImageView) v.findViewById(R.id.ivChat);
            mIVLike = (ImageView) v.findViewById(R.id.ivLike);
            mRLmemberDetailContainer = (RelativeLayout) v.findViewById(R.id.rlMemberDetailConteiner);
            mTVMemberDetails = (TextView) v.findViewById(R.id.item_member_details);
            mTVMemberLocation = (TextView) v.findViewById(R.id.item_member_location);
            mLLlocation = (LinearLayout) v.findViewById(R.id.llLocation);
            icLocation = (ImageView) v.findViewById(R.id.ic_location);
        }
    }

    /**
     * Extends ViewHolder so it fits the adapter's single holder type, and onBindViewHolder tells
     * the types apart with instanceof.
     */
    public static class EmptyViewHolder extends ViewHolder {
        public TextView mTVEmpty;
        public EmptyViewHolder(View v) {
            super(v);
            mTVEmpty = (TextView) v.findViewById(R.id.tvEmpty);
        }
    }

    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoadMore);
        }
    }

    private void intenetToMemberProfile(int position) {
        // Hands the whole Member to the profile screen through its static setter before the
        // activity starts; the intent carries only the two keys.
        MemberProfileActivity.setTempMemberData(mDataset.get(position));
        Intent intent = new Intent(mContext, MemberProfileActivity.class);

        intent.putExtra("randomKey", mDataset.get(position).mRandomKey);
        intent.putExtra("userKey", mDataset.get(position).mPkey);
        mContext.startActivity(intent);
    }
}
