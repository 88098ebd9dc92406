/*
 * Keeps a set of selected row positions beside a key/value list and draws each row as its value
 * text plus a check image that shows only for selected rows. The constructor seeds that set from a
 * "|"-separated key string. Each ViewHolder passes its taps and long presses to the shared
 * ClickListener. Selection changes go through toggleSelection or clearSelection, which redraw the
 * affected rows so that onBindViewHolder reads the new state through isSelected.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.connection.ETKeyValuePair;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-choice list over key/value pairs for TypeSelectionActivity. The keys in typeKey, joined
 * with "|", start out selected; a tap is passed to the listener, which toggles the row.
 */
public class MultiSelectRecyclerViewAdapter extends RecyclerView.Adapter<MultiSelectRecyclerViewAdapter.ViewHolder> {
    public ETKeyValuePairList mDataset;
    private ViewHolder.ClickListener clickListener;
    /**
     * Keyed by adapter position and holding only true entries, because toggleSelection deletes a
     * key instead of storing false; its size is therefore the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public MultiSelectRecyclerViewAdapter(TypeSelectionActivity context, ETKeyValuePairList dataset, String typeName, String typeKey, TypeSelectionActivity clickListener) {
        mDataset = dataset;
        this.clickListener = clickListener;

        // split takes a regex, so the pipe must be escaped: "a|b" gives ["a", "b"], and an empty
        // typeKey gives [""].
        List<String> keys = Arrays.asList(typeKey.split("\\|"));
        for (int i = 0; i < mDataset.size(); i++) {
            String key = ((ETKeyValuePair) mDataset.get(i)).key.toString();
            // The isEmpty check stops a row with an empty key from matching that [""] entry.
            // Example: typeKey "3|7" with row keys "1", "3", "7" selects positions 1 and 2.
            if (!key.isEmpty() && keys.contains(key)) {
                selectedItems.put(i, true);
            }
        }
    }

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds only this row, so its check image follows the new state.
        notifyItemChanged(position);
    }

    public void clearSelection() {
        selectedItems.clear();
        // A full redraw, since any row may have been selected before.
        notifyDataSetChanged();
    }

    /**
     * Positions in list order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_type_multi_select, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once when the holder is created; recycled holders keep it, so
        // onBindViewHolder does not set it again.
        holder.listener = clickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTVTypeSelect.setText(((ETKeyValuePair) mDataset.get(position)).value.toString());
        // INVISIBLE rather than GONE keeps the image's space, so the text does not shift when a
        // row is toggled.
        holder.mIVSelected.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView mTVTypeSelect;
        private ImageView mIVSelected;
        private ClickListener listener;

        public ViewHolder(View v) {
            super(v);
            mTVTypeSelect = (TextView) v.findViewById(R.id.tvTypeSelect);
            mIVSelected = (ImageView) v.findViewById(R.id.ivSelected);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed, and
                // that value is passed on unchanged.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false when there is no listener leaves the long press unconsumed.
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }

        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}
