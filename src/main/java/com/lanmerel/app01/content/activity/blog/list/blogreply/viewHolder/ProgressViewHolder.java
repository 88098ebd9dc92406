package com.lanmerel.app01.content.activity.blog.list.blogreply.viewHolder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;

/**
 * The "load more" row at the end of the reply lists (layout progressbar_on_load_more).
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        this.progressBar = itemView.findViewById(R.id.pbLoadMore);
    }
}
