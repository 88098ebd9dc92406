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
 * Chat member rows (layout_item_chat_member) of the demo listing. A null entry is the load-more
 * spinner, and an empty list shows one layout_empty row.
 */
public class ChatMemberAdapter extends RecyclerView.Adapter<ChatMemberAdapter.ViewHolder> {

    public ArrayList<Member> mDataset;
    private Context mContext;
    private Delegate mDelegate;
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;

    public ChatMemberAdapter(Context context, ArrayList<Member> list, String page) {
        mContext = context;
        mDataset = list;
    }

    public void setDelegateListener(ChatMemberAdapter.Delegate delegate) {
        mDelegate = delegate;
    }

    public interface Delegate {
        void setEmptyViewContent(View view);

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context = itemView.getContext();
        public TextView mTVMemberName, mTVMessage, mTVDateTime, mTVUnreadNum, mTVEmpty;
        public ImageView mIVMemberPhoto;
        public ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            mTVMemberName = v.findViewById(R.id.member_name);
            mTVMessage = v.findViewById(R.id.tvMessage);
            mTVDateTime = v.findViewById(R.id.tvDateTime);
            mTVUnreadNum = v.findViewById(R.id.tvUnreadNum);
            mIVMemberPhoto = v.findViewById(R.id.member_photo);
            mTVEmpty = v.findViewById(R.id.tvEmpty);
            progressBar = v.findViewById(R.id.pbLoadMore);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_ITEM ? R.layout.layout_item_chat_member : viewType == VIEW_LOAD ? R.layout.progressbar_on_load_more : R.layout.layout_empty;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return mDataset.size() == 0 ? VIEW_EMPTY : mDataset.get(position) == null ? VIEW_LOAD : VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_LOAD) {
            holder.progressBar.setIndeterminate(true);
        } else if (viewType == VIEW_EMPTY) {
            if (mDelegate != null)
                mDelegate.setEmptyViewContent(holder.mTVEmpty);
        } else {
            Member member = mDataset.get(position);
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
            }
            holder.mTVMemberName.setText(member.mName);
            holder.mTVMessage.setText(member.latestMessage);
            holder.mTVDateTime.setText(member.msgTimeText);
            holder.mTVUnreadNum.setVisibility(member.unreadEmailNum > 0 ? View.VISIBLE : View.GONE);
            holder.mTVUnreadNum.setText(String.valueOf(member.unreadEmailNum));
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
        return mDataset.size() == 0 ? 1 : mDataset.size();
    }
}
