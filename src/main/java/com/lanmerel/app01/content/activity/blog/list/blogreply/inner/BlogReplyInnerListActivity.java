/*
 * Shows the inner replies under one blog reply, lets the user post a new inner reply, and routes
 * users who may not reply to another screen. The listing lives in a shared DataLoader entry keyed
 * by mDataKey, which onResume derives from the reply key passed in the intent. The activity
 * registers as a DataLoader delegate and redraws from that entry in showBlogReplyData when a load
 * for its key finishes. Reply rights are fetched through BlogRequest on each resume and cached in
 * fields that sendMessage reads to choose between posting, the payment plan screen, a dialog, the
 * SMS phone screen or an alert. A successful post clears the entry and requests the listing again.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.inner;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.sms.SmsPhoneActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.PhoneVerificationRequest;

import java.util.ArrayList;

/**
 * Acts as delegate for BlogRequest, DataLoader, adapter clicks and PhoneVerificationRequest. Of
 * the BlogRequest callbacks, only the error, add-inner-reply and check-reply-right ones have
 * bodies.
 */
public class BlogReplyInnerListActivity extends AppCompatActivity implements BlogRequest.Delegate, DataLoader.DataLoaderDelegate, BlogReplyInnerListAdapter.OnItemClickListener, PhoneVerificationRequest.Delegate  {

    /**
     * Backing list handed to the adapter at creation, so it is changed in place with clear/addAll
     * and never replaced. While a page is loading it can end with a null entry, which the adapter
     * shows as a progress row.
     */
    private ArrayList<BlogReply> mBlogReplyData;
    private BlogReplyInnerListAdapter mAdapter;

    private RecyclerView recyclerView;
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private BlogRequest mBlogRequest;
    private PhoneVerificationRequest mPhoneVerificationRequest;
    private TextView etChatInput;
    /**
     * Read from the "blogReplyPkey" intent extra. It is used for both requests, to derive
     * mDataKey, and is returned in the result from myFinish.
     */
    private String mBlogReplyPkey;
    private RelativeLayout mLlchatInput;
    /**
     * Assigned in onResume from mBlogReplyPkey; every DataLoader call in this class passes it to
     * select this screen's entry.
     */
    private String mDataKey;
    /**
     * Copied from the check-reply-right callback along with the other reply-right fields.
     */
    public int mReplyBlogRightRedirectDefaultPlan;
    /**
     * Text of the alert that sendMessage shows when posting is denied, the redirect action is
     * neither 1 nor 11, and DialogHelper shows no dialog.
     */
    public String mReplyBlogRightRedirectMessage;
    private ImageView mIvSendBtn;

    /**
     * sendMessage treats 0 as "may not post" and any other value as "may post". As an int field it
     * starts at 0, so a tap before the first check-right callback takes the denied path.
     */
    private int mReplyBlogRightStatus;
    /**
     * In sendMessage, 1 opens the payment plan screen and 11 opens the SMS phone screen.
     */
    private int mReplyBlogRightRedirectAction;
    /**
     * Replaced only when the check-right callback brings a non-null DialogData, so an earlier
     * value stays otherwise.
     */
    private DialogData mDialogData;
    private String smsProvider;
    private boolean showHaveCodeBtn;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current DataLoader entry, fetched in onResume and again in showBlogReplyData. onLoadMore
     * reads its requesting flag and myFinish reads its loaded flag and total.
     */
    private DataObject mDataDict;


    /**
     * The country list, user country and description below are read by intentToSMS from these
     * fields, not from its parameters. Both the check-right callback and the redirect-11 error
     * path set them.
     */
    private ArrayList<PhoneCountryCode> mReplyBlogRightCountryCodeArrayList;
    private String mReplyBlogRightUserCountry;
    private String mReplyBlogRightDesc;
    private static final int RequestCode_MemberProfile = 1;

