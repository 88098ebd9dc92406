/*
 * Caches the views of one blog post row for a RecyclerView adapter. The constructor resolves all
 * thirteen child views by id once, and binding code then fills these public fields for the name
 * line, text, photo, like and reply counts and the action icons.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;

public class BlogViewHolder extends RecyclerView.ViewHolder {

    public TextView tvNameAndAge;
    public ImageView ivRemove;
    public ImageView ivProfilePic;
    public TextView tvBlogContent;
    public ImageView ivBlogContent;
    public LinearLayout moreContainer;
    public LinearLayout numLikeContainer;
    public ImageView ivLike;
    public TextView tvNumberOfLike;
    public LinearLayout replyContainer;
    public ImageView ivReply;
    public TextView tvNumberOfReply;
    public ImageView ivMoreAction;
    /**
     * Every assignment casts to the field's declared type, so a layout whose view with one of
     * these ids has a different class throws here. A layout that lacks an id leaves that field
     * null instead.
     */
    public BlogViewHolder(View itemView) {
        super(itemView);
        tvNameAndAge = itemView.findViewById(R.id.tvNameAndAge);
        ivRemove = itemView.findViewById(R.id.ivRemove);
        ivProfilePic = itemView.findViewById(R.id.ivProfilePic);
        tvBlogContent = itemView.findViewById(R.id.tvBlogContent);
        ivBlogContent = itemView.findViewById(R.id.ivBlogContent);
        moreContainer = itemView.findViewById(R.id.moreContainer);
        numLikeContainer = itemView.findViewById(R.id.numLikeContainer);
        ivLike = itemView.findViewById(R.id.ivLike);
        tvNumberOfLike = itemView.findViewById(R.id.tvNumberOfLike);
        replyContainer = itemView.findViewById(R.id.replyContainer);
        ivReply = itemView.findViewById(R.id.ivReply);
        tvNumberOfReply = itemView.findViewById(R.id.tvNumberOfReply);
        ivMoreAction = itemView.findViewById(R.id.ivMoreAction);
    }
}
