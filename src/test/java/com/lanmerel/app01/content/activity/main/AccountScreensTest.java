package com.lanmerel.app01.content.activity.main;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AccountScreensTest extends AppTestBase {
    @Test
    public void newUserSignsUpFromLandingAndCompletesProfile() {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.tvLoginMethod);
        tap(R.string.main_landing_signup_email);
        app.waitFor(SignupActivity.class, 3000);
        type(R.id.email, "amy@new.example");
        type(R.id.password, PASSWORD);
        type(R.id.name, "Amy");
        type(R.id.birthday, "1995-03-04");
        click(R.id.radioFemale);
        click(R.id.sign_up_button);
        app.waitFor(SelfProfileActivity.class, 10000);
        assertNotNull(server.store.findByEmail("amy@new.example"));
        assertEquals("Amy", server.store.findByEmail("amy@new.example").name);
    }

    @Test
    public void memberLogsInWithEmailAndPasswordAndWrongPasswordShowsServerMessage() {
        member("eve@members.example", "Eve", "F");
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.tvLoginMethod);
        tap(R.string.main_landing_login_email);
        app.waitFor(LoginActivity.class, 3000);
        type(R.id.email, "eve@members.example");
        type(R.id.password, "wrong-password");
        click(R.id.login_button);
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        assertTrue(overlayText(), overlayText().length() > 0);
        assertTrue(app.top() instanceof LoginActivity);

        type(R.id.password, PASSWORD);
        click(R.id.login_button);
        app.waitFor(MainContentActivity.class, 10000);
    }
}
