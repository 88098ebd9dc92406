// Stand-in for com.linecorp.linesdk.auth.internal.LineAuthenticationActivity (LINE SDK, not served by any
// registry here): the screen the login intent opens. It logs no one in and finishes at once with
// RESULT_CANCELED. Needs an <activity> entry in the app manifest (the real SDK brought its own).
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.os.Bundle;

public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
