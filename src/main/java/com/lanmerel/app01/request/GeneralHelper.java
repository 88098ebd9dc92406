/*
 * Shows the app's full-screen reminder popups (photo upload, chat recommendation, pending
 * messages, profile completion and a photo viewer), converts between px, dp and sp, and decides
 * from stored or server status whether the app may be used. Each popup method inflates its own
 * layout into a focusable PopupWindow. Close, background tap and the back key dismiss it, and its
 * main button starts an activity. canUseApp and isPassAppStatusChecking share static state:
 * isAppStatusAlertShown keeps a second status alert from stacking, and forceUpdateIgroneTime
 * snoozes the skippable update alert. The registered listener is told when the user skips.
 * isForceReLogin logs the account out on token errors.
 */
package com.lanmerel.app01.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Coupon.CouponPopupActivity;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class GeneralHelper {

    /**
     * Snooze length in seconds after the user skips a type 2 update alert: 24*60*60 = 86400, one
     * day.
     */
    private static final int Force_Update_Igrone_Second = 24*60*60;

    /**
     * Single static slot: setListener overwrites any earlier listener, and it is called only from
     * the Skip button of a type 2 alert.
     */
    private static GeneralHelper.AppStatusAlertListener appStatusAlertListener;
    /**
     * Set true once a status alert is shown, so later checks return false without showing another;
     * in this class only the Skip handler sets it back to false.
     */
    public static boolean isAppStatusAlertShown = false;
    /**
     * End of the update snooze; it stays null until the first Skip, and while it lies in the
     * future a type 2 check passes silently.
     */
    private static Calendar forceUpdateIgroneTime;

    /**
     * Callback for callers that need to resume work after the user dismisses a skippable update
     * alert.
     */
    public interface AppStatusAlertListener {
        void didAppStatusAlertCancel();
    }

    /**
     * Divides by the font scale density and truncates, e.g. 42 px at scaledDensity 3.0 gives 14.
     */
    public static int convertPx2Sp(Context mContext, double pxValue)
    {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue/fontScale);
    }

    /**
     * Adds 0.5 before the int cast so the result rounds to nearest, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public static int convertDp2Px(Context mContext, double dpValue)
    {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue*scale + 0.5f);
    }

    /**
     * Multiplies the value by scaledDensity and truncates without rounding, e.g. 14 at 2.75 gives
     * 38.5, cast to 38.
     */
    public static int convertSp2Px(float pxValue, Context context)
    {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(density*pxValue);
    }

    /**
     * Delegates with the force flag false, so the result depends on errorType alone and
     * responseCode is not consulted.
     */
    public static boolean isForceReLogin(Context context,ETConnection.ConnectionErrorType errorType, int responseCode){

        return GeneralHelper.isForceReLogin(context,errorType,false);
    }

    /**
     * Returns true and logs out when forced or when the error is TokenMissing or
     * TokenRefreshError; a null errorType without the flag returns false.
     */
    public static boolean isForceReLogin(Context context,ETConnection.ConnectionErrorType errorType,boolean isForceReLogin)
    {
        if(( isForceReLogin == true ) ||
                ( errorType != null && (errorType == ETConnection.ConnectionErrorType.TokenMissing || errorType == ETConnection.ConnectionErrorType.TokenRefreshError )  ))
        {
            // The toast is shown before logout, so the context must still be usable at this point.
            Toast.makeText(context, context.getResources().getString(R.string.Connection_Fail_Message_ReLogin), Toast.LENGTH_LONG).show();
            AccountHelper.SharedHelper(context).doLogout();
            return true;
        }
        return  false;
    }


    /**
     * Full-screen modal prompting a photo upload; the button opens UploadPhotoActivity and then
     * closes the popup.
     */
    public static void showUploadPhotoReminderPopUp(final Context context, View showAtLocationParent) {
        //inflate popup view
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.upload_photo_reminder_popup, null, false);
        // The last argument makes the window focusable, which the back key listener below needs in
        // order to receive key events.
        final PopupWindow pw = new PopupWindow(popupView, popupWidth, popupHeight, true);

        // With no anchor, the popup's own view is passed to showAtLocation instead.
        if(showAtLocationParent == null) {
            showAtLocationParent = popupView;
        }

        pw.showAtLocation(showAtLocationParent, Gravity.CENTER, 0, 0);

        Button uploadPhoto = popupView.findViewById(R.id.btnUploadPhoto);
        uploadPhoto.setFocusable(true);
        uploadPhoto.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(view.getContext(), UploadPhotoActivity.class);
                // NEW_TASK lets the start succeed when the view's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                pw.dismiss();
            }
        });

        ImageButton btnClose = popupView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pw.dismiss();
            }
        });

        // A tap on the dimmed background outside the card dismisses the popup.
        LinearLayout popUpBg = (LinearLayout)popupView.findViewById(R.id.popup_bg);

        popUpBg.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pw.dismiss();
            }
        });

        LinearLayout popUpContainer = (LinearLayout)popupView.findViewById(R.id.popup_parent);

        // Setting even a null listener makes the card clickable, so taps inside it are consumed
        // and do not reach the background's dismiss handler.
        popUpContainer.setOnClickListener(null);

        // The content view must be focusable in touch mode to get key events at all.
        pw.getContentView().setFocusableInTouchMode(true);
        pw.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pw.dismiss();
                    return true;
                }

                // Every key is consumed, so only the back key has an effect and nothing else
                // passes to the window below.
                return true;
            }
        });
    }

    /**
     * Does nothing when totalMatchedCount is zero or negative; otherwise shows the count with a
     * word chosen by the member's gender and by plural.
     */
    public static void showChatRecommendPopUp(final Context context, View showAtLocationParent, int totalMatchedCount) {
        //inflate popup view

        if(totalMatchedCount > 0){
            int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.chat_recommend_popup, null, false);
            final PopupWindow pw = new PopupWindow(popupView, popupWidth, popupHeight, true);

            if(showAtLocationParent == null) {
                showAtLocationParent = popupView;
            }

            pw.showAtLocation(showAtLocationParent, Gravity.CENTER, 0, 0);

            TextView tvMatchedNum = popupView.findViewById(R.id.tvMatchedNum);
            // A gender of "female" (case and whitespace ignored) picks the boys/he strings, and
            // anything else, null included, picks girls/she; e.g. count 3 for a female member
            // fills in "3" and the boys string.
            if(AppGlobal.mMember().mGender != null && AppGlobal.mMember().mGender.trim().toLowerCase().equals("female")) {
                tvMatchedNum.setText(context.getResources().getString(R.string.chat_recommend_popup_content2, String.valueOf(totalMatchedCount), (totalMatchedCount > 1 ? context.getResources().getString(R.string.boys) : context.getResources().getString(R.string.he))));
            } else {
                tvMatchedNum.setText(context.getResources().getString(R.string.chat_recommend_popup_content2, String.valueOf(totalMatchedCount), (totalMatchedCount > 1 ? context.getResources().getString(R.string.girls) : context.getResources().getString(R.string.she))));
            }

            Button btnChat = popupView.findViewById(R.id.btnChat);
            btnChat.setFocusable(true);
            btnChat.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first, then returns to MainContentActivity; CLEAR_TOP with
                    // SINGLE_TOP reuses an existing instance instead of stacking a new one.
                    pw.dismiss();
                    Intent intent = new Intent(view.getContext(), MainContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    view.getContext().startActivity(intent);
                }
            });

            ImageButton btnClose = (ImageButton) popupView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pw.dismiss();
                }
            });

            LinearLayout popUpBg = (LinearLayout) popupView.findViewById(R.id.popup_bg);

            popUpBg.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pw.dismiss();
                }
            });

            LinearLayout popUpContainer = (LinearLayout) popupView.findViewById(R.id.popup_parent);

            popUpContainer.setOnClickListener(null);

            pw.getContentView().setFocusableInTouchMode(true);
            pw.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pw.dismiss();
                        return true;
                    }

                    return true;
                }
        });
        }
    }

    /**
     * Shows a reminder of pending chat messages with up to four sender photos and a button leading
     * to the payment plans.
     */
    public static void showPendingChatMsgReminderPopUp(final Context context, View showAtLocationParent, ArrayList<Member> members) {
        //inflate popup view
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pending_chat_message_reminder_popup, null, false);
        final PopupWindow pw = new PopupWindow(popupView, popupWidth, popupHeight, true);

        if(showAtLocationParent == null) {
            showAtLocationParent = popupView;
        }

        pw.showAtLocation(showAtLocationParent, Gravity.CENTER, 0, 0);

        TextView ivContent = popupView.findViewById(R.id.tvContent);

        // Same gender test as the chat popup, but a female member gets the he string and any other
        // gets she.
        ivContent.setText(context.getResources().getString(R.string.pending_msg_popup_content1, (AppGlobal.mMember().mGender != null && AppGlobal.mMember().mGender.trim().toLowerCase().equals("female") ? context.getResources().getString(R.string.he) : context.getResources().getString(R.string.she))));

        // Member i fills slot ivUserProfilePic(i+1) and makes it visible; the break after the
        // fourth stops the loop, so later members are ignored. An empty list leaves the slots as
        // the layout sets them.
        for (int i = 0; i < members.size(); i++) {
            if(i == 0){
                // Loads the photo URL cropped to a circle, with the empty circle drawable as
                // placeholder and on error; the context tag groups these requests.
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(members.get(i).mPhoto))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(context)
                        .into(((ImageView)popupView.findViewById(R.id.ivUserProfilePic1)));

                ((ImageView)popupView.findViewById(R.id.ivUserProfilePic1)).setVisibility(View.VISIBLE);
            }else if(i == 1){
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(members.get(i).mPhoto))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(context)
                        .into(((ImageView)popupView.findViewById(R.id.ivUserProfilePic2)));

                ((ImageView)popupView.findViewById(R.id.ivUserProfilePic2)).setVisibility(View.VISIBLE);
            }else if(i == 2){
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(members.get(i).mPhoto))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(context)
                        .into(((ImageView)popupView.findViewById(R.id.ivUserProfilePic3)));

                ((ImageView)popupView.findViewById(R.id.ivUserProfilePic3)).setVisibility(View.VISIBLE);
            }else if(i == 3){
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(members.get(i).mPhoto))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(context)
                        .into(((ImageView)popupView.findViewById(R.id.ivUserProfilePic4)));

                ((ImageView)popupView.findViewById(R.id.ivUserProfilePic4)).setVisibility(View.VISIBLE);

                break;
            }
        }

        // The local is named viewProfile, but it holds the become VIP button, which opens the
        // payment plan screen.
        Button viewProfile = popupView.findViewById(R.id.btnBecomeVIP);
        viewProfile.setFocusable(true);
        viewProfile.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //payment code
                Intent intent = new Intent(view.getContext(), PaymentPlanActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                pw.dismiss();

                // A/B test variant B uses a slide animation
                if(AppGlobal.payemntABTesting.equalsIgnoreCase("B"))
                {
                    Activity activity = (Activity) context;
                    if (activity != null) {
                        activity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                    }
                }
                //endpayment code

            }
        });

        ImageButton btnClose = (ImageButton) popupView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        LinearLayout popUpBg = (LinearLayout) popupView.findViewById(R.id.popup_bg);

        popUpBg.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        LinearLayout popUpContainer = (LinearLayout) popupView.findViewById(R.id.popup_parent);

        popUpContainer.setOnClickListener(null);

        pw.getContentView().setFocusableInTouchMode(true);
        pw.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pw.dismiss();
                    return true;
                }

                return true;
            }
        });
    }

    /**
     * Prompts the member to complete their profile; the button opens the member's own profile
     * page.
     */
    public static void showFillinProfileReminderPopUp(final Context context, View showAtLocationParent) {
        //inflate popup view
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.fill_in_profile_reminder_popup, null, false);
        final PopupWindow pw = new PopupWindow(popupView, popupWidth, popupHeight, true);

        if(showAtLocationParent == null){
            showAtLocationParent = popupView;
        }

        pw.showAtLocation(showAtLocationParent, Gravity.CENTER, 0, 0);

        Button viewProfile = popupView.findViewById(R.id.btnEnterInformation);
        viewProfile.setFocusable(true);
        viewProfile.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //Open own profile page

                SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
                Intent intent = new Intent(view.getContext(), SelfProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userKey", AppGlobal.mMember().mPkey);
                view.getContext().startActivity(intent);
                pw.dismiss();
            }
        });

        ImageButton btnClose = popupView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pw.dismiss();
            }
        });

        LinearLayout popUpBg = (LinearLayout)popupView.findViewById(R.id.popup_bg);

        popUpBg.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pw.dismiss();
            }
        });

        LinearLayout popUpContainer = (LinearLayout)popupView.findViewById(R.id.popup_parent);

        popUpContainer.setOnClickListener(null);

        pw.getContentView().setFocusableInTouchMode(true);
        pw.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pw.dismiss();
                    return true;
                }

                return true;
            }
        });
    }

    /**
     * Full-screen photo viewer with no buttons; only a background tap or the back key closes it.
     */
    public static void showPhotoPopUp(final Context context, View showAtLocationParent, String imagePath) {
        //inflate popup view
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.photo_popup, null, false);
        final PopupWindow pw = new PopupWindow(popupView, popupWidth, popupHeight, true);

        if (showAtLocationParent == null) {
            showAtLocationParent = popupView;
        }

        pw.showAtLocation(showAtLocationParent, Gravity.CENTER, 0, 0);

        ImageView ivImage = popupView.findViewById(R.id.ivImage);
        // The path is turned into a URL by AppGlobal.getPhotoUrl, and the empty photo drawable
        // shows while loading and on failure.
        Picasso.get()
                .load(AppGlobal.getPhotoUrl(imagePath))
                .placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo)
                .tag(context)
                .into(ivImage);

        LinearLayout popUpBg = (LinearLayout)popupView.findViewById(R.id.popup_bg);

        popUpBg.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                pw.dismiss();
            }
        });

        pw.getContentView().setFocusableInTouchMode(true);
        pw.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pw.dismiss();
                    return true;
                }

                return true;
            }
        });
    }

    /**
     * False for null, blank after trimming, or the literal text "null"; e.g. "  " and "null" are
     * invalid, "abc" is valid.
     */
    public static boolean isValidString(String str){
        if(str != null && !str.trim().isEmpty() && !str.equals("null")){
            return true;
        } else {
            return false;
        }
    }


    public static void setListener(AppStatusAlertListener listener) {
        appStatusAlertListener = listener;
    }

    /**
     * Returns false while a stored block period is running, showing a type 5 alert through
     * isPassAppStatusChecking. When the period has passed it clears the stored start time and
     * returns true.
     */
    public static boolean canUseApp(Context context) {
        String strStartLockUseTime = AppGlobal.getSharedAppStatus(context, AppGlobal.AppStatus_StartBlockUseTime);
        // The stored start time must be empty or a decimal number of milliseconds, or parseLong
        // throws.
        if(!strStartLockUseTime.isEmpty()) {
            String strBlockInterval = AppGlobal.getSharedAppStatus(context, AppGlobal.AppStatus_ReConnectInterval);

            long nStartBlockUseTime = Long.parseLong(strStartLockUseTime);
            // nSec is the start time minus now, in seconds, so it turns more negative as time
            // passes.
            long mSec = nStartBlockUseTime - System.currentTimeMillis();
            long nSec = mSec / 1000;

            // An empty interval counts as 0, so a start time in the past ends the block at once.
            long nBlockInterval = Integer.parseInt(!strBlockInterval.isEmpty() ? strBlockInterval : "0");
            // Blocked while less than the interval has passed: start 30 s ago with a 60 s interval
            // gives -30 > -60, blocked; at 61 s, -61 > -60 is false and the block is cleared.
            if(nSec > -nBlockInterval) {
                isPassAppStatusChecking(context, 5, "", "");
                return false;
            } else {
                AppGlobal.setSharedAppStatus(context, AppGlobal.AppStatus_StartBlockUseTime, "");
            }
        }

        return true;
    }

    /**
     * Returns true only for statusType 0 or during an update snooze. Every other path returns
     * false, whether it shows a non-cancelable alert or one is already showing. Type 1 and 2 open
     * forceUpdateURL; 3 and 5 get Close with a default message.
     */
    public static boolean isPassAppStatusChecking(Context mContext, int statusType, String statusMsg, final String forceUpdateURL) {

        if(statusType == 0) {
            return true;
        }

        if(isAppStatusAlertShown == true) {
            return false;
        }

        // Prefers the application's current activity; when none is recorded the given context is
        // cast, so it must be an Activity in that case.
        Activity mActivity = null;
        if(MyApplication.getApplication().mCurrentActivity == null) {
            mActivity = (Activity)mContext;
        } else {
            mActivity = MyApplication.getApplication().mCurrentActivity;
        }

        if(statusType == 2) {
            // Force update but we don't block use app
            if(forceUpdateIgroneTime != null) {
                // Despite the names, both values are epoch milliseconds, so comparing them
                // directly is consistent.
                long currentSeconds = Calendar.getInstance().getTimeInMillis(); //in milliseconds
                long endSeconds = forceUpdateIgroneTime.getTimeInMillis();
                if (endSeconds > currentSeconds) {
                    return true; // Still in default 86400 seconds, means you can use app
                } //else, done with waitng for 86400 seconds, continue to display alert again.
            }
        }

        String btnTitle = mContext.getResources().getString(R.string.Confirm);
        final String btnLaterTitle = mContext.getResources().getString(R.string.Skip);

        // Types 1 and 2 keep statusMsg as given; 3 falls back to the maintenance text and 5 to the
        // busy text when the message is null or empty. Other types keep the Confirm title.
        if(statusType == 1 || statusType == 2) {
            btnTitle = mContext.getResources().getString(R.string.upgradeImmediately);
        } else if(statusType == 3) {
            btnTitle = mContext.getResources().getString(R.string.Close);
            if(statusMsg == null || statusMsg.length() == 0) {
                statusMsg = mActivity.getResources().getString(R.string.Alert_Message_Maintenance);
            }
        } else if(statusType == 5) {
            btnTitle = mContext.getResources().getString(R.string.Close);
            if(statusMsg == null || statusMsg.length() == 0) {
                statusMsg = mContext.getResources().getString(R.string.DataLoader_Retry_Busy);
            }
        }

        SingolAlertView alertView = new SingolAlertView(mActivity);
        alertView.setTitle(mActivity.getResources().getString(R.string.Activity_Msg_Alert_Title));
        alertView.addMessage(statusMsg);

        // Only type 2 gets the Skip button, which starts the one-day snooze and notifies the
        // listener.
        if(statusType == 2) {
            alertView.addButton(btnLaterTitle, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the guard lets the next check show an alert again once the snooze
                    // ends.
                    isAppStatusAlertShown = false;
                    forceUpdateIgroneTime = Calendar.getInstance();
                    forceUpdateIgroneTime.add(Calendar.SECOND, Force_Update_Igrone_Second);

                    if(appStatusAlertListener != null) {
                        appStatusAlertListener.didAppStatusAlertCancel();
                    }
                }
            });
        }

        // A final copy is needed because the anonymous listener captures it.
        final Activity finalMActivity = mActivity;
        alertView.addButton(btnTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update buttons open forceUpdateURL with ACTION_VIEW, so it should be a
                // parseable URL.
                if(statusType == 1 || statusType == 2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(forceUpdateURL));
                    finalMActivity.startActivity(intent);
                } else {
                    System.exit(1);

                    Intent intent = new Intent(finalMActivity, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isQuitApp", "true");
                    finalMActivity.startActivity(intent);
                }
            }
        });

        // The alert cannot be cancelled any other way, so a button press is the only way out.
        alertView.setCancelable(false);
        alertView.show(mActivity);

        // Set after show so any further check returns false right away rather than stacking a
        // second alert.
        isAppStatusAlertShown = true;

        return false;
    }

    /**
     * Opens CouponPopupActivity as a dialog-like screen; REORDER_TO_FRONT brings an existing
     * instance forward instead of creating another.
     */
    public static void showGetCouponPopUp(Context context, String title, String desc, String icon, String button) {
        final Intent dialogIntent = new Intent(context, CouponPopupActivity.class);
        dialogIntent.putExtra("title", title);
        dialogIntent.putExtra("desc", desc);
        // The extras are put under exactly these keys, "iconURLL" included, so a reader must use
        // the same strings.
        dialogIntent.putExtra("iconURLL", icon);
        dialogIntent.putExtra("button", button);
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(dialogIntent);
        // Applies the dialog transition right after the start so it belongs to this launch.
        AnimationHelper.intentDialogAnimation(context);
    }
}
