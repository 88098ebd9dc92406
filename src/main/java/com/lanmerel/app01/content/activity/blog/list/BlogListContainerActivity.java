/*
 * Hosts a BlogListContainerFragment under a toolbar and configures it entirely through intent
 * extras. newIntent packs the tab, loading, title, member and compose options under the KEY_
 * constants. onCreate reads them back with defaults, passes them to the fragment's newInstance and
 * shows the title in the toolbar's own text view. The up button and back press both finish with
 * RESULT_OK, and getResources pins the font scale to 1 for everything this activity inflates.
 */
package com.lanmerel.app01.content.activity.blog.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;

public class BlogListContainerActivity extends AppCompatActivity {
    // Tabs switching list
    public static final String KEY_IS_SHOW_TAB_ALL = "isShowTabAll";
    public static final String KEY_IS_SHOW_TAB_MY = "isShowTabMy";
    public static final String KEY_IS_SHOW_TAB_NOTI = "isShowTabNoti";

    // For one specific tab operation
    public static final String KEY_IS_SHOW_LAYOUT_TAB = "isShowLayoutTab";

    // Auto load data
    public static final String KEY_IS_AUTO_LOAD_DATA = "isAutoLoadData";
    // Toolbar title
    public static final String KEY_TITLE = "title";
    // Filter specify a member
    public static final String KEY_TARGET_MEMBER_KEY = "targetMemberKey";
    // Show compose new blog
    public static final String KEY_IS_SHOW_CREATE = "isShowCreate";

    /**
     * Read back in onCreate and passed on to the fragment with the other options.
     */
    public static final String KEY_IS_FROM_PROFILE = "isFromProfile";

    private boolean isShowTabAll;
    private boolean isShowTabMy;
    private boolean isShowTabNoti;
    private boolean isShowLayoutTab;
    private boolean isAutoLoadData;
    private String title;
    private String targetMemberKey;
    private boolean isShowCreate;
    private boolean isFromProfile;

    /**
     * Builds the launch intent and stores every argument, so a null title or targetMemberKey
     * arrives as null.
     */
    public static Intent newIntent(final Context context, final boolean isShowLayoutTab,
                                   final boolean isShowTabAll,
                                   final boolean isShowTabMy,
                                   final boolean isShowTabNoti,
                                   final boolean isAutoLoadData,
                                   final String title,
                                   final String targetMemberKey,
                                   final boolean isShowCreate,
                                   final boolean isFromProfile) {
        final Intent intent = new Intent(context, BlogListContainerActivity.class);
        intent.putExtra(KEY_IS_SHOW_TAB_ALL, isShowTabAll);
        intent.putExtra(KEY_IS_SHOW_TAB_MY, isShowTabMy);
        intent.putExtra(KEY_IS_SHOW_TAB_NOTI, isShowTabNoti);
        intent.putExtra(KEY_IS_SHOW_LAYOUT_TAB, isShowLayoutTab);
        intent.putExtra(KEY_IS_AUTO_LOAD_DATA, isAutoLoadData);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TARGET_MEMBER_KEY, targetMemberKey);
        intent.putExtra(KEY_IS_SHOW_CREATE, isShowCreate);
        intent.putExtra(KEY_IS_FROM_PROFILE, isFromProfile);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_list_container);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; the text goes into my_toolbar_title instead.
        actionBar.setDisplayShowTitleEnabled(false);
        title = "";


        final Intent intent = getIntent();

        // Defaults for missing extras: all tabs, the tab layout and compose are shown, while
        // auto-load and from-profile are off; title and targetMemberKey fall back to null.
        if (intent != null) {
            isShowTabAll = intent.getBooleanExtra(KEY_IS_SHOW_TAB_ALL, true);
            isShowTabMy = intent.getBooleanExtra(KEY_IS_SHOW_TAB_MY, true);
            isShowTabNoti = intent.getBooleanExtra(KEY_IS_SHOW_TAB_NOTI, true);
            isShowLayoutTab = intent.getBooleanExtra(KEY_IS_SHOW_LAYOUT_TAB, true);
            isAutoLoadData = intent.getBooleanExtra(KEY_IS_AUTO_LOAD_DATA, false);
            title = intent.getStringExtra(KEY_TITLE);
            targetMemberKey = intent.getStringExtra(KEY_TARGET_MEMBER_KEY);
            isShowCreate = intent.getBooleanExtra(KEY_IS_SHOW_CREATE, true);
            isFromProfile = intent.getBooleanExtra(KEY_IS_FROM_PROFILE, false);
        }


        final TextView mTitle = findViewById(R.id.my_toolbar_title);
        mTitle.setText(title);

        BlogListContainerFragment mMemberListContainerFragment = BlogListContainerFragment.newInstance(
                isShowTabAll, isShowTabMy, isShowTabNoti, isShowLayoutTab, isAutoLoadData, targetMemberKey, isShowCreate, isFromProfile
        );

        // This runs on every onCreate, including recreation, so any fragment already in the
        // container is replaced by a fresh one built from the intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mMemberListContainerFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Only the home (up) item is handled here; everything else goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                myFinish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * Shared exit path, so back and up both report RESULT_OK before finishing.
     */
    private void myFinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public Resources getResources() {
        // Called for every resource lookup; a system scale of, say, 1.3 is rewritten to 1 so text
        // sizes resolve unscaled, and later calls skip the update once the scale is already 1.
        final Resources res = super.getResources();
        final Configuration config = res.getConfiguration();
        // Keep the font size fixed regardless of the system font scale
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
