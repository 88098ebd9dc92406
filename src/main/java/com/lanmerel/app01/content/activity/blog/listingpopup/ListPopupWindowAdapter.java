/*
 * Builds and shows a drop-down list of strings anchored to a view. showListPopupWindow wraps the
 * items in this adapter and sizes the popup to the widest row, which measureContentWidth finds by
 * measuring every row. A tap dismisses the popup and then passes the tapped position to the
 * listener, which may be null. Each row is the platform simple_list_item_1 TextView.
 */
package com.lanmerel.app01.content.activity.blog.listingpopup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

/**
 * The small "more" menu (e.g. report user) that drops down from the tapped view. A tap on an entry
 * closes the menu and hands the entry's index to the listener.
 */
public class ListPopupWindowAdapter extends BaseAdapter {

    public interface OnClickDeleteButtonListener {
        void onClickDeleteButton(int position);
    }

    private final Activity mActivity;
    private final List<String> mItems;

    public ListPopupWindowAdapter(Activity activity, List<String> items) {
        this.mActivity = activity;
        this.mItems = items;
    }

    public static void showListPopupWindow(Activity activity, View anchorView, List<String> items, final OnClickDeleteButtonListener listener) {
        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(activity, items);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(anchorView);
        // The width is measured before show(), from the same adapter and rows that the list will
        // display.
        popupWindow.setContentWidth(adapter.measureContentWidth());
        // A modal popup receives all touch and key input while it is shown.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first lets the listener open another screen or dialog with the menu
                // already gone.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClickDeleteButton(position);
                }
            }
        });
        popupWindow.show();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so duplicate strings still get distinct ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        textView.setText(mItems.get(position));
        return textView;
    }

    /**
     * The width of the widest entry, so the menu is as wide as its text.
     */
    private int measureContentWidth() {
        int maxWidth = 0;
        View itemView = null;
        FrameLayout measureParent = new FrameLayout(mActivity);
        // UNSPECIFIED lets each row take the width its text needs, unbounded by any parent.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getCount(); i++) {
            // itemView is passed back as convertView, so one row is inflated and reused for every
            // measurement; an empty list returns 0.
            itemView = getView(i, itemView, measureParent);
            itemView.measure(measureSpec, measureSpec);
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
        }
        return maxWidth;
    }
}
