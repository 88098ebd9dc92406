package com.lanmerel.app01.content.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.request.UnreadCountRequest;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Unread counts behind the badges (browse record, matches, chat, blog notices). They are reloaded
 * from the server every kReloadInterval seconds while the app is in front, and at once through
 * setReloadNow / getAllUnreadCount. Delegates hear which count changed.
 */
public class BadgeReloadHelper implements UnreadCountRequest.Delegate {

    /**
     * Badge types handed to the delegates; DataLoader refreshes the matching listings on a new
     * message of that type.
     */
    public static final int BadgeType_BrowseRecord = 1;
    public static final int BadgeType_Matched = 2;
    public static final int BadgeType_Chat = 3;
    public static final int BadgeType_BlogNotice = 4;

    private static final int kReloadInterval = 30;

    /**
     * Set while the app is in the background or the server status holds it; the timer then
     * skips its reloads.
     */
    public static boolean sStopReloadBadge = false;

    public interface BadgeReloadHelperDelegate {
        /**
         * The count of that type changed.
         */
        void didBadgeReloaded(int type);

        /**
         * The count of that type went up: something new arrived.
         */
        void didReceiveNewMessage(int type);
    }

    public int mBrowseRecordUnreadCount = 0;
    public int mMatchedUnreadCount = 0;
    public int mChatUnreadCount = 0;
    public int mBlogLikeNoticeUnreadCount = 0;

    private static BadgeReloadHelper sBadgeReloadHelper = null;

    private Context mContext;
    private UnreadCountRequest mUnreadCountRequest;
    private ArrayList<BadgeReloadHelperDelegate> mDelegates = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsFirstLoad = true;

    private Runnable mReloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!sStopReloadBadge) {
                getAllUnreadCount();
            }
            mHandler.postDelayed(this, kReloadInterval * 1000);
        }
    };

    public static BadgeReloadHelper SharedHelper(Context context) {
        if (sBadgeReloadHelper == null) {
            sBadgeReloadHelper = new BadgeReloadHelper(context.getApplicationContext());
        }
        return sBadgeReloadHelper;
    }

    private BadgeReloadHelper(Context context) {
        mContext = context;
        mUnreadCountRequest = new UnreadCountRequest(context);
        mUnreadCountRequest.mDelegate = this;
        mHandler.postDelayed(mReloadRunnable, kReloadInterval * 1000);
    }

    public void addDelegate(BadgeReloadHelperDelegate delegate) {
        if (!mDelegates.contains(delegate)) {
            mDelegates.add(delegate);
        }
    }

    public void removeDelegate(BadgeReloadHelperDelegate delegate) {
        mDelegates.remove(delegate);
    }

    /**
     * Reloads at once (e.g. after something was read) and starts the interval again from now.
     */
    public void setReloadNow() {
        mHandler.removeCallbacks(mReloadRunnable);
        getAllUnreadCount();
        mHandler.postDelayed(mReloadRunnable, kReloadInterval * 1000);
    }

    /**
     * Asks for all counts now. Only a logged-in member (one with a token) has counts.
     */
    public void getAllUnreadCount() {
        if (TokenHelper.Selected_TokenInfo == null) {
            return;
        }

        // The login answer already carries the counts; they are used once instead of asking the
        // server again, the same way MemberRequest uses the cached daily promote.
        AccountHelper accountHelper = AccountHelper.SharedHelper(mContext);
        JSONObject cachedResult = accountHelper.getAfterLoginDataWithResultDict(AccountHelper.Type_getUnreadCount);
        accountHelper.clearAfterLoginDataWithType(AccountHelper.Type_getUnreadCount);
        if (cachedResult != null) {
            ETUrlConnection cachedConnection = new ETUrlConnection(null);
            cachedConnection.connectionType = UnreadCountRequest.UnreadCountRequestType_GetAll;
            mUnreadCountRequest.didConnectionFinished(cachedConnection, cachedResult);
        } else {
            mUnreadCountRequest.getUnreadCount();
        }
    }

    @Override
    public void didUnreadCountRequest_Finished(int chatUnreadCount, int blogNoticeUnreadCount, int browseRecordUnreadCount, int matchedUnreadCount) {
        // Indexed by badge type - 1.
        int[] oldCounts = {mBrowseRecordUnreadCount, mMatchedUnreadCount, mChatUnreadCount, mBlogLikeNoticeUnreadCount};
        int[] newCounts = {browseRecordUnreadCount, matchedUnreadCount, chatUnreadCount, blogNoticeUnreadCount};

        mBrowseRecordUnreadCount = browseRecordUnreadCount;
        mMatchedUnreadCount = matchedUnreadCount;
        mChatUnreadCount = chatUnreadCount;
        mBlogLikeNoticeUnreadCount = blogNoticeUnreadCount;

        // A copy, since a delegate may remove itself while it is told.
        ArrayList<BadgeReloadHelperDelegate> delegates = new ArrayList<>(mDelegates);
        for (int i = 0; i < newCounts.length; i++) {
            int type = i + 1;
            // The first load only shows the counts; the listings were just loaded anyway.
            if (!mIsFirstLoad && newCounts[i] > oldCounts[i]) {
                for (BadgeReloadHelperDelegate delegate : delegates) {
                    delegate.didReceiveNewMessage(type);
                }
            }
            if (newCounts[i] != oldCounts[i]) {
                for (BadgeReloadHelperDelegate delegate : delegates) {
                    delegate.didBadgeReloaded(type);
                }
            }
        }
        mIsFirstLoad = false;
    }

    @Override
    public void didUnreadCountRequest_Error(UnreadCountRequest sender, int type, String message, ETConnection.ConnectionErrorType errorType, int responseCode) {
        // The badges keep their last counts; the next reload tries again.
    }
}
