/*
 * Feeds a RecyclerView with blog posts from a shared list, where a null entry stands for a loading
 * row that shows an indeterminate progress bar. getItemViewType picks the row kind from the entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a post row and wires
 * its clicks to whatever OnItemClickListener the host has set. The list type given at construction
 * decides which of the remove, more and more-action controls show. Photos load through
 * PicassoHelper tagged with the holder, so onViewRecycled can cancel pending loads before the
 * holder is reused.
 */
package com.lanmerel.app01.content.activity.blog.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Blog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.ViewHolder> {
    /**
     * List type passed to the constructor; onBindViewHolder switches on it to show the more
     * container for the all list, the remove icon for the member's own list, and neither for a
     * single member's list.
     */
    public static final int LIST_TYPE_ALL = 1;
    public static final int LIST_TYPE_MY = 2;
    public static final int LIST_TYPE_MEMBER = 3;

    public static final String hideMemberPkey = "-999";

    /**
     * View type codes returned by getItemViewType; VIEW_LOAD marks a null entry in mDataset.
     */
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    /**
     * Public and replaceable through setmDataset; the adapter reads it directly on every bind and
     * count, so whoever changes it must also notify the adapter.
     */
    public ArrayList<Blog> mDataset;
    private Context mContext;

    // Click listener
    private OnItemClickListener mOnItemClickListener;
    /**
     * One of the LIST_TYPE_ constants; any other value skips every switch case, so those controls
     * keep whatever visibility the recycled view had.
     */
    private int type;

    /**
     * Our callback interface
     */
    public interface OnItemClickListener {
        /**
         * All callbacks receive the clicked view and the position the row had when it was last
         * bound; this one fires for both the name and the photo.
         */
        void onProfilePicClicked(View view, int position);

        void onMoreClicked(View view, int position);

        void onLikeClicked(View view, int position);

        void onReplyClicked(View view, int position);

        void onMoreActionClicked(View view, int position);

        /**
         * Also receives the Blog itself, read from the list when the row was bound.
         */
        void onRemoveClicked(View view, int position, Blog blog);
    }


    /**
     * Optional; while it is null every click handler below does nothing, except the like tap,
     * which still updates the post and the row locally.
     */
    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BlogListAdapter(final Context context, final ArrayList<Blog> blogList, final int listType) {
        mContext = context;
        mDataset = blogList;
        type = listType;
    }

    /**
     * Holds the views of one post row, looked up once so each bind avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameAndAge;
        private ImageView ivRemove;

        private ImageView ivProfilePic;

        private TextView tvBlogContent;
        private ImageView ivBlogContent;

        private LinearLayout moreContainer;

        private LinearLayout numLikeContainer;
        private ImageView ivLike;
        private TextView tvNumberOfLike;
        private LinearLayout replyContainer;
        private ImageView ivReply;
        private TextView tvNumberOfReply;
        private ImageView ivMoreAction;

        public ViewHolder(final View viewItem) {
            super(viewItem);
            tvNameAndAge = viewItem.findViewById(R.id.tvNameAndAge);
            ivRemove = viewItem.findViewById(R.id.ivRemove);

            ivProfilePic = viewItem.findViewById(R.id.ivProfilePic);

            tvBlogContent = viewItem.findViewById(R.id.tvBlogContent);
            ivBlogContent = viewItem.findViewById(R.id.ivBlogContent);

            moreContainer = viewItem.findViewById(R.id.moreContainer);

            numLikeContainer = viewItem.findViewById(R.id.numLikeContainer);
            ivLike = viewItem.findViewById(R.id.ivLike);
            tvNumberOfLike = viewItem.findViewById(R.id.tvNumberOfLike);

            replyContainer = viewItem.findViewById(R.id.replyContainer);
            ivReply = viewItem.findViewById(R.id.ivReply);
            tvNumberOfReply = viewItem.findViewById(R.id.tvNumberOfReply);

            ivMoreAction = viewItem.findViewById(R.id.ivMoreAction);
        }

    }

    /**
     * Extends ViewHolder so both row kinds fit the adapter's single holder type; onBindViewHolder
     * returns before touching any inherited field.
     */
    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(final View viewItem) {
            super(viewItem);
            progressBar = viewItem.findViewById(R.id.pbLoadMore);
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        if (viewType == VIEW_LOAD) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_on_load_more, parent, false);
            return new ProgressViewHolder(v1);
        }

        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blog_list, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public int getItemViewType(final int position) {
        // A null entry marks the load-more row, e.g. a list of post, post, null shows two posts
        // followed by a spinner.
        final Blog item = mDataset.get(position);
        return (item == null) ? VIEW_LOAD : VIEW_ITEM;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            // Returns early because the progress row has no post to bind.
            return;
        }

        final Blog blog = mDataset.get(position);

        // The holder is passed as the Picasso tag, matching the cancelTag call in onViewRecycled.
        PicassoHelper.load(mContext, holder, AppGlobal.getPhotoUrl(blog.mPhoto), holder.ivProfilePic,
                R.drawable.empty_circle_photo, R.drawable.empty_circle_photo,
                new CropCircleTransformation());

        // The content image is optional; visibility is set in both branches so a recycled row
        // never keeps a previous post's picture.
        if (blog.mImage1.length() > 0) {
            PicassoHelper.load(mContext, holder, AppGlobal.getPhotoUrl(blog.mImage1), holder.ivBlogContent,
                    R.drawable.empty_photo_placeholder_s2,
                    R.drawable.empty_photo_placeholder_s2);
            holder.ivBlogContent.setVisibility(ImageView.VISIBLE);
        } else {
            holder.ivBlogContent.setVisibility(ImageView.GONE);
        }

        // Each case sets all three controls because a recycled holder still carries the state of
        // its previous row.
        switch (type) {
            case LIST_TYPE_ALL:
                holder.moreContainer.setVisibility(View.VISIBLE);
                holder.ivRemove.setVisibility(View.GONE);
                holder.ivMoreAction.setVisibility(View.VISIBLE);
                break;
            case LIST_TYPE_MY:
                holder.moreContainer.setVisibility(View.GONE);
                holder.ivRemove.setVisibility(View.VISIBLE);
                holder.ivMoreAction.setVisibility(View.GONE);
                break;
            case LIST_TYPE_MEMBER:
                holder.moreContainer.setVisibility(View.GONE);
                holder.ivRemove.setVisibility(View.GONE);
                holder.ivMoreAction.setVisibility(View.VISIBLE);
                break;
        }

        // Overrides the switch for ivMoreAction: a post whose mRandomKey matches the current
        // member's, ignoring case, never shows it, and every other post always does, whatever the
        // list type.
        if (blog.mRandomKey.equalsIgnoreCase(AppGlobal.mMember().mRandomKey)) {
            holder.ivMoreAction.setVisibility(View.GONE);
        } else {
            holder.ivMoreAction.setVisibility(View.VISIBLE);
        }

        holder.tvNameAndAge.setText(blog.getNameAndAge());

        holder.tvBlogContent.setText(blog.mBlogContent);
        holder.tvNumberOfLike.setText(
                mContext.getResources().getString(R.string.blog_number_of_like, blog.mLikeNum)
        );
        holder.tvNumberOfReply.setText(
                mContext.getResources().getString(R.string.blog_number_of_reply, blog.mReplyNum)
        );

        // The selected state gives the icon and count their liked look; it is set in both branches
        // for recycled rows.
        if (blog.isLiked()) {
            holder.ivLike.setSelected(true);
            holder.tvNumberOfLike.setSelected(true);
        } else {
            holder.ivLike.setSelected(false);
            holder.tvNumberOfLike.setSelected(false);
        }

        /**
         * Remove item listener
         */
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    // position and blog are the values captured when this row was bound.
                    mOnItemClickListener.onRemoveClicked(view, position, blog);
                }
            }
        });

        /**
         * Profile name click listener
         */
        holder.tvNameAndAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onProfilePicClicked(view, position);
                }
            }
        });

        /**
         * Profile photo
         */
        holder.ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onProfilePicClicked(view, position);
                }
            }
        });

        /**
         * Blog photo just shortcut to reply
         */
        holder.ivBlogContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the content photo runs the reply container's click handler, so it
                // behaves exactly like the reply button.
                holder.replyContainer.callOnClick();
            }
        });

        /**
         * Number of like
         */
        holder.numLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A like only counts once from this screen; tapping an already liked post does
                // nothing. The model and row update before the listener is told, e.g. a count of 4
                // shows 5 at once.
                if (!blog.isLiked()) {
                    blog.setLiked(true);
                    blog.mLikeNum = blog.mLikeNum + 1;
                    holder.tvNumberOfLike.setText(
                            mContext.getResources().getString(R.string.blog_number_of_like, blog.mLikeNum)
                    );
                    holder.ivLike.setSelected(true);
                    holder.tvNumberOfLike.setSelected(true);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLikeClicked(view, position);
                    }
                }

            }
        });

        /**
         * Number of reply
         */
        holder.replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onReplyClicked(view, position);
                }
            }
        });

        // The more container is visible only in LIST_TYPE_ALL.
        holder.moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMoreClicked(view, position);
                }
            }
        });

        /**
         * More options
         */
        holder.ivMoreAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMoreActionClicked(view, position);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(final ViewHolder holder) {
        // Stops image loads tagged with this holder so a late result cannot land in a row that now
        // shows another post.
        Picasso.get().cancelTag(holder);
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * An out-of-range position only triggers a full refresh. Otherwise the item is removed, and
     * rows from that position on are rebound so their captured positions follow the shifted list.
     */
    public void removeItem(final int position) {
        if ((position < 0) || (position >= mDataset.size())) {
            notifyDataSetChanged();
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataset.size());
    }

    /**
     * Swaps the list without notifying; the caller must call a notify method afterwards.
     */
    public void setmDataset(final ArrayList<Blog> mDataset) {
        this.mDataset = mDataset;
    }
}
