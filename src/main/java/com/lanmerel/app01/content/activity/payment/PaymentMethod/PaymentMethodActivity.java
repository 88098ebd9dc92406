/*
 * Presents a full-screen popup listing payment methods, built from a comma-separated method string
 * and a matching comma-separated discount string passed as intent extras. Only entries equal to
 * the Google Play constant become rows; each row is a PaymentMethod shown by PaymentMethodAdapter,
 * and tapping one returns the chosen method and the plan position through setResult(RESULT_OK).
 * The close button, back key and background tap all leave through finishAct, and a background tap
 * counts only when mCanBackgroundBack is set and the 500 ms timer started in onStart has fired.
 */
package com.lanmerel.app01.content.activity.payment.PaymentMethod;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Constants;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaymentMethodActivity extends AppCompatActivity {

    public String title, tipsTitle, tipsContent, tipsIconUrl;
    public String paymentMethods, paymentMethodsDiscount, googlePlayExtraPeriod;
    /**
     * Index of the plan this method choice belongs to; it is read from the "position" extra and
     * sent back unchanged in the result.
     */
    public int mPlanPosition;

    private PaymentMethodAdapter paymentMethodAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout popup_bg;
    private Button btnClose;
    private TextView tvTitle, tvTipsTitle, tvTipsContent;
    private ImageView ivTipsIcon;

    //event
    private boolean mCanBackgroundBack = false;
    /**
     * Set to true mDelayActionTime milliseconds after onStart, so background taps in the first
     * half second are ignored.
     */
    private boolean mCanAction = false;
    private int mDelayActionTime = 500;

    @Override
    protected void onStart() {
        super.onStart();

        // A no-argument Handler uses the current thread's looper, here the main thread, so the
        // flag is written on the same thread that reads it in the click listener.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCanAction = true;
            }
        },mDelayActionTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        // Stretching the window to full size lets popup_bg cover the whole screen and receive taps
        // outside the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        title = getIntent().getExtras().getString("title", null);
        tipsTitle = getIntent().getExtras().getString("tipsTitle", null);
        tipsContent = getIntent().getExtras().getString("tipsContent", null);
        tipsIconUrl = getIntent().getExtras().getString("tipsIconUrl", null);

        // A missing or empty title falls back to the default string resource, while the tips
        // fields default to empty strings, which later hide their views.
        if (title == null || title.length() == 0) {
            title = this.getResources().getString(R.string.paymentmethod_title);
        }

        if (tipsTitle == null) {
            tipsTitle = "";
        }

        if (tipsContent == null) {
            tipsContent = "";
        }

        if (tipsIconUrl == null) {
            tipsIconUrl = "";
        }

        paymentMethods = getIntent().getExtras().getString("paymentMethod", "");
        // The default ",,," splits to a zero-length array because String.split drops trailing
        // empty strings, so with no discount extra every method gets an empty promo through the
        // bounds check below.
        paymentMethodsDiscount = getIntent().getExtras().getString("paymentMethodDiscount", ",,,");
        googlePlayExtraPeriod = getIntent().getExtras().getString("googlePlayExtraPeriod", "");

        mPlanPosition = getIntent().getIntExtra("position", 0);

        popup_bg = (RelativeLayout) findViewById(R.id.popup_bg);
        recyclerView = (RecyclerView) findViewById(R.id.payment_method_recycler_view);
        btnClose = (Button) findViewById(R.id.btnClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTipsTitle = (TextView) findViewById(R.id.tvTipsTitle);
        tvTipsContent = (TextView) findViewById(R.id.tvTipsContent);
        ivTipsIcon = (ImageView) findViewById(R.id.ivTipsIcon);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAct();
            }
        });

        popup_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanAction && mCanBackgroundBack) {
                    finishAct();
                }
            }
        });

        if (title.length() > 0) {
            tvTitle.setText(title);
        }
        else {
            tvTitle.setVisibility(View.GONE);
        }

        if (tipsTitle.length() > 0) {
            tvTipsTitle.setText(tipsTitle);
        }
        else {
            tvTipsTitle.setVisibility(View.GONE);
        }

        if (tipsContent.length() > 0) {
            tvTipsContent.setText(tipsContent);
        }
        else {
            tvTipsContent.setVisibility(View.GONE);
        }

        if (tipsIconUrl.length() > 0) {
            Picasso.get()
                    .load(tipsIconUrl)
                    .error(R.drawable.bag)
                    .into(this.ivTipsIcon);
        }
        else {
            ivTipsIcon.setVisibility(View.GONE);
        }

        final ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
        // Methods and discounts are paired by index, and method values are trimmed but discount
        // texts are not: methods "A, B" with discounts "x" give A the promo "x" and B an empty
        // promo.
        final String[] methods_arr = this.paymentMethods.split(",");
        final String[] methods_discount_arr = this.paymentMethodsDiscount.split(",");
        for (int i=0; i<methods_arr.length; i++) {
            String value = methods_arr[i].trim();

            PaymentMethod item = new PaymentMethod();
            item.method = value;

            //Google Play
            if (value.equalsIgnoreCase(Constants.PaymentMethod_GooglePlay)) {
                item.name = this.getResources().getString(R.string.paymentmethod_googleplay);
                item.nameTextColor = PaymentMethod.TextColor_NormalText;

                if (i < methods_discount_arr.length) {
                    item.promoSentence = methods_discount_arr[i];
                }
                else {
                    item.promoSentence = "";
                }
                item.promoTextColor = PaymentMethod.TextColor_NormalText;

                if (googlePlayExtraPeriod != null && !googlePlayExtraPeriod.isEmpty()) {
                    // The extra period is substituted into a formatted string resource; with no or
                    // empty extra, extraPeriod stays null and the adapter hides that line.
                    item.extraPeriod = this.getResources().getString(R.string.payment_method_extra_period, googlePlayExtraPeriod);
                }
            }

            // Entries that matched no known method keep the empty default name and are dropped
            // here, so the list handed to the adapter can be shorter than methods_arr.
            if (item.name != null && item.name.length() > 0) {
                methods.add(item);
            }
        }

        RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        if (paymentMethodAdapter == null) {
            paymentMethodAdapter = new PaymentMethodAdapter(this, methods);
            paymentMethodAdapter.mPlanPosition = mPlanPosition;
            paymentMethodAdapter.setDelegateListener(new PaymentMethodAdapter.Delegate() {
                @Override
                public void onItemClick(View view, int position, PaymentMethodAdapter.ViewHolder holder) {
                    // The result reuses the intent that started this activity, so its original
                    // extras come back along with the chosen method and plan position.
                    Intent intent = PaymentMethodActivity.this.getIntent();
                    // position indexes the filtered list, not the raw method string
                    intent.putExtra("method", methods.get(position).method);
                    intent.putExtra("position", mPlanPosition);
                    PaymentMethodActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            });
            recyclerView.setAdapter(paymentMethodAdapter);
        } else {
            paymentMethodAdapter.notifyDataSetChanged();
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppPixel.setScreenName(this, "PaymentPlanActivity");

        // Rebinds the existing rows each time the activity returns to the foreground; the method
        // list itself is not rebuilt.
        if (paymentMethodAdapter != null) {
            paymentMethodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finishAct();
    }

    /**
     * Shared exit path for the close button, background tap and back key, pairing finish() with
     * AnimationHelper.finishExitSlideDown.
     */
    private void finishAct() {
        finish();
        AnimationHelper.finishExitSlideDown(this);
    }
}
