/*
 * Builds a screen of terms and privacy text by loading string resources, colouring section
 * headings red, and adding each paragraph as a TextView created in code and stacked in one of two
 * RelativeLayouts. onCreate sets up the toolbar and titles, then initTerms chains calls to the two
 * addTextView overloads. Each call returns the id of the view it added, so the next view can be
 * placed below it. The toolbar home button and the back key both finish the activity, and first
 * reopen LandingActivity when the launching intent's "comFrom" extra equals "landing".
 * getResources is overridden to force fontScale to 1.0, so the system font setting does not scale
 * sp sizes.
 */
package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.ui.id.ViewIDGenerater;

public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_terms);

        Toolbar my_toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(my_toolbar);

        String app_name = getString(R.string.app_name);
        TextView myToolbar_title = findViewById(R.id.my_toolbar_title);
        // The app name is passed as a format argument, so the resource string is expected to hold
        // a placeholder for it; the same applies to every getString call that passes app_name.
        myToolbar_title.setText(getString(R.string.terms_top_title, app_name));

        TextView tvTermsTitle = findViewById(R.id.tvTermsTitle);
        tvTermsTitle.setText(getString(R.string.terms_title, app_name));

        TextView tvPrivacyTitle = findViewById(R.id.tvPrivacyTitle);
        tvPrivacyTitle.setText(getString(R.string.privacy_title, app_name));

        //Set back button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Runs after the layout is set, because it looks up terms_layout and privacy_layout.
        initTerms();
    }

    /**
     * Fills both layouts in order. It first builds each paragraph from a string resource, then
     * colours the headings, then adds the views top to bottom, threading each returned id into the
     * next call.
     */
    private void initTerms () {
        final String app_name = getString(R.string.app_name);

        RelativeLayout term_layout = findViewById(R.id.terms_layout);

        // getResources() here goes through the override at the end of the class, so each of these
        // lookups re-checks the font scale.
        SpannableString t0_main = new SpannableString(getResources().getString(R.string.terms_0_0, app_name));
        // Headings are typed Spannable because they are the strings that get a colour span below;
        // the sub items stay uncoloured.
        Spannable t1_main = new SpannableString(getResources().getString(R.string.terms_1_0));
        SpannableString t1_sub1 = new SpannableString(getResources().getString(R.string.terms_1_1));
        SpannableString t1_sub2 = new SpannableString(getResources().getString(R.string.terms_1_2, app_name));
        Spannable t2_main = new SpannableString(getResources().getString(R.string.terms_2_0));
        SpannableString t2_sub1 = new SpannableString(getResources().getString(R.string.terms_2_1));
        SpannableString t2_sub2 = new SpannableString(getResources().getString(R.string.terms_2_2));
        SpannableString t2_sub3 = new SpannableString(getResources().getString(R.string.terms_2_3));
        SpannableString t2_sub4 = new SpannableString(getResources().getString(R.string.terms_2_4));
        Spannable t3_main = new SpannableString(getResources().getString(R.string.terms_3_0));
        SpannableString t3_sub1 = new SpannableString(getResources().getString(R.string.terms_3_1, app_name));
        Spannable t4_main = new SpannableString(getResources().getString(R.string.terms_4_0, app_name));
        SpannableString t4_sub1 = new SpannableString(getResources().getString(R.string.terms_4_1));
        SpannableString t4_sub2 = new SpannableString(getResources().getString(R.string.terms_4_2));
        Spannable t5_main = new SpannableString(getResources().getString(R.string.terms_5_0));
        SpannableString t5_sub1 = new SpannableString(getResources().getString(R.string.terms_5_1));
        SpannableString t5_sub2 = new SpannableString(getResources().getString(R.string.terms_5_2));
        SpannableString t5_sub3 = new SpannableString(getResources().getString(R.string.terms_5_3));
        Spannable t6_main = new SpannableString(getResources().getString(R.string.terms_6_0));
        SpannableString t6_sub1 = new SpannableString(getResources().getString(R.string.terms_6_1));
        SpannableString t6_sub2 = new SpannableString(getResources().getString(R.string.terms_6_2));
        SpannableString t6_sub3 = new SpannableString(getResources().getString(R.string.terms_6_3));
        SpannableString t6_sub4 = new SpannableString(getResources().getString(R.string.terms_6_4));
        Spannable t7_main = new SpannableString(getResources().getString(R.string.terms_7_0));
        SpannableString t7_sub1 = new SpannableString(getResources().getString(R.string.terms_7_1));
        SpannableString t7_sub2 = new SpannableString(getResources().getString(R.string.terms_7_2));
        SpannableString t7_sub3 = new SpannableString(getResources().getString(R.string.terms_7_3));
        SpannableString t7_sub4 = new SpannableString(getResources().getString(R.string.terms_7_4));
        SpannableString t7_sub5 = new SpannableString(getResources().getString(R.string.terms_7_5));
        SpannableString t7_sub6 = new SpannableString(getResources().getString(R.string.terms_7_6));
        SpannableString t7_sub7 = new SpannableString(getResources().getString(R.string.terms_7_7));
        SpannableString t7_sub8 = new SpannableString(getResources().getString(R.string.terms_7_8));
        SpannableString t7_sub9 = new SpannableString(getResources().getString(R.string.terms_7_9));
        Spannable t8_main = new SpannableString(getResources().getString(R.string.terms_8_0));
        SpannableString t8_sub1 = new SpannableString(getResources().getString(R.string.terms_8_1));
        SpannableString t8_sub2 = new SpannableString(getResources().getString(R.string.terms_8_2));

        // The colour is resolved once. Each heading gets its own span covering index 0 up to its
        // length, so the whole heading is red.
        int color = ContextCompat.getColor(this, R.color.textColorRed);
        t1_main.setSpan(new ForegroundColorSpan(color), 0, t1_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t2_main.setSpan(new ForegroundColorSpan(color), 0, t2_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t3_main.setSpan(new ForegroundColorSpan(color), 0, t3_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t4_main.setSpan(new ForegroundColorSpan(color), 0, t4_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t5_main.setSpan(new ForegroundColorSpan(color), 0, t5_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t6_main.setSpan(new ForegroundColorSpan(color), 0, t6_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t7_main.setSpan(new ForegroundColorSpan(color), 0, t7_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        t8_main.setSpan(new ForegroundColorSpan(color), 0, t8_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Zero means "no view above". addTextView adds a BELOW rule only when the id is greater
        // than 0, so the first view in a layout sits at the top.
        int selfId = 0;

        //Terms & Conditions
        selfId = addTextView(t0_main, term_layout, 0, 10);
        // Every call takes the previous call's returned id. For example, t0_main's view id becomes
        // the BELOW anchor for t1_main, and t1_main's id becomes the anchor for its item 1.
        // Reordering these lines reorders the screen.
        selfId = addTextView(t1_main, term_layout, selfId, 0);
        // The numbered overload draws "1. " in its own view, with the body to its right. The
        // number passed is just the printed label, so each section restarts at 1.
        selfId = addTextView(1, t1_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t1_sub2, term_layout, selfId, 0);
        selfId = addTextView(t2_main, term_layout, selfId, 0);
        selfId = addTextView(1, t2_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t2_sub2, term_layout, selfId, 0);
        selfId = addTextView(3, t2_sub3, term_layout, selfId, 0);
        selfId = addTextView(4, t2_sub4, term_layout, selfId, 0);
        selfId = addTextView(t3_main, term_layout, selfId, 0);
        selfId = addTextView(1, t3_sub1, term_layout, selfId, 0);
        selfId = addTextView(t4_main, term_layout, selfId, 0);
        selfId = addTextView(1, t4_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t4_sub2, term_layout, selfId, 0);
        selfId = addTextView(t5_main, term_layout, selfId, 0);
        selfId = addTextView(1, t5_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t5_sub2, term_layout, selfId, 0);
        selfId = addTextView(3, t5_sub3, term_layout, selfId, 0);
        selfId = addTextView(t6_main, term_layout, selfId, 0);
        selfId = addTextView(1, t6_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t6_sub2, term_layout, selfId, 0);
        selfId = addTextView(3, t6_sub3, term_layout, selfId, 0);
        selfId = addTextView(4, t6_sub4, term_layout, selfId, 0);
        selfId = addTextView(t7_main, term_layout, selfId, 0);
        selfId = addTextView(1, t7_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t7_sub2, term_layout, selfId, 0);
        selfId = addTextView(3, t7_sub3, term_layout, selfId, 0);
        selfId = addTextView(4, t7_sub4, term_layout, selfId, 0);
        selfId = addTextView(5, t7_sub5, term_layout, selfId, 0);
        selfId = addTextView(6, t7_sub6, term_layout, selfId, 0);
        selfId = addTextView(7, t7_sub7, term_layout, selfId, 0);
        selfId = addTextView(8, t7_sub8, term_layout, selfId, 0);
        selfId = addTextView(9, t7_sub9, term_layout, selfId, 0);
        selfId = addTextView(t8_main, term_layout, selfId, 0);
        selfId = addTextView(1, t8_sub1, term_layout, selfId, 0);
        selfId = addTextView(2, t8_sub2, term_layout, selfId, 0);

        // RelativeLayout rules only position views against siblings in the same layout, so the
        // privacy text starts a new chain in its own container.
        RelativeLayout privacy_layout = findViewById(R.id.privacy_layout);

        SpannableString p0_main = new SpannableString(getResources().getString(R.string.privacy_0_0, app_name));
        Spannable p1_main = new SpannableString(getResources().getString(R.string.privacy_1_0));
        SpannableString p1_sub1 = new SpannableString(getResources().getString(R.string.privacy_1_1, app_name));
        SpannableString p1_sub2 = new SpannableString(getResources().getString(R.string.privacy_1_2, app_name));
        SpannableString p1_sub3 = new SpannableString(getResources().getString(R.string.privacy_1_3, app_name));
        SpannableString p1_sub4 = new SpannableString(getResources().getString(R.string.privacy_1_4, app_name));
        SpannableString p1_sub5 = new SpannableString(getResources().getString(R.string.privacy_1_5, app_name));
        Spannable p2_main = new SpannableString(getResources().getString(R.string.privacy_2_0));
        SpannableString p2_sub1 = new SpannableString(getResources().getString(R.string.privacy_2_1, app_name));
        Spannable p3_main = new SpannableString(getResources().getString(R.string.privacy_3_0));
        SpannableString p3_sub1 = new SpannableString(getResources().getString(R.string.privacy_3_1, app_name));
        Spannable p4_main = new SpannableString(getResources().getString(R.string.privacy_4_0));
        SpannableString p4_sub1 = new SpannableString(getResources().getString(R.string.privacy_4_1, app_name));

        p1_main.setSpan(new ForegroundColorSpan(color), 0, p1_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        p2_main.setSpan(new ForegroundColorSpan(color), 0, p2_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        p3_main.setSpan(new ForegroundColorSpan(color), 0, p3_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        p4_main.setSpan(new ForegroundColorSpan(color), 0, p4_main.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Reset so the first privacy view gets no BELOW rule pointing at the last view in
        // terms_layout, which is not its sibling.
        selfId = 0;

        //Privacy Policy
        selfId = addTextView(p0_main, privacy_layout, selfId, 10);
        selfId = addTextView(p1_main, privacy_layout, selfId, 0);
        selfId = addTextView(1, p1_sub1, privacy_layout, selfId, 0);
        selfId = addTextView(2, p1_sub2, privacy_layout, selfId, 0);
        selfId = addTextView(3, p1_sub3, privacy_layout, selfId, 0);
        selfId = addTextView(4, p1_sub4, privacy_layout, selfId, 0);
        selfId = addTextView(5, p1_sub5, privacy_layout, selfId, 0);
        selfId = addTextView(p2_main, privacy_layout, selfId, 0);
        selfId = addTextView(1, p2_sub1, privacy_layout, selfId, 0);
        selfId = addTextView(p3_main, privacy_layout, selfId, 0);
        selfId = addTextView(1, p3_sub1, privacy_layout, selfId, 0);
        selfId = addTextView(p4_main, privacy_layout, selfId, 0);
        selfId = addTextView(1, p4_sub1, privacy_layout, selfId, 0);
    }

    /**
     * Adds one unnumbered paragraph to addToView, left-aligned and below itemBelowId when that id
     * is positive. It returns the new view's id for chaining.
     */
    public int addTextView (Spannable view_text, ViewGroup addToView, int itemBelowId, int top_margin) {
        TextView textView = new TextView(this);
        // The id must be set before the view is added. The caller only uses it as a BELOW anchor
        // if it is greater than 0.
        textView.setId(ViewIDGenerater.generateViewId());
        // TextView.setTextSize(float) uses sp units. With the fontScale override, 15 sp is not
        // enlarged by the user's font setting.
        textView.setTextSize(15);
        textView.setText(view_text);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // setMargins takes pixels, so top_margin 10 is 10 px, not 10 dp. Only the first view of
        // each layout gets a non-zero margin.
        params.setMargins(0, top_margin, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Without a positive anchor id, the view keeps the default top position in the
        // RelativeLayout.
        if (itemBelowId > 0)
            params.addRule(RelativeLayout.BELOW, itemBelowId);

        addToView.addView(textView, params);

        return textView.getId();
    }

    /**
     * Adds a numbered item as two sibling views: a label such as "3. " on the left, and the body
     * text to its right. Both get the same BELOW anchor so they start on the same row. It returns
     * the body's id, not the label's, so the next item goes below the body text.
     */
    public int addTextView (int num, Spannable view_text, ViewGroup addToView, int itemBelowId, int top_margin) {
        TextView numView = new TextView(this);
        numView.setId(ViewIDGenerater.generateViewId());
        numView.setTextSize(15);
        // For num 4 this gives "4. ". Both views use the same size so the label lines up with the
        // body's first line.
        numView.setText(num + ". ");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // The label and the body share top_margin, so a non-zero value would shift both equally.
        params.setMargins(0, top_margin, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (itemBelowId > 0)
            params.addRule(RelativeLayout.BELOW, itemBelowId);

        addToView.addView(numView, params);

        TextView textView = new TextView(this);
        textView.setId(ViewIDGenerater.generateViewId());
        textView.setTextSize(15);
        textView.setText(view_text);

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The right margin comes from a dimension resource converted to pixels, and the cast
        // truncates the fraction. It leaves space on the right edge when the wrapped body text
        // fills the remaining width.
        params.setMargins(0, top_margin, (int) getResources().getDimension(R.dimen.Value_10dp) ,0);
        // RIGHT_OF needs numView's id, which is why the label is given an id and added first.
        params.addRule(RelativeLayout.RIGHT_OF, numView.getId());
        // Repeats the anchor used for the label. Without it the body would sit at the top of the
        // layout while the label moved down.
        if (itemBelowId > 0)
            params.addRule(RelativeLayout.BELOW, itemBelowId);

        addToView.addView(textView, params);

        return textView.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name on every resume, not only on first creation.
        AppPixel.setScreenName(this,"TermsActivity");
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The extra is checked for presence, then null, then the exact value "landing". An
            // intent without the extra, or with any other value, just finishes the activity,
            // returning to whatever is below it in the task.
            if (getIntent().hasExtra("comFrom") && getIntent().getStringExtra("comFrom") != null && getIntent().getStringExtra("comFrom").equals("landing")) {
                Intent mIntent = new Intent(TermsActivity.this, LandingActivity.class);
                startActivity(mIntent);
            }
            // Runs whether or not LandingActivity was started, so this screen never stays behind
            // it in the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the toolbar home button, so both ways of going back behave alike.
            if (getIntent().hasExtra("comFrom") && getIntent().getStringExtra("comFrom") != null && getIntent().getStringExtra("comFrom").equals("landing")) {
                Intent mIntent = new Intent(TermsActivity.this, LandingActivity.class);
                startActivity(mIntent);
            }
            finish();
            // The back key is handled here entirely, and the superclass is not called for it.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Resources getResources()  {
        // Every getResources call in this activity, including those in initTerms, goes through
        // here and gets the shared configuration adjusted in place.
        Resources mResources = super.getResources();
        Configuration mConfiguration = mResources.getConfiguration();
        // The update only runs when the scale differs from 1.0. For example, a user setting of 1.3
        // is reset to 1.0 on the first call, and later calls skip the update because the scale is
        // already 1.0.
        if (mConfiguration.fontScale != 1.0f){
            mConfiguration.fontScale = (float) 1.0;
            mResources.updateConfiguration(mConfiguration, mResources.getDisplayMetrics());
        }
        return mResources;
    }
}
