/*
 * Holds the blog reply count row: the constructor looks up the count TextView once, so binding
 * code can set its text directly on this holder.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;

public class BlogReplyCountViewHolder extends RecyclerView.ViewHolder{

    public TextView tvBlogReplyCount;
    public BlogReplyCountViewHolder(View itemView) {
        super(itemView);
        this.tvBlogReplyCount = itemView.findViewById(R.id.tvBlogReplyCount);
    }
}
