/*
 * Builds and shows a modal alert as a full-screen PopupWindow. Callers chain setters to collect a
 * title, message lines, named text inputs and labelled buttons, then call a show method, which
 * inflates R.layout.alert_view and fills it from that state. The static sActivity, set with
 * setsActivity, supplies the context for the no-argument constructor and the anchor for show().
 * Messages and inputs share one ordered list, mContents, where an input appears as its prefixed
 * key, and show turns each entry into a TextView or the stored EditText. A button click asks
 * mDelegate whether to dismiss and only then runs the listener registered for that label.
 */
package com.lanmerel.app01.framework.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.framework.Global.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SingolAlertView extends PopupWindow {

    /**
     * Marks a mContents entry as an input key. show treats any entry that contains this prefix as
     * a key into mEditText, so message text must not contain it.
     */
    private static String Flag_InputText = "InputText_";

    /**
     * Used for inflating the layout, loading resource text and creating views. It is null when the
     * no-argument constructor ran before setsActivity, and then show(View) only logs and returns.
     */
    private Context mContext;
    public static Activity sActivity;

    private boolean mCancelable;
    private boolean mIsList;
    public SingolAlertViewDelegate mDelegate;

    private CharSequence mTitle;
    private ArrayList<CharSequence> mActions;

    /**
     * Listeners are keyed by label text, so buttons that share a label share the last listener
     * stored for it. A button without a listener still dismisses the alert.
     */
    private Map<CharSequence, View.OnClickListener> mActionDict;
    private ArrayList<CharSequence> mContents;

    /**
     * Kept in insertion order, so getEditText(int) follows the order in which input ids were first
     * added.
     */
    private Map<String, EditText> mEditText;


    /**
     * Set by addEditText so that show makes the popup focusable and an input can take the
     * keyboard.
     */
    private boolean canFocusable;

    // Mark - Getter, Setter

    public static void setsActivity(Activity sActivity) {
        SingolAlertView.sActivity = sActivity;
    }

// Mark - MyConstructor

    public SingolAlertView() {
        // Takes whatever activity setsActivity stored last, which may be null.
        this(sActivity);
    }

    public void show() {
        if (sActivity != null) {
            // show(Activity) anchors to the given activity's content view.
            show(sActivity);
        }
    }


    public SingolAlertView(Context context) {
        this.mContext = context;
        this.mTitle = "";
        this.mActions = new ArrayList<CharSequence>();
        this.mActionDict = new HashMap<CharSequence, View.OnClickListener>();
        this.mContents = new ArrayList<CharSequence>();
        this.mEditText = new LinkedHashMap<>();
        this.mCancelable = false;
        this.mIsList = false;
    }

// Mark - Setter

    public SingolAlertView setIsList(boolean bValue) {
        this.mIsList = bValue;
        return this;
    }

    public SingolAlertView setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    public SingolAlertView setTitle(int mId) {
        return this.setTitle(this.mContext.getText(mId));
    }

    /**
     * A null title keeps the previous one, while an empty one hides the whole title bar in show.
     */
    public SingolAlertView setTitle(CharSequence mTitle) {
        if (mTitle != null) {
            this.mTitle = mTitle;
        }
        return this;
    }

    public SingolAlertView addMessage(int mId) {
        return addMessage(this.mContext.getText(mId));
    }

    public SingolAlertView addMessage(CharSequence msg) {
        if (msg != null) {
            // Each two-character sequence of a backslash followed by n becomes a real line break.
            this.mContents.add(msg.toString().replace("\\n", "\n"));
        }

        return this;
    }

    public SingolAlertView addEditText(String eid) {
        // A null or empty id is ignored and leaves the alert unchanged.
        if (eid != null && eid.length() > 0) {

            EditText editTxt = null;

            final String key = Flag_InputText + eid;
            final EditText et = new EditText(MyApplication.getApplication());
            editTxt = et;

            et.setTextColor(Color.DKGRAY);
            et.setHintTextColor(Color.GRAY);
            et.setTextSize(16);

            // On API 29 and above the cursor drawable is cleared only when
            // DeviceInfo.getDeviceName() contains the fixed name, compared case-insensitively.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                String modelName = DeviceInfo.getDeviceName();
                if (modelName != null && modelName.toLowerCase().contains("Xiaomi".toLowerCase())) {
                    et.setTextCursorDrawable(null);
                }
            }

            et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action clears a shown error, and returning true reports the
                    // action as handled.
                    et.setError(null);
                    return true;
                }
            });

            // Reusing an eid replaces the stored field but adds the key to mContents again. The
            // field is then moved to the key's last position, so it shows once.
            this.mEditText.put(key, editTxt);
            this.mContents.add(key);

            //Auto Show Keyboard
            setCanFocusable(true);

        }

        return this;
    }

    public SingolAlertView setCanFocusable(boolean bValue) {
        canFocusable = bValue;
        return this;
    }




    /**
     * index follows the first-insertion order of ids. An index at or past the count returns null,
     * and a negative index throws from List.get.
     */
    public EditText getEditText(int index) {
        EditText ret = null;
        if (this.mEditText.size() > index) {
            List<EditText> list = new ArrayList(this.mEditText.values());
            ret = list.get(index);
        }

        return ret;
    }

    public EditText getEditText(String eid) {
        if (eid != null && eid.length() > 0) {
            String key = Flag_InputText + eid;
            // Looks up the same prefixed key that addEditText stored, so an unknown id gives null.
            return this.mEditText.containsKey(key) ? this.mEditText.get(key) : null;
        }

        return null;
    }

    public SingolAlertView addButton(int mId, View.OnClickListener clk) {
        return addButton(this.mContext.getText(mId), clk);
    }

    /**
     * A repeated label adds another button, but both share one listener entry. A null listener
     * leaves any earlier listener for that label in place.
     */
    public SingolAlertView addButton(CharSequence action, View.OnClickListener clk) {
        if (action != null) {
            this.mActions.add(action);
            if (clk != null) {
                this.mActionDict.put(action, clk);
            }
        }

        return this;
    }

    public SingolAlertView removeButton(int mId) {
        return removeButton(this.mContext.getText(mId));
    }

    /**
     * Removes the first button with this label and the listener for every button with it, so a
     * remaining duplicate loses its listener.
     */
    public SingolAlertView removeButton(CharSequence action) {
        if (action != null) {
            this.mActions.remove(action);
            if (this.mActionDict.containsKey(action)) {
                this.mActionDict.remove(action);
            }
        }

        return this;
    }

