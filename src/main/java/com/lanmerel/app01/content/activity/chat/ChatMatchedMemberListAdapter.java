package com.lanmerel.app01.content.activity.chat;

import android.content.Context;
import android.content.Intent;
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

public class ChatMatchedMemberListAdapter extends RecyclerView.Adapter<ChatMatchedMemberListAdapter.ViewHolder> {

    public ArrayList<Member> mDataset;
    private Context mContext;
    private Delegate mDelegate;
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;
    private final int VIEW_HEADER = 4;

    public ChatMatchedMemberListAdapter() {
        mDataset = new ArrayList<>();
    }

    public void setDelegateListener(ChatMatchedMemberListAdapter.Delegate delegate) {
        mDelegate = delegate;
    }

    public ChatMatchedMemberListAdapter(Context context, ArrayList<Member> list, String page) {
        mDataset = new ArrayList<>();
        mContext = context;
        mDataset = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final Context context = itemView.getContext();
        public TextView mTVMemberName;
        public TextView mTVMemberLocationIndustry;
        public ImageView mIVMemberPhoto;
        public TextView mTVUnReadIcon;
        private ImageView mIVBtnChat;

        public ViewHolder(View v) {
            super(v);
            mTVMemberName = v.findViewById(R.id.member_name);
            mTVMemberLocationIndustry = v.findViewById(R.id.member_location_industry);
            mIVMemberPhoto = v.findViewById(R.id.member_photo);
            mTVUnReadIcon = v.findViewById(R.id.tvUnreadIcon);
            mIVBtnChat = v.findViewById(R.id.item_btn_chat);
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

        private final Context context = itemView.getContext();
        public TextView mTVEmpty;

        public EmptyViewHolder(View v) {
            super(v);
            mTVEmpty = v.findViewById(R.id.tvEmpty);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {

        public TextView tvDesc;
        public TextView tvEmptyDesc1;
        public TextView tvEmptyDesc2;

        public HeaderViewHolder(View v) {
            super(v);
            tvDesc = (TextView) v.findViewById(R.id.tvDesc);
            tvEmptyDesc1 = (TextView) v.findViewById(R.id.tvEmptyDesc1);
            tvEmptyDesc2 = (TextView) v.findViewById(R.id.tvEmptyDesc2);

        }

        public void setIsEmptyList(Context context, Boolean mIsEmptyList) {
            tvDesc.setText(context.getResources().getString(R.string.browse_record_desc,
                    (AppGlobal.mMember().mGender != null && (AppGlobal.mMember().mGender.trim().toLowerCase().equals("female")) ?
                            context.getResources().getString(R.string.he) : context.getResources().getString(R.string.she))));

            if (mIsEmptyList) {
                tvDesc.setVisibility(View.GONE);
                tvEmptyDesc1.setText(context.getResources().getString(R.string.browse_record_empty_desc3));
                tvEmptyDesc1.setVisibility(View.VISIBLE);
                tvEmptyDesc2.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setVisibility(View.GONE);
                tvEmptyDesc1.setText(context.getResources().getString(R.string.browse_record_empty_desc4,
                        (AppGlobal.mMember().mGender != null && (AppGlobal.mMember().mGender.trim().toLowerCase().equals("female")) ?
                                context.getResources().getString(R.string.he) : context.getResources().getString(R.string.she))));
                tvEmptyDesc1.setVisibility(View.VISIBLE);
                tvEmptyDesc2.setVisibility(View.GONE);
            }
        }
    }

    public interface Delegate {
        void setEmptyViewContent(View view);

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_matched_chat_list, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        } else if (viewType == VIEW_LOAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_on_load_more, parent, false);
            ProgressViewHolder vh = new ProgressViewHolder(view);
            return vh;
        } else if (viewType == VIEW_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_chatmatchmemberlist_header, parent, false);
            HeaderViewHolder vh = new HeaderViewHolder(view);
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
            EmptyViewHolder vh = new EmptyViewHolder(view);
            return vh;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataset.size() <= 1)
            return VIEW_EMPTY;
        else
            return mDataset.get(position) == null ? position == 0 ? VIEW_HEADER : VIEW_LOAD : VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof EmptyViewHolder) {
            if (mDelegate != null)
                mDelegate.setEmptyViewContent(((EmptyViewHolder) holder).mTVEmpty);
        } else if (!(holder instanceof HeaderViewHolder)) {
            if (mDelegate != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mDelegate.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mDelegate.onItemLongClick(holder.itemView, pos);
                        return false;
                    }
                });
            }

            final String _name = mDataset.get(position).mName;
            final String _location = mDataset.get(position).mLocation;
            final String _industry = mDataset.get(position).mIndustry;
            final String _pkey = mDataset.get(position).mPkey;
            final String _randomKey = mDataset.get(position).mRandomKey;
            final String _age = mDataset.get(position).mAge;
            final String _photo = mDataset.get(position).mPhoto;
            final Boolean _isBlocked = mDataset.get(position).mIsBlocked;

            holder.mTVMemberName.setText(_name != null && !_name.trim().isEmpty() && !_name.equals("null") ? _name.trim() : "");
            holder.mTVMemberLocationIndustry.setText((_location != null && !_location.isEmpty() && !_location.equals("null") ? _location : "") +
                    (_industry != null && !_industry.isEmpty() && !_industry.equals("null") && _location != null && !_location.isEmpty() && !_location.equals("null") ?
                            ", " : "") + (_industry != null && !_industry.isEmpty() && !_industry.equals("null") ? _industry : ""));

            holder.mTVUnReadIcon.setVisibility(!mDataset.get(position).mReadFlag ? View.VISIBLE : View.GONE);

            PicassoHelper.load(
                    holder.context,
                    holder,
                    AppGlobal.getPhotoUrl(mDataset.get(position).mPhoto),
                    holder.mIVMemberPhoto,
                    R.drawable.empty_circle_photo,
                    R.drawable.empty_circle_photo,
                    new CropCircleTransformation());

            holder.mIVBtnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ChatDetailActivity.class);
                    intent.putExtra("memberKey", _pkey);
                    intent.putExtra("randomKey", _randomKey);
                    intent.putExtra("memberPhoto", _photo);
                    intent.putExtra("memberName", _name);
                    intent.putExtra("memberAge", _age);
                    intent.putExtra("memberLocation", _location);
                    intent.putExtra("memberIndustry", _industry);
                    intent.putExtra("isBlocked", _isBlocked);
                    v.getContext().startActivity(intent);
                }
            });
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
