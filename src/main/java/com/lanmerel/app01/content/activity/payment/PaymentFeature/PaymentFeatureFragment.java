/*
 * Shows one payment plan feature: an HTML title, an optional description, an optional icon and,
 * when a member photo is given, that photo in a circular border beside the icon. The
 * PaymentFeature travels through newInstance into the fragment arguments, is read back in onCreate
 * and bound to views in onCreateView. AppGlobal.payemntABTesting picks between two layouts, and
 * both must define every view id looked up here.
 */
package com.lanmerel.app01.content.activity.payment.PaymentFeature;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.CircleBorderTransform;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.request.PaymentFeature;
import com.squareup.picasso.Picasso;

public class PaymentFeatureFragment extends Fragment {

    private Context mContext;

    private View view;
    private RelativeLayout userIconContainer;
    private ImageView ivUserIcon, ivUserFeature, ivFeature;
    private TextView tvTitle;
    private TextView tvDesc;

    private PaymentFeature paymentFeature;

    /**
     * Bundle key that newInstance writes the feature under and onCreate reads it from; the two
     * must use this same key.
     */
    private static final String KEY_INPUT = "input";

    public PaymentFeatureFragment() {

    }

    /**
     * The framework keeps fragment arguments when it recreates the fragment, so the feature
     * survives a configuration change.
     */
    public static PaymentFeatureFragment newInstance(PaymentFeature input) {
        PaymentFeatureFragment fragment = new PaymentFeatureFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INPUT, input);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // onCreateView reads paymentFeature directly, so creating the fragment through
            // newInstance is a precondition.
            paymentFeature = getArguments().getParcelable(KEY_INPUT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A value of "B" in any letter case selects the popup layout; any other value, including
        // an empty one, selects the regular layout.
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            view = inflater.inflate(R.layout.fragment_payment_plan_feature_popup, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_payment_plan_feature, container, false);
        }

        mContext = getActivity();
        userIconContainer = (RelativeLayout) view.findViewById(R.id.userIconContainer);
        ivUserIcon = (ImageView) view.findViewById(R.id.ivUserIcon);
        ivUserFeature = (ImageView) view.findViewById(R.id.ivUserFeature);
        ivFeature = (ImageView) view.findViewById(R.id.ivIcon);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);

        // The icon is only requested when its name is non-empty; otherwise ivIcon keeps whatever
        // the layout gives it.
        if (paymentFeature.getIcon() != null && paymentFeature.getIcon().length() > 0) {
            Picasso.get()
                    .load(AppGlobal.getPhotoUrl(paymentFeature.getIcon()))
                    .into(this.ivFeature);
        }

        // API 24 added the flags overload, and FROM_HTML_MODE_LEGACY parses the same way as the
        // older single-argument call used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(paymentFeature.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        }
        else {
            tvTitle.setText(Html.fromHtml(paymentFeature.getTitle()));
        }
        if (paymentFeature.getDesc() != null && paymentFeature.getDesc().length() > 0) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(paymentFeature.getDesc());
        }
        else {
            tvDesc.setVisibility(View.GONE);
            tvDesc.setText("");
        }

        if (paymentFeature.getMemberPhoto() != null && paymentFeature.getMemberPhoto().length() > 0) {
            userIconContainer.setVisibility(View.VISIBLE);

            // getDimension returns pixels as a float, which is truncated to int before it is
            // handed to the circle border transform.
            int borderRadius = (int) mContext.getResources().getDimension(R.dimen.photo_borderRadius);
            // The empty circle drawable shows while loading and on error, and the request is
            // tagged with this fragment so Picasso can pause or cancel it by that tag.
            Picasso.get()
                    .load(AppGlobal.getPhotoUrl(paymentFeature.getMemberPhoto()))
                    .transform(new CircleBorderTransform().borderRadius(borderRadius).build())
                    .placeholder(R.drawable.empty_circle_photo)
                    .error(R.drawable.empty_circle_photo)
                    .tag(this)
                    .into(ivUserIcon);

            Picasso.get()
                    .load(AppGlobal.getPhotoUrl(paymentFeature.getIcon()))
                    .into(this.ivUserFeature);
        }
        else {
            userIconContainer.setVisibility(View.GONE);
        }

        return view;
    };
};