// Mark - Action Method

    public void show(Activity activity) {
        // A null activity, such as getActivity() of a detached fragment, falls back to the
        // application's current activity; with neither there is nothing to anchor to.
        if (activity == null)
            activity = MyApplication.getApplication().mCurrentActivity;
        if (activity == null)
            return;
        View rootView = activity.findViewById(android.R.id.content);
        show(rootView);
    }

    public void show(View rootView) {
        if (this.mContext == null) {
            Log.e("SingolAlertView", "No Context Can be use.");
            return;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            View alertView = inflater.inflate(R.layout.alert_view, null);

            TextView lbTitle = alertView.findViewById(R.id.tvTitle);
            RelativeLayout llTitleView = alertView.findViewById(R.id.llTitleView);
            if (this.mTitle == null || this.mTitle.length() == 0) {
                lbTitle.setVisibility(View.GONE);
                llTitleView.setVisibility(View.GONE);
            }
            else {
                lbTitle.setText(this.mTitle);
            }

            final LinearLayout llContent = alertView.findViewById(R.id.llTextViews);
            // With no messages or inputs, the content area and its divider line are both hidden.
            if (mContents.size() == 0) {
                LinearLayout llLine = alertView.findViewById(R.id.llTextViewLine);
                llLine.setVisibility(View.GONE);
                llContent.setVisibility(View.GONE);
            }
            else {
                for (CharSequence text : mContents) {
                    if (text.toString().contains(Flag_InputText)) {
                        EditText et = this.mEditText.get(text);
                        // An input that is already attached, from an earlier show or a repeated
                        // key in mContents, is detached first because a view can have only one
                        // parent.
                        if (et != null && et.getParent() != null) {
                            ((ViewGroup) et.getParent()).removeView(et);
                        }
                        llContent.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    else {
                        TextView txt = new TextView(this.mContext);
                        txt.setText(text);
                        txt.setTextColor(Color.DKGRAY);
                        txt.setTextSize(16);
                        txt.setGravity(Gravity.CENTER);
                        llContent.addView(txt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }

            // Integer division makes the first term floor(n/2). So 2 buttons give 1 - 0.1 = 0.9, 3
            // give 1 - 0.2 = 0.8 and 4 give 2 - 0.3 = 1.7. Every button gets this same weight, so
            // a positive value splits the row evenly.
            float fWidth = (mActions.size() / 2) - ((mActions.size() - 1) * 0.1f);
            LinearLayout llButtons = alertView.findViewById(R.id.llButtons);
            if (this.mIsList) {
                llButtons.setOrientation(LinearLayout.VERTICAL);
            }

            for(final CharSequence action : mActions) {
                // Every button except the first gets a 1-pixel divider before it: a horizontal
                // line in list mode, or a vertical line in a row.
                if (llButtons.getChildCount() > 0) {
                    if (this.mIsList) {
                        LinearLayout llLine = new LinearLayout(this.mContext);
                        llLine.setBackgroundColor(Color.DKGRAY);
                        llButtons.addView(llLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    }
                    else {
                        LinearLayout llLine = new LinearLayout(this.mContext);
                        llLine.setBackgroundColor(Color.DKGRAY);
                        llButtons.addView(llLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }

                Button btnTemp = new Button(this.mContext);
                btnTemp.setText(action);
                btnTemp.setTextColor(ContextCompat.getColor(this.mContext, R.color.alert_view_button));
                btnTemp.setBackgroundColor(Color.TRANSPARENT);
                btnTemp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a delegate, every click dismisses. With a delegate, its return
                        // value decides, and the index it receives is the first position of this
                        // label in mActions.
                        boolean shouldDimissAlert = true;

                        if (mDelegate != null) {
                            shouldDimissAlert = mDelegate.didSingolAlertViewOnButtonClick(SingolAlertView.this, SingolAlertView.this.mActions.indexOf(action));
                        }

                        if (shouldDimissAlert == true) {
                            // The popup is already dismissed when the label's listener runs. A
                            // click that the delegate keeps open skips the listener as well.
                            dismiss();
                            if (mActionDict.containsKey(action)) {
                                mActionDict.get(action).onClick(v);
                            }
                        }
                    }
                });
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.weight = fWidth;
                llButtons.addView(btnTemp, layout);

            }

            this.setContentView(alertView);
            // Together with the MATCH_PARENT size, this colour, whose alpha byte is 0x66, dims the
            // whole screen behind the alert.
            this.setBackgroundDrawable(new ColorDrawable(0x66333333));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            //Show
            this.showAtLocation(rootView, Gravity.CENTER, 0, 0); //顯示位置
            //Out Dismiss
            this.setOutsideTouchable(true);

            // Focusability is changed after the popup is already showing, and update() below
            // applies the new flags to that window.
            if (canFocusable) {
                //Auto Show Keyboard
                this.setFocusable(true);
            }
            this.update();
        }
        catch (Exception ex) {
            // Any failure while building or showing is only printed and is not rethrown to the
            // caller.
            ex.printStackTrace();
        }
    }



    // Mark - Delegate

    public static interface SingolAlertViewDelegate {
        /**
         * Return true to dismiss and run the label's listener, or false to keep the alert open.
         * buttonIndex counts entries in mActions and skips divider views.
         */
        Boolean didSingolAlertViewOnButtonClick(SingolAlertView alertView, int buttonIndex);
    }

}
