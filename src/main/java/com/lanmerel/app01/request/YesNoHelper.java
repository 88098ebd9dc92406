/*
 * Queues a user's yes/no decisions about members and sends them to the server through
 * YesNoRequest, either one at a time through mMemberQueue or in comma-joined batches through
 * mMemberListQueue. Each add first needs a cached right check (a daily yes limit for non-VIP
 * users). The request callbacks pop the finished entries and call sendNext again, so sendNext is
 * the loop that drains both queues. Match results can queue ChatRecommendActivity popups, which
 * are shown at least ten seconds apart using a last-shown time kept in SharedPreferences. Alerts,
 * screens and prefs all use mActivity, so setCurrentActivity has to be called before these paths
 * run.
 */
package com.lanmerel.app01.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Dialog.BecomeFreeTrialVIPPopupActivity;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.Dialog.TrialBecomeVipPopupActivity;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListActivity;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.activity.yesno.ChatRecommendActivity;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.Connectivity;
import com.lanmerel.app01.framework.connection.ETConnection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both request delegates so that the constructor can register this one instance as the
 * receiver for the results of its YesNoRequest and its UserBCChatRequest.
 */
public class YesNoHelper implements YesNoRequest.Delegate, UserBCChatRequest.Delegate {
    /**
     * Lazily created by getSharedHelper with the first context passed to it; contexts passed on
     * later calls are ignored.
     */
    private static  YesNoHelper sYesNoHelper    = null;
    private Context             mContext;
    private YesNoRequest        mYesNoRequest;
    private UserBCChatRequest   mUserBCChatRequest;
    private ArrayList<YesNoHelperDelegate> mDelegates;
    /**
     * Single-send queue. Its head is the member whose ClickYesNo request is in flight, and both
     * the finish and error callbacks read get(0) as that member.
     */
    private ArrayList<Member>   mMemberQueue = new ArrayList<>();

    /**
     * True while one ClickYesNo request is outstanding, so sendNext never starts a second single
     * send.
     */
    private boolean             mIsQueueRequesting;
    /**
     * Ensures at most one delayed batch flush is posted at a time; the posted runnable clears it
     * before calling sendNext.
     */
    private boolean             mHasScheduleSendYesNo = false;
    private boolean             mShowChatRecommendPopup;
    public  ArrayList<String>   mAddedMembers = new ArrayList<>();
    /**
     * Values returned by getRightStatus: still waiting for the right check, allowed to add, or
     * refused.
     */
    public  final static int    kCheckRightStatus_Requesting = 0;
    public  final static int    kCheckRightStatus_Granted    = 1;
    public  final static int    kCheckRightStatus_Decline    = 2;

    // Keep record of who have been yes/no
    // Loop list for add yesno and remove when the request finish
    private Map<Member, Boolean> mYesNoQueue = new HashMap<>();
    /**
     * The "from" flag for each single-queue member, passed to ClickYesNo as comeFromYesNo.
     */
    private Map<Member, Boolean> mFromQueue = new HashMap<>();

    // For monitoring, calculate over limit count
    // If user not yet vip
    private ArrayList<Member>   mCountClickYes = new ArrayList<>();

    /**
     * Set once a right-check response or a right-check error has arrived. Until then
     * getRightStatus reports Requesting and addYesNo keeps retrying.
     */
    private boolean mIsCheckedRight;
    private boolean mIsListQueueRequesting;
    private boolean mIsRightRequesting;
    private boolean mIsUserHasRight;
    /**
     * -1 means no daily limit, which makes getRightStatus grant every add.
     */
    private int     mMaxDailyLimitClickForNonVIP;
    /**
     * Starts from the server's count and is then raised locally by addCountClickYes, so the limit
     * applies before the next server check.
     */
    private int     mNumAlreadyClickToday;
    private String  mRightMessage;
    private String  mBecomeVIPToUseUnlimitedYesNo;
    /**
     * showNoRightMessage reads it: 3 opens the photo-upload screen, and 10 allows the upgrade
     * alert.
     */
    private int     mShowPopUpType;
    // Yes no list
    private long mSendYesNoDate = 0;
    /**
     * Batch queue and its yes/no values. Both are emptied as soon as the batch is sent.
     */
    private ArrayList<Member>    mMemberListQueue = new ArrayList<>();
    private Map<Member, Boolean> mYesNoListQueue = new HashMap<>();

    // ChatRecommendIntentQueue
    private ArrayList<Intent> mChatRecommendIntentQueue;

