/*
 * Drives a blog detail list made of one row for the blog in mBlogData, a reply-count row when the
 * blog reports replies, and then one row per BlogReply in mDataset. Null entries, and any index
 * past the list, show as progress rows. getItemCount and getItemViewType derive this layout from
 * mBlogData.getBlogReplyNum() and mDataset.size(), and onBindViewHolder repeats the same offset
 * arithmetic to map an adapter position back to a reply index. User actions go to the
 * OnItemClickListener, and reply-row callbacks receive the reply index rather than the adapter
 * position. The like tap also updates the Blog object and the row in place before notifying the
 * listener.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.outer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder.BlogReplyCountViewHolder;
import com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder.BlogReplyViewHolder;
import com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder.BlogViewHolder;
import com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder.ProgressViewHolder;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.imageBrowser.ImageBrowserActivity;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class BlogReplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types.
    private final int VIEW_LOAD = 0;
    private final int VIEW_BLOG = 1;
    private final int VIEW_REPLY_COUNT = 2;
    /**
     * Shares the value 3 with the inner adapter's reply type; types 1 and 2 exist only here.
     */
    private final int VIEW_REPLY_MEMBER = 3;

    private Context mContext;
    /**
     * While this is null the list has no rows; once it is set, row 0 always shows it.
     */
    public Blog mBlogData;
    public ArrayList<BlogReply> mDataset;

    public BlogReplyListAdapter(Context mContext, Blog blogData, ArrayList<BlogReply> blogReplyDatas) {
        super();
        this.mContext = mContext;
        this.mBlogData = blogData;
        this.mDataset = blogReplyDatas;
    }

    ///////////////// onItemClickListener ///////////////////////////
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        void onRemoveClicked(View view);

        /**
         * The one-argument profile callback serves the blog's author. The two-argument one serves
         * a reply, and its int is the index in mDataset, not the adapter position.
         */
        void onProfilePicClicked(View view);

        void onProfilePicClicked(View view, int position);

        void onBlogReplyClicked(View view, int position);

        void onLikeClicked(View view);

        void onMoreClicked(View view);

        void onMoreActionClicked(View view);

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
        } else if (viewType == VIEW_BLOG){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blog_list, parent, false);
            vh = new BlogViewHolder(v);
        } else if (viewType == VIEW_REPLY_COUNT){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blogreply_count, parent, false);
            vh = new BlogReplyCountViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blogreply_member, parent, false);
            vh =  new BlogReplyViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        // With mBlogData set, getBlogReplyNum() of 5 and three loaded replies, the count is 1 + 1
        // + 3 = 5. With getBlogReplyNum() of 0 and no replies it is 1, the blog row alone.
        if (mBlogData == null) {
            return 0;
        } else {
            // the blog itself, the reply count row when there are replies, and the replies
            return (mBlogData.getBlogReplyNum() > 0 ? 1 : 0)
                    + 1
                    + mDataset.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Check if the item is null and return the
        // corresponding view type.
        if (mBlogData == null) {
            return VIEW_LOAD;
        } else if (position == 0) {
            return VIEW_BLOG;
        } else {
            // Strips the blog row and, when present, the count row. For example, with replies
            // reported, position 1 gives -1 (the count row) and position 2 gives reply index 0.
            int innerPosition = position - 1;
            if (mBlogData.getBlogReplyNum() > 0) {
                innerPosition = innerPosition - 1;
            }
            if (innerPosition < 0) {
                return VIEW_REPLY_COUNT;
            } else {
                // A null entry or an index past the end of mDataset becomes a progress row.
                if (innerPosition < mDataset.size() && (mDataset.get(innerPosition) != null)) {
                    return VIEW_REPLY_MEMBER;
                } else {
                    return VIEW_LOAD;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProgressViewHolder) {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        } else if (holder instanceof BlogViewHolder) {

            final Blog item = mBlogData;
            BlogViewHolder viewHolder = ((BlogViewHolder) holder);

            //profile pic
            PicassoHelper.load(mContext, holder, AppGlobal.getPhotoUrl(item.mPhoto), viewHolder.ivProfilePic,
                    R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());

            // mImage1 must be non-null here. An empty string hides the content image and skips
            // loading it.
            if (item.mImage1.length() > 0) {
                PicassoHelper.load(mContext, holder, AppGlobal.getPhotoUrl(item.mImage1), viewHolder.ivBlogContent,
                        R.drawable.empty_photo_placeholder_s2, R.drawable.empty_photo_placeholder_s2);
                viewHolder.ivBlogContent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivBlogContent.setVisibility(View.GONE);
            }

            // Visibility is set on every bind so a recycled holder's earlier state is overwritten.
            viewHolder.moreContainer.setVisibility(View.VISIBLE);
            viewHolder.ivRemove.setVisibility(View.GONE);

            //nameAndAge
            viewHolder.tvNameAndAge.setText(item.getNameAndAge());
            //content
            viewHolder.tvBlogContent.setText(item.mBlogContent);

            //numberOfLike
            String numberOfLike = mContext.getResources().getString(R.string.blog_number_of_like, item.mLikeNum);
            viewHolder.tvNumberOfLike.setText(numberOfLike);

            //numberOfReply
            String numberOfReply = mContext.getResources().getString(R.string.blog_number_of_reply, item.mReplyNum);
            viewHolder.tvNumberOfReply.setText(numberOfReply);

            // Hides the reply container only when mReplyNum is a non-null empty string; null or
            // any other text keeps it visible.
            if (item.mReplyNum != null && item.mReplyNum.length() == 0) {
                viewHolder.replyContainer.setVisibility(View.GONE);
            } else {
                viewHolder.replyContainer.setVisibility(View.VISIBLE);
            }

            if (item.isLiked())	{
                viewHolder.ivLike.setSelected(true);
                viewHolder.tvNumberOfLike.setSelected(true);
            } else {
                viewHolder.ivLike.setSelected(false);
                viewHolder.tvNumberOfLike.setSelected(false);
            }

            viewHolder.ivRemove.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRemoveClicked(v);
                }
            });

            viewHolder.ivBlogContent.setOnClickListener(v -> {
                ArrayList<String> photoUrlArrayList = new ArrayList<>();
                // Builds a one-item list for ImageBrowserActivity from mImage1, with every "_s2"
                // in it replaced by "_s1".
                photoUrlArrayList.add(item.mImage1.replace("_s2", "_s1"));
                Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                intent.putStringArrayListExtra("photoUrlArrayList", photoUrlArrayList);
                intent.putExtra("placeholderImage", R.drawable.empty_photo_placeholder);
                mContext.startActivity(intent);
            });

            viewHolder.tvNameAndAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onProfilePicClicked(v);
                    }
                }
            });

            viewHolder.ivProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onProfilePicClicked(v);
                    }
                }
            });

            viewHolder.numLikeContainer.setOnClickListener(v -> {
                // Acts only when the blog is not yet liked, so a second tap does nothing. It
                // changes the Blog object itself (sets the liked flag and adds one to mLikeNum, so
                // 4 becomes 5) and redraws this row directly before calling onLikeClicked, so the
                // listener sees the updated model.
                if (item.isLiked() == false)	{
                    item.setLiked(true);
                    item.mLikeNum += 1;
                    String numberOfLike2  = mContext.getResources().getString(R.string.blog_number_of_like, item.mLikeNum);
                    viewHolder.tvNumberOfLike.setText(numberOfLike2);

                    viewHolder.numLikeContainer.setVisibility(View.VISIBLE);
                    viewHolder.ivLike.setSelected(true);
                    viewHolder.tvNumberOfLike.setSelected(true);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLikeClicked(v);
                    }
                }
            });

            viewHolder.moreContainer.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMoreClicked(v);
                }
            });

            //more
            viewHolder.ivMoreAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMoreActionClicked(v);
                    }
                }
            });

            // Hides the more-action icon on the viewer's own blog, comparing the random keys
            // case-insensitively; mRandomKey must be non-null.
            if (item.mRandomKey.equalsIgnoreCase(AppGlobal.mMember().mRandomKey)) {
                viewHolder.ivMoreAction.setVisibility(View.GONE);
            } else {
                viewHolder.ivMoreAction.setVisibility(View.VISIBLE);
            }


        } else if (holder instanceof BlogReplyCountViewHolder) {

            BlogReplyCountViewHolder viewHolder = ((BlogReplyCountViewHolder) holder);

            // The pronoun comes from the viewing member's gender after trimming and lowercasing,
            // so "Female " also matches. The author check below overrides it with R.string.you.
            String her = "";
            if (AppGlobal.mMember().mGender.trim().toLowerCase().equals("female")) {
                her = mContext.getResources().getString(R.string.he);
            } else {
                her = mContext.getResources().getString(R.string.she);
            }

            if (AppGlobal.mMember().mRandomKey.equals(mBlogData.mRandomKey)) {
                her = mContext.getResources().getString(R.string.you);
            }

            // The raw mReplyNum string is prefixed to the formatted text; for example, "12" is
            // placed directly before the formatted count sentence.
            String blogReplyCount = mBlogData.mReplyNum + mContext.getResources().getString(R.string.blogreply_list_total_reply_count, her);

            viewHolder.tvBlogReplyCount.setText(blogReplyCount);

        } else if (holder instanceof BlogReplyViewHolder) {

            // Uses the same offset as getItemViewType. With a reply count row present, adapter
            // position 2 maps to mDataset index 0.
            int innerPosition = position - 1;
            if (mBlogData.getBlogReplyNum() > 0) {
                innerPosition = innerPosition - 1;
            }

            // Captured once as final so every click lambda reports the reply index from this bind.
            final int privatePosition = innerPosition;

            final BlogReply item = mDataset.get(innerPosition);
            BlogReplyViewHolder viewHolder = ((BlogReplyViewHolder) holder);

            // image
            PicassoHelper.load(mContext, holder,
                    AppGlobal.getPhotoUrl(item.mPhoto), viewHolder.ivProfilePic,
                    R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());

            //nameAndAge
            viewHolder.tvNameAndAge.setText(item.getNameAndAge());
            //content
            viewHolder.tvBlogReplyContent.setText(item.mReplyContent);

            // Outer reply rows never show the divider or the indent that the inner list uses, and
            // they always show the reply button.
            viewHolder.bottomDivider.setVisibility(View.GONE);

            viewHolder.tvBlogReplyButton.setVisibility(View.VISIBLE);

            //unread icon
            if (item.mHasUnreadReply) {
                viewHolder.tvUnreadIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUnreadIcon.setVisibility(View.GONE);
            }

            viewHolder.tvLeftMargin.setVisibility(View.GONE);

            viewHolder.tvBlogReplyButton.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBlogReplyClicked(v, privatePosition);
                }
            });

            // The more link appears only when there are inner replies. With mNumOfInnerReply of 2
            // it formats blogreply_list_reply_more with "2", and both this link and the reply
            // button report onBlogReplyClicked with the same index.
            if (item.mNumOfInnerReply > 0) {
                viewHolder.tvBlogReplyMore.setVisibility(View.VISIBLE);
                viewHolder.tvBlogReplyMore.setText(mContext.getResources().getString(R.string.blogreply_list_reply_more, String.valueOf(item.mNumOfInnerReply)));
                viewHolder.tvBlogReplyMore.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBlogReplyClicked(v, privatePosition);
                    }
                });
            } else {
                viewHolder.tvBlogReplyMore.setVisibility(View.GONE);
            }

            //nameAndAge
            viewHolder.tvNameAndAge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onProfilePicClicked(v, privatePosition);
                    }
                }
            });

            viewHolder.ivProfilePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onProfilePicClicked(v, privatePosition);
                    }
                }
            });

        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Cancels Picasso requests tagged with this holder object, which every bind branch passes
        // to PicassoHelper.load.
        Picasso.get().cancelTag(holder);
    }
}
