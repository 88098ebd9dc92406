/*
 * Binds a flat list of BlogReply entries into a RecyclerView, where each null entry becomes an
 * indeterminate progress row and every other entry becomes a reply row. onCreateViewHolder builds
 * the holder for the type chosen by getItemViewType, and onBindViewHolder fills it from the entry
 * at the same position. Profile taps are forwarded with that position to the listener set through
 * setOnItemClickListener. The list is held by reference in the public mDataset, so callers that
 * change it must notify the adapter.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.inner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder.BlogReplyViewHolder;
import com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder.ProgressViewHolder;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.BlogReply;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class BlogReplyInnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types.
    private final int VIEW_LOAD = 0;
    /**
     * Only the values 0 and 3 are used here: getItemViewType returns one of them, and
     * onCreateViewHolder treats anything that is not VIEW_LOAD as a reply.
     */
    private final int VIEW_REPLY_MEMBER = 3;

    private Context mContext;
    public ArrayList<BlogReply> mDataset;

    public BlogReplyInnerListAdapter(Context mContext, ArrayList<BlogReply> blogReplyDatas) {
        super();
        this.mContext = mContext;
        this.mDataset = blogReplyDatas;
    }

    ///////////////// onItemClickListener ///////////////////////////
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        /**
         * position is the adapter position captured at bind time. It equals the index in mDataset
         * because this adapter adds no header rows.
         */
        void onProfilePicClicked(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    ///////////////// end - onItemClickListener ///////////////////////////


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_LOAD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_on_load_more, parent, false);
            vh = new ProgressViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blogreply_member, parent, false);
            vh =  new BlogReplyViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        // Null placeholder entries count as rows, so appending null to mDataset adds a loading row
        // at the end.
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Check if the item is null and return the
        // corresponding view type.
        return (mDataset.get(position) == null)
                ?VIEW_LOAD
                :VIEW_REPLY_MEMBER;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProgressViewHolder) {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        } else if (holder instanceof BlogReplyViewHolder) {

            final BlogReply item = mDataset.get(position);
            BlogReplyViewHolder viewHolder = ((BlogReplyViewHolder) holder);

            // image
            PicassoHelper.load(mContext, holder,
                    AppGlobal.getPhotoUrl(item.mPhoto), viewHolder.ivProfilePic,
                    R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());

            //nameAndAge
            viewHolder.tvNameAndAge.setText(item.getNameAndAge());
            //content
            viewHolder.tvBlogReplyContent.setText(item.mReplyContent);

            // Reply, unread and more controls are hidden on every bind, because this list uses the
            // same reply layout as the outer list but offers none of those actions.
            viewHolder.tvUnreadIcon.setVisibility(View.GONE);
            viewHolder.tvBlogReplyButton.setVisibility(View.GONE);
            viewHolder.tvBlogReplyMore.setVisibility(View.GONE);

            // Both branches set the margin explicitly so a recycled holder does not keep the
            // indent from an earlier item.
            if (item.mIsInnerReply) {
                viewHolder.tvLeftMargin.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLeftMargin.setVisibility(View.GONE);
            }

            //nameAndAge
            viewHolder.tvNameAndAge.setOnClickListener(v -> {
                // The listener may be unset, so a tap does nothing until setOnItemClickListener is
                // called.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onProfilePicClicked(v, position);
                }
            });

            viewHolder.ivProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onProfilePicClicked(v, position);
                    }
                }
            });

            // Only the final row shows the bottom divider: with three entries, position 2 shows it
            // while positions 0 and 1 hide it. When the last entry is null it is a progress row,
            // so no reply row shows the divider.
            if (position ==  mDataset.size() - 1) {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Cancels Picasso requests tagged with this holder object, the same object bind passes to
        // PicassoHelper.load.
        Picasso.get().cancelTag(holder);
    }
}
