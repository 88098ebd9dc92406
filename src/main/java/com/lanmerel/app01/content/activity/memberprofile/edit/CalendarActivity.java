/*
 * Lets the user pick a date on a CalendarView and returns it, as a "yyyy-MM-dd" string together
 * with its "typeName", as the activity result when the confirm menu item is tapped. onCreate reads
 * the launch extras, titles the toolbar with "typeTitle" (falling back to "typeName"), pre-selects
 * any incoming "typeVal" date, and for "birthday" caps the latest selectable day at 18 years
 * before today. Each tap on a day goes through the listener into setDate, which rewrites typeVal.
 * Confirm sets RESULT_OK only when typeVal is non-blank; the Up arrow finishes without setting a
 * result.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CalendarView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

import java.util.Calendar;
import java.util.regex.Pattern;

public class CalendarActivity extends AppCompatActivity {

    /**
     * Key echoed back in the result; the value "birthday" also turns on the age limit.
     */
    private String typeName = "";
    /**
     * Current date as "yyyy-MM-dd", seeded from the extra and overwritten by setDate; blank means
     * no date has been chosen.
     */
    private String typeVal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        String typeTitle = "";

        Intent launchIntent = getIntent();
        if (launchIntent.hasExtra("typeName")) {
            typeName = launchIntent.getStringExtra("typeName");
        }
        if (launchIntent.hasExtra("typeVal")) {
            typeVal = launchIntent.getStringExtra("typeVal");
        }
        // A missing or whitespace-only title falls back to typeName, so the toolbar shows the
        // field key instead.
        if (launchIntent.hasExtra("typeTitle") && !launchIntent.getStringExtra("typeTitle").trim().isEmpty()) {
            typeTitle = launchIntent.getStringExtra("typeTitle");
        } else {
            typeTitle = typeName;
        }

        TextView mTitle = findViewById(R.id.my_toolbar_title);
        mTitle.setText(typeTitle);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        CalendarView mCalendarView = findViewById(R.id.calendarView);

        // Expects three numeric parts; for example, "-07-05" gives month 7, stored as 6 because
        // Calendar months are zero-based. The time of day stays at the current time.
        if (!typeVal.trim().isEmpty()){
            String dateArr [] = typeVal.split(Pattern.quote("-"));
            Calendar selectedDateCal = Calendar.getInstance();
            selectedDateCal.set(Calendar.YEAR, Integer.parseInt(dateArr[0]));
            selectedDateCal.set(Calendar.MONTH, Integer.parseInt(dateArr[1])-1);
            selectedDateCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArr[2]));
            mCalendarView.setDate(selectedDateCal.getTimeInMillis());
        }

        // The newest pickable day is today minus 18 years, so every birthday chosen is at least 18
        // years ago.
        if (typeName.equals("birthday")) {
            Calendar maxDateCal = Calendar.getInstance();
            maxDateCal.add(Calendar.YEAR, -18);
            mCalendarView.setMaxDate(maxDateCal.getTimeInMillis());
        }

        // Add Listener in calendar
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView reports months as 0-11; shift to 1-12 before formatting so the
                // string matches what onCreate parses.
                month++;

                setDate(view, year, month, dayOfMonth);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to AppPixel each time it comes to the foreground.
        AppPixel.setScreenName(this, "CalendarActivity");
    }

    // Shows the selected date and stores it as yyyy-MM-dd
    private void setDate(CalendarView view, int year, int month, int dayOfMonth) {
        // Month and day below 10 get a leading zero, so month 7 and day 5 give "-07-05". The toast
        // and typeVal build the same string separately, so any format change must be made in both.
        Toast.makeText(getApplicationContext(),
                        String.valueOf(year) + "-"
                                + ((month < 10) ? "0" : "") + String.valueOf(month) + "-"
                                + ((dayOfMonth < 10) ? "0" : "") + String.valueOf(dayOfMonth),
                Toast.LENGTH_LONG)
                .show();

        typeVal = String.valueOf(year) + "-"
                + ((month < 10) ? "0" : "") + String.valueOf(month) + "-"
                + ((dayOfMonth < 10) ? "0" : "") +  String.valueOf(dayOfMonth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_confirm) {

            // With no incoming date and no tap on the calendar, the activity finishes with the
            // default RESULT_CANCELED and no data.
            if (!typeVal.trim().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("typeName", typeName);
                intent.putExtra("typeVal", typeVal);
                setResult(RESULT_OK, intent);
            }

            finish();
            return true;
        }

        if (id == android.R.id.home) {
            // Up leaves without setting a result, so a date picked here is discarded.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
