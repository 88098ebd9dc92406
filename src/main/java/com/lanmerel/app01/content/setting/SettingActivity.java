package com.lanmerel.app01.content.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

/**
 * Hosts SettingFragment in contentView. The fragment shows contentView and hides loadingView once
 * its rights check has answered. With the boolean extra "NotificationSetting" set, the
 * notification settings open at once on top of the list.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // On re-creation the fragment manager restores the fragment and the notification screen
        // is already on top, so both happen only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentView, new SettingFragment())
                    .commit();

            if (getIntent().getBooleanExtra("NotificationSetting", false)) {
                startActivity(new Intent(this, NotificationSettingActivity.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "SettingActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
