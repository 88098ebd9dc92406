package com.lanmerel.app01.content.activity.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanmerel.app01.request.PhoneCountryCode;

import java.util.ArrayList;

/**
 * The country code spinner of the phone screen: each entry reads "Taiwan +886". The position of
 * an entry is its index in the list given, which SmsPhoneActivity relies on.
 */
public class CountryCodeSpinnerAdapter extends ArrayAdapter<PhoneCountryCode> {

    public CountryCodeSpinnerAdapter(Context context, int resource, ArrayList<PhoneCountryCode> countryCodes) {
        super(context, resource, countryCodes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getCountryWithCode());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position).getCountryWithCode());
        return textView;
    }
}
