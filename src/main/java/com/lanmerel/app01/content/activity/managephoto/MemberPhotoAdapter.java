/*
 * Binds a list of Photo entries to grid cells in a RecyclerView. Position 0 is always drawn as an
 * add-photo tile. Every later position loads its photo URL with Picasso and shows a waiting or
 * unapproved badge based on the entry's approval status. Cell taps go to the Delegate set through
 * setDelegateListener, with the position read at tap time. A separate empty layout and holder
 * exist for a list with no entries.
 */
package com.lanmerel.app01.content.activity.managephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.request.Photo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MemberPhotoAdapter extends RecyclerView.Adapter<MemberPhotoAdapter.ViewHolder> {

    /**
     * Public, and replaced by the two-argument constructor with the caller's own list, so binding
     * reads whatever that list holds at the time. The no-argument constructor leaves it empty and
     * mContext null.
     */
    public ArrayList<Photo> mDataset = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_EMPTY = 2;
    private Context mContext;
    private Delegate mDelegate;

    // Provide a suitable constructor (depends on the kind of dataset)
    public MemberPhotoAdapter(){}

    public MemberPhotoAdapter(Context context, ArrayList<Photo> myDataset) {
        this.mContext = context;
        mDataset = myDataset;
    }

    public void setDelegateListener(Delegate delegate) {
        this.mDelegate = delegate;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==  VIEW_ITEM) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_grid_member_photo, parent, false);
            return new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty, parent, false);
            // EmptyViewHolder extends ViewHolder, so both layouts fit the single holder type the
            // adapter declares.
            return new EmptyViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the list size, not the position: while the list has entries, every row is an
        // item row.
        return (mDataset.size() == 0) ? VIEW_EMPTY : VIEW_ITEM;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder empty = (EmptyViewHolder)holder;
            empty.mTVEmpty.setText(empty.context.getResources().getString(R.string.no_photo_msg));
        }else{
            if (position == 0){
                // Position 0 shows the add-photo drawable whatever entry 0 holds, and both badges
                // are hidden; that entry's URL is never loaded.
                holder.mImageViewPhoto.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.add_photo_rect_fill));
                holder.mIVWaitingForApproval.setVisibility(View.GONE);
                holder.mIVUnapprove.setVisibility(View.GONE);
            }else{
                // NO_CACHE skips Picasso's memory-cache lookup, so each bind loads the photo again
                // instead of reusing a decoded copy. The empty-photo drawable shows while loading
                // and on failure.
                Picasso.get().load(AppGlobal.getPhotoUrl(mDataset.get(position).mPhotoURL))
                        .error(R.drawable.empty_photo)
                        .placeholder(R.drawable.empty_photo)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(holder.mImageViewPhoto);


                // An empty status marks a photo as waiting for approval; a null status shows
                // neither badge.
                if(mDataset.get(position).mApprovalStatus != null && mDataset.get(position).mApprovalStatus.isEmpty()){
                    holder.mIVWaitingForApproval.setVisibility(View.VISIBLE);
                }else {
                    holder.mIVWaitingForApproval.setVisibility(View.GONE);
                }

                // Status "0" marks an unapproved photo. An empty status and "0" cannot both hold,
                // so at most one badge is visible.
                if(mDataset.get(position).mApprovalStatus != null && mDataset.get(position).mApprovalStatus.equals("0")){
                    holder.mIVUnapprove.setVisibility(View.VISIBLE);
                }else{
                    holder.mIVUnapprove.setVisibility(View.GONE);
                }
            }

            // The listener is attached only when a delegate was set before binding. Taps on the
            // add tile reach the delegate as position 0.
            if (mDelegate != null) {
                holder.mLayoutPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, so the index follows the holder
                        // even if rows moved since binding.
                        mDelegate.onItemClick(v, holder.getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        Picasso.get().cancelTag(holder);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the item view when the holder is built, and used to resolve resources during
         * binding.
         */
        private final Context context = itemView.getContext();
        public ImageView mImageViewPhoto;
        public FrameLayout mLayoutPhoto;
        public ImageView mIVWaitingForApproval;
        public ImageView mIVUnapprove;

        public ViewHolder(View v) {
            super(v);
            mLayoutPhoto = (FrameLayout) v.findViewById(R.id.photoLayout);
            mImageViewPhoto = (ImageView) v.findViewById(R.id.item_member_photo);
            mIVWaitingForApproval= (ImageView) v.findViewById(R.id.ivWaitingForApproval);
            mIVUnapprove = (ImageView) v.findViewById(R.id.ivUnapprove);
        }
    }

    //empty layout
    public static class EmptyViewHolder extends ViewHolder {
        private final Context context = itemView.getContext();
        public TextView mTVEmpty;

        /**
         * The base constructor also looks up the photo views. In a layout without those ids
         * findViewById gives null, and only mTVEmpty is used for this holder.
         */
        public EmptyViewHolder(View v) {
            super(v);
            mTVEmpty = (TextView) v.findViewById(R.id.tvEmpty);
        }
    }

    public interface Delegate {
        void onItemClick(View view, int position);
    }
}
