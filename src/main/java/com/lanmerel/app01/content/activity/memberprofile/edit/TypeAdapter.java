/*
 * Binds a list of key/value pairs as rows with a radio button and returns the tapped choice to the
 * hosting Activity as its result. onBindViewHolder sets each row's text and colour and checks the
 * radio whose key matches typeKey. It also wires the radio's click to build a result Intent with
 * typeName, typeVal and typeKey and then finish the Activity. Row clicks go to the optional
 * OnItemClickListener and are then replayed as a radio click; with no listener set, only the radio
 * itself reacts. Picking key "false" for typeName "accStatus" asks for confirmation first.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETKeyValuePair;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
    private Context mContext;
    private String typeName;
    /**
     * Key of the current choice, compared case-insensitively against each row's key, so it must
     * not be null.
     */
    private String typeKey;
    private int selectedPosition = 0;
    /**
     * Public list of rows; the constructor points it at the caller's list, so this adapter and the
     * caller share that same list object.
     */
    public ETKeyValuePairList mDataset = new ETKeyValuePairList();

    private OnItemClickListener mOnItemClickListener;

    public TypeAdapter() {
        super();
    }
    public TypeAdapter(Context context, ETKeyValuePairList strings, String typeName, String typeKey) {
        super();
        mDataset = new ETKeyValuePairList();
        mContext = context;
        mDataset = strings;
        this.typeName = typeName;
        this.typeKey = typeKey;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_type_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String colValue = ((ETKeyValuePair)mDataset.get(position)).value.toString();
        // Row click handlers exist only when a listener was set; TypeSelectionActivity sets empty
        // ones so whole rows stay tappable.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the holder's position at click time rather than the
                    // one captured when the row was bound.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                    // Replays the tap on the radio, so a row click follows the same result path as
                    // tapping the radio directly.
                    holder.mRBSelect.performClick();
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        holder.mTVTypeSelect.setText(colValue);
        // A row whose text equals the dun_custMsg string, ignoring case, is drawn red; all other
        // rows use the secondary text colour.
        if(colValue.equalsIgnoreCase(mContext.getResources().getString(R.string.dun_custMsg))) {
            holder.mTVTypeSelect.setTextColor(Color.RED);
        }else{
            holder.mTVTypeSelect.setTextColor(mContext.getResources().getColor(R.color.textColorSecondary));
        }
        // Check the radio button whose key matches the current selection
        holder.mRBSelect.setChecked(((ETKeyValuePair)mDataset.get(position)).key.toString().toLowerCase().equals(typeKey.toLowerCase()));
        // The tag carries the bound position into the click handler below.
        holder.mRBSelect.setTag(position);

        holder.mRBSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = (Integer) view.getTag();
                notifyDataSetChanged();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("typeName", typeName);
                // An empty key returns an empty typeVal: the pair ("", "Any") yields typeVal ""
                // and typeKey "", while ("male", "Male") yields "Male" and "male".
                returnIntent.putExtra("typeVal", ((ETKeyValuePair)mDataset.get(position)).key.toString().isEmpty() ? "" : ((ETKeyValuePair)mDataset.get(position)).value.toString());
                returnIntent.putExtra("typeKey", ((ETKeyValuePair)mDataset.get(position)).key.toString());
                // Only accStatus with key "false" goes through the dialog; Cancel passes no
                // handler and sets no result, while continue sets the result and finishes.
                if(typeName.equals("accStatus") && ((ETKeyValuePair)mDataset.get(position)).key.toString().equals("false")){
                    SingolAlertView alertDialog = new SingolAlertView(mContext);
                    alertDialog.setTitle(R.string.Activity_Msg_Alert_Title)
                            .addMessage(R.string.pref_acc_status_desc)
                            .addButton(R.string.Cancel, null)
                            .addButton(R.string.my_continue, new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    ((Activity) holder.context).setResult(Activity.RESULT_OK, returnIntent);
                                    ((Activity) holder.context).finish();
                                }
                            })
                            .show((Activity) mContext);
                }else {
                    ((Activity) holder.context).setResult(Activity.RESULT_OK, returnIntent);
                    ((Activity) holder.context).finish();

                }
            }
        });
    }

    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVTypeSelect;
        private RadioButton mRBSelect;
        /**
         * Taken from the item view and cast to Activity when a result is set, so rows must be
         * inflated inside an Activity.
         */
        private final Context context;
        public ViewHolder(View v) {
            super(v);
            context = itemView.getContext();
            mTVTypeSelect = ((TextView) v.findViewById(R.id.tvTypeSelect));
            mRBSelect = ((RadioButton) v.findViewById(R.id.rbSelect));
        }
    }

    @Override
    public int getItemCount() {
        // Size of mDataset, which must not be null; the no-argument constructor keeps an empty
        // list.
        return mDataset.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
