package com.lanmerel.app01.content.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Member;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Inbox rows of the chat member list. When the server reports an empty inbox (mIsEmptyMemberList),
 * mDataset holds recommended members instead, and a single empty row shows the first four of them
 * with ticks that the user toggles before sending a first message to the ticked ones.
 */
public class ChatMemberListAdapter extends RecyclerView.Adapter<ChatMemberListAdapter.ViewHolder> {

    public ArrayList<Member> mDataset;
    public boolean mIsEmptyMemberList = false;
    private Context mContext;
    private Delegate mDelegate;
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;

    public ChatMemberListAdapter(Context context, ArrayList<Member> list, String page) {
        mContext = context;
        mDataset = list;
    }

    public void setDelegateListener(ChatMemberListAdapter.Delegate delegate) {
        mDelegate = delegate;
    }

    public interface Delegate {
        void setEmptyViewContent(EmptyViewHolder emptyViewHolder);

        void onEmptyViewClick(EmptyViewHolder emptyViewHolder);

        void onItemClick(View view, int position);

        void onProfilePicClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context = itemView.getContext();
        public TextView mTVMemberName;
        public TextView mTVMessage;
        public TextView mTVDateTime;
        public TextView mTVUnreadIcon;
        public ImageView mIVMemberPhoto;
        public ImageView mIVPhotoMessage;
        public ImageView mIVTopMessage;

        public ViewHolder(View v) {
            super(v);
            mTVMemberName = v.findViewById(R.id.member_name);
            mTVMessage = v.findViewById(R.id.tvMessage);
            mTVDateTime = v.findViewById(R.id.tvDateTime);
            mTVUnreadIcon = v.findViewById(R.id.tvUnreadIcon);
            mIVMemberPhoto = v.findViewById(R.id.member_photo);
            mIVPhotoMessage = v.findViewById(R.id.ivPhotoMessage);
            mIVTopMessage = v.findViewById(R.id.ivTopMessage);
        }
    }

    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoadMore);
        }
    }

    public static class EmptyViewHolder extends ViewHolder {
        public ImageView mIVRecommendMember1, mIVRecommendMember2, mIVRecommendMember3, mIVRecommendMember4;
        public ImageView mIVRecommendMemberTick1, mIVRecommendMemberTick2, mIVRecommendMemberTick3, mIVRecommendMemberTick4;

        public EmptyViewHolder(View v) {
            super(v);
            mIVRecommendMember1 = v.findViewById(R.id.iv_recommend_member1);
            mIVRecommendMember2 = v.findViewById(R.id.iv_recommend_member2);
            mIVRecommendMember3 = v.findViewById(R.id.iv_recommend_member3);
            mIVRecommendMember4 = v.findViewById(R.id.iv_recommend_member4);
            mIVRecommendMemberTick1 = v.findViewById(R.id.iv_recommend_member1_tick);
            mIVRecommendMemberTick2 = v.findViewById(R.id.iv_recommend_member2_tick);
            mIVRecommendMemberTick3 = v.findViewById(R.id.iv_recommend_member3_tick);
            mIVRecommendMemberTick4 = v.findViewById(R.id.iv_recommend_member4_tick);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_chat_member_list, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_LOAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_on_load_more, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_chat_member_list, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsEmptyMemberList || mDataset.size() == 0)
            return VIEW_EMPTY;
        return mDataset.get(position) == null ? VIEW_LOAD : VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof EmptyViewHolder) {
            final EmptyViewHolder empty = (EmptyViewHolder) holder;
            // The four recommendations are shown only when the server sent them.
            boolean hasRecommend = mIsEmptyMemberList && mDataset.size() >= 4;
            empty.itemView.findViewById(R.id.recommend_sd_msg_member_main_layout).setVisibility(hasRecommend ? View.VISIBLE : View.GONE);
            empty.itemView.findViewById(R.id.btnSendMsg).setVisibility(hasRecommend ? View.VISIBLE : View.GONE);
            ImageView[] photos = {empty.mIVRecommendMember1, empty.mIVRecommendMember2, empty.mIVRecommendMember3, empty.mIVRecommendMember4};
            final ImageView[] ticks = {empty.mIVRecommendMemberTick1, empty.mIVRecommendMemberTick2, empty.mIVRecommendMemberTick3, empty.mIVRecommendMemberTick4};
            for (int i = 0; i < 4; i++) {
                final ImageView tick = ticks[i];
                photos[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tick.setVisibility(tick.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    }
                });
            }
            empty.itemView.findViewById(R.id.btnSendMsg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null)
                        mDelegate.onEmptyViewClick(empty);
                }
            });
            if (mDelegate != null && hasRecommend)
                mDelegate.setEmptyViewContent(empty);
        } else {
            final Member member = mDataset.get(position);
            if (mDelegate != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mDelegate.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                        return false;
                    }
                });
                holder.mIVMemberPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onProfilePicClick(holder.itemView, holder.getLayoutPosition());
                    }
                });
            }

            holder.mTVMemberName.setText(member.mName != null && !member.mName.equals("null") ? member.mName.trim() : "");
            holder.mTVMessage.setText(member.latestMessage != null && !member.latestMessage.equals("null") ? member.latestMessage : "");
            holder.mTVDateTime.setText(member.msgTimeText != null && !member.msgTimeText.equals("null") ? member.msgTimeText : "");
            holder.mIVPhotoMessage.setVisibility("image".equals(member.mChatMessageType) ? View.VISIBLE : View.GONE);
            holder.mIVTopMessage.setVisibility("1".equals(member.showAtTop) ? View.VISIBLE : View.GONE);

            if (member.unreadEmailNum > 0) {
                holder.mTVUnreadIcon.setVisibility(View.VISIBLE);
                holder.mTVUnreadIcon.setText(String.valueOf(member.unreadEmailNum));
            } else {
                holder.mTVUnreadIcon.setVisibility(View.GONE);
            }

            PicassoHelper.load(holder.context, holder, AppGlobal.getPhotoUrl(member.mPhoto), holder.mIVMemberPhoto,
                    R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        Picasso.get().cancelTag(holder);
    }

    @Override
    public int getItemCount() {
        return mIsEmptyMemberList || mDataset.size() == 0 ? 1 : mDataset.size();
    }
}
