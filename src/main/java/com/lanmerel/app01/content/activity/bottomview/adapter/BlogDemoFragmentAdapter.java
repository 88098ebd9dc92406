/*
 * Feeds a RecyclerView with blog rows from mDataset, plus two special rows: a spinner for each
 * null entry and a single placeholder when the list is empty. getItemCount and getItemViewType
 * agree on these cases, onCreateViewHolder inflates one layout per view type, and onBindViewHolder
 * fills blog rows, sending row clicks to OnItemClickListener and like or delete actions to
 * Delegate. Whether the "more" button and its menu items appear depends on the hosting Activity's
 * memberKey intent extra compared with the current member's key from AppGlobal. The list is held
 * by reference, so the caller's later edits show up only through the usual adapter notify calls.
 */
package com.lanmerel.app01.content.activity.bottomview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Blog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class BlogDemoFragmentAdapter extends RecyclerView.Adapter<BlogDemoFragmentAdapter.ViewHolder> {
    /**
     * May contain null entries, each of which is drawn as a load-more spinner row; the
     * two-argument constructor replaces this list with the caller's own instance.
     */
    public ArrayList<Blog> mDataset = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private Delegate mDelegate;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder gives any code other than
     * VIEW_ITEM or VIEW_LOAD the empty layout.
     */
    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;


    /**
     * Leaves mContext null; binding reads each holder's own context instead.
     */
    public BlogDemoFragmentAdapter() {

    }

    public BlogDemoFragmentAdapter(Context context, ArrayList<Blog> data) {
        mContext = context;
        mDataset = data;

    }

    /**
     * While mDelegate is null, like buttons get no click listener and the delete menu item calls
     * nothing.
     */
    public void setDelegateListener(Delegate delegate) {
        mDelegate = delegate;
    }



    /**
     * Listeners are attached only while binding, so rows bound before this call keep no row click
     * handling until they are bound again.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_blog, parent, false);
            holder = new BlogDemoFragmentAdapter.ViewHolder(view);
        }

        else if (viewType == VIEW_LOAD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_on_load_more, parent, false);
            holder = new BlogDemoFragmentAdapter.ProgressViewHolder(view);
        }

        else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty, parent, false);
            holder = new BlogDemoFragmentAdapter.EmptyViewHolder(view);
        }

        return (BlogDemoFragmentAdapter.ViewHolder) holder;
    }


    @Override
    public int getItemViewType(int position) {
        if (mDataset.size() == 0) {
            return VIEW_EMPTY;
        } else {
            // a null entry stands for the load-more row
            return mDataset.get(position) == null ? VIEW_LOAD : VIEW_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(final BlogDemoFragmentAdapter.ViewHolder holder, final int position) {
        if (holder instanceof BlogDemoFragmentAdapter.ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }

        else if (holder instanceof BlogDemoFragmentAdapter.EmptyViewHolder) {
            BlogDemoFragmentAdapter.EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.mTVEmpty.setText(emptyViewHolder.context.getResources().getString(R.string.empty_blog_msg));
        }

        else {
            final String memberName = mDataset.get(position).mName;
            final String age = mDataset.get(position).mAge;
            final String blogContent = mDataset.get(position).mBlogContent;
            int mLikeNum = mDataset.get(position).mLikeNum;


            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accessing the row position
                        int position = holder.getLayoutPosition();
                        // The layout position is read at click time, so a row that moved after
                        // binding reports where it is now.
                        mOnItemClickListener.onItemClick(holder.itemView, position);

                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Accessing the row position
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false leaves the long press unconsumed, so the plain click
                        // handler can still fire afterwards.
                        return false;
                    }
                });
            }


            holder.mTVMemberName.setText(memberName);

            // The separator appears only when both name and age are real values, e.g. name "Ann"
            // and age "25" give ",  25", a blank name with age "25" gives "25", and age "null"
            // gives "".
            holder.mTVMemberAge.setText((memberName != null && !memberName.trim().isEmpty() && !memberName.equals("null") &&
                    age != null && !age.trim().isEmpty() && !age.equals("null") ? ",  " : "") +
                    (age != null && !age.equals("null") ? age : ""));

            // The count is prefixed to a string resource, e.g. 3 likes becomes "3" followed by the
            // blog_like_num_msg text.
            holder.mTVLikeNum.setText(mLikeNum + holder.context.getResources().getString(R.string.blog_like_num_msg));
            holder.mTVLikeNum.setOnClickListener(null);

            // When the content is missing the text view is cleared, so a recycled row does not
            // keep the previous row's content.
            if (blogContent != null && !blogContent.isEmpty() && !blogContent.equals("null")) {
                holder.mTVBlogContent.setText(blogContent);
            } else {
                holder.mTVBlogContent.setText("");
            }

            // mUserLiked "1" marks a blog the user already liked: the button is tinted with the
            // accent colour and disabled so it cannot be liked again.
            if(mDataset.get(position).mUserLiked != null && mDataset.get(position).mUserLiked.equals("1")) {
                holder.mIBtnLike.setColorFilter(ContextCompat.getColor(holder.context,R.color.colorAccent));
                holder.mIBtnLike.setEnabled(false);
            }
            else {
                holder.mIBtnLike.setColorFilter(ContextCompat.getColor(holder.context,R.color.toggle_off));
                holder.mIBtnLike.setEnabled(true);
                if (mDelegate != null) {
                    holder.mIBtnLike.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dataset entry and views are updated before the delegate is told,
                            // so the tint and the raised count survive a rebind; the entry is
                            // indexed by the bind-time position while the delegate receives the
                            // current layout position.
                            holder.mIBtnLike.setColorFilter(ContextCompat.getColor(holder.context,R.color.colorAccent));
                            holder.mIBtnLike.setEnabled(false);
                            mDataset.get(position).mUserLiked = "1";
                            mDataset.get(position).mLikeNum += 1;
                            holder.mTVLikeNum.setText(mDataset.get(position).mLikeNum + holder.context.getResources().getString(R.string.blog_like_num_msg));
                            holder.mTVLikeNum.setOnClickListener(null);

                            mDelegate.onImageButtonLikeClick(v, holder.getLayoutPosition());
                        }
                    });
                }

            }

            // The "more" button shows on own blogs or when no member is given
            Intent intent = ((Activity) holder.context).getIntent();
            // The Activity cast means blog rows must be inflated under an Activity context; a
            // memberKey extra marks a page for that member.
            if (intent.hasExtra("memberKey") && (intent.getStringExtra("memberKey") != null)) {
                // Only when the key matches the signed-in member does the row show the button and
                // get a listener; otherwise the button is hidden.
                if (intent.hasExtra("memberKey") &&  (intent.getStringExtra("memberKey") != null)
                        && AppGlobal.mMember().mPkey.equals(intent.getStringExtra("memberKey"))) {
                    holder.mIBMore.setVisibility(View.VISIBLE);

                        holder.mIBMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopup(holder, v, mDataset.get(holder.getLayoutPosition()).mRandomKey, holder.getLayoutPosition());

                            }
                        });

                }
                else
                    holder.mIBMore.setVisibility(View.GONE);
            }
            else {
                // With no memberKey extra the button is always shown.
                holder.mIBMore.setVisibility(View.VISIBLE);
                holder.mIBMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopup(holder, v, mDataset.get(holder.getLayoutPosition()).mRandomKey, holder.getLayoutPosition());

                    }
                });

            }
            // The photo is cropped to a circle, with the empty-circle drawable as both placeholder
            // and error image; the holder is passed along with the request.
            PicassoHelper.load(holder.context, (BlogDemoFragmentAdapter.ViewHolder) holder, AppGlobal.getPhotoUrl(mDataset.get(position).mPhoto), holder.mIVMemberPhoto,
                    R.drawable.empty_circle_photo, R.drawable.empty_circle_photo,
                    new CropCircleTransformation());
        }
    }

    @Override
    public void onViewRecycled(BlogDemoFragmentAdapter.ViewHolder holder) {
        // Cancels Picasso requests tagged with this holder object once its row leaves the screen.
        Picasso.get().cancelTag(holder);
    }

    /**
     * Builds the menu from menu_blog_action and trims it with the same memberKey test used for the
     * "more" button.
     */
    private void showPopup(final BlogDemoFragmentAdapter.ViewHolder holder, final View v, final String randomKey, final int position) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_delete:
                        if (mDelegate != null) {
                            // After removeBlog the case falls through into action_block, so both
                            // items report the click as handled while any other item returns
                            // false.
                            mDelegate.removeBlog(v, position);
                        }
                    case R.id.action_block:
                        return true;
                        default:
                            return false;
                }
            }
        });

        android.view.MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_blog_action, popup.getMenu());
        Intent intent = ((Activity) holder.context).getIntent();

        if (intent.hasExtra("memberKey") &&  (intent.getStringExtra("memberKey") != null)) {
            // On the member's own page the action_more item is removed; without a memberKey extra
            // action_delete is removed; a mismatched key removes neither.
            if (intent.hasExtra("memberKey") &&  (intent.getStringExtra("memberKey") != null)
                    && AppGlobal.mMember().mPkey.equals(intent.getStringExtra("memberKey")))
                popup.getMenu().removeItem(R.id.action_more);
        }
        else
            popup.getMenu().removeItem(R.id.action_delete);

        popup.show();
    }



    @Override
    public int getItemCount() {
            // An empty list still yields one row, which getItemViewType turns into the
            // placeholder.
            return mDataset.size() == 0 ? 1 : mDataset.size();

    }


    /**
     * Positions passed here are layout positions read when the click happens.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Delegate.onImageButtonLikeClick runs after the row already shows the like; removeBlog runs
     * when the delete menu item is chosen.
     */
    public interface Delegate {
        void onImageButtonLikeClick(View v, int position);
        void removeBlog(View v, int position);
    }


    /**
     * Its inherited constructor also looks up the blog-row ids, which the spinner layout does not
     * use; those fields are only read when binding blog rows.
     */
    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoadMore);
        }
    }

    public static class EmptyViewHolder extends ViewHolder {
        /**
         * This initializer runs after super(v), so itemView is already set when the context is
         * taken from it.
         */
        private final android.content.Context context = itemView.getContext();
        public TextView mTVEmpty;

        public EmptyViewHolder(View v) {
            super(v);
            mTVEmpty = (TextView) v.findViewById(R.id.tvEmpty);
        }
    }

    /**
     * Holds the views of one blog row; the context comes from the inflated item view and is used
     * for resources, colours and the Activity intent.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final android.content.Context context = itemView.getContext();
        public TextView mTVMemberName;
        public TextView mTVMemberAge;
        public TextView mTVBlogContent;
        public TextView mTVLikeNum;
        private AppCompatImageButton mIBMore;
        public ImageButton mIBtnLike;
        public TextView mTVMoreBlog;
        public ImageView mIVMemberPhoto;

        public ViewHolder(View v) {
            super(v);
            mTVMemberName = (TextView) v.findViewById(R.id.member_name);
            mTVMemberAge = (TextView) v.findViewById(R.id.member_age);
            mTVBlogContent = (TextView) v.findViewById(R.id.blog_content);
            mTVLikeNum = (TextView) v.findViewById(R.id.like_number);
            mIBMore = (AppCompatImageButton) v.findViewById(R.id.btn_More);
            mIBtnLike = (ImageButton) v.findViewById(R.id.ibtn_like);
            mIVMemberPhoto = (ImageView) v.findViewById(R.id.member_photo);
        }
    }
}
