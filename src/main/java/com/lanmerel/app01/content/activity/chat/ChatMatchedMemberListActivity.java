/*
 * Shows the matched-member list on its own screen, with an up arrow that closes it. The list
 * fragment is created once in onCreate. onResume and onPause come in pairs, so the fragment's push
 * listener is attached and the shared shown flag is set only while the screen is in front, and
 * both are undone when it leaves.
 */
package com.lanmerel.app01.content.activity.chat;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

/**
 * Hosts ChatMatchedMemberListFragment on its own screen. isActivityShown is true while the screen
 * is in front, so YesNoHelper does not queue "new match" popups over it.
 */
public class ChatMatchedMemberListActivity extends AppCompatActivity {
    public static boolean isActivityShown = false;

    private ChatMatchedMemberListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_matched_member_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // replace swaps this new fragment in for whatever the container holds, so only one list
        // fragment sits in it.
        mFragment = ChatMatchedMemberListFragment.newInstance(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityShown = true;
        // mFragment is assigned in onCreate, which always runs before onResume, so it is set by
        // the time the listener is registered here.
        mFragment.registerGCMListener();
        AppPixel.setScreenName(this, "ChatMatchedMemberListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShown = false;
        // This undoes the registration made in onResume, so a paused screen does not reload the
        // list on a push.
        mFragment.removeGCMListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to the screen
        // below instead of opening a new one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
