/*
 * Exercises the logged-in member's own profile against the stub server. The tests cover completing
 * the profile after e-mail signup, editing each field from the drawer, a blank name and a value
 * the server refuses, contact info, and partner criteria, and then check both the screen and the
 * stub `Member`'s fields. `showsAfterLoad` is the shared checkpoint after each edit. `pickType`,
 * `pickFromList`, `pickDate` and `drag` act on the different kinds of editor the rows open, and
 * `pickDate` and `drag` do this by calling the calendar's listener through reflection and by
 * sending synthetic touches.
 */
package com.lanmerel.app01.content.activity.memberprofile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.main.SignupActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.CalendarActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.LoverCriteriaActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.ProfileTextEditActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SelfProfileTest extends AppTestBase {

    @Test
    public void newMemberCompletesProfileAfterSignupAndReachesMainScreen() {
        // Signup starts from a fresh app, with no member logged in.
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.tvLoginMethod);
        tap(R.string.main_landing_signup_email);
        app.waitFor(SignupActivity.class, 3000);
        type(R.id.email, "ann@new.example");
        type(R.id.password, PASSWORD);
        type(R.id.name, "Ann");
        type(R.id.birthday, "1994-02-03");
        click(R.id.radioFemale);
        click(R.id.sign_up_button);
        // A new account lands on its own profile and not on the main screen.
        app.waitFor(SelfProfileActivity.class, 10000);
        showsAfterLoad(R.id.tvName, "Ann");
        // An empty introduction shows the "please fill in" placeholder.
        assertEquals(string(R.string.please_fill_in), text(R.id.tvIntro));

        menu(R.id.action_complete);
        app.waitFor(EditContactInfoActivity.class, 3000);
        type(R.id.etLine, "ann_line");
        click(R.id.save_button);
        // Saving contact info during completion moves on to the partner criteria. Completing
        // those, left untouched, reaches the main screen.
        app.waitFor(LoverCriteriaActivity.class, 5000);
        menu(R.id.action_complete);
        app.waitFor(MainContentActivity.class, 5000);
        Member m = server.store.findByEmail("ann@new.example");
        assertEquals("ann_line", m.contact.get("line"));
        // The untouched criteria are still stored, as ageFrom "18" and heightTo "190".
        assertEquals("18", m.field("ageFrom"));
        assertEquals("190", m.field("heightTo"));
    }

    @Test
    public void memberEditsProfileFromDrawerAndSeesChangesAfterReopening() {
        Member m = member("bob@members.example", "Bob", "male");
        m.tempName = "Bobby"; // a change the server holds for approval
        logIn("bob@members.example");
        openSelfProfile();
        // The name icon marks the pending `tempName`; the intro has no pending change, so its icon
        // stays hidden.
        app.runUntil(() -> view(R.id.ivNameIcon).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, view(R.id.ivIntroIcon).getVisibility());

        click(R.id.rowName);
        app.waitFor(ProfileTextEditActivity.class, 3000);
        // The reject layout is shown while a name change is pending. After a new name is saved it
        // disappears, as the second visit checks.
        assertEquals(View.VISIBLE, view(R.id.reject_layout).getVisibility());
        type(R.id.txtEdit, "Robert");
        menu(R.id.action_save);
        showsAfterLoad(R.id.tvName, "Robert");
        assertEquals(View.GONE, view(R.id.ivNameIcon).getVisibility());
        click(R.id.rowName);
        app.waitFor(ProfileTextEditActivity.class, 3000);
        assertEquals(View.GONE, view(R.id.reject_layout).getVisibility());
        app.back();

        pickType(R.id.rowBodyType, "Athletic");
        showsAfterLoad(R.id.tvBodyType, "Athletic");

        pickType(R.id.rowBloodType, "AB");
        showsAfterLoad(R.id.tvBloodType, "AB");

        click(R.id.rowBirthday);
        app.waitFor(CalendarActivity.class, 3000);
        // Months are counted from 0, so 7 is August and the row shows 1991-08-15.
        pickDate(view(R.id.calendarView), 1991, 7, 15);
        menu(R.id.action_confirm);
        showsAfterLoad(R.id.tvBirthday, "1991-08-15");

        pickType(R.id.rowEducation, "Master");
        showsAfterLoad(R.id.tvEducation, "Master");

        click(R.id.rowInterest);
        app.waitFor(TypeSelectionActivity.class, 3000);
        // The two interests are tapped in order. The row joins their labels with ", " and the
        // server stores their values joined by "|", "2|5" at the end of this test.
        app.tap("Music");
        app.tap("Cooking");
        menu(R.id.action_confirm);
        showsAfterLoad(R.id.tvInterest, "Music, Cooking");

        click(R.id.rowIntro);
        app.waitFor(ProfileTextEditActivity.class, 3000);
        type(R.id.txtEdit, "Likes long walks.");
        menu(R.id.action_save);
        showsAfterLoad(R.id.tvIntro, "Likes long walks.");

        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        // The drawer header picks up the new name after returning to the main screen.
        assertEquals("Robert", ((TextView) ((NavigationView) view(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvNavHeaderName)).getText().toString());
        // Reopening the profile reloads it, so these checks confirm that the values came back from
        // the server and were not only kept on screen.
        openSelfProfile();
        showsAfterLoad(R.id.tvName, "Robert");
        assertEquals("1991-08-15", text(R.id.tvBirthday));
        assertEquals("Master", text(R.id.tvEducation));
        assertEquals("Music, Cooking", text(R.id.tvInterest));
        assertEquals("Likes long walks.", text(R.id.tvIntro));
        assertEquals("1991-08-15", m.birthday);
        assertEquals("2|5", m.field("interest"));
        // The server stores the chosen entries as their values: "Athletic" and "AB" are both
        // stored as "3".
        assertEquals("3", m.field("bodyType"));
        assertEquals("3", m.field("bloodType"));
    }

    @Test
    public void emptyNameIsRefusedAndAValueTheServerRefusesShowsItsMessage() {
        Member m = member("cid@members.example", "Cid", "male");
        logIn("cid@members.example");
        openSelfProfile();

        click(R.id.rowName);
        app.waitFor(ProfileTextEditActivity.class, 3000);
        // A name of spaces counts as empty: the field shows the required error, nothing reaches
        // the server, and the name stays "Cid".
        type(R.id.txtEdit, "   ");
        menu(R.id.action_save);
        assertEquals(string(R.string.error_field_required), String.valueOf(((TextView) view(R.id.txtEdit)).getError()));
        app.back();
        app.waitFor(SelfProfileActivity.class, 3000);
        assertEquals("Cid", m.name);

        // The server no longer offers the value the app's list still shows.
        server.store.selections.get("educationlevel").remove("4");
        // "Master" is sent as "4", which the server no longer accepts. The app must show the
        // server's message and leave the field empty on the server.
        pickType(R.id.rowEducation, "Master");
        app.waitFor(SelfProfileActivity.class, 3000);
        assertTrue(app.runUntil(() -> overlayText().contains("Unknown educationLevel value: 4"), 5000));
        assertEquals("", m.field("educationLevel"));
    }

    @Test
    public void memberEditsContactInfoAndATooShortIdIsRefused() {
        Member m = member("dan@members.example", "Dan", "male");
        logIn("dan@members.example");
        openSelfProfile();
        pickFromList(R.id.rowWriteMore, string(R.string.self_profile_contact_info));
        app.waitFor(EditContactInfoActivity.class, 3000);

        // "ab" is too short for an ID, so the field shows an error and no weChat value is stored.
        type(R.id.etWechat, "ab");
        menu(R.id.action_complete);
        assertEquals(string(R.string.error_invalid_contact), String.valueOf(((TextView) view(R.id.etWechat)).getError()));
        assertNull(m.contact.get("weChat"));

        type(R.id.etWechat, "dan_wechat");
        menu(R.id.action_complete);
        app.waitFor(SelfProfileActivity.class, 5000);
        assertEquals("dan_wechat", m.contact.get("weChat"));
    }

    @Test
    public void memberChangesPartnerCriteriaAndSeesThemAfterReopening() {
        Member m = member("eli@members.example", "Eli", "male");
        logIn("eli@members.example");
        openSelfProfile();
        pickFromList(R.id.rowWriteMore, string(R.string.self_profile_lover_criteria));
        app.waitFor(LoverCriteriaActivity.class, 3000);

        click(R.id.tvAgeFrom);
        // The age picker opens in a new window, so its seek bar is looked up in the last window.
        View bar = AppDriver.windows().get(AppDriver.windows().size() - 1).findViewById(R.id.seekBar);
        // The bar spans 18..70 and the thumb is dragged from 18 to 30.
        drag(bar, 18, 30, 18, 70);
        tap(R.string.Confirm);
        String ageFrom = text(R.id.tvAgeFrom);
        // The exact value depends on pixel rounding in `drag`, so only the change away from 18 is
        // checked. The shown value is then compared with the server and with the screen after
        // reopening.
        assertNotEquals("18", ageFrom);

        click(R.id.tvOtherLoverCriteria);
        app.waitFor(TypeSelectionActivity.class, 3000);
        app.tap("Kind");
        app.tap("Honest");
        menu(R.id.action_confirm);
        app.waitFor(LoverCriteriaActivity.class, 3000);
        assertEquals("Kind, Honest", text(R.id.tvOtherLoverCriteria));
        menu(R.id.action_complete);
        app.waitFor(SelfProfileActivity.class, 5000);
        assertEquals(ageFrom, m.field("ageFrom"));
        // "Kind" and "Honest" are stored as their values joined by "|".
        assertEquals("1|2", m.field("loverCriteria"));

        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        openSelfProfile();
        pickFromList(R.id.rowWriteMore, string(R.string.self_profile_lover_criteria));
        app.waitFor(LoverCriteriaActivity.class, 3000);
        assertEquals(ageFrom, text(R.id.tvAgeFrom));
        assertEquals("Kind, Honest", text(R.id.tvOtherLoverCriteria));
    }

    /** The member taps the header of the main screen's drawer. */
    private void openSelfProfile() {
        ((NavigationView) view(R.id.nav_view)).getHeaderView(0).performClick();
        // Opening the profile is done through the header view's own click, then the test waits for
        // the screen.
        app.waitFor(SelfProfileActivity.class, 3000);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Back on the profile, the row shows the value once the profile has loaded again. */
    private void showsAfterLoad(int id, String expected) {
        app.waitFor(SelfProfileActivity.class, 3000);
        // Waiting also for the progress bar to be hidden means the row is read after a reload and
        // not while one could still overwrite it.
        app.runUntil(() -> expected.equals(text(id)) && view(R.id.progressBar).getVisibility() != View.VISIBLE, 5000);
        assertEquals(expected, text(id));
    }

    /** Taps the row, then the entry of the selection screen it opens. */
    private void pickType(int rowId, String entry) {
        click(rowId);
        app.waitFor(TypeSelectionActivity.class, 3000);
        app.tap(entry);
    }

    /** Taps the row, then the entry of the drop-down list it shows. */
    private void pickFromList(int rowId, String entry) {
        click(rowId);
        // The drop-down opens as the newest window, so the list is searched in the last one.
        List<View> windows = AppDriver.windows();
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                // The 300 ms settle lets the screen that the entry opens get started.
                app.settle(300);
                return;
            }
        }
        // No entry with that text was found in the list.
        throw new AssertionError("no entry " + entry);
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first `ListView` found, or null when the tree holds
        // none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The user taps a day: the calendar reports it to its date listener (month counted from 0). */
    private static void pickDate(CalendarView calendar, int year, int month, int day) {
        // A real tap is not simulated. The calendar's `mDelegate` field is read and its class
        // hierarchy is walked for the first field of type `OnDateChangeListener`, which is then
        // called directly.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == CalendarView.OnDateChangeListener.class) {
                    f.setAccessible(true);
                    try {
                        ((CalendarView.OnDateChangeListener) f.get(delegate)).onSelectedDayChange(calendar, year, month, day);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                    // Only the first listener field found is called.
                    return;
                }
            }
        }
        // No class in the delegate's hierarchy declares a listener field.
        throw new AssertionError("calendar has no date listener");
    }

    /** Drags the range bar's thumb from one value to another (bar spans min..max, thumbs 10dp). */
    private void drag(View bar, int from, int to, int min, int max) {
        // The thumb radius is 10dp in pixels. The track excludes the padding and one radius at
        // each end, and a value v maps to padLeft + r + (v - min) * width / (max - min). For
        // example, with density 1, a 540 px bar and no padding, width is 520, so 18 maps to 10 and
        // 30 maps to 10 + 12 * 520 / 52 = 130.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r;
        float x0 = bar.getPaddingLeft() + r + (from - min) * width / (max - min);
        float x1 = bar.getPaddingLeft() + r + (to - min) * width / (max - min);
        // The gesture is a down at the start, a move to the target and an up there, all at half
        // the bar's height.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x0, x1, x1};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(0, 0, actions[i], xs[i], bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(e);
            // Each event is recycled once the bar has handled it.
            e.recycle();
        }
        app.settle(100);
    }
}
