package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

/**
 * Plain free-text editor: shows "typeVal" under the title "typeTitle" and returns "typeName" and
 * the trimmed text as "typeVal" with RESULT_OK. Back or up finishes with no result.
 */
public class EditTextActivity extends AppCompatActivity {

    private String typeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Intent mIntent = getIntent();
        if (mIntent.hasExtra("typeName")) this.typeName = mIntent.getStringExtra("typeName");
        ((TextView) findViewById(R.id.my_toolbar_title)).setText(mIntent.hasExtra("typeTitle") ? mIntent.getStringExtra("typeTitle") : "");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        ((TextView) findViewById(R.id.txtEdit)).setText(mIntent.getStringExtra("typeVal"));
        findViewById(R.id.warning_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_layout).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "EditTextActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("typeName", typeName);
                returnIntent.putExtra("typeVal", String.valueOf(((TextView) findViewById(R.id.txtEdit)).getText()).trim());
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