    /**
     * Passed to DialogHelper.showDialog. When the dialog's result comes back it clears isPopupShow
     * on whatever mDialogData holds at that moment.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (mDialogData != null) {
                mDialogData.isPopupShow = false;
            };
        }
    };

    /**
     * Sets up the toolbar, views and both request objects, reads the reply key, then builds the
     * list. A missing key only shows an alert whose Confirm finishes the screen; the rest of the
     * setup still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_reply_list);

        //set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // add back arrow to toolbar
        final ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above, which is why it is used here
        // without a null check.
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);

        TextView title = findViewById(R.id.my_toolbar_title);
        title.setText(R.string.blogreply_list_title);

        swipeRefreshLayout = findViewById(R.id.sl);
        recyclerView = findViewById(R.id.recyclerView);

        mBlogReplyData = new ArrayList<>();
        etChatInput = findViewById(R.id.etChatInput);
        mLlchatInput = findViewById(R.id.llchatInput);

        mIvSendBtn = findViewById(R.id.ivChatBtn);
        mIvSendBtn.setOnClickListener(view -> {
            sendMessage();
        });

        // Setting the delegate routes the BlogRequest callbacks, including the error and
        // check-right results, to this activity.
        mBlogRequest = new BlogRequest(this);
        mBlogRequest.mDelegate = this;

        mPhoneVerificationRequest = new PhoneVerificationRequest(this);
        mPhoneVerificationRequest.mDelegate = this;
        // getString falls back to null when the extra is absent, which the next check turns into
        // the "no blog found" alert.
        mBlogReplyPkey = getIntent().getExtras().getString("blogReplyPkey",null);
        if (mBlogReplyPkey == null) {
            final SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(R.string.blogreply_innerlist_noblogfound_title);
            alertView.addMessage(R.string.blogreply_innerlist_noblogfound_message);
            alertView.addButton(R.string.Confirm, (final View whichView) -> { finish(); });
            alertView.show(this);
        }

        //Clear data before inti adapter
        DataLoader.SharedLoader(this).clearDataWithKey(mDataKey);

        // init Recyclerview & adapter
        initRecyclerView();
    }

    /**
     * Builds the adapter over mBlogReplyData, a scroll listener that pages and preloads avatars,
     * and swipe-to-refresh. All three read mDataKey, so they act only once onResume has set it.
     */
    public void initRecyclerView(){
        //Adapter
        mAdapter = new BlogReplyInnerListAdapter(this, mBlogReplyData);
        mAdapter.setOnItemClickListener(this);

        //Recyclerview
        mRecyclerViewScrollListener = new RecyclerViewScrollListener (this) {
            // Appends a null placeholder and asks the loader for more by key alone. It returns
            // early while the entry is requesting, so fast scrolling cannot stack several
            // placeholders or duplicate requests.
            @Override
            public void onLoadMore(int page, String firstShowTime) {
                if(mDataDict.mIsRequesting) {
                    return;
                }

                //add null , so the adapter will check view_type and show progress bar at bottom
                mBlogReplyData.add(null);
                // The placeholder's position is size-1. For example, with 20 replies it lands at
                // index 20.
                mAdapter.notifyItemInserted(mBlogReplyData.size() - 1);

                //Do the load more or pagination
                DataLoader.SharedLoader(BlogReplyInnerListActivity.this).requestBlogReplyInnerListingWithKey(mDataKey);
            }

            // Cancels pending preloads, then preloads avatar photos for two inclusive index
            // ranges, one above and one below the visible items. Any exception is printed and
            // reported to Crashlytics, not rethrown, so a preload failure never breaks scrolling.
            @Override
            public void onPreloadLoadMore(int firstUp, int firstDown, int lastUp, int lastDown) {

                try {
                    PicassoHelper.cancelPreloadImage(BlogReplyInnerListActivity.this);
                    if(mBlogReplyData == null) {
                        return;
                    }

                    //preload images upside fo current position
                    for(int i = firstUp; i <= firstDown; i++) {
                        // Skips indexes past the end and the null placeholder. With 10 items and a
                        // range of 12 to 20, nothing is preloaded.
                        if ( i >= mBlogReplyData.size() || mBlogReplyData.get(i) == null) {
                            continue;
                        }
                        BlogReply reply = mBlogReplyData.get(i);
                        if (reply == null) {
                            continue;
                        }

                        String photoUrl = AppGlobal.getPhotoUrl(reply.mPhoto);
                        PicassoHelper.preloadImage(BlogReplyInnerListActivity.this, photoUrl);
                    }

                    //preload images from downside of current position
                    for(int i = lastUp; i <= lastDown; i++) {
                        if ( i >= mBlogReplyData.size() || mBlogReplyData.get(i) == null) {
                            continue;
                        }

                        BlogReply reply = mBlogReplyData.get(i);
                        if (reply == null) {
                            continue;
                        }

                        String photoUrl = AppGlobal.getPhotoUrl(reply.mPhoto);
                        PicassoHelper.preloadImage(BlogReplyInnerListActivity.this, photoUrl);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };
        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        //Swife refresh
        this.swipeRefreshLayout = findViewById(R.id.sl);
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        //Swline to refresh
        this.swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // When the loader refuses a refresh, only the spinner is stopped. Otherwise
                    // keepOldDataForErrorUse runs before refresh(), because refresh() clears the
                    // entry.
                    if (DataLoader.SharedLoader(this).canRefresh(mDataKey)) {
                        DataLoader.SharedLoader(this).keepOldDataForErrorUse((mDataKey));
                        refresh();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Copies the entry's paging state into the scroll listener, rebuilds the list from the entry's
     * listing data, shows or hides the input, and hides both spinners. It runs on load completion
     * and from onResume when data is already present.
     */
    public void showBlogReplyData(){
        mDataDict = DataLoader.SharedLoader(this).getDataWithKey(mDataKey);
        // The listener reads firstShowTime and isLastPage when it decides about the next page, so
        // they are refreshed on every redraw.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        // clear() also drops any placeholder added in onLoadMore. After this,
        // dismissLoadMoreProgressBar removes a trailing null only if one came from the entry's
        // listing data.
        mBlogReplyData.clear();
        mBlogReplyData.addAll(mDataDict.mListingData);

        //Show or hide the reply input
        mLlchatInput.setVisibility(mDataDict.mCanReply ? View.VISIBLE : View.GONE);

        //Scroll to top
        if (mDataDict.mCurrentPage == 1) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);

        }

        dismissLoadMoreProgressBar();
        mAdapter.notifyDataSetChanged();

        if (mRecyclerViewScrollListener != null) {
            // setLoaded runs after the new rows are in place, before the screen scrolls.
            mRecyclerViewScrollListener.setLoaded();
        }

        // Ends a swipe refresh that led here and hides the full-screen spinner shown by onResume,
        // sendMessage or didDataLoadRefresh.
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        //Scroll to bottom
        recyclerView.scrollToPosition(mBlogReplyData.size() - 1);
    }
    /**
     * Empties the entry, then requests the listing again from the start. Swipe-to-refresh, a
     * successful post and didDataLoadRefresh all use it.
     */
    public void refresh(){
        //clear the saved reply data
        DataLoader.SharedLoader(this).clearDataWithKey(mDataKey);

        //start to refresh
        DataLoader.SharedLoader(this).requestBlogReplyInnerListingWithKey(mDataKey);
    }
    /**
     * Remove the trailing null entry, which is used to show the load-more progress bar
     */
    private void dismissLoadMoreProgressBar() {
        if (mBlogReplyData == null || mAdapter == null) {
            return;
        }
        // Example: 21 entries with null at index 20. The null is removed, and
        // notifyItemRemoved(20) uses the new size, which equals the removed index.
        if (mBlogReplyData.size() > 0 && mBlogReplyData.get(mBlogReplyData.size() - 1) == null) {
            mBlogReplyData.remove(mBlogReplyData.size() - 1);
            mAdapter.notifyItemRemoved(mBlogReplyData.size());
        }
    }

    /**
     * Re-checks reply rights, then resolves the key, registers as delegate and takes the entry. It
     * then shows a spinner and waits, starts a request, or draws at once, depending on the entry's
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppPixel.setScreenName(this, "BlogReplyListActivity");

        // The rights request goes out on every resume, so the status is fetched again each time
        // the screen comes back.
        checkReplyRight();

        // init Data
        mDataKey = DataLoader.getBlogReplyInnerListingWithBlogPkey(mBlogReplyPkey);
        DataLoader.SharedLoader(this).addDelegate(this);
        // Expired data is cleared before the entry is read, so the branches below see a fresh or
        // empty entry instead of stale rows.
        DataLoader.SharedLoader(this).checkAndClearExpriedData(mDataKey);
        mDataDict = DataLoader.SharedLoader(this).getDataWithKey(mDataKey);
        mDataDict.mIsUsing = true;

        // A request already in flight is not repeated; didDataLoadFininsh will draw the result. A
        // new request starts only if the entry is neither loaded nor at its last page.
        if(mDataDict.mIsRequesting){
            //blog reply data is requesting, wait for callback
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        }else if((!mDataDict.mIsLoaded && !mDataDict.mIsLastPage)){
            //blog rely is no data or not download
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            DataLoader.SharedLoader(this).requestBlogReplyInnerListingWithKey(mDataKey);
        }else{
            //have blog reply list, show data
            findViewById(R.id.progress_layout).setVisibility(View.GONE);
            showBlogReplyData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's entry, so the next opening starts without cached replies.
        DataLoader.SharedLoader(this).clearDataWithKey(mDataKey);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If posting is denied (status 0), action 1 opens the payment plan screen. Otherwise
     * DialogHelper gets the first chance. Only if it shows nothing does action 11 open the SMS
     * screen, and any other action shows an alert whose Confirm re-checks rights. If posting is
     * allowed, the typed text is sent.
     */
    public void sendMessage() {
        if(mReplyBlogRightStatus == 0) {
            if(mReplyBlogRightRedirectAction == 1) {
                showVipView();
            } else if(!DialogHelper.SharedHelper().showDialog(mDialogData, dialogCallBack)){
                if(mReplyBlogRightRedirectAction == 11) {
                    showSMSPhone();
                } else {
                    final SingolAlertView alertView = new SingolAlertView(this);
                    alertView.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
                    alertView.addMessage(mReplyBlogRightRedirectMessage);
                    alertView.addButton(R.string.Confirm, (final View whichView) -> {
                        checkReplyRight();
                    });
                    alertView.setCancelable(false);
                    alertView.show(this);
                }
            }
        } else {
            String text = String.valueOf(etChatInput.getText());
            // Input that is only whitespace is not sent: the box is cleared and nothing is
            // requested. Only text that is not empty after trim() goes out.
            if (text.trim().isEmpty()) {
                etChatInput.setText("");
                return;
            }
            if (text.trim().length() > 0) {
                // didBlogRequest_Error hides this spinner on failure. On success,
                // showBlogReplyData hides it once the refreshed listing arrives.
                findViewById(R.id.progress_layout).setVisibility(View.VISIBLE); //callback will hide it
                mBlogRequest.addBlogInnerReply(mBlogReplyPkey, text);
                // The keyboard is hidden only after the post request has been issued.
                InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etChatInput.getWindowToken(), 0);
            }
        }
    }

    public void checkReplyRight() {
        mBlogRequest.checkBlogReplyRight(mBlogReplyPkey, false);
    }

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest request, ArrayList<Blog> data, String firstShowTime, boolean isLastPage, String key) {
    }

    /**
     * Tags the payment plan screen with comeFrom "addBlogReply". A vertical transition is used
     * only when AppGlobal.payemntABTesting equals "B", ignoring case.
     */
    private void showVipView() {
        Intent intent = new Intent(this, PaymentPlanActivity.class);
        intent.putExtra("comeFrom", "addBlogReply");
        startActivity(intent);
        if(AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }
    /**
     * Opens the SMS phone screen with the stored SMS provider and have-code flag; the other extras
     * come from the reply-right fields.
     */
    private void showSMSPhone() {
        intentToSMS(mReplyBlogRightCountryCodeArrayList, mReplyBlogRightUserCountry, mReplyBlogRightDesc, smsProvider, showHaveCodeBtn);
    }

    /**
     * Handles the toolbar back arrow
     * @param item the selected menu item
     * @return whether the item was handled
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar arrow goes through myFinish, so it returns the same result as the back
            // key.
            case android.R.id.home: {
                myFinish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * Returns the total and reply key with RESULT_OK only when the entry has loaded. Otherwise the
     * screen finishes without setting a result.
     */
    private void myFinish() {
        if (mDataDict.mIsLoaded) {
            Intent intent = new Intent();
            intent.putExtra("total", mDataDict.mTotal);
            intent.putExtra("blogReplyPkey", mBlogReplyPkey);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void didBlogRequest_Error(
            BlogRequest request,
            int requestType,
            String message,
            int redirectAction,
            int showPopUpType,
            ETConnection.ConnectionErrorType errorType,
            int connectionResponseCode,
            ArrayList<PhoneCountryCode> data,
            String userCountry,
            String desc,
            String smsProvider,
            String blogPkey,
            DialogData dialogData,
            boolean showHaveCodeBtn) {
        // The spinner from any request is hidden first, so it does not stay visible even when a
        // forced re-login ends the method.
        findViewById(R.id.progress_layout).setVisibility(View.GONE); //requesting
        if(GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode)) {
            return;
        }

        // Click handler for the error alert. Action 1 opens the payment plan screen; otherwise
        // DialogHelper gets the first chance, and action 11 leads to the SMS screen.
        View.OnClickListener onClickCb = (View v) -> {
            if(redirectAction == 1) {
                showVipView();
            } else if(!DialogHelper.SharedHelper().showDialog(dialogData, dialogCallBack)){
                if(redirectAction == 11) {

                    // These values are stored in fields because intentToSMS reads its extras from
                    // the fields rather than from its arguments.
                    mReplyBlogRightCountryCodeArrayList = data;
                    mReplyBlogRightUserCountry = userCountry;
                    mReplyBlogRightDesc = desc;
                    this.showHaveCodeBtn = showHaveCodeBtn;
                    this.smsProvider = smsProvider;

                    showSMSPhone();
                } else if (requestType == 11) {
                    finish();
                }
            }
        };
        // Only request type 13 gets any reaction beyond hiding the spinner. With an empty or null
        // message the handler runs at once with a null view, which it never reads.
        if(requestType == 13) {
            if(message == null || message.isEmpty()) {
                onClickCb.onClick(null);
            } else {
                final SingolAlertView alertView = new SingolAlertView(this);
                alertView.setTitle(R.string.message);
                alertView.addMessage(message);
                alertView.addButton(R.string.Confirm, onClickCb);
                alertView.show(this);
            }
        }
    }


    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest request, String returnMessage, int total, ArrayList<BlogReply> data, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_AddBlogReply(String returnMessage) {

    }

    /**
     * After a successful post, clears the input and reloads the listing so the new reply appears.
     */
    @Override
    public void didBlogRequest_AddBlogInnerReply(String returnMessage) {
        etChatInput.setText("");
        refresh();
    }

    @Override
    public void didBlogRequest_AddBlogFinished(String blog) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String blog) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String message, Blog blog) {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String message) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String returnMessage, int total, ArrayList<BlogReply> outerData, ArrayList<BlogReply> innerData, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blog) {

    }

