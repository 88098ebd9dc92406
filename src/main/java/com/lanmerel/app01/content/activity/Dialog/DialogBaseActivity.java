/*
 * Base class for popup activities: when one is created it registers itself with the shared
 * DialogHelper, which attaches it to the queued entry whose intent carries the same ObjectEqual
 * value.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有Popup Dialog Open Activity的基类
 */
public abstract class DialogBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogHelper.SharedHelper().addMatchedActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    abstract void finishAct();

    abstract boolean closeActivityOnResume();
}
