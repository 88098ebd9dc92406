/*
 * Keeps one app-wide queue of popup requests and opens them one at a time as activities started
 * for a result. Entries that duplicate a queued popup type or redirect type are rejected.
 * showNextDialog looks only at the head and drops it when its interval or the current screen
 * forbids it; otherwise createAndShowDialog builds the intent, retrying every 500 ms on waiting
 * screens. onActivityResult stores the show time, removes the entry, forwards the result and
 * schedules the next head after that entry's delayTime.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.main.LoginActivity;
import com.lanmerel.app01.content.activity.main.SignupActivity;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.CalendarActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.ChangeEmailActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.ProfileTextEditActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.rating.RatingPopupActivity;
import com.lanmerel.app01.content.activity.sms.SmsCodeActivity;
import com.lanmerel.app01.content.activity.sms.SmsPhoneActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.UserBCChat;
import com.lanmerel.app01.request.UserBCChatRequest;

import java.util.ArrayList;
import java.util.Date;

public class DialogHelper implements ActivityResultHelper.Callback, UserBCChatRequest.Delegate {
    /**
     * Created lazily by SharedHelper. An instance made with the public constructor would keep its
     * own separate queue and request state.
     */
    public static DialogHelper sHelper;

    /**
     * The queue. Index 0 is the popup being shown or the next one to try, and entries stay until
     * their result arrives or they are dropped.
     */
    private ArrayList<DialogData> dialogDatas = new ArrayList<>();

    /**
     * Assigned to requestCode for types 12, 3 and 13 and matched again in onActivityResult. Types
     * 16 and 6 and the payment redirect keep the entry's existing requestCode, 0 by default.
     */
    public static final Integer RequestCode_TrialBecomeVIP = 100;
    public static final Integer RequestCode_UploadPhotoReminder = 101;
    public static final Integer RequestCode_BecomeFreeTrialVIP = 102;

    public static DialogHelper SharedHelper() {
        if (null == sHelper) {
            sHelper = new DialogHelper();
        }
        return sHelper;
    }

    public DialogHelper()
    {
        userBCChatRequest.mDelegate = this;
    }

    /**
     * Screens where a queued popup is not opened: showNextDialog drops the head entry here unless
     * it has showAtAnyView. The list includes the type 12 and 13 popup screens.
     */
    public boolean ignoreActivity(Activity activity) {
        if (activity instanceof PaymentPlanActivity) {
            return true;
        } else if (activity instanceof TrialBecomeVipPopupActivity) {
            return  true;
        } else if (activity instanceof BecomeFreeTrialVIPPopupActivity) {
            return  true;
        } else if (activity instanceof SmsCodeActivity || activity instanceof SmsPhoneActivity) {
            return true;
        }
        return false;
    }

    /**
     * Screens where a popup waits: createAndShowDialog keeps the entry and retries every 500 ms
     * instead of opening it. SelfProfileActivity counts only when its intent extras contain the
     * key signup.
     */
    public boolean waitingActivity(Activity activity) {
        if (activity instanceof SplashActivity) { // 开屏
            return true;
        } else if (activity instanceof LandingActivity || activity instanceof LoginActivity || activity instanceof SignupActivity) {
            return true;
        } else if (activity instanceof SelfProfileActivity) { //个人页面
            try {
                if (activity.getIntent() != null) {
                    if (activity.getIntent().getExtras() != null) {
                        if(activity.getIntent().getExtras().containsKey("signup")){ // 如果是注册页面
                            return true;
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any failure while reading the intent counts as not waiting, so the popup opens.
                return  false;
            }
        } else if (activity instanceof ProfileTextEditActivity) {
            return true;
        } else if (activity instanceof ChangeEmailActivity) {
            return true;
        } else if (activity instanceof TypeSelectionActivity) {
            return true;
        } else if (activity instanceof CalendarActivity) {
            return true;
        }

        return false;
    }

    public void addMatchedActivity(DialogBaseActivity activity) {
        // Matches against the launch time stamp stored in each entry's intent. The defaults
        // differ, 0 here and -1 for the entry, so an activity without the extra cannot match an
        // entry that lacks it.
        long key = activity.getIntent().getLongExtra("ObjectEqual", 0);
        for (DialogData data:dialogDatas) {
            if (data.intent != null && key == data.intent.getLongExtra("ObjectEqual", -1)) {
                data.activity = activity;
                break;
            }
        }
    }

    /**
     * Drops every entry that is not currently shown, and stepping i back after a removal keeps the
     * next entry from being skipped. Example: [A shown, B, C] becomes [A].
     */
    public void onResume() {
        for (int i = 0; i < dialogDatas.size(); i++) {
            if (!dialogDatas.get(i).isPopupShow) {
                dialogDatas.remove(i);
                i = i - 1;
            }
        }
    }







    //**********************************
    //**       队列显示
    //**********************************

    /**
     * 添加进队列
     */
    public void addDialogToQueue(DialogData dialog, ActivityResultHelper.Callback callback) {
        // A null entry, such as a failed DialogData.toDialogData parse, is ignored.
        if (dialog == null) {
            return;
        }
        ArrayList<DialogData> dialogDatas = new ArrayList<>();
        dialogDatas.add(dialog);
        addDialogsToQueue(dialogDatas, callback);
    }

    /**
     * 添加进队列
     */
    public void addDialogsToQueue(ArrayList<DialogData> dialogs, ActivityResultHelper.Callback callback) {
        if (dialogs == null) {
            return;
        }
        // Entries are checked against the queue as it grows, so when one list holds two entries of
        // the same type, only the first is kept.
        for (int i = 0; i < dialogs.size(); i++) {
            DialogData data = dialogs.get(i);
            // 如果队列中不存在相同的类型，添加进队列
            if (!hasSameDialogInQueue(data)) {
                data.callback = callback;
                dialogDatas.add(data);
            }
        }
        showNextDialog();
    }

    /**
     * 判断队列中时候有相同类型的DialogData
     */
    private boolean hasSameDialogInQueue(DialogData dialogdata) {
        for (DialogData data:dialogDatas
             ) {
            // Entries collide on a shared non-zero showPopUpType or a shared non-zero
            // redirectActionType. Example: a queued type 12 rejects another type 12, while entries
            // with type 0 and redirect 0 never collide.
            if (dialogdata.showPopUpType != 0 && dialogdata.showPopUpType == data.showPopUpType) { //如果popupShowType 相同，就return true
                return true;
            } else if (dialogdata.redirectActionType != 0 && dialogdata.redirectActionType == data.redirectActionType) { //redirectActionType
                return true;
            }
        }
        return false;
    }

    private void showNextDialog() {
        // With an empty queue or no current activity, nothing happens; entries stay queued until a
        // later add or result calls this again.
        if (dialogDatas.size() == 0 || MyApplication.getApplication().mCurrentActivity == null) {
            return;
        }
        DialogData dialogData = dialogDatas.get(0);
        // Only the head is considered, so a shown popup blocks the rest of the queue until its
        // result arrives.
        if (dialogData.isPopupShow) { // 如果打开了,就不显示下一个
            return;
        } else  {
            // Opens when the interval has passed and the screen is not ignored; showAtAnyView
            // opens regardless of both. Otherwise the head is discarded and the next one is tried
            // recursively.
            if (dialogData.canShowWithInterval() && !ignoreActivity(MyApplication.getApplication().mCurrentActivity)) {
                createAndShowDialog(dialogDatas.get(0));
            } else if (dialogData.showAtAnyView) { //如果是显示任意页面
                createAndShowDialog(dialogDatas.get(0));
            } else {
                dialogDatas.remove(0);
                showNextDialog();
            }
        }
    }





    //**********************************
    //**           Data
    //**********************************

    public boolean createAndShowDialog(DialogData data) {
        // Returns true when an intent was started or a retry was scheduled. It returns false for
        // null input, for no current activity, or when no intent results, in which case the entry
        // is removed.
        Activity currentActivity = MyApplication.getApplication().mCurrentActivity;
        if (data == null || currentActivity == null) {
            return false;
        }
        Intent intent = null;
        boolean closeTrans = true;
        // The branches are checked in the order 12, 3, 16, 6, 13 and only then redirectActionType
        // 1, so a popup type wins over the payment redirect.
        if (data.showPopUpType == 12) {
            intent = new Intent(currentActivity, TrialBecomeVipPopupActivity.class);
            intent.putExtra(EXTRA_Popup_Title, data.title);
            intent.putExtra(EXTRA_Popup_Message, data.content);
            intent.putExtra(EXTRA_Payment_ProductID, data.productID);
            intent.putExtra(EXTRA_Popup_PaymentMethod, data.paymentMethod);
            intent.putExtra(EXTRA_Popup_PaymentMethod, data.paymentMethod);
            intent.putExtra(EXTRA_Popup_PlanNum, data.planNum);
            intent.putExtra("terms", data.terms);
            data.requestCode = RequestCode_TrialBecomeVIP;
        } else if (data.showPopUpType == 3) {
            intent = new Intent(currentActivity, UploadPhotoActivity.class);
            intent.putExtra("isPopup", "1");
            data.requestCode = RequestCode_UploadPhotoReminder;
        } else if (data.showPopUpType == 16) {
            intent = new Intent(currentActivity, RatingPopupActivity.class);
            intent.putExtra("title", data.header);
            intent.putExtra("content", data.content);
            intent.putExtra("iconUrl", data.icon);
            // A payload without an "actions" array passes an empty one.
            intent.putExtra("actionArray", data.actionArray != null ? data.actionArray.toString() : "[]");
        } else if (data.showPopUpType == 6) { // 成为客服端(B-C)
            // The first call starts the request and re-enters every 500 ms until the delegate
            // callback, or the error callback (which counts as not to show), sets
            // isLoadedBCRequest; only one request is in flight at a time.
            if (!this.isLoadedBCRequest) { // 判断是否加载了内容, 如果没有，就重新加载
                if (!this.isLoadingBCRequest) {
                    this.isLoadingBCRequest = true;
                    this.userBCChatRequest.fillContentPopUp(String.valueOf(2));
                }
                // 重新加载
                new Handler().postDelayed(() -> {
                    createAndShowDialog(data);
                }, 500);
                // Reports success while waiting even though no popup is open yet; the entry stays
                // at the head with isPopupShow false.
                return true;
            }
            // After loading, the popup opens only when the reply asked for it and the chat screen
            // is not already shown; otherwise intent stays null and the entry is dropped.
            if (this.showFillContentPopUp && !UserBCChatActivity.isActivityShown) {
                intent = new Intent(currentActivity, UserBCChatActivity.class);
                intent.putExtra("comeFrom", String.valueOf(2));
                intent.putExtra("notShowSelectMessage", String.valueOf(this.notShowSelectMessage));
                // Missing values and the literal text null become an empty string, while
                // approvalStatus instead falls back to the text null.
                intent.putExtra("customMessage", this.userBCChat != null && this.userBCChat.mCustomMessage != null && !this.userBCChat.mCustomMessage.equals("null") ? this.userBCChat.mCustomMessage : "");
                intent.putExtra("templateKey", this.userBCChat != null && this.userBCChat.mTemplateKey != null && !this.userBCChat.mTemplateKey.equals("null") ? this.userBCChat.mTemplateKey : "");
                intent.putExtra("approvalStatus", this.userBCChat != null && this.userBCChat.mApprovalStatus != null ? this.userBCChat.mApprovalStatus : "null");
                intent.putExtra("isAllowPopUpClose", false);
            }
            this.isLoadedBCRequest = false;
        } else if (data.showPopUpType == 13){
            intent = new Intent(currentActivity, BecomeFreeTrialVIPPopupActivity.class);
            intent.putExtra("icon",data.icon);
            intent.putExtra("cannotReceive",data.cannotReceive);
            intent.putExtra("sendCouponMethod",data.sendCouponMethod);
            intent.putExtra("title", data.header);
            intent.putExtra("content", data.content);
            intent.putExtra("receiveBy", data.receiveBy);
            intent.putExtra("receiveByIcon", data.receiveByIcon);
            intent.putExtra(EXTRA_Popup_PaymentMethod, data.paymentMethod);
            intent.putExtra("terms", data.terms);
            intent.putExtra("desc", data.description);
            intent.putParcelableArrayListExtra("countryCodeArr",data.phoneCountryCodeArrayList);
            intent.putExtra(EXTRA_Payment_ProductID, data.productID);
            data.requestCode = RequestCode_BecomeFreeTrialVIP;
        }else if(data.redirectActionType == 1) { //升级VIP界面
            closeTrans = false;
            intent = new Intent(currentActivity, PaymentPlanActivity.class);
            intent.putExtra("comeFrom", data.source);
        }
        if (null == intent) {
            dialogDatas.remove(data);
            showNextDialog();
            return false;
        }

        // On a waiting screen nothing is started. A non-null hander means a retry is already
        // pending, and the retry clears it before calling again.
        if (waitingActivity(currentActivity)) { // 当前页面暂不显示，稍后再试
            if (hander == null) {
                hander = new Handler();
                hander.postDelayed(new Runnable() { // 每500ms打开一下，如果成功的话，就不再创建了
                    public void run() {
                        hander = null;
                        createAndShowDialog(data);
                    }
                }, 500);
            }
        } else {
            // The launch time in milliseconds is the key that addMatchedActivity compares when a
            // DialogBaseActivity popup is created.
            intent.putExtra(EXTRA_ObjectEqual, new Date().getTime());
            data.intent = intent;
            data.isPopupShow = true;
            // This helper is passed as the callback, so the result reaches onActivityResult before
            // the caller's own callback sees it.
            ActivityResultHelper.init(currentActivity).startForResult(intent, data.requestCode, this);
            if (closeTrans) {
                currentActivity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
            }
        }
        return true;
    }

    //**********************************
    //**         Activity
    //**********************************
    public final static String EXTRA_ObjectEqual = "ObjectEqual";
    public final static String EXTRA_Popup_Title = "title";
    public final static String EXTRA_Popup_Message = "message";
    public final static String EXTRA_Payment_ProductID = "ProductID";
    public final static String EXTRA_Popup_PaymentMethod = "paymentMethod";
    public final static String EXTRA_Popup_PlanNum = "planNum";

    /**
     * State for the type 6 request: loading is true while a request is in flight, and loaded is
     * set by either delegate callback and cleared after each type 6 attempt.
     */
    boolean isLoadedBCRequest = false;
    private boolean isLoadingBCRequest = false;
    private Handler hander;
    private UserBCChatRequest userBCChatRequest = new UserBCChatRequest(MyApplication.getApplication().getApplicationContext());
    boolean showFillContentPopUp;
    boolean notShowSelectMessage;
    UserBCChat userBCChat;
    /**
     * Only popup type 12 and redirectActionType 1 are queued here; anything else, including null,
     * returns false without being queued.
     */
    public boolean showDialog(DialogData data, ActivityResultHelper.Callback callback){
        if (data != null){
            if (data.showPopUpType == 12) {
                addDialogToQueue(data, callback);
                return true;
            } else if(data.redirectActionType == 1) {
                addDialogToQueue(data, callback);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Takes the first shown entry whose requestCode matches; a result with no such entry is
        // ignored.
        DialogData currentDialogData = null;
        for (DialogData dialogData:dialogDatas
        ) {
            if (dialogData.requestCode == requestCode) {
                if (dialogData.isPopupShow) {
                    currentDialogData = dialogData;
                    break;
                }
            }
        }
        if (currentDialogData != null) {
            // Storing the time starts the notShowWithIn window that canShowWithInterval checks.
            currentDialogData.saveShowTime(); //保存时间
            dialogDatas.remove(currentDialogData);
            if(currentDialogData.callback != null) {
                currentDialogData.callback.onActivityResult(requestCode, resultCode, data);
            }
            if (dialogDatas.size() > 0) {
                // The next head opens after this entry's delay in seconds: delayTime 2 waits 2000
                // ms, and 0 posts it at once.
                new Handler().postDelayed(() -> {
                    DialogHelper.this.showNextDialog();
                }, currentDialogData.delayTime * 1000);
            }
        }
    }


    @Override
    public void didUserBCChatRequest_FillContentPopUpFinished(UserBCChat userBCChat, boolean notShowSelectMessage, boolean showFillContentPopUp) {
        this.userBCChat = userBCChat;
        this.notShowSelectMessage = notShowSelectMessage;
        this.showFillContentPopUp = showFillContentPopUp;
        this.isLoadingBCRequest = false;
        this.isLoadedBCRequest = true;
    }

    @Override
    public void didUserBCChatRequest_GetSettingFinished(UserBCChat userBCChat) {

    }

    @Override
    public void didUserBCChatRequest_SendNoRecordBCMsgFinished(String message) {

    }

    @Override
    public void didUserBCChatRequest_UpdateDetailFinished(String message) {

    }

    @Override
    public void didUserBCChatRequest_GetTemplatesFinished(UserBCChat userBCChat) {

    }

    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest request, int requestType, String message, int redirectActionType, int showPopUpType, DialogData dialogData, ETConnection.ConnectionErrorType errorType, int connectionResponseCode, ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCountry, String desc, String smsProvider, boolean showHaveCodeBtn) {
        // A failed request counts as loaded with nothing to show, so the waiting type 6 entry is
        // dropped and the queue moves on.
        this.showFillContentPopUp = false;
        this.isLoadingBCRequest = false;
        this.isLoadedBCRequest = true;
    }
}