    /**
     * Caches the rights result for sendMessage. The SMS provider and dialog data change only when
     * dialogData is non-null, so earlier values survive a null.
     */
    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int replyBlogRightStatus, int replyBlogRightRedirectAction, String replyBlogRightRedirectMessage, int replyBlogRightRedirectDefaultPlan, ArrayList<PhoneCountryCode> data, String userCountry, String desc, DialogData dialogData) {
        mReplyBlogRightStatus = replyBlogRightStatus;
        mReplyBlogRightRedirectAction = replyBlogRightRedirectAction;
        mReplyBlogRightRedirectMessage = replyBlogRightRedirectMessage;
        mReplyBlogRightRedirectDefaultPlan = replyBlogRightRedirectDefaultPlan;
        mReplyBlogRightCountryCodeArrayList = data;
        mReplyBlogRightUserCountry = userCountry;
        mReplyBlogRightDesc = desc;
        if(dialogData != null) {
            this.smsProvider = dialogData.smsProvider;
            mDialogData = dialogData;
        }
    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String returnMessage, String key) {
    }

    /**
     * The position is expected to index a loaded reply, not the null placeholder. A tap on the
     * user's own avatar, matched by random key, does nothing. Otherwise the reply is stored as
     * temporary member data and the profile opens for a result.
     */
    @Override
    public void onProfilePicClicked(View view, int position) {
        BlogReply blogReply = mBlogReplyData.get(position);
        if (AppGlobal.mMember().mRandomKey.equals(blogReply.mRandomKey)) {
            return;
        }
        MemberProfileActivity.setTempMemberData(blogReply);
        Intent intent = new Intent(this, MemberProfileActivity.class);
        intent.putExtra("randomKey", blogReply.mRandomKey);
        intent.putExtra("userKey", blogReply.mUserPkey);
        intent.putExtra("comeFrom", "blogInnerReply");
        startActivityForResult(intent, RequestCode_MemberProfile);
    }

    @Override
    public void didDataLoadFininsh(String type) {
        // DataLoader is shared, so completions for other keys reach this delegate too and are
        // ignored here.
        if(!type.equalsIgnoreCase(mDataKey)) {
            return;
        }
        showBlogReplyData();
        if(mRecyclerViewScrollListener != null) {
            // Preloads indexes 13 through 13 plus preloadImageSize, and index 0 as the second
            // range. If preloadImageSize were 10, indexes 13 to 23 and 0 would be preloaded.
            mRecyclerViewScrollListener.onPreloadLoadMore(13,
                    (RecyclerViewScrollListener.preloadImageSize + 13), 0,0);
        }
    }

    @Override
    public void didDataLoadFail(String type) {
    }

    @Override
    public void didDataLoadRefresh(String type)  {
        if(!type.equalsIgnoreCase(mDataKey)) {
            return;
        }
        // Only the spinner change is posted to the UI thread; refresh() below runs on the calling
        // thread.
        runOnUiThread(() -> {
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        });


        refresh();
    }

    /**
     * The "function" extra is fixed to "Login". The provider and have-code flag come from the
     * arguments, and the rest from the reply-right fields.
     */
    private void intentToSMS(ArrayList<PhoneCountryCode> mPhoneCountryCodeArrayList, String userCountry, String desc, String smsType, boolean showHaveCodeBtn) {
        Intent intent = new Intent(this, SmsPhoneActivity.class);
        intent.putParcelableArrayListExtra("countryCodeArrayList", mReplyBlogRightCountryCodeArrayList);
        intent.putExtra("userCountry", mReplyBlogRightUserCountry);
        intent.putExtra("desc", mReplyBlogRightDesc);
        intent.putExtra("function", "Login");
        intent.putExtra("provider", smsType);
        intent.putExtra("showHaveCodeBtn", showHaveCodeBtn);
        startActivity(intent);
    }

    @Override
    public void didPhoneVerificationRequest_VerifyCodeFinished(boolean isSussess, int nextStep, String returnMessage, String orignText) {
        // The tips layout is hidden on every result. An alert appears only when the server
        // returned a message, titled as a success or a plain alert by isSussess.
        findViewById(R.id.tips_layout).setVisibility(View.GONE);
        if(!TextUtils.isEmpty(returnMessage)) {
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(isSussess ? R.string.sms_code_verify_success_title : R.string.Activity_Msg_Alert_Title);
            alertView.addMessage(returnMessage);
            alertView.addButton(R.string.Confirm, null);
            alertView.show(this);
        }
    }

    @Override
    public void didPhoneVerificationRequest_Error(PhoneVerificationRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // Hides the tips layout, returns early on forced re-login, and otherwise shows the error
        // text that AppGlobal builds from the request type, error type and response code.
        findViewById(R.id.tips_layout).setVisibility(View.GONE);
        if(GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode)) {
            return;
        }
        String showMsg = AppGlobal.showErrorMeesageWithType(this, message, errorType, this,request, requestType, connectionResponseCode);
        AppGlobal.showAlertConfirmOnly(this, showMsg, null);
    }

    /**
     * Pins the font scale at 1.0 so layouts ignore the system text size. For example, a system
     * scale of 1.3 is reset to 1.0 before the resources are returned.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
