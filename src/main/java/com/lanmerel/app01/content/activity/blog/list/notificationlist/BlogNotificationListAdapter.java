/*
 * Binds a list of Notice entries to three kinds of row. A null entry becomes a load-more spinner
 * row, an entry whose mUserPKey equals headerMemberPkey becomes a header row, and any other entry
 * becomes a notification row. getItemViewType picks the kind, onCreateViewHolder inflates the
 * matching holder subclass, and onBindViewHolder dispatches on the holder's runtime class. The
 * constructor keeps the caller's list itself rather than a copy, so the caller's in-place edits
 * show up after its notify calls. Row images are loaded with the holder passed along, and
 * onViewRecycled cancels Picasso work tagged with that holder.
 */
package com.lanmerel.app01.content.activity.blog.list.notificationlist;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Notice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class BlogNotificationListAdapter extends RecyclerView.Adapter<BlogNotificationListAdapter.ViewHolder> {

    public ArrayList<Notice> mDataset = new ArrayList<Notice>();
    private Context mContext;

    /**
     * Sentinel user key that marks an entry as a section header rather than a real notification.
     */
    public static final String headerMemberPkey = "-999";

    private final int VIEW_LOAD = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_HEADER = 2;


    private OnItemClickListener mOnItemClickListener;


    public BlogNotificationListAdapter(Context context, ArrayList<Notice> dataset) {
        mContext = context;
        mDataset = dataset;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder;
        if (viewType == VIEW_LOAD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_on_load_more, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        else if (viewType == VIEW_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_blog_notification_list_header, parent, false);
            viewHolder = new HeaderHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_blog_notification_list, parent, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Notice sNotice = mDataset.get(position);

        // The null check must come first, because load-more placeholders are null entries and
        // would otherwise fail on the mUserPKey access.
        if (sNotice == null) {
            return VIEW_LOAD;
        }
        else if (sNotice.mUserPKey.equals(headerMemberPkey)) {
            return VIEW_HEADER;
        }
        else {
            return VIEW_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
        else if (holder instanceof HeaderHolder) {
            // The header's own mIsRead flag chooses between the old-messages and new-messages
            // caption.
            if (mDataset.get(position).mIsRead) {
                ((HeaderHolder) holder).tvHeader.setText(mContext.getResources().getString(R.string.blog_notification_list_header_old_msg));
            }
            else {
                ((HeaderHolder) holder).tvHeader.setText(mContext.getResources().getString(R.string.blog_notification_list_header_new_msg));
            }
        }
        else {

            final Notice sNotice = mDataset.get(position);
            // Listeners are attached only if a listener was set before this bind, so
            // setOnItemClickListener must be called before rows are bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured from the bind,
                        // because inserts and removals can shift a row without rebinding it.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        return false;
                    }
                });
            }

            // Pattern.quote makes the name match literally even if it holds regex characters. The
            // -1 limit keeps trailing empty pieces, so a name at the very end still yields a final
            // piece and gets re-inserted. For example, notice "A liked your post" with name "A"
            // splits into "" and " liked your post", and the row then shows " ", a blue "A ", and
            // " liked your post ".
            List<String> items = Arrays.asList(sNotice.mNotice.split(Pattern.quote(sNotice.mName), -1));
            holder.tvMessage.setText(items.get(0).trim() + " ");

            // Each piece after the first was preceded by one occurrence of the name, so the name
            // is re-inserted in blue before it. Each name and piece is appended after the text
            // already shown.
            for(int i = 1; i< items.size(); i++) {
                String item = items.get(i);
                Spannable wordtoSpan = new SpannableString(sNotice.mName + " ");
                wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blog_text_blue)), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvMessage.append(wordtoSpan);

                SpannableString content = new SpannableString(item + " ");
                holder.tvMessage.append(content);
            }

            // The literal string "null" is treated like a missing description. When the
            // description is absent the text in a recycled holder is cleared.
            if (sNotice.mDescription != null && !sNotice.mDescription.isEmpty() && !sNotice.mDescription.equals("null")) {
                holder.tvBlogContent.setText(sNotice.mDescription);
            }
            else {
                holder.tvBlogContent.setText("");
            }

            // The background is set in both branches because holders are reused and would
            // otherwise keep a previous row's colour.
            if (mDataset.get(position).mIsRead) {
                holder.contentView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
            }
            else {
                holder.contentView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blog_notification_new_bg));
            }

            PicassoHelper.load(mContext, holder,  AppGlobal.getPhotoUrl(sNotice.mPhoto), holder.ivProfilePic, R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels any image request still pending for this holder, so a late image cannot land in
        // a row that now shows another notice.
        Picasso.get().cancelTag(holder);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * This class extends the notification ViewHolder so that one adapter type covers every row.
     * The base constructor's lookups find nothing in a layout that lacks those ids, so only
     * progressBar is used here.
     */
    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoadMore);
        }
    }

    /**
     * Header row holder; like the progress holder, it uses only its own text view.
     */
    public static class HeaderHolder extends ViewHolder {
        private TextView tvHeader;

        public HeaderHolder(View v) {
            super(v);
            tvHeader = (TextView) v.findViewById(R.id.tvHeader);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentView;
        private ImageView ivProfilePic;
        private TextView tvMessage;
        private TextView tvBlogContent;

        public ViewHolder(View v) {
            super(v);
            contentView = v.findViewById(R.id.contentView);
            ivProfilePic = v.findViewById(R.id.ivProfilePic);
            tvMessage = v.findViewById(R.id.tvMessage);
            tvBlogContent = v.findViewById(R.id.tvBlogContent);
        }
    }

    /**
     * Callback for taps on notification rows. The position is the row's current layout position in
     * the adapter list.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

}
