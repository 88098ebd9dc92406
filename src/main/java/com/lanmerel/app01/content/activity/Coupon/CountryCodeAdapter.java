/*
 * Supplies the rows of a country-code picker list: each row shows a CountryCode's country and its
 * description prefixed with "+". Row views are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.lanmerel.app01.content.activity.Coupon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.request.CountryCode;

import java.util.ArrayList;

public class CountryCodeAdapter extends ArrayAdapter<CountryCode> {
    private Context mContext;
    private ArrayList<CountryCode> countryCodes;

    /**
     * The context must be an Activity, because getView casts it to reach the layout inflater; any
     * other Context fails with a ClassCastException on the first row.
     */
    public CountryCodeAdapter(Context context, ArrayList<CountryCode> arrayList) {
        super(context, R.layout.item_country_code, arrayList);
        this.mContext = context;
        this.countryCodes = arrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CountryCode countryCode = countryCodes.get(position);

        // A new row view gets its ViewHolder stored as the tag, and a recycled view reuses that
        // holder, so findViewById runs once per row view rather than once per bind.
        if (convertView == null) {

            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_country_code, null);
            holder = new ViewHolder();

            holder.tvCountryName = (TextView) convertView.findViewById(R.id.tvCountryName);
            holder.tvCountryCode = (TextView) convertView.findViewById(R.id.tvCountryCode);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCountryName.setText(countryCode.getCountry());
        // A description of "852" is shown as "+852"; the country name is shown unchanged.
        holder.tvCountryCode.setText("+" + countryCode.getDescription());

        return convertView;
    }

    @Override
    public int getCount() {
        return countryCodes.size();
    }

    private class ViewHolder {
        private TextView tvCountryName;
        private TextView tvCountryCode;
    }
}
