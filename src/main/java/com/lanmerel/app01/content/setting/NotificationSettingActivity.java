/*
 * Lets the member pick an interval for five kinds of notification and sends one change at a time
 * to the server, saving it locally once the server confirms. Each row opens TypeSelectionActivity
 * for a result, passing the current value as typeKey. onActivityResult parses the chosen typeKey
 * into the matching pending field and calls MemberRequest.updateMemberDetail. The pending fields
 * use -999 to mean nothing is pending, and no new change starts while any field is pending. The
 * update callbacks then copy the pending value into AppGlobal.mMember() and save the profile, or
 * just clear it on error, resetting the field to -999.
 */
package com.lanmerel.app01.content.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;

public class NotificationSettingActivity extends AppCompatActivity
        implements MemberRequest.UpdateMemberDetailDelegate {

    //region __ MemberRequest __
    private MemberRequest               mMemberRequest;
    /**
     * A value above -999 marks that setting as waiting for the server. A chosen key of -999 or
     * lower would therefore look like nothing pending.
     */
    private int                         receiveEmailNotifyInterval          = -999;
    private int                         receiveNotifyMsgInterval            = -999;
    private int                         receiveBrowseNotifyInterval         = -999;
    private int                         receiveYNNotifyInterval             = -999;
    private int                         receiveBlogLikeNotifyInterval       = -999;

    /**
     * A non-empty msg shows an alert first. At most one field can be pending, because
     * onActivityResult only starts an update when all five are at -999, so this chain applies
     * exactly that one. Example: picking "30" for chat sets receiveEmailNotifyInterval to 30; here
     * mReceiveEmailNotifyInterval becomes 30, the profile is saved, and the field returns to -999.
     */
    @Override
    public void didMemberRequest_UpdateMemberDetailFinished(String msg)
    {
        if(msg != null && !msg.isEmpty())
        {
            new SingolAlertView(NotificationSettingActivity.this)
                    .setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title))
                    .addMessage(msg)
                    .addButton(R.string.Confirm, null)
                    .show(this);
        }

        if(receiveEmailNotifyInterval > -999){
            AppGlobal.mMember().mReceiveEmailNotifyInterval = receiveEmailNotifyInterval;
            Member.SaveProfile(this, AppGlobal.mMember());
            receiveEmailNotifyInterval = -999;
        } else if(receiveNotifyMsgInterval > -999){
            AppGlobal.mMember().mReceiveNotifyMsgInterval = receiveNotifyMsgInterval;
            Member.SaveProfile(this, AppGlobal.mMember());
            receiveNotifyMsgInterval = -999;
        } else if(receiveBrowseNotifyInterval > -999){
            AppGlobal.mMember().mReceiveBrowseNotifyInterval = receiveBrowseNotifyInterval;
            Member.SaveProfile(this, AppGlobal.mMember());
            receiveBrowseNotifyInterval = -999;
        } else if(receiveYNNotifyInterval > -999){
            AppGlobal.mMember().mReceiveYNNotifyInterval = receiveYNNotifyInterval;
            Member.SaveProfile(this, AppGlobal.mMember());
            receiveYNNotifyInterval = -999;
        } else if(receiveBlogLikeNotifyInterval > -999){
            AppGlobal.mMember().mReceiveBlogLikeNotifyInterval = receiveBlogLikeNotifyInterval;
            Member.SaveProfile(this, AppGlobal.mMember());
            receiveBlogLikeNotifyInterval = -999;
        }

    }

    /**
     * The pending field is cleared without touching the member, so the stored setting keeps its
     * old value and a new change can start. Clearing happens before the re-login check, so that
     * path also unblocks the screen.
     */
    @Override
    public void didMemberRequest_UpdateMemberDetail_Error(MemberRequest memberRequest, int requestTag, String defaultErrMsg, ETConnection.ConnectionErrorType errorType, int errCode)
    {
        if(receiveEmailNotifyInterval > -999){
            receiveEmailNotifyInterval = -999;
        } else if(receiveNotifyMsgInterval > -999){
            receiveNotifyMsgInterval = -999;
        } else if(receiveBrowseNotifyInterval > -999){
            receiveBrowseNotifyInterval = -999;
        } else if(receiveYNNotifyInterval > -999){
            receiveYNNotifyInterval = -999;
        } else if(receiveBlogLikeNotifyInterval > -999){
            receiveBlogLikeNotifyInterval = -999;
        }
        
        // When isForceReLogin returns true, handling stops and no alert is shown.
        if( GeneralHelper.isForceReLogin(NotificationSettingActivity.this, errorType, errCode) ) return;

        // The text may be replaced according to errorType and errCode before the confirm-only
        // alert shows it.
        defaultErrMsg = AppGlobal.showErrorMeesageWithType(NotificationSettingActivity.this, defaultErrMsg,
                errorType, NotificationSettingActivity.this, memberRequest, requestTag, errCode);
        AppGlobal.showAlertConfirmOnly(NotificationSettingActivity.this, defaultErrMsg, null);
    }
    //endregion __ MemberRequest __

    public static final int CHANGE_CHAT_NOTIFICATION_REQUEST           = 1;
    public static final int CHANGE_OTHER_NOTIFICATION_REQUEST          = 2;
    public static final int CHANGE_BROWSERECORD_NOTIFICATION_REQUEST   = 3;
    public static final int CHANGE_YN_NOTIFICATION_REQUEST             = 4;
    public static final int CHANGE_BLOG_NOTIFICATION_REQUEST           = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_setting_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is used with no null check, so the layout must provide the toolbar
        // set just above.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);


        // Initialise object
        mMemberRequest = new MemberRequest(this);
        // The delegate must be set so that update success and error callbacks reach this activity.
        mMemberRequest.mUpdateDelegate = this;

        // A single listener serves all five rows and picks the request by view id.
        BtnListener ol = new BtnListener();

        findViewById(R.id.rowNotifyChat).setOnClickListener(ol);
        findViewById(R.id.rowNotifyBrowseRecord).setOnClickListener(ol);
        findViewById(R.id.rowNotifyOthers).setOnClickListener(ol);
        findViewById(R.id.rowNotifyYN).setOnClickListener(ol);
        findViewById(R.id.rowNotifyBlogLike).setOnClickListener(ol);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled pick changes nothing and shows no alert.
        if (resultCode == RESULT_OK) {
            boolean isValidData = true;
            switch (requestCode)
            {
                case CHANGE_CHAT_NOTIFICATION_REQUEST:
                    // Missing or empty typeVal or typeKey ends the case quietly, with isValidData
                    // still true. Only typeKey is used after this check, and it must be a decimal
                    // integer string, since parseInt throws otherwise.
                    if(!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() || data.getStringExtra("typeKey").isEmpty()) break;

                    // The update is only allowed when nothing is pending. Otherwise isValidData
                    // becomes false and the try-later alert is shown.
                    if(receiveEmailNotifyInterval <= -999 &&
                            receiveNotifyMsgInterval <= -999 &&
                            receiveBrowseNotifyInterval <= -999 &&
                            receiveYNNotifyInterval <= -999 &&
                            receiveBlogLikeNotifyInterval <= -999){
                        // The pending value is stored before the request so the success callback
                        // knows which member field to set. The chat row updates the server key
                        // receiveEmailNotifyInterval.
                        receiveEmailNotifyInterval = Integer.parseInt(data.getStringExtra("typeKey"));

                        mMemberRequest.updateMemberDetail(
                                "receiveEmailNotifyInterval",
                                data.getStringExtra("typeKey"));
                    } else {
                        isValidData = false;
                    }
                    break;

                // The other-notifications row updates receiveNotifyMsgInterval, with the same
                // validation and pending guard.
                case CHANGE_OTHER_NOTIFICATION_REQUEST:
                    if(!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() || data.getStringExtra("typeKey").isEmpty()) break;

                    if(receiveEmailNotifyInterval <= -999 &&
                            receiveNotifyMsgInterval <= -999 &&
                            receiveBrowseNotifyInterval <= -999 &&
                            receiveYNNotifyInterval <= -999 &&
                            receiveBlogLikeNotifyInterval <= -999){
                        receiveNotifyMsgInterval = Integer.parseInt(data.getStringExtra("typeKey"));

                        mMemberRequest.updateMemberDetail(
                                "receiveNotifyMsgInterval",
                                data.getStringExtra("typeKey"));
                    } else {
                        isValidData = false;
                    }
                    break;

                // The browse-record row updates receiveBrowseNotifyInterval.
                case CHANGE_BROWSERECORD_NOTIFICATION_REQUEST:
                    if(!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() || data.getStringExtra("typeKey").isEmpty()) break;

                    if(receiveEmailNotifyInterval <= -999 &&
                            receiveNotifyMsgInterval <= -999 &&
                            receiveBrowseNotifyInterval <= -999 &&
                            receiveYNNotifyInterval <= -999 &&
                            receiveBlogLikeNotifyInterval <= -999){
                        receiveBrowseNotifyInterval = Integer.parseInt(data.getStringExtra("typeKey"));

                        mMemberRequest.updateMemberDetail(
                                "receiveBrowseNotifyInterval",
                                data.getStringExtra("typeKey"));
                    } else {
                        isValidData = false;
                    }
                    break;

                // The YN row updates receiveYNNotifyInterval.
                case CHANGE_YN_NOTIFICATION_REQUEST:
                    if(!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() || data.getStringExtra("typeKey").isEmpty()) break;

                    if(receiveEmailNotifyInterval <= -999 &&
                            receiveNotifyMsgInterval <= -999 &&
                            receiveBrowseNotifyInterval <= -999 &&
                            receiveYNNotifyInterval <= -999 &&
                            receiveBlogLikeNotifyInterval <= -999){
                        receiveYNNotifyInterval = Integer.parseInt(data.getStringExtra("typeKey"));

                        mMemberRequest.updateMemberDetail(
                                "receiveYNNotifyInterval",
                                data.getStringExtra("typeKey"));
                    } else {
                        isValidData = false;
                    }
                    break;

                // The blog-like row updates receiveBlogLikeNotifyInterval.
                case CHANGE_BLOG_NOTIFICATION_REQUEST:
                    if(!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() || data.getStringExtra("typeKey").isEmpty()) break;

                    if(receiveEmailNotifyInterval <= -999 &&
                            receiveNotifyMsgInterval <= -999 &&
                            receiveBrowseNotifyInterval <= -999 &&
                            receiveYNNotifyInterval <= -999 &&
                            receiveBlogLikeNotifyInterval <= -999){
                        receiveBlogLikeNotifyInterval = Integer.parseInt(data.getStringExtra("typeKey"));

                        mMemberRequest.updateMemberDetail(
                                "receiveBlogLikeNotifyInterval",
                                data.getStringExtra("typeKey"));
                    } else {
                        isValidData = false;
                    }
                    break;
            }

            // Shown only when a change was refused because another update was still pending.
            if(!isValidData){
                new SingolAlertView(NotificationSettingActivity.this)
                        .setTitle(R.string.Activity_Msg_Alert_Title)
                        .addMessage(R.string.Connection_Fail_Message_TryLater)
                        .addButton(R.string.Confirm, null)
                        .show(this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if(id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the screen returns to the foreground.
        AppPixel.setScreenName(NotificationSettingActivity.this, "NotificationSettingActivity");
    }

    @Override
    public Resources getResources() {

        Resources res =  super.getResources();
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != (float) 1) {
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(configuration, metrics);
        }
        return res;
    }

    /**
     * Every row sends the same typeName and its current value as a string typeKey; only the title
     * and request code differ. An unknown id leaves requestCode at 0, which onActivityResult does
     * not match.
     */
    class BtnListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), TypeSelectionActivity.class);
            int requestCode = 0;

            switch (view.getId())
            {
                case R.id.rowNotifyChat:
                    requestCode = CHANGE_CHAT_NOTIFICATION_REQUEST;
                    intent.putExtra("typeName", "appnotifymsginterval");
                    intent.putExtra("typeKey",String.valueOf(AppGlobal.mMember().mReceiveEmailNotifyInterval));
                    intent.putExtra("typeTitle", getResources().getString(R.string.pref_chat_notification));
                    break;

                case R.id.rowNotifyOthers:
                    requestCode = CHANGE_OTHER_NOTIFICATION_REQUEST;
                    intent.putExtra("typeName", "appnotifymsginterval");
                    intent.putExtra("typeKey",String.valueOf(AppGlobal.mMember().mReceiveNotifyMsgInterval));
                    intent.putExtra("typeTitle", getResources().getString(R.string.pref_other_notification));
                    break;

                case R.id.rowNotifyBrowseRecord:
                    requestCode = CHANGE_BROWSERECORD_NOTIFICATION_REQUEST;
                    intent.putExtra("typeName", "appnotifymsginterval");
                    intent.putExtra("typeKey",String.valueOf(AppGlobal.mMember().mReceiveBrowseNotifyInterval));
                    intent.putExtra("typeTitle", getResources().getString(R.string.pref_browse_record_notification));
                    break;

                case R.id.rowNotifyYN:
                    requestCode = CHANGE_YN_NOTIFICATION_REQUEST;
                    intent.putExtra("typeName", "appnotifymsginterval");
                    intent.putExtra("typeKey",String.valueOf(AppGlobal.mMember().mReceiveYNNotifyInterval));
                    intent.putExtra("typeTitle", getResources().getString(R.string.pref_yn_notification));
                    break;

                case R.id.rowNotifyBlogLike:
                    requestCode = CHANGE_BLOG_NOTIFICATION_REQUEST;
                    intent.putExtra("typeName", "appnotifymsginterval");
                    intent.putExtra("typeKey",String.valueOf(AppGlobal.mMember().mReceiveBlogLikeNotifyInterval));
                    intent.putExtra("typeTitle", getResources().getString(R.string.pref_bloglike_notification));
                    break;
            }

            // The picked value comes back through onActivityResult under the request code chosen
            // above.
            NotificationSettingActivity.this.startActivityForResult(intent, requestCode);
        }
    }
}
