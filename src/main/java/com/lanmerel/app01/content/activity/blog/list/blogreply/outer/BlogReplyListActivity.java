/*
 * Shows one blog post with its paged list of replies, and lets the user reply, like the post,
 * report its author, and open profiles, inner replies or the author's full blog list. The blog
 * itself comes from the static cache or from BlogRequest.getSingleBlog. The replies come from the
 * shared DataLoader under mDataKey, which onResume builds from the blog pkey. showBlogReplyData
 * renders only once both the blog and a loaded listing exist, so whichever callback arrives second
 * draws the screen. Posting a reply depends on the reply right that checkReplyRight fetches on
 * every resume. Outcomes go back to the caller through setResult: either like and reply counts, or
 * the keys of a blog or user to remove.
 */
package com.lanmerel.app01.content.activity.blog.list.blogreply.outer;

import android.content.Context;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.blog.list.BlogListContainerActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.inner.BlogReplyInnerListActivity;
import com.lanmerel.app01.content.activity.blog.listingpopup.ListPopupWindowAdapter;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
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
import com.lanmerel.app01.request.ReportUserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity is the delegate for the blog, report, phone-verification and loader requests and
 * for the adapter's clicks, so every asynchronous result lands in one of the callbacks below and
 * updates the shared fields and views.
 */
public class BlogReplyListActivity extends AppCompatActivity implements BlogRequest.Delegate, BlogReplyListAdapter.OnItemClickListener, DataLoader.DataLoaderDelegate, PhoneVerificationRequest.Delegate, ReportUserRequest.Delegate {

    /**
     * These extra keys are read from child screens' results and also written into this screen's
     * own result, so a removal travels up through every screen in the chain.
     */
    public static final String RemovedBlogPkey = "RemovedBlogPkey";
    public static final String RemovedBlogUserPkey = "RemovedBlogUserPkey";
    /**
     * The four request codes are the only results onActivityResult acts on, and each one picks a
     * separate branch there.
     */
    private static final int RequestCode_MemberProfile = 1;
    private static final int RequestCode_BlogReply = 2;
    private static final int RequestCode_BlogReport = 3;
    private static final int RequestCode_BlogListAll = 4;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BlogReplyListAdapter mAdapter;
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private ArrayList<BlogReply> mBlogReplyData;
    private TextView etChatInput;
    private RelativeLayout mLlchatInput;
    private ImageView mIvSendBtn;
    private BlogRequest mBlogRequest;
    private ReportUserRequest mReportUserRequest;
    private PhoneVerificationRequest mPhoneVerificationRequest;
    private String mBlogPkey;
    private String mTargetMemberKey;
    private Blog mBlogData;
    /**
     * A static cache keyed by blog pkey and shared by all instances, so a caller can hand over a
     * Blog before starting this screen. Entries stay until removeBlog or clearAllBlog drops them.
     */
    private static Map<String, Blog> sBlogDatas = new HashMap<>();
    private DataObject mDataDict;
    private String mDataKey;
    /**
     * The status is set from checkBlogReplyRight. sendMessage treats 0 as denied, and the redirect
     * action then chooses the follow-up: 1 opens the payment plans and 11 opens the SMS screen.
     */
    private int mReplyBlogRightStatus;
    private int mReplyBlogRightRedirectAction;
    public String mReplyBlogRightRedirectMessage;
    public int mReplyBlogRightRedirectDefaultPlan;
    private ArrayList<PhoneCountryCode> mReplyBlogRightCountryCodeArrayList;
    private String mReplyBlogRightUserCountry;
    private String mReplyBlogRightDesc;
    private String smsProvider;
    private boolean showHaveCodeBtn;
    public String mComeFrom = null;

    /**
     * Stores the blog under its mPkey, replacing any earlier entry with the same key. The map is
     * recreated first if it is null.
     */
    public static void setBlog(Blog data) {
        if (sBlogDatas == null) {
            sBlogDatas = new HashMap<>();
        }

        sBlogDatas.put(data.mPkey, data);
    }

    /**
     * Returns the entry that was removed, or null when the key was absent or the map is null.
     */
    public static Blog removeBlog(Blog data) {
        if (sBlogDatas != null) {
            return sBlogDatas.remove(data.mPkey);
        }

        return null;
    }

