/*
 * Hosts the yes/no search screen. It inflates the screen layout and installs the toolbar as the
 * support action bar, with its own title view and an up arrow. It reports the screen name each
 * time the screen resumes, and it forces the font scale to 1 whenever resources are read.
 */
package com.lanmerel.app01.content.activity.yesno.search;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

// ========================================================
// class YesNoSearchActivity
// ========================================================
public class YesNoSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yesno_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title goes into this custom TextView because the built-in action bar title is hidden
        // below.
        TextView titleTextView = findViewById(R.id.my_toolbar_title);
        titleTextView.setText(getResources().getString(R.string.yesno_search_title));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow is delivered to option-menu handlers as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume rather than onCreate, so the name is reported again each time the
        // screen returns to the foreground.
        AppPixel.setScreenName(this, "YesNoSearchActivity");
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration configuration = res.getConfiguration();

        // The configuration is updated only when the scale differs, which avoids an update on
        // every call.
        if (configuration.fontScale != (float) 1) {
            configuration.fontScale = (float) 1;

            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;
    }
}
