/*
 * Displays search criteria in two row kinds chosen by each item's getType: type 2 gets a slider
 * layout with a range seekbar, and every other type gets a text row. Slider moves write straight
 * into the YesNoSearch item and refresh its value label. Text rows show either the chosen value or
 * a blank label, and pass taps to the registered listener. Because the list is the caller's own
 * instance, the caller refreshes rows by editing items and calling notifyDataSetChanged.
 */
package com.lanmerel.app01.content.activity.yesno.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.lanmerel.app01.R;
import com.lanmerel.app01.request.YesNoSearch;

import java.util.ArrayList;

// ========================================================
// class YesNoSearchListAdapter
// ========================================================
public class YesNoSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The constructor replaces the initial empty list with the caller's list, so the two share
     * every item.
     */
    public ArrayList<YesNoSearch> mDataset = new ArrayList<>();

    /**
     * This adapter only calls onItemClick, and only for text rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public YesNoSearchListAdapter(Context context, ArrayList<YesNoSearch> dataset) {
        mContext = context;
        mDataset = dataset;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // 2: slider item
        if (type == 2) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_yesno_search_slider, parent, false);

            return new sliderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_yesno_search_text, parent, false);

            return new textViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type, so every item whose getType returns 2 is given a
        // slider holder.
        return mDataset.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final YesNoSearch yesNoSearch = mDataset.get(position);

        // Holders are told apart by class, which matches the layout chosen in onCreateViewHolder.
        if (holder instanceof sliderViewHolder) {
            final sliderViewHolder slHolder = (sliderViewHolder) holder;

            // The range and starting thumbs are all set before apply(), so the recycled seekbar
            // reflects this item's bounds and values.
            slHolder.seekBar.setMinValue(yesNoSearch.getSliderMin());
            slHolder.seekBar.setMaxValue(yesNoSearch.getSliderMax());
            slHolder.seekBar.setMinStartValue(yesNoSearch.getSliderValueFrom());
            slHolder.seekBar.setMaxStartValue(yesNoSearch.getSliderValueTo());
            slHolder.seekBar.setGap(2);
            slHolder.seekBar.apply();
            // A new listener replaces the old one on each bind. It captures the current item, so a
            // recycled holder updates only the row it now shows.
            slHolder.seekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    // Thumb values are stored as ints, and the label is rebuilt from the item so
                    // it matches what will be saved.
                    yesNoSearch.setSliderValueFrom(minValue.intValue());
                    yesNoSearch.setSliderValueTo(maxValue.intValue());
                    slHolder.tvValue.setText(yesNoSearch.getFormattedSliderValue(mContext));
                }
            });

            slHolder.tvTitle.setText(yesNoSearch.getTitle());
            slHolder.tvValue.setText(yesNoSearch.getFormattedSliderValue(mContext));
        } else {
            final textViewHolder textHolder = (textViewHolder) holder;

            textHolder.tvTitle.setText(yesNoSearch.getTitle());

            // A row counts as unset when its value is null or empty, or its value key is empty.
            // Unset rows show the blank label in the tertiary color, and set rows show the value
            // in the accent color.
            if (yesNoSearch.getTxtValue() == null || yesNoSearch.getTxtValue().length() == 0 || yesNoSearch.getTxtValueKey().length() == 0) {
                textHolder.tvValue.setText(mContext.getResources().getString(R.string.yesno_search_blank));
                textHolder.tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.textColorTertiary));
            } else {
                textHolder.tvValue.setText(yesNoSearch.getTxtValue());
                textHolder.tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            }

            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, so it stays correct even if rows
                        // shifted after binding. Without a listener, taps do nothing.
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the row count changes only when the caller changes
        // that list.
        return mDataset.size();
    }

    // ========================================================
    // static class textViewHolder
    // ========================================================
    private static class textViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvValue;

        /**
         * The views are looked up once per holder, and binding reuses them each time the holder is
         * recycled.
         */
        public textViewHolder(View v) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);
            tvValue = v.findViewById(R.id.tvValue);
        }
    }

    // ========================================================
    // static class sliderViewHolder
    // ========================================================
    private static class sliderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvValue;
        private CrystalRangeSeekbar seekBar;

        /**
         * The seekbar reference is kept alongside the two labels so onBindViewHolder can
         * reconfigure it for each item.
         */
        public sliderViewHolder(View v) {
            super(v);

            tvTitle = v.findViewById(R.id.tvTitle);
            tvValue = v.findViewById(R.id.tvValue);
            seekBar = v.findViewById(R.id.seekBar);
        }
    }
}