    /**
     * The badge count last requested by getUnreadMatchedUserList, used to skip a repeat request
     * for the same count.
     */
    private int                 requestMatchedUnreadCount;
    /**
     * Minimum seconds between matched popups, used when computing the remaining delay.
     */
    private static final int    timeIntervalShowMatchedPopup = 10;

    //  Sent
    private ArrayList<Member>   mSentMemberListQueue = new ArrayList<>();
    /**
     * Copy of the batch that is in flight. The list finish and list error callbacks clear it.
     */
    private Map<Member, Boolean> mSentYesNoListQueue = new HashMap<>();

    private static final String kLastShowTimeMatchedPopup = "kLastShowTimeMatchedPopup";

    private Activity mActivity;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static YesNoHelper getSharedHelper (Context context){
        if (sYesNoHelper == null){
            sYesNoHelper = new YesNoHelper(context);
        }
        return  sYesNoHelper;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the helper has to be constructed on a
     * thread that has one, such as the main thread.
     */
    public YesNoHelper(Context context){
        mContext                = context;
        mYesNoRequest           = new YesNoRequest(mContext);
        mYesNoRequest.mDelegate = this;

        mUserBCChatRequest           = new UserBCChatRequest(mContext);
        mUserBCChatRequest.mDelegate = this;
        mDelegates              = new ArrayList<>();
        mMemberQueue            = new ArrayList<>();
        mAddedMembers           = new ArrayList<>();
        mYesNoQueue             = new HashMap<>();
        mFromQueue              = new HashMap<>();
        mCountClickYes          = new ArrayList<>();
        mMemberListQueue        = new ArrayList<>();
        mYesNoListQueue         = new HashMap<>();
        mSentMemberListQueue    = new ArrayList<>();
        mSentYesNoListQueue     = new HashMap<>();
        mChatRecommendIntentQueue = new ArrayList<>();
        mHandle                   = new Handler();
    }

    /**
     * Ignores a delegate that is already registered, so each one is notified once per event.
     */
    public void addDelegate (YesNoHelperDelegate delegate){
        if (!mDelegates.contains(delegate)){
            mDelegates.add(delegate);
        }
    }

    public void removeDelegate(YesNoHelperDelegate delegate) {
        if (mDelegates.contains(delegate)) {
            mDelegates.remove(delegate);
        }
    }

    public void setCurrentActivity (Activity activity){
        mActivity = activity;
    }

    /**
     * Returns the pkeys still waiting to be sent, single queue first and then batch queue. Members
     * in an in-flight batch have already left mMemberListQueue and are not included.
     */
    public ArrayList<String> getAddedMemberPkeys() {
        ArrayList<String> mPkeys = new ArrayList<>();
        for (Member m : this.mMemberQueue) {
            mPkeys.add(m.mPkey);
        }

        for (Member m : this.mMemberListQueue) {
            mPkeys.add(m.mPkey);
        }

        return mPkeys;
    }

    /**
     * Drives both queues. A single send starts whenever none is in flight; otherwise a pending
     * batch is flushed or scheduled, and when both queues are empty the badges reload. unixTime is
     * minus the seconds since the batch began. With the defaults, a batch of 2 started 3 s ago
     * gives -3 > -5 and is scheduled; at 6 s it gives -6 and is sent now, as is any batch of 5 or
     * more.
     */
    private void sendNext(){
        // send yes no
        if (!mIsQueueRequesting && mMemberQueue.size() > 0){
            mIsQueueRequesting      = true;
            Member member           = mMemberQueue.get(0);
            Boolean result          = mYesNoQueue.get(member);
            Boolean comeFromYesNo   = mFromQueue.get(member);
            mYesNoRequest.ClickYesNo(result, member.mPkey, comeFromYesNo);
        }
        // Send yesno list
        else if (!mIsListQueueRequesting && mMemberListQueue.size() > 0){
            // To decide when to send
            long unixTime = (mSendYesNoDate - System.currentTimeMillis()) / 1000;
            // yesNoMaxInQueue(5)
            // yesNoSendInterval(5)
            if (mMemberListQueue.size() < AppBuildInType.SharedBuildType().getIntegerValue("yesNoMaxInQueue", 5) &&
                    unixTime > - AppBuildInType.SharedBuildType().getIntegerValue("yesNoSendInterval", 5)){
                // schedule send
                scheduleSendYesNoList();
            } else {
                sendYesNoListImmediately();
            }

        } else if (mMemberQueue.size() == 0 && mMemberListQueue.size() == 0){
            // Reached after the last finish callback drains both queues, so badge counts refresh
            // once the server has every decision.
            BadgeReloadHelper.SharedHelper(mContext).setReloadNow();
        }
    }

    /**
     * Joins the batch in queue order, so members A (true) and B (false) give pkeys "A,B" and
     * yesNos "true,false". Each entry is copied to the sent maps, the pending batch is cleared and
     * its start time reset, and the list request is sent. Does nothing on an empty batch.
     */
    public void sendYesNoListImmediately(){
        if (mMemberListQueue.size() > 0){
            mIsListQueueRequesting = true;
        } else {
            return;
        }

        String pkeys = "";
        String yesNos = "";
        for (int i = 0; i < mMemberListQueue.size(); i++){
            pkeys  += (pkeys  == "" ? "" : ",") + mMemberListQueue.get(i).mPkey;
            yesNos += (yesNos == "" ? "" : ",") + mYesNoListQueue.get(mMemberListQueue.get(i)).toString();
            // Sent list
            mSentMemberListQueue.add(mMemberListQueue.get(i));
            mSentYesNoListQueue.put(mMemberListQueue.get(i), mYesNoListQueue.get(mMemberListQueue.get(i)));
        }

        mMemberListQueue.clear();
        mYesNoListQueue.clear();
        mSendYesNoDate = 0;
        mYesNoRequest.ClickYesNoList(yesNos, pkeys);
    }

    /**
     * A full batch goes back through sendNext, which flushes it unless a list request is already
     * running. Otherwise a single sendNext is posted after yesNoSendInterval seconds, so later
     * adds within that window join the same batch.
     */
    private void scheduleSendYesNoList(){
        if (mMemberListQueue.size() >= AppBuildInType.SharedBuildType().getIntegerValue("yesNoMaxInQueue", 5)){
            sendNext();
        }
        else if (!mHasScheduleSendYesNo) {
            mHasScheduleSendYesNo = true;
            // This Handler binds to the current thread's Looper, so it has to be called from a
            // Looper thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHasScheduleSendYesNo = false;
                    sendNext();

                }
            },  AppBuildInType.SharedBuildType().getIntegerValue("yesNoSendInterval", 5) * 1000);
        }
    }

    /**
     * Adds to the single queue; the same as isList false.
     */
    public void addYesNo(final Member member,final Boolean result, final Boolean from) {
        addYesNo(member, result, from, false);
    }

    // Method have isList
    public void addYesNo(final Member member,final Boolean result, final Boolean from, final Boolean isList){
        if (member == null){
            return;
        }

        if (mMemberQueue.contains(member) || mMemberListQueue.contains(member)){
            return;
        }

        int rightStatus = getRightStatus();
        if (rightStatus == kCheckRightStatus_Granted){
            // Counted before queuing, so the next getRightStatus already sees this yes against the
            // limit.
            if (result) { addCountClickYes(member); }

            mAddedMembers.add(member.mPkey);
            // add to list to send, call all the memeber together
            if (isList){
                mMemberListQueue.add(member);
                mYesNoListQueue.put(member,result);
                // Only the first entry of a batch stamps the time, so the send interval is
                // measured from the oldest pending decision.
                if (mSendYesNoDate == 0){
                    mSendYesNoDate = System.currentTimeMillis();
                }
                scheduleSendYesNoList();
            } else {
                // add to queue to send later
                mMemberQueue.add(member);
                mYesNoQueue.put(member, result);
                mFromQueue.put(member, from);
                sendNext();
            }
        } else if (rightStatus == kCheckRightStatus_Decline) {
            for(YesNoHelperDelegate delegate : mDelegates) {
                delegate.YesNoHelperAddYesNoFail(member.mPkey);
            }
            if (Connectivity.isNetworkConnected(mContext)){
                // With a network connection the refusal is explained; without one, only the
                // no-network alert is shown.
                showNoRightMessage();
            } else {
                AppGlobal.showAlertConfirmOnly(mContext, mContext.getResources().getString(R.string.NoNetwork_Error), null);
            }
        } else {
            // request right
            checkYesNoRight();

            mHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addYesNo(member, result,from, isList);
                }
            }, 1000);
        }
    }

    /**
     * Requests the matched-user list only when the badge's matched count differs from the last
     * requested one. Example: badge 3 sends a request and stores 3, and a second call with 3
     * within 30 s returns. After the 30 s reset to 0, the count 3 requests again. A count of 0
     * matches the reset value and never requests.
     */
    public void getUnreadMatchedUserList () {
        int count = 0;
        if (mContext != null)
            count = BadgeReloadHelper.SharedHelper(mContext).mMatchedUnreadCount;

        if (count != requestMatchedUnreadCount) {
            requestMatchedUnreadCount = count;
            mYesNoRequest.getUnreadMatchedUserList();
        } else {
            return;
        }

        // reset requestMatchedUnreadCount after 30 seconds to request for new REQ
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMatchedUnreadCount = 0;
            }
        }, 30000);
    }

    /**
     * Clears only the single queue and its results map; the batch queue and mFromQueue are left as
     * they are.
     */
    public void clearAllYesNo () {
        this.mMemberQueue.clear();
        this.mYesNoQueue.clear();
    }

    /**
     * Skipped while any send is outstanding; the result arrives in didYesNoRequest_CheckYesNoRight
     * or in the error callback with requestType 5.
     */
    public void checkYesNoRight(){
        if (!mIsQueueRequesting && !mIsListQueueRequesting){
            mIsRightRequesting = true;
            mYesNoRequest.requestCheckYesNoRight();
        }
    }

    /**
     * Example with a limit of 20: 19 clicks are Granted and 20 are Declined, and a limit of -1
     * always grants once the user has the right. No result yet gives Requesting.
     */
    public int getRightStatus(){
        if (mIsCheckedRight){
            if (!mIsUserHasRight){
                return kCheckRightStatus_Decline;
            }

            if (mMaxDailyLimitClickForNonVIP == -1) {
                return kCheckRightStatus_Granted;
            }

            return getClickedYesCount() < mMaxDailyLimitClickForNonVIP ? kCheckRightStatus_Granted : kCheckRightStatus_Decline;
        }else{
            return kCheckRightStatus_Requesting;
        }
    }

    private int getClickedYesCount(){
        return mNumAlreadyClickToday;
    }

    /**
     * Counts each member once, and only when mIsReplyCase is explicitly false; null or true do not
     * count.
     */
    private void addCountClickYes(Member m) {
        if (!this.mCountClickYes.contains(m)
                && m.mIsReplyCase != null && !m.mIsReplyCase) {
            this.mCountClickYes.add(m);
            mNumAlreadyClickToday++;
        }
    }

    /**
     * Type 3 opens the photo-upload popup instead of an alert. Otherwise the VIP text, when
     * present, replaces the right message. The upgrade alert appears only for type 10 once the
     * click count reaches the limit. Any other case tries the server dialog through DialogHelper
     * and falls back to a plain alert when that returns false. After a right-check error both
     * counts are -1, so -1 >= -1 holds.
     */
    public void showNoRightMessage(){
        if (mShowPopUpType == 3){
            showPopUpWithType(mActivity, 3);
            return;
        }

        String alertString = mRightMessage;
        if (mBecomeVIPToUseUnlimitedYesNo != null && mBecomeVIPToUseUnlimitedYesNo.length() > 0) {
            alertString = mBecomeVIPToUseUnlimitedYesNo;
        }
        boolean isPayment = (mShowPopUpType == 10);
        if (mNumAlreadyClickToday >= mMaxDailyLimitClickForNonVIP && isPayment) {
            // Show upgrade button
            SingolAlertView alert = new SingolAlertView(mActivity);
            alert.setTitle(R.string.message);
            alert.addMessage(alertString);
            alert.addButton(R.string.Cancel, null);
            alert.addButton(R.string.action_upgrade, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayment("");
                }
            });
            alert.show(mActivity);
        } else {
            // if the dialog is not shown then show a plain alert
            if (!DialogHelper.SharedHelper().showDialog(mDialogData, dialogCallBack)) {
                SingolAlertView alert = new SingolAlertView(mActivity);
                alert.setTitle(R.string.YESNO_Check_Right_Alert_Title);
                alert.addMessage(alertString);
                alert.addButton(R.string.YESNO_Check_Right_Alert_Confirm, null);
                alert.show(mActivity);
            }
        }
    }

    /**
     * Opens the payment plan screen tagged as coming from yes/no; for payment variant "B" the
     * current activity's transition becomes the top-to-bottom slide.
     */
    private void showPayment (String customMessage) {
        Intent intent = new Intent(mActivity, PaymentPlanActivity.class);
        intent.putExtra("customMessage", customMessage);
        intent.putExtra("comeFrom", "yesNo");  // yesNo
        mActivity.startActivity(intent);
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            if (MyApplication.getApplication().mCurrentActivity != null) {
                MyApplication.getApplication().mCurrentActivity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
            }
        }
    }

    //region 验证顶部弹窗
    public void showPopUpWithType (Activity activity, int type) {
        // Only type 3 is handled; any other type does nothing.
        if (type == 3) {
            Intent intent = new Intent(activity, UploadPhotoActivity.class);
            intent.putExtra("isPopup", "1");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }
    //endregion

    public void resetRightInfo() {
        // Clears the cached right, so the next getRightStatus returns Requesting and the next
        // addYesNo starts a fresh check.
        mRightMessage                = "";
        mNumAlreadyClickToday       = 0;
        mMaxDailyLimitClickForNonVIP = 0;
        mBecomeVIPToUseUnlimitedYesNo  = "";
        mIsCheckedRight              = false;
        mIsUserHasRight              = false;
        mIsRightRequesting           = false;
        mShowPopUpType               = 0;
    }

    //region DataSouceRquest Delegate
    @Override
    public void didYesNoRequest_CheckYesNoRight(int numAlreadyClickToday, int maxDailyLimitClickForNonVIP, String becomeVIPToUseUnlimitedYesNo, int showPopUpType , DialogData dialogData) {
        // Success means the user has the right, subject to the daily limit. The right message is
        // blanked so that showNoRightMessage uses the VIP text, and the dialog data is kept for
        // that alert.
        mIsRightRequesting          = false;
        mIsCheckedRight             = true;
        mIsUserHasRight             = true;
        mNumAlreadyClickToday       = numAlreadyClickToday;
        mMaxDailyLimitClickForNonVIP = maxDailyLimitClickForNonVIP;
        mBecomeVIPToUseUnlimitedYesNo  = becomeVIPToUseUnlimitedYesNo;
        mRightMessage                = "";
        this.mShowPopUpType           = showPopUpType;
        this.mDialogData               = dialogData;
    }

    /**
     * The response belongs to the head of mMemberQueue, since only one single send runs at a time.
     * A match opens the chat screen; otherwise the member is marked liked and popup types 6 or 7
     * start follow-up requests. The delegates are then notified, the head is popped and the next
     * send is started.
     */
    @Override
    public void didYesNoRequest_ClickYesNoFinished(boolean matchSuccess, int showPopUpType, final int totalUnreadCount, final ArrayList<Member> members, final boolean canSentMsg, final boolean isContentHidden) {
        Member m = this.mMemberQueue.get(0);
        if (matchSuccess){
            // start chat
            Intent intent = new Intent(mActivity, ChatDetailActivity.class);
            intent.putExtra("fromYesNo", true);
            intent.putExtra("memberKey", m.mPkey);
            intent.putExtra("randomKey", m.mRandomKey);
            intent.putExtra("memberPhoto", m.mPhoto);
            intent.putExtra("memberName",m.mName);
            intent.putExtra("memberAge",m.mAge);
            intent.putExtra("memberLocation", m.mLocation);
            intent.putExtra("memberIndustry", m.mIndustry);
            mActivity.startActivity(intent);
        } else {
            // you just like
            m.mIsLiked = true;

            //  show popup & do this behaviour later
            if (showPopUpType == 6) {
                // Type 6 asks for the fill-content popup; the answer is handled in
                // didUserBCChatRequest_FillContentPopUpFinished.
                mUserBCChatRequest.fillContentPopUp(String.valueOf(0));
            } else if (showPopUpType == 7) {
                // Request unread count
                mShowChatRecommendPopup = true;
                mYesNoRequest.getUnreadCount();
            }
        }

        // Add activity to activityQueue if totalUnreadCount > 0
        if (totalUnreadCount > 0) {
            this.showUnreadMatchedPopup(totalUnreadCount, members, canSentMsg, isContentHidden);
        }

        // Notify helper
        for(YesNoHelperDelegate delegate : mDelegates) {
            delegate.YesNoHelperAddYesNoFinished(matchSuccess, m.mPkey);
        }

        // The head is removed and the flag cleared before sendNext, so the next member is picked
        // and not the finished one again.
        mYesNoQueue.remove(m);
        mMemberQueue.remove(0);
        mIsQueueRequesting = false;

        sendNext();
    }

    /**
     * Same popup handling as a single send. The in-flight batch is then dropped and sendNext
     * flushes anything queued while it ran.
     */
    @Override
    public void didYesNoRequest_ClickYesNoListFinished(boolean matchSuccess, int showPopUpType, int totalUnreadCount, final ArrayList<Member> members, final boolean canSentMsg, final boolean isContentHidden) {
        //  show popup & do this behaviour later
        if (showPopUpType == 6) {
            mUserBCChatRequest.fillContentPopUp(String.valueOf(0));
        } else if (showPopUpType == 7) {
            // Request unread count
            mShowChatRecommendPopup = true;
            mYesNoRequest.getUnreadCount();
        }

        // Add activity to activityQueue if totalUnreadCount > 0
        if (totalUnreadCount > 0) {
            this.showUnreadMatchedPopup(totalUnreadCount, members, canSentMsg, isContentHidden);
        }
        mSentMemberListQueue.clear();
        mSentYesNoListQueue.clear();
        mIsListQueueRequesting = false;
        sendNext();
    }

    /**
     * Shows a matched popup when the server reports unread matches.
     */
    @Override
    public void didYesNoRequest_GetUnreadMatchedUserListFinished (int totalUnreadCount, final ArrayList<Member> members, final boolean canSentMsg, final boolean isContentHidden) {
        // Add activity to activityQueue if totalUnreadCount > 0
        if (totalUnreadCount > 0) {
            this.showUnreadMatchedPopup(totalUnreadCount, members, canSentMsg, isContentHidden);
        }
    }

    /**
     * Results that this helper does not act on.
     */
    @Override
    public void didYesNoRequest_GetListFinished(YesNoRequest request, ArrayList<Member> members, String nextListType, boolean canSentMessage) {}

    /**
     * Success for the match-right check made by checkMatchRight: no request pending, right
     * granted, no dialog.
     */
    @Override
    public void didYesNoRequest_CheckMatchRight (String customMessage) {
        isMatchRightRequesting  = false;
        isMatchRightHasRight    = true;
        dialogDataMatchRight = null;
    }

    @Override
    public void didYesNoRequest_CheckYesNoSearchRight(boolean isHasRight) {}

    /**
     * Only clears the flag set by popup type 7; the counts are not used here.
     */
    @Override
    public void didYesNoRequest_UnreadCountFinished(int totalLikeMeCount, int unreadLikeMeCount, int unreadMatchCount, int maxLikeMyQuota) {
        if (mShowChatRecommendPopup) {
            mShowChatRecommendPopup = false;
        }
    }

    /**
     * Branches on requestType: 11 resets the match-right state, 5 the yes/no right state, 2 the
     * single-send queue and 6 the batch. Other types are ignored.
     */
    @Override
    public void didYesNoRequest_Error(YesNoRequest request, int requestType, String error, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int connectionResponseCode, DialogData dialogData) {
        if (requestType == 11) {
            isMatchRightRequesting  = false;
            isMatchRightHasRight    = false;
            dialogDataMatchRight    = dialogData;
        }
        else if (requestType == 5) {
            // A failed right check still counts as checked, so getRightStatus returns Decline and
            // addYesNo stops retrying. The error text and popup type then drive
            // showNoRightMessage.
            mIsRightRequesting = false;
            mIsCheckedRight = true;
            mIsUserHasRight = false;
            mNumAlreadyClickToday = -1;
            mMaxDailyLimitClickForNonVIP = -1;
            mRightMessage = error;
            mBecomeVIPToUseUnlimitedYesNo = "";
            mShowPopUpType = showPopUpType;
            mDialogData = dialogData;
        } else if (requestType == 2) {
            // The failed head is reported to the delegates and dropped, and the queue moves on
            // before the error alert. A forced re-login suppresses the alert.
            mIsQueueRequesting = false;
            Member m = mMemberQueue.get(0);
            for(YesNoHelperDelegate delegate : mDelegates) {
                delegate.YesNoHelperAddYesNoFail(m.mPkey);
            }
            mYesNoQueue.remove(m);
            mMemberQueue.remove(0);
            mIsQueueRequesting = false;
            sendNext();
            if (!GeneralHelper.isForceReLogin(mActivity, errorType, connectionResponseCode)) {
                error = AppGlobal.showErrorMeesageWithType(mContext, error, errorType, this, request, requestType, connectionResponseCode);
                AppGlobal.showAlertConfirmOnly(mContext, error, null);
            }
        } else if (requestType == 6) {
            // Clear sent and request next
            this.mSentMemberListQueue.clear();
            this.mSentYesNoListQueue.clear();
            mIsListQueueRequesting = false;
            sendNext();
        }
    }
    //endregion

    //region Unread Alert
    public void clearUnreadMatchedPopupQueue() {
        // Drops queued popup intents. A runnable already posted to mHandle still runs, finds the
        // queue empty and only records a show time.
        mChatRecommendIntentQueue.clear();
    }

    /**
     * Returns early while the matched list screen is open, with no members, or when the current
     * screen blocks popups. The intent carries the larger "_s2" photos, blur flags and the extra
     * count; for 7 unread and 3 members that is "4". A popup starts only when none is queued: at
     * once if the last one was 10 s or more ago, otherwise after the rest, so 4 s ago gives a 6 s
     * delay.
     */
    private void showUnreadMatchedPopup(final int totalUnreadCount, final ArrayList<Member> members, final boolean canSentMsg, final boolean isContentHidden) {
        if (ChatMatchedMemberListActivity.isActivityShown) {
            return;
        }

        // Validation
        if (members == null || members.size() <= 0) {
            return;
        }
        if (!showMatchedPopupViewValidation()) {
            return;
        }

        String[] memberPhotos = new String[members.size()];
        boolean[] memberBlurs = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            // Expects every member to have a non-null mPhoto.
            String memberPhoto = members.get(i).mPhoto.replace("_s1", "_s2");
            memberPhotos[i] = memberPhoto;
            memberBlurs[i] = members.get(i).mBlur;
        }

        final Intent intent = new Intent(this.mActivity, ChatRecommendActivity.class);
        intent.putExtra("extraMatchedCount", String.valueOf(totalUnreadCount - members.size()));
        Bundle bundle = new Bundle();
        bundle.putStringArray("memberPhotos", memberPhotos);
        bundle.putBooleanArray("memberBlurs", memberBlurs);
        intent.putExtras(bundle);
        intent.putExtra("memberName", members.get(0).mName);
        intent.putExtra("canSentMsg", canSentMsg);
        intent.putExtra("hideMember", isContentHidden);
        // Only show when the first activity added
        if (mChatRecommendIntentQueue.size() <= 0) {
            long timeDiff = getMatchedPopupViewTimeDiff();        // In second
            if (timeDiff >= 10) {
                mActivity.startActivity(intent);
            } else {
                mHandle.postDelayed(this.matchedPopupRunnable, (timeIntervalShowMatchedPopup - timeDiff) * 1000);
            }
        }

        // Applied on every call, even when the intent is only queued or scheduled.
        if (MyApplication.getApplication().mCurrentActivity != null) {
            MyApplication.getApplication().mCurrentActivity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
        // Always queued, including when it was just started, so the head matches the popup on
        // screen until showNextUnreadMatchedPopup removes it.
        mChatRecommendIntentQueue.add(intent);
    }

    /**
     * Created in the constructor; it runs the addYesNo retries and popup scheduling on that
     * thread's Looper.
     */
    private Handler mHandle;
    /**
     * Shows the queued head when the current screen allows it; the head stays until
     * showNextUnreadMatchedPopup is called. When blocked or empty, it moves on through
     * showNextUnreadMatchedPopup, which drops the head and schedules the next.
     */
    private Runnable matchedPopupRunnable = new Runnable() {
        @Override
        public void run() {
            // Validate
            if (mChatRecommendIntentQueue.size() > 0 && showMatchedPopupViewValidation()) {
                Intent intent = mChatRecommendIntentQueue.get(0);
                mActivity.startActivity(intent);

                if (MyApplication.getApplication().mCurrentActivity != null) {
                    MyApplication.getApplication().mCurrentActivity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                }
            } else {
                showNextUnreadMatchedPopup();
            }
        }
    };
    /**
     * Dialog description from the last right response or error, passed to DialogHelper by
     * showNoRightMessage.
     */
    private DialogData mDialogData;
    /**
     * Marks the stored dialog as no longer shown once its activity returns a result.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (mDialogData != null) {
                mDialogData.isPopupShow = false;
            }
        }
    };

    /**
     * Drops the current head, records now as the last show time in the "singol" prefs, and
     * schedules the next popup 10 s later if any remain.
     */
    public void showNextUnreadMatchedPopup() {
        if (mChatRecommendIntentQueue.size() > 0) {
            mChatRecommendIntentQueue.remove(0);
        }
        // Save current time to preference
        String PREFS_NAME = "singol";
        SharedPreferences toggle = mActivity.getSharedPreferences(PREFS_NAME, 0);
        Date date = new Date();
        toggle.edit().putLong(kLastShowTimeMatchedPopup, date.getTime()).apply();
        // Schedule next popup
        if (mChatRecommendIntentQueue.size() > 0) {
            mHandle.postDelayed(this.matchedPopupRunnable, 10000);
        }
    }

    /**
     * Blocks popups over the payment screen, the matched list and both VIP trial popups; a null
     * current activity passes, since instanceof is false for null.
     */
    private boolean showMatchedPopupViewValidation (){
        Activity currentActivity = MyApplication.getApplication().mCurrentActivity;
        if (currentActivity instanceof PaymentPlanActivity) {
            return false;
        }
        if (currentActivity instanceof ChatMatchedMemberListActivity) {
            return false;
        }

        if (currentActivity instanceof BecomeFreeTrialVIPPopupActivity) {
            return false;
        }

        if (currentActivity instanceof TrialBecomeVipPopupActivity) {
            return false;
        }


        return true;
    }

    /**
     * Seconds since the last recorded popup. With nothing saved it reads 0, so the difference is
     * huge and the first popup shows at once.
     */
    private long getMatchedPopupViewTimeDiff () {
        String PREFS_NAME = "singol";
        SharedPreferences toggle = mActivity.getSharedPreferences(PREFS_NAME, 0);
        long lastTime = toggle.getLong(kLastShowTimeMatchedPopup, 0);
        Date date = new Date();
        return (date.getTime() - lastTime) / 1000;
    }
    //endregion

    //region Other
    public interface YesNoHelperDelegate {
        public void YesNoHelperAddYesNo(String memberPkey);
        public void YesNoHelperAddYesNoFail(String memberPkey);
        /**
         * isMatched is the server's match flag from the single-send response.
         */
        public void YesNoHelperAddYesNoFinished(Boolean isMatched, String memberPkey);
    }
    //endregion

    public void sendListType (int type){
        // Passes the listing type straight to the request; no callback is handled for it here.
        mYesNoRequest.requestSaveListingType(type);
    }


    //region For show pop up the user has enough request
    public boolean isMatchRightRequesting = false;      // Flag request check right for show loading
    /**
     * Stays true until a match-right error (requestType 11) sets it false.
     */
    public boolean isMatchRightHasRight   = true;       // Result of right check
    /**
     * Dialog from the last failed match-right check; set back to null on success.
     */
    public DialogData dialogDataMatchRight = null;

    /**
     * The result arrives in didYesNoRequest_CheckMatchRight or as error type 11, and both clear
     * isMatchRightRequesting.
     */
    public void checkMatchRight(){
        isMatchRightRequesting = true;
        mYesNoRequest.requestCheckMatchRight();
    }

    /**
     * Only the fill-content result and errors from UserBCChatRequest are acted on; these results
     * are ignored.
     */
    @Override
    public void didUserBCChatRequest_SendNoRecordBCMsgFinished(String message) {

    }

    @Override
    public void didUserBCChatRequest_GetTemplatesFinished(UserBCChat userBCChat) {

    }

    @Override
    public void didUserBCChatRequest_GetSettingFinished(UserBCChat userBCChat) {

    }

    @Override
    public void didUserBCChatRequest_UpdateDetailFinished(String message) {

    }

    /**
     * Opens the broadcast-chat screen when the server asks and it is not already showing. A
     * literal "null" message or template key counts as absent and is sent as an empty string,
     * while a missing approval status is sent as the string "null".
     */
    @Override
    public void didUserBCChatRequest_FillContentPopUpFinished(UserBCChat userBCChat, boolean notShowSelectMessage, boolean showFillContentPopUp) {
        if (showFillContentPopUp) {
            if (!UserBCChatActivity.isActivityShown ) {
                Intent i = new Intent(mActivity, UserBCChatActivity.class);
                i.putExtra("comeFrom", String.valueOf(0));
                i.putExtra("notShowSelectMessage", String.valueOf(notShowSelectMessage));
                String customMessage = userBCChat != null && userBCChat.mCustomMessage != null && !userBCChat.mCustomMessage.equals("null") ? userBCChat.mCustomMessage : "";
                i.putExtra("customMessage", customMessage);
                String templateKey = userBCChat != null && userBCChat.mTemplateKey != null && !userBCChat.mTemplateKey.equals("null") ? userBCChat.mTemplateKey : "";
                i.putExtra("templateKey", templateKey);
                String approvalStatus = userBCChat != null && userBCChat.mApprovalStatus != null ? userBCChat.mApprovalStatus : "null";
                i.putExtra("approvalStatus", approvalStatus);

                mActivity.startActivity(i);

                mActivity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
            }
        }
    }

    /**
     * Shows the error alert unless a forced re-login takes over; the country code and SMS details
     * are not used here.
     */
    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest request, int requestType, String error, int redirectActionType, int showPopUpType, DialogData dialogData, ETConnection.ConnectionErrorType connectionType, int connectionStatusCode, ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCountry, String desc, String smsProvider, boolean showHaveCodeBtn) {
        if (!GeneralHelper.isForceReLogin(mActivity, connectionType, connectionStatusCode)) {
            error = AppGlobal.showErrorMeesageWithType(mContext, error, connectionType, this, request, requestType, connectionStatusCode);
            AppGlobal.showAlertConfirmOnly(mContext, error, null);
        }
    }
    //endregion
}