    public static void clearAllBlog() {
        if (sBlogDatas != null) {
            sBlogDatas.clear();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_reply_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        TextView titleText = findViewById(R.id.my_toolbar_title);
        titleText.setText(R.string.blogreply_list_title);

        swipeRefreshLayout = findViewById(R.id.sl);

        recyclerView = findViewById(R.id.recyclerView);
        mBlogReplyData = new ArrayList<>();
        etChatInput = (TextView) findViewById(R.id.etChatInput);
        mLlchatInput = (RelativeLayout) findViewById(R.id.llchatInput);
        mIvSendBtn = (ImageView) findViewById(R.id.ivChatBtn);
        mIvSendBtn.setOnClickListener(v -> {
            sendMessage();
        });

        mBlogRequest = new BlogRequest(this);
        mBlogRequest.mDelegate = this;

        mReportUserRequest = new ReportUserRequest(this);
        mReportUserRequest.mDelegate = this;

        mPhoneVerificationRequest = new PhoneVerificationRequest(this);
        mPhoneVerificationRequest.mDelegate = this;

        // getExtras() must be non-null, so the starting intent needs extras. A missing blogPkey
        // shows an alert whose button finishes the screen, but onCreate still carries on past it.
        mBlogPkey = getIntent().getExtras().getString("blogPkey", null);
        mTargetMemberKey = getIntent().getExtras().getString("targetMemberKey", null);
        mComeFrom = getIntent().getExtras().getString("comeFrom", null);
        if (mBlogPkey == null) {
            SingolAlertView alert = new SingolAlertView(this);
            alert.setTitle(R.string.blogreply_list_noblogfound_title);
            alert.addMessage(R.string.blogreply_list_noblogfound_message);
            alert.addButton(R.string.Confirm, v -> {
                finish();
            });
            alert.show(this);
        }

        // A cached blog lets the adapter be built with header data straight away. Otherwise
        // mBlogData stays null until didBlogRequest_getSingleBlog delivers it.
        if (sBlogDatas.containsKey(mBlogPkey)) {
            mBlogData = sBlogDatas.get(mBlogPkey);
        }

        // A fresh copy is requested even when one is cached, and the callback replaces mBlogData.
        mBlogRequest.getSingleBlog(mBlogPkey, mTargetMemberKey);

        DataLoader.SharedLoader(this).clearDataWithKey(mDataKey);

        initRecyclerView();
    }

    public void initRecyclerView() {

        // The adapter holds the same list instance as mBlogReplyData, so every later change to
        // that list must be followed by a notify call.
        mAdapter = new BlogReplyListAdapter(this, mBlogData, mBlogReplyData);
        mAdapter.setOnItemClickListener(this);

        // 注册自定义的scrollListener
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(this) {
            @Override
            public void onLoadMore(int page, String firstShowTime) {

                // While a page request is already in flight, this returns early so a second null
                // footer and a duplicate request are never added.
                if (mDataDict.mIsRequesting == true)
                    return;

                // A null element works as the loading-footer row. dismissLoadMoreProgressBar later
                // removes a trailing null.
                mBlogReplyData.add(null);
                mAdapter.notifyItemInserted(mBlogReplyData.size() - 1);

                DataLoader.SharedLoader(BlogReplyListActivity.this).requestBlogReplyListingWithKey(mDataKey);
            }

            // Earlier preloads are cancelled first, so only the current windows load. Indexes past
            // the end and null footer rows are skipped, and any exception is reported to
            // Crashlytics instead of breaking scrolling.
            @Override
            public void onPreloadLoadMore(int firstVisibleItem, int lastVisibleItem, int movePos, int movePosColumn) {

                try {
                    PicassoHelper.cancelPreloadImage(BlogReplyListActivity.this);
                    if (mBlogReplyData == null)
                        return;

                    for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
                        if (index >= mBlogReplyData.size() || mBlogReplyData.get(index) == null) {
                            continue;
                        }

                        BlogReply currentReply = mBlogReplyData.get(index);
                        if (currentReply == null)
                            continue;

                        String tempPhotoURL = AppGlobal.getPhotoUrl(currentReply.mPhoto);
                        PicassoHelper.preloadImage(BlogReplyListActivity.this, tempPhotoURL);
                    }

                    // This second range adds another window. When both bounds are 0, as in
                    // didDataLoadFininsh, it covers only index 0.
                    for (int index = movePos; index <= movePosColumn; index++) {
                        if (index >= mBlogReplyData.size() || mBlogReplyData.get(index) == null) {
                            continue;
                        }

                        BlogReply currentReply = mBlogReplyData.get(index);
                        if (currentReply == null)
                            continue;

                        String tempPhotoURL = AppGlobal.getPhotoUrl(currentReply.mPhoto);
                        PicassoHelper.preloadImage(BlogReplyListActivity.this, tempPhotoURL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };

        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

        // 指定当前RecyclerView的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(BlogReplyListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        swipeRefreshLayout = findViewById(R.id.sl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The loader can refuse a refresh. In that case the spinner is stopped at once so it does
        // not keep spinning. Otherwise the current data is handed to keepOldDataForErrorUse before
        // refresh clears the key.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (DataLoader.SharedLoader(this).canRefresh(mDataKey)) {
                DataLoader.SharedLoader(this).keepOldDataForErrorUse(mDataKey);
                refresh();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * This returns early until both the blog and a loaded listing exist. It then re-reads the
     * loader entry, passes the paging cursor and last-page flag to the scroll listener, and
     * replaces the list contents with the loader's listing.
     */
    public void showBlogReplyData() {
        if (mBlogData == null || !mDataDict.mIsLoaded) {
            return;
        }

        mDataDict = DataLoader.SharedLoader(this).getDataWithKey(mDataKey);

        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        mBlogReplyData.clear();
        mBlogReplyData.addAll(mDataDict.mListingData);

        mAdapter.mBlogData = mBlogData;
        // The reply input row is shown only when the loaded listing says the user may reply.
        mLlchatInput.setVisibility(mDataDict.mCanReply? View.VISIBLE : View.GONE);

        // Page 1 means a fresh load, so the list jumps back to the top. Later pages keep the
        // user's scroll position.
        if (mDataDict.mCurrentPage == 1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }

        // Any trailing null footer is dropped before the full notify, and setLoaded then lets the
        // scroll listener fire onLoadMore again.
        dismissLoadMoreProgressBar();
        mAdapter.notifyDataSetChanged();
        if (mRecyclerViewScrollListener != null) {
            mRecyclerViewScrollListener.setLoaded();
        }
        swipeRefreshLayout.setRefreshing(false);
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    /**
     * Clearing before requesting makes the loader start again from the first page instead of
     * appending.
     */
    public void refresh() {
        DataLoader.SharedLoader(this).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(this).requestBlogReplyListingWithKey(mDataKey);
    }

    /**
     * After the removal, the new size equals the footer's old index. For example, with 5 rows and
     * the footer at index 4, the size becomes 4 and position 4 is notified.
     */
    private void dismissLoadMoreProgressBar() {
        if (mBlogReplyData != null && mAdapter != null && mBlogReplyData.size() > 0) {
            if (mBlogReplyData.get(mBlogReplyData.size() - 1) == null) {
                mBlogReplyData.remove(mBlogReplyData.size() - 1);
                mAdapter.notifyItemRemoved(mBlogReplyData.size());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "BlogReplyListActivity");

        // Reply rights are checked again on each resume, so changes made on the payment or SMS
        // screens take effect when the user returns.
        checkReplyRight();

        // The key must be set here before any loader call, because the didDataLoad callbacks
        // ignore every key that does not match it.
        mDataKey = DataLoader.getBlogReplyListingWithBlogPkey(mBlogPkey);
        DataLoader.SharedLoader(this).addDelegate(this);
        DataLoader.SharedLoader(this).checkAndClearExpriedData(mDataKey);
        mDataDict = DataLoader.SharedLoader(this).getDataWithKey(mDataKey);
        mDataDict.mIsUsing = true;

        // There are three cases. With a request in flight, the spinner shows until
        // didDataLoadFininsh. With nothing loaded and more pages left, a request starts. Otherwise
        // the cached listing is shown at once.
        if (mDataDict.mIsRequesting) {
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        } else if (!mDataDict.mIsLoaded && !mDataDict.mIsLastPage) {
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            DataLoader.SharedLoader(this).requestBlogReplyListingWithKey(mDataKey);
        } else {
            findViewById(R.id.progress_layout).setVisibility(View.GONE);
            showBlogReplyData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listing for this blog is dropped when the screen is destroyed, so the next opening
        // loads from scratch.
        DataLoader.SharedLoader(this).clearDataWithKey(mDataKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode_BlogReply) {
                // The inner-reply screen returns the reply pkey and a total as a string. Only the
                // first reply whose pkey matches, ignoring case, is updated. Integer.parseInt
                // throws if total is not numeric.
                String blogReplyPkey = data.getExtras().getString("blogReplyPkey", "");
                String total = data.getExtras().getString("total", "");
                if (blogReplyPkey != null && total != null && !total.isEmpty()) {
                    for (BlogReply reply : mBlogReplyData) {
                        if (reply.mPkey.equalsIgnoreCase(blogReplyPkey)) {
                            reply.mNumOfInnerReply = Integer.parseInt(total);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (requestCode == RequestCode_MemberProfile) {
                if (data == null) {
                    return;
                }

                // If the profile screen removed a blog or user, this screen returns its own blog
                // pkey and author random key and closes, so the screen below can drop the post as
                // well.
                String removeBlogPkey = data.getExtras().getString(RemovedBlogPkey, null);
                String removeBlogUserPkey = data.getExtras().getString(RemovedBlogUserPkey, null);

                if (removeBlogPkey != null || removeBlogUserPkey != null) {
                    getIntent().putExtra(BlogReplyListActivity.RemovedBlogPkey, mBlogData.mPkey);
                    getIntent().putExtra(BlogReplyListActivity.RemovedBlogUserPkey, mBlogData.mRandomKey);
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    // Otherwise the like state is copied only when the returned pkey matches this
                    // blog. Adapter position 0 is then refreshed either way.
                    String blogPkey = data.getExtras().getString("blogPkey", null);
                    String isLiked = data.getExtras().getString("isLiked", "");
                    int likeNum = data.getExtras().getInt("likeNum", 0);
                    if (blogPkey != null && blogPkey.equalsIgnoreCase(mBlogData.mPkey)) {
                        mBlogData.mUserLiked = isLiked;
                        mBlogData.mLikeNum = likeNum;
                    }
                    mAdapter.notifyItemChanged(0);
                }
            } else if (requestCode == RequestCode_BlogReport) {
                // An absent typeKey extra leaves the type as "". The report targets the blog
                // author's user pkey, and its outcome arrives in the didReportUserRequest
                // callbacks.
                String type = "";
                if (data.hasExtra("typeKey")) {
                    type = data.getStringExtra("typeKey");
                }

                findViewById(R.id.progress_layout).setVisibility(View.GONE);
                mReportUserRequest.addReportUser(mBlogData.mUserPKey, type);
            } else if (requestCode == RequestCode_BlogListAll) {
                if (data == null) {
                    return;
                }

                // This follows the same removal hand-off as the profile branch. A result without
                // removal keys changes nothing.
                String removeBlogPkey = data.getExtras().getString(BlogReplyListActivity.RemovedBlogPkey, null);
                String removeBlogUserPkey = data.getExtras().getString(BlogReplyListActivity.RemovedBlogUserPkey, null);

                if (removeBlogPkey != null || removeBlogUserPkey != null) {
                    getIntent().putExtra(BlogReplyListActivity.RemovedBlogPkey, mBlogData.mPkey);
                    getIntent().putExtra(BlogReplyListActivity.RemovedBlogUserPkey, mBlogData.mRandomKey);
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }
    }

    /**
     * When the right is denied, action 1 opens the payment plans. Otherwise a server-supplied
     * dialog is tried first. If none is shown, action 11 opens SMS verification, and any other
     * action shows the message with a button that re-checks the right. When the right is allowed,
     * the text is sent.
     */
    public void sendMessage() {
        if (mReplyBlogRightStatus == 0) {
            if (mReplyBlogRightRedirectAction == 1) {
                showVipView("addBlogReply");
            } else {
                // show dialog
                if (!DialogHelper.SharedHelper().showDialog(mDialogData, dialogCallBack)) {
                    if (mReplyBlogRightRedirectAction == 11) {
                        showSMSPhone();
                    } else {
                        SingolAlertView alert = new SingolAlertView(this);
                        alert.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
                        alert.addMessage(mReplyBlogRightRedirectMessage);
                        alert.addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkReplyRight();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show(BlogReplyListActivity.this);
                    }
                }
            }
        } else {
            String message = String.valueOf(etChatInput.getText()).trim();
            // Leading and trailing whitespace is trimmed before sending, and blank text is cleared
            // instead of sent.
            if (message.isEmpty()) {
                etChatInput.setText("");
            } else if (message.trim().length() > 0) {
                // The progress overlay stays up until didBlogRequest_AddBlogReply, or until the
                // error callback hides it.
                findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                mBlogRequest.addBlogReply(mBlogData.mPkey, message);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etChatInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * The check runs asynchronously and its answer lands in didBlogRequest_checkBlogReplyRight.
     * Until that first answer, mReplyBlogRightStatus keeps its default of 0, so sendMessage takes
     * the denied path.
     */
    public void checkReplyRight() {
        mBlogRequest.checkBlogReplyRight(mBlogPkey, true);
    }

    /**
     * comeFrom tells the payment screen which action sent the user there. Variant "B" of the
     * global payment setting uses a vertical slide transition.
     */
    private void showVipView(String comeFrom)
    {
        Intent intent = new Intent(this, PaymentPlanActivity.class);
        intent.putExtra("comeFrom", comeFrom);
        startActivity(intent);

        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }

    /**
     * The SMS screen is filled from the country list, country, description, provider and flag
     * stored by the last rights check or error.
     */
    private void showSMSPhone() {
        this.intentToSMS(this.mReplyBlogRightCountryCodeArrayList, this.mReplyBlogRightUserCountry, this.mReplyBlogRightDesc, this.smsProvider, this.showHaveCodeBtn);
    }

    /**
     * Dialog
     */

    private DialogData mDialogData;
    /**
     * When the dialog's result comes back, this resets isPopupShow on whichever DialogData was
     * stored last.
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
     * Toolbar button action
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar Up button and the back key both go through myFinish, so either way
                // the caller receives the same result.
                myFinish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * The blog's like and reply counts are returned only when the listing has loaded. Otherwise
     * the screen finishes without setting a result. Once loaded, this reads mBlogData, so it must
     * be non-null.
     */
    private void myFinish() {
        if (mDataDict.mIsLoaded) {
            Intent intent = new Intent();
            intent.putExtra("blogPkey", mBlogData.mPkey);
            intent.putExtra("isLiked", mBlogData.mUserLiked);
            intent.putExtra("likeNum", mBlogData.mLikeNum);
            intent.putExtra("replyNum", mBlogData.mReplyNum);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * blog api 的delegate 方法
     */

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest blogRequest, ArrayList<Blog> listingData, String firstShowTime, boolean isLastPage, String keyList) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String requestKey, Blog data) {
        // The server copy replaces any cached blog, and the screen renders here if the replies are
        // already loaded.
        mBlogData = data;
        showBlogReplyData();
    }

    @Override
    public void didBlogRequest_Error(BlogRequest blogRequest, int requestType, String errorMessage, int code, int popupType, ETConnection.ConnectionErrorType errorType, int errorCode, ArrayList<PhoneCountryCode> countryCodeArrayList, String userCoutry, String desc, String provider, String blogPkey, DialogData data, boolean canHaveCode) {
        // The progress overlay is hidden first. If the error forces a re-login, GeneralHelper
        // handles it and nothing more happens here.
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        boolean isReLogin = GeneralHelper.isForceReLogin(this, errorType, errorCode);
        if (isReLogin) {
            return;
        }

        View.OnClickListener listener = v -> {
            // For type 7, a blog still marked as liked is set back to unliked and its count is
            // lowered by one. Code 1 then opens the payment plans, and any other code shows the
            // server dialog.
            if (requestType == 7) {
                Blog currentBlog = mBlogData;
                if (currentBlog.isLiked()) {
                    currentBlog.setLiked(false);
                    currentBlog.mLikeNum--;
                    mAdapter.notifyDataSetChanged();
                }

                if (code == 1) {
                    showVipView("likeBlog");
                } else {
                    DialogHelper.SharedHelper().showDialog(data, dialogCallBack);
                }
            } else {
                // For the other types, code 1 opens the payment plans. Otherwise the dialog is
                // tried. If no dialog is shown, code 11 stores the SMS data and opens
                // verification, and request type 11 with any other code closes the screen.
                if (code == 1) {
                    showVipView("addBlogReply");
                } else {
                    // show dialog
                    if (!DialogHelper.SharedHelper().showDialog(data, dialogCallBack)) {
                        if (code == 11) {
                            mReplyBlogRightCountryCodeArrayList = countryCodeArrayList;
                            mReplyBlogRightUserCountry = userCoutry;
                            mReplyBlogRightDesc = desc;
                            smsProvider = provider;
                            showHaveCodeBtn = canHaveCode;
                            showSMSPhone();
                        } else if (requestType == 11) {
                            finish();
                        }
                    }
                }
            }
        };

        // Type 7, 8 and 11 errors are acted on; an empty message runs the follow-up straight away
        // without an alert.
        if (requestType == 7 || requestType == 8 || requestType == 11) {
            if (errorMessage != null && !errorMessage.isEmpty()) {
                SingolAlertView alert = new SingolAlertView(this);
                alert.setTitle(R.string.message);
                alert.addMessage(errorMessage);
                alert.addButton(R.string.Confirm, listener);
                alert.show(this);
            } else {
                listener.onClick(null);
            }
        }
    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String blogPkey) {

    }

    @Override
    public void onRemoveClicked(View view) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String blogPkey, String userPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogReply(String blogReplyPkey) {
        etChatInput.setText("");
        refresh();
        // After a successful reply the input is cleared, the list reloads from page 1, and the
        // local reply count goes up by one, so myFinish reports the new total.
        mBlogData.addReplyNum(1);
    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog latestBlog) {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest blogRequest, String keyString, int total, ArrayList<BlogReply> listingData, String firstShowTime, boolean isLastPage, boolean mCanReply) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest blogRequest, String keyString, int total, ArrayList<BlogReply> listingData, ArrayList<BlogReply> listingInnerData, String firstShowTime, boolean isLastPage, boolean mCanReply) {

    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest blogRequest, int status, int code, String message, int defaultPlan, ArrayList<PhoneCountryCode> countryCodeArrayList, String userCountry, String desc, DialogData data) {
        // The status and redirect fields are overwritten on every answer. smsProvider and
        // mDialogData change only when dialog data is present, so otherwise their earlier values
        // stay.
        mReplyBlogRightStatus = status;
        mReplyBlogRightRedirectAction = code;
        mReplyBlogRightRedirectMessage = message;
        mReplyBlogRightRedirectDefaultPlan = defaultPlan;
        mReplyBlogRightCountryCodeArrayList = countryCodeArrayList;
        mReplyBlogRightUserCountry = userCountry;
        mReplyBlogRightDesc = desc;

        if (data != null) {
            smsProvider = data.smsProvider;
            mDialogData = data;
        }
    }


    /**
     * blog list recyclerView 的callback 方法
     */

    @Override
    public void onProfilePicClicked(View v) {
        // Tapping your own post's avatar does nothing.
        if (AppGlobal.mMember().mRandomKey.equals(mBlogData.mRandomKey)) {
            return;
        }

        // If the author is the member whose profile opened this screen, finishing goes back to
        // that profile instead of stacking a second copy.
        if (mTargetMemberKey != null && mTargetMemberKey.equals(mBlogData.mRandomKey)) {
            if ("Profile".equals(mComeFrom)) {
                finish();
                return;
            }
        }

        // The blog is handed to the profile screen through a static setter before it starts. Its
        // result comes back under RequestCode_MemberProfile.
        MemberProfileActivity.setTempMemberData(mBlogData);
        Intent intentMemberProfile = new Intent(BlogReplyListActivity.this, MemberProfileActivity.class);
        intentMemberProfile.putExtra("randomKey", mBlogData.mRandomKey);
        intentMemberProfile.putExtra("userKey", mBlogData.mUserPKey);
        intentMemberProfile.putExtra("comeFrom", "blogReplyList");
        startActivityForResult(intentMemberProfile, RequestCode_MemberProfile);
    }

    @Override
    public void onProfilePicClicked(View v, int position) {
        // This works like the header avatar tap, but uses the reply at the tapped position, so
        // that position must be a real row and not the null footer.
        BlogReply data = mBlogReplyData.get(position);
        if (AppGlobal.mMember().mRandomKey.equals(data.mRandomKey)) {
            return;
        }

        if (mTargetMemberKey != null && mTargetMemberKey.equals(data.mRandomKey)) {
            if ("Profile".equals(mComeFrom)) {
                finish();
                return;
            }
        }

        MemberProfileActivity.setTempMemberData(data);
        Intent intentMemberProfile = new Intent(BlogReplyListActivity.this, MemberProfileActivity.class);
        intentMemberProfile.putExtra("randomKey", data.mRandomKey);
        intentMemberProfile.putExtra("userKey", data.mUserPkey);
        intentMemberProfile.putExtra("comeFrom", "blogReplyList");
        startActivityForResult(intentMemberProfile, RequestCode_MemberProfile);
    }

    @Override
    public void onLikeClicked(View v) {
        // The outcome arrives through the BlogRequest delegate callbacks.
        mBlogRequest.likeBlog(mBlogData.mPkey);
    }

    @Override
    public void onMoreClicked(View v) {
        // Without a target member, "more" behaves like the back action.
        if (mTargetMemberKey == null || mTargetMemberKey.isEmpty()) {
            myFinish();
            return;
        }

        // The title uses "he" when the current member is female and "she" otherwise. For the
        // member's own blog it uses the "my" title instead.
        String title = getResources().getString(R.string.blog_list_member_all_title,
                AppGlobal.mMember().isFemale() ? getResources().getString(R.string.he) : getResources().getString(R.string.she));
        if (AppGlobal.mMember().mRandomKey.equals(mBlogData.mRandomKey)) {
            title = getResources().getString(R.string.blog_list_my_title);
        }

        // If the member's blog list opened this screen, finishing returns to it. Otherwise a new
        // list is opened for a result that may carry removal keys.
        if (mComeFrom.equalsIgnoreCase("blogListMember")) {
            finish();
        } else {
            startActivityForResult(BlogListContainerActivity.newIntent(this, false, true,
                    false, false, true, title, mTargetMemberKey, false, false), RequestCode_BlogListAll);
        }
    }

    @Override
    public void onBlogReplyClicked(View view, int position) {
        Intent intentBlogReply = new Intent(BlogReplyListActivity.this, BlogReplyInnerListActivity.class);
        // The inner screen returns this pkey with a new total, and onActivityResult matches the
        // two.
        intentBlogReply.putExtra("blogReplyPkey", mBlogReplyData.get(position).mPkey);
        startActivityForResult(intentBlogReply, RequestCode_BlogReply);
    }

    @Override
    public void onMoreActionClicked(View v) {
        // The popup has a single entry, so any tap opens the report-reason picker and the position
        // is not used.
        List<String> data = new ArrayList<>();
        data.add(getResources().getString(R.string.action_report_user));

        ListPopupWindowAdapter.showListPopupWindow(this, v, data, new ListPopupWindowAdapter.OnClickDeleteButtonListener() {
            @Override
            public void onClickDeleteButton(int position) {
                Intent intent = new Intent(BlogReplyListActivity.this, TypeSelectionActivity.class);
                intent.putExtra("typeName", "reportBlogReason".toLowerCase());
                intent.putExtra("typeTitle", getResources().getString(R.string.action_report_user));
                startActivityForResult(intent, RequestCode_BlogReport);
            }
        });
    }

    /**
     * DataLoader API Delegate
     */

    @Override
    public void didDataLoadFininsh(String key) {
        // The loader calls every registered delegate, so this ignores keys that belong to other
        // listings.
        if (!key.equalsIgnoreCase(mDataKey)) {
            return;
        }

        showBlogReplyData();
        if (mRecyclerViewScrollListener != null)
            mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
    }

    @Override
    public void didDataLoadRefresh(String key) {
        if (!key.equalsIgnoreCase(mDataKey)) {
            return;
        }

        // The overlay change is posted through runOnUiThread so it runs on the main thread before
        // the listing is reloaded.
        runOnUiThread(() -> {
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        });
        refresh();
    }

    @Override
    public void didDataLoadFail(String key) {

    }

    /**
     * sms userCode
     *
     * @param codeList
     * @param userCountry
     * @param desc
     */

    private void intentToSMS(ArrayList<PhoneCountryCode> codeList, String userCountry, String desc, String provider, boolean canHaveCode) {
        // The country list, country and description come from the stored reply-right fields, while
        // the provider and the have-code flag come from the parameters. The function is fixed to
        // "Login".
        Intent smsIntent = new Intent(this, SmsPhoneActivity.class);
        smsIntent.putParcelableArrayListExtra("countryCodeArrayList", mReplyBlogRightCountryCodeArrayList);
        smsIntent.putExtra("userCountry", mReplyBlogRightUserCountry);
        smsIntent.putExtra("desc", mReplyBlogRightDesc);
        smsIntent.putExtra("function", "Login");
        smsIntent.putExtra("provider", provider);
        smsIntent.putExtra("showHaveCodeBtn", canHaveCode);
        startActivity(smsIntent);
    }



    /**
     * phone verify Delegate
     */

    @Override
    public void didPhoneVerificationRequest_VerifyCodeFinished(boolean isSuccess, int errorState, String message, String code) {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        // An alert appears only when there is a message, and its title depends on whether
        // verification succeeded.
        if (!TextUtils.isEmpty(message)) {
            SingolAlertView alert = new SingolAlertView(this);
            alert.setTitle(isSuccess ? R.string.sms_code_verify_success_title : R.string.Activity_Msg_Alert_Title);
            alert.addMessage(message);
            alert.addButton(R.string.Confirm, null);
            alert.show(this);
        }
    }

    @Override
    public void didPhoneVerificationRequest_Error(PhoneVerificationRequest request, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorType, int errorCode) {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        boolean isReLogin = GeneralHelper.isForceReLogin(this, errorType, errorCode);
        if (isReLogin) {
            return;
        }

        // AppGlobal turns the error into display text, which is then shown in an alert with only a
        // confirm button.
        String message = AppGlobal.showErrorMeesageWithType(this, errorMessage, errorType, this, request, requestType, errorCode);
        AppGlobal.showAlertConfirmOnly(this, message, null);
    }


    /**
     * reportUser Delegate
     */

    @Override
    public void didReportUserRequest_AddFinished(String warningMessage) {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        // A non-empty warning is shown first and finishing waits for its confirm button. Without a
        // warning, the screen finishes at once.
        if (warningMessage != null && !warningMessage.isEmpty()) {
            SingolAlertView alert = new SingolAlertView(this);
            alert.setTitle(R.string.Activity_Msg_Alert_Title);
            alert.addMessage(warningMessage);
            alert.addButton(R.string.Confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkReportBlogFinish();
                }
            });
            alert.show(this);
        } else {
            checkReportBlogFinish();
        }
    }

    public void checkReportBlogFinish() {
        Intent intent = new Intent();
        // The result carries this blog's pkey and the target member key as removal keys, so the
        // caller can drop the reported content.
        intent.putExtra(RemovedBlogPkey, mBlogPkey);
        intent.putExtra(RemovedBlogUserPkey, mTargetMemberKey);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void didReportUserRequest_RemoveFinished(String message) {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    @Override
    public void didReportUserRequest_Error(ReportUserRequest reportUserRequest, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorType, int errorCode) {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        boolean isReLogin = GeneralHelper.isForceReLogin(this, errorType, errorCode);
        if (isReLogin) {
            return;
        }

        String message = AppGlobal.showErrorMeesageWithType(this, errorMessage, errorType, this, reportUserRequest, requestType, errorCode);
        AppGlobal.showAlertConfirmOnly(this, message, null);
    }

    // 不受字体大小影响
    @Override
    public Resources getResources() {
        // The shared Resources configuration is mutated so that later reads see a scale of 1. The
        // update runs only when the scale differs, which avoids calling updateConfiguration on
        // every lookup.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
