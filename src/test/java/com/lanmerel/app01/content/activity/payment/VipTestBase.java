package com.lanmerel.app01.content.activity.payment;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.main.LoginActivity;



/** Log-in shared by the VIP, coupon and popup tests. */
public abstract class VipTestBase extends AppTestBase {

    /** The app's process-wide helpers outlive a test here (one JVM); a device starts each run with new ones. */
    /** Logs in from the landing page to the main screen. */
    protected void logIn(String email) {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.tvLoginMethod);
        tap(R.string.main_landing_login_email);
        app.waitFor(LoginActivity.class, 3000);
        type(R.id.email, email);
        type(R.id.password, PASSWORD);
        click(R.id.login_button);
        app.waitFor(MainContentActivity.class, 10000);
    }
}
