/*
 * Caches the views of one blog reply row so a RecyclerView adapter can bind a reply without
 * repeated view lookups. The constructor finds all eight child views by id and exposes them as
 * public fields for binding code to fill.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;

public class BlogReplyViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivProfilePic;
    public TextView tvNameAndAge;
    public TextView tvBlogReplyContent;
    public TextView tvBlogReplyMore;
    public TextView tvBlogReplyButton;
    public TextView tvUnreadIcon;
    public TextView tvLeftMargin;
    public RelativeLayout bottomDivider;
    /**
     * Each lookup returns null when the inflated layout has no view with that id, so the row
     * layout must define every id used here.
     */
    public BlogReplyViewHolder(View itemView) {
        super(itemView);
        ivProfilePic = itemView.findViewById(R.id.ivProfilePic);
        tvNameAndAge = itemView.findViewById(R.id.tvNameAndAge);
        tvBlogReplyContent = itemView.findViewById(R.id.tvBlogReplyContent);
        tvBlogReplyMore = itemView.findViewById(R.id.tvBlogReplyMore);
        tvBlogReplyButton = itemView.findViewById(R.id.tvBlogReplyButton);
        tvUnreadIcon = itemView.findViewById(R.id.tvUnreadIcon);
        tvLeftMargin = itemView.findViewById(R.id.tvLeftMargin);
        bottomDivider = itemView.findViewById(R.id.bottomDivider);
    }
}
