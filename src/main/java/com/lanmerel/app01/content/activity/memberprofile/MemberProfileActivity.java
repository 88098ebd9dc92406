/*
 * Shows another member's profile screen. The screen has a collapsing photo header, an optional
 * card for the member's latest blog post, rows of profile fields, and actions to chat, like,
 * bookmark, block and report. onCreate reads the launch extras and builds one request object per
 * API, with this activity as delegate. It starts the profile fetch and at once draws a placeholder
 * from the static member cache through initMemberProfile. The fetch callback then draws the page
 * again from server data. Bookmark, block and blog-like actions change the screen before the
 * server replies, and their error callbacks reverse that change. Pickers and blog screens return
 * their results through onActivityResult.
 */
package com.lanmerel.app01.content.activity.memberprofile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.blog.list.BlogListContainerActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.activity.blog.listingpopup.ListPopupWindowAdapter;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.managephoto.MemberPhotoFragment;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.imageBrowser.ImageBrowserActivity;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.BookMarkRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.GroupedApiRequest;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.Notice;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.Photo;
import com.lanmerel.app01.request.ReportUserRequest;
import com.lanmerel.app01.request.UserBCChat;
import com.lanmerel.app01.request.UserBCChatRequest;
import com.lanmerel.app01.request.YesNoHelper;
import com.lanmerel.app01.request.YesNoRequest;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class MemberProfileActivity extends AppCompatActivity implements MemberRequest.MemberEditDelegate, MemberRequest.UpdateMemberDetailDelegate, BookMarkRequest.UpdateDelegate, ReportUserRequest.Delegate, YesNoRequest.Delegate, UserBCChatRequest.Delegate, AccountRequest.Delegate, YesNoHelper.YesNoHelperDelegate, GroupedApiRequest.Delegate, BlogRequest.Delegate {

    /**
     * These request objects are built in onCreate only when the "randomKey" extra is present. Each
     * has this activity as its delegate, so its results arrive in the did... callbacks below.
     */
    private MemberRequest mUpdateMemberRequest;
    private BookMarkRequest mBookMarkRequest;
    private YesNoRequest mYesNoRequest;
    private ReportUserRequest mReportUserRequest;
    private UserBCChatRequest mUserBCChatRequest;
    private GroupedApiRequest mGroupedApiRequest;
    private AccountRequest mAccountRequest;

    /**
     * The member being shown. onCreate sets it to a blank Member, and each initMemberProfile pass
     * replaces it. It is also the object the block, like and bookmark handlers change in place.
     */
    private Member mMember;

    /**
     * Taken from the "userKey" extra. It is the key into the static member and blog caches, and
     * onDestroy evicts the entry under it.
     */
    private String mMemberKey;
    private String mRandomKey;
    private boolean isSignup;

    private ViewPager mPager;
    private ImageView fab_chat;
    private ImageView fab_like;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private Button btnAddToBookMark;
    private Button btnAddToBookMark_off;
    /**
     * Flipped before the bookmark request is sent so the icon changes at once.
     * didBookMarkRequest_Error inverts it again to undo that change.
     */
    private boolean isBookMarked = false;
    private ImageView btnBlockUser;

    private ImageView btnReportUser;
    private Menu mMenu;
    private MenuItem mMenuActionChat;
    private MenuItem mMenuActionLike;
    /**
     * Mirrors the server's blacklist flag. It is loaded in initMemberProfile and updated by the
     * report-user callbacks.
     */
    private boolean isBlocked = false;
    /**
     * Set to false in onCreate. The branches on it decide whether like and chat controls apply and
     * whether the member's main photo is saved into the global profile.
     */
    private boolean isMyProfile = false;
    private ArrayList<Photo> arPhotos;
    private ArrayList<String> urls;

    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on.
     * RequestCode_BlogReport is 11, which sits past this 1 to 10 range so the codes do not
     * collide.
     */
    int update_profile = 1;
    int update_birthday = 2;
    int update_name = 3;
    int update_intro = 4;
    int update_block = 5;
    int update_blog = 6;
    int update_lover_criteria = 7;
    int update_contacts = 8;
    int update_blogreply = 9;
    int update_bloglist= 10;

    /**
     * Describe an edit that has been sent to the server. While updatingTypeName is non-empty,
     * onActivityResult shows a "try later" alert instead of sending a second edit.
     */
    private String updatingTypeName = "";
    private String updatingVal = "";
    private String updatingKey = "";

    private ScrollingPagerIndicator mIndicator;
    private ImagePagerAdapter mAdapter;
    /**
     * Starts as the "loading" text and is switched to the "not entered" text when the server
     * profile arrives. initMemberProfile treats a field equal to this text as empty, so the
     * placeholder is never echoed back as a real value.
     */
    private String strNotDisclosed = "";
    private String strPlsFillIn = "";

    /**
     * A one-shot flag: didYesNoRequest_UnreadCountFinished shows the recommendation popup only
     * while it is true, then clears it.
     */
    private boolean showChatRecommendPopup = false;
    private DatePickerDialog.OnDateSetListener datePickerDialog;

    //verify email
    private PopupWindow pw;
    private String newEmail = "";
    /**
     * Used in signup mode. The first back press sets this flag and shows a toast, and a second
     * back press leaves to the home screen.
     */
    private boolean _canExitApp = false;

    /**
     * Static caches keyed by user pkey, shared by every instance and filled by other screens
     * before they open this one. They outlive any single activity, so entries stay until they are
     * removed or cleared.
     */
    private static Map<String, Member> tmpData = new LinkedHashMap<String, Member>();
    private  static Map<String, Blog> tmpBlogData = new LinkedHashMap<String, Blog>();

    /**
     * Copies the notice's summary fields (key, random key, name, age, photo, gender) into a new
     * Member. It then defers to the Member overload so that overload's birthday rule decides
     * whether an existing entry is replaced.
     */
    public static void setTempMemberData(Notice notice)
    {
        Member member = new Member();
        member.mPkey = notice.mUserPKey;
        member.mRandomKey=notice.mRandomKey;
        member.mName=notice.mName;
        member.mAge=notice.mAge;
        member.mPhoto=notice.mPhoto;
        member.mGender=notice.mGender;
        setTempMemberData(member);
    }

    /**
     * Stores a summary Member only when the user has no cache entry yet, so a fuller profile
     * already cached is kept. The blog cache, by contrast, is overwritten every time, so it holds
     * the most recent Blog passed in for that user.
     */
    public static void setTempMemberData(Blog blog)
    {
        Member member = new Member();
        member.mPkey = blog.mUserPKey;
        member.mRandomKey=blog.mRandomKey;
        member.mName=blog.mName;
        member.mAge=blog.mAge;
        member.mPhoto=blog.mPhoto;
        member.mGender=blog.mGender;
        if(!tmpData.containsKey(blog.mUserPKey)){
            tmpData.put(blog.mUserPKey, member);
        }

        tmpBlogData.put(blog.mUserPKey,blog);
    }

    /**
     * Same insert-only-if-absent rule as the Blog overload. Gender is not copied and no blog is
     * cached.
     */
    public static void setTempMemberData(BlogReply blog)
    {
        Member member = new Member();
        member.mPkey = blog.mUserPkey;
        member.mName=blog.mName;
        member.mAge=blog.mAge;
        member.mPhoto=blog.mPhoto;
        member.mRandomKey = blog.mRandomKey;
        if(!tmpData.containsKey(blog.mUserPkey)){
            tmpData.put(blog.mUserPkey, member);
        }
    }

    /**
     * New keys are always stored. An existing entry is replaced only when the incoming member has
     * a non-empty birthday. For example, a cached summary from a notice (no birthday) is replaced
     * by a full server profile, but not the other way round.
     */
    public static void setTempMemberData(Member member)
    {
        if(tmpData.containsKey(member.mPkey)) {
            if(!TextUtils.isEmpty(member.mBirthday)) {
                tmpData.put(member.mPkey, member);
            }
        }
        else
        {
            tmpData.put(member.mPkey, member);
        }

    }

    /**
     * On a miss this returns a fresh Member rather than null, so callers such as onCreate can read
     * fields without a lookup check.
     */
    public static Member getTempMemberData(String pkey)
    {
        if(tmpData.containsKey(pkey))
        {
            return tmpData.get(pkey);
        }else{
            return new Member();
        }
    }
    /**
     * On a miss this returns a fresh Blog. initMemberLatestBlog shows the blog card only when that
     * blog has non-blank content.
     */
    public static Blog getTempBlogData(String pkey)
    {
        if(tmpBlogData.containsKey(pkey))
        {
            return tmpBlogData.get(pkey);
        }else{
            return new Blog();
        }
    }

    /**
     * Called from onDestroy with this screen's key, so the cached summary does not stay behind
     * after the screen closes.
     */
    public static void removeTempMemberData(String pkey)
    {
        if(tmpData.containsKey(pkey))
        {
            tmpData.remove(pkey);
        }
    }

    /**
     * Empties only the member cache; tmpBlogData is left as it is.
     */
    public static void clearTempMemberData()
    {
        tmpData.clear();
    }


    /*Add blog section__________________________________________*/
    public RelativeLayout dialogTop;
    public RelativeLayout dialogBottom;
    public ImageView ivBlogContent;
    public TextView tvBlogContent;
    public Boolean mCanUseBlock;
    private LinearLayout moreContainer, numLikeContainer, replyContainer;
    private ImageView ivLike, ivReply;
    private TextView tvNumberOfLike, tvNumberOfReply;
    private Blog latestBlog;
    private BlogRequest blogRequest;
    public ImageView photoShadow;
    private ImageView ivMoreAction;
    private BlurView blurView;

    /**
     * Request code for the blog-report reason picker started from reportBlog.
     */
    private static final int RequestCode_BlogReport = 11;
    private String mTitle ="";
    /**
     * True only while the latest blog has non-blank content. It gates the blog-card changes in the
     * offset listener.
     */
    private boolean hvBlog = false;

    /**
     * Name of the launching screen, from the "comeFrom" extra. The values "blogListAll" and
     * "blogReplyList" make myFinish and the blog-removal path hand results back.
     */
    private String comeFrom = "";
    /*___________________________________________________*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // From KitKat the status bar is made translucent. From Lollipop that flag is cleared again
        // and replaced with a transparent, app-drawn bar plus fullscreen layout, so the header
        // photo extends under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            w.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_member_profile);

        //setting blur view
        {
            mCoordinatorLayout = findViewById(R.id.root_coordinator);
            mAppBarLayout = findViewById(R.id.app_bar);
            dialogTop = findViewById(R.id.dialog_top);
            dialogBottom = findViewById(R.id.dialog_bottom);
            ivBlogContent = findViewById(R.id.ivBlogContent);
            tvBlogContent = findViewById(R.id.tvBlogContent);
            moreContainer = findViewById(R.id.moreContainer);
            numLikeContainer = findViewById(R.id.numLikeContainer);
            ivLike = findViewById(R.id.ivLike);
            tvNumberOfLike = findViewById(R.id.tvNumberOfLike);
            replyContainer = findViewById(R.id.replyContainer);
            ivReply = findViewById(R.id.ivReply);
            tvNumberOfReply = findViewById(R.id.tvNumberOfReply);
            photoShadow = findViewById(R.id.photo_shadow);
            mIndicator = findViewById(R.id.indicator);
            ivMoreAction = findViewById(R.id.ivMoreAction);
            blurView = (BlurView) findViewById(R.id.blurView);

            // The blur view blurs the content root. The window background is drawn first as the
            // frame clear, so transparent areas are not blurred as black. A radius of 20 and a
            // fixed transformation matrix are used, since the blurred area is not moved by
            // transforms.
            float radius = 20f;
            View decorView = this.getWindow().getDecorView();
            ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
            Drawable windowBackground = decorView.getBackground();
            blurView.setupWith(rootView)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurAlgorithm(new SupportRenderScriptBlur(this))
                    .setBlurRadius(radius)
                    .setHasFixedTransformationMatrix(true);

            // Maps the app bar's offset to three states. Fully collapsed is |offset| reaching the
            // total scroll range: the title and menu actions show and the floating buttons, blog
            // top, shadow and indicator hide. Offset 0 is fully expanded and reverses that.
            // Anything between uses fractional thresholds.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Looked up on every offset event instead of being cached in a field.
                    CollapsingToolbarLayout layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        layout.setTitle(mTitle);

                        // The menu items are null until onCreateOptionsMenu runs, and offset
                        // events can arrive before it does.
                        if (mMenuActionChat != null && !mMenuActionChat.isVisible()) {
                            mMenuActionChat.setVisible(true);
                        }
                        if (mMenuActionLike != null && !mMenuActionLike.isVisible()) {
                            mMenuActionLike.setVisible(true);
                        }
                        if(fab_like!=null) {fab_like.setVisibility(View.GONE);}
                        if(fab_chat!=null){fab_chat.setVisibility(View.GONE);}

                        if(hvBlog) {
                            dialogTop.setVisibility(View.GONE);
                            photoShadow.setVisibility(View.GONE);
                        }
                        mIndicator.setVisibility(View.GONE);

                    } else if (verticalOffset == 0) {
                        layout.setTitle("");

                        if (mMenuActionChat != null && mMenuActionChat.isVisible()) {
                            mMenuActionChat.setVisible(false);
                        }
                        if (mMenuActionLike != null && mMenuActionLike.isVisible()) {
                            mMenuActionLike.setVisible(false);
                        }
                        if(fab_chat!=null) {fab_chat.setVisibility(View.VISIBLE);}
                        if(fab_like!=null){fab_like.setVisibility(View.VISIBLE);}

                        if(hvBlog) {
                            dialogTop.setVisibility(View.VISIBLE);
                            dialogBottom.setVisibility(View.VISIBLE);
                        }
                        photoShadow.setVisibility(View.VISIBLE);
                    }
                    else {
                        layout.setTitle("");

                        if (mMenuActionChat != null && mMenuActionChat.isVisible()) {
                            mMenuActionChat.setVisible(false);
                        }
                        if (mMenuActionLike != null && mMenuActionLike.isVisible()) {
                            mMenuActionLike.setVisible(false);
                        }
                        if(fab_chat!=null) {fab_chat.setVisibility(View.VISIBLE);}
                        if(fab_like!=null){fab_like.setVisibility(View.VISIBLE);}

                        if(hvBlog) {
                            // For example, with a scroll range of 600 px and an offset of -400:
                            // 400 < 450 (0.75 × 600), so the blog top and the shadow stay visible.
                            // But 400 ≥ 360 (0.6 × 600), so the indicator is hidden. At -300 all
                            // three show.
                            if (Math.abs(verticalOffset) < (appBarLayout.getTotalScrollRange() * 0.75))
                                dialogTop.setVisibility(View.VISIBLE);
                            else
                                dialogTop.setVisibility(View.GONE);

                            dialogBottom.setVisibility(View.VISIBLE);
                        }
                        if (Math.abs(verticalOffset) < (appBarLayout.getTotalScrollRange() * 0.75))
                            photoShadow.setVisibility(View.VISIBLE);
                        else
                            photoShadow.setVisibility(View.GONE);

                        if (Math.abs(verticalOffset) < (appBarLayout.getTotalScrollRange() * 0.6)) {
                            mIndicator.setVisibility(View.VISIBLE);
                        }
                        else{
                            mIndicator.setVisibility(View.GONE);
                        }


                    }
                }
            });
        }

        // The report button opens the reason picker with the type name lowercased to
        // "reportuserreason" and request code update_block. onActivityResult then sends
        // addReportUser with the chosen reason key.
        btnReportUser = (ImageView) this.findViewById(R.id.ivBlock);
        btnReportUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MemberProfileActivity.this, TypeSelectionActivity.class);
                intent.putExtra("typeName", "reportUserReason".toLowerCase());
                intent.putExtra("typeTitle", MemberProfileActivity.this.getResources().getString(R.string.action_report_user));
                startActivityForResult(intent, update_block);

            }
        });

        // Toggles block state. The alert texts follow the current mIsBlocked value. On confirm the
        // flag is flipped first and then an add (reason "0") or a remove is sent.
        // didReportUserRequest_Error flips it back if the request fails.
        btnBlockUser = (ImageView) this.findViewById(R.id.ivBlock_2);
        btnBlockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    int alertHeader = (mMember.mIsBlocked)? R.string.profile_unblock_title : R.string.profile_block_title;
                    int alertContent =  (mMember.mIsBlocked) ? R.string.profile_unblock_msg : R.string.profile_block_msg;

                    new SingolAlertView(MemberProfileActivity.this)
                            .setTitle(alertHeader)
                            .addMessage(alertContent)
                            .addButton(R.string.Cancel,null)
                            .addButton(R.string.Confirm, new Button.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mMember.mIsBlocked) {
                                        mMember.mIsBlocked = false;
                                        mReportUserRequest.removeReportUser(mMember.mPkey);
                                    } else {
                                        mMember.mIsBlocked = true;
                                        mReportUserRequest.addReportUser(mMember.mPkey, "0");
                                    }
                                }
                            })
                            .show(MemberProfileActivity.this);
            }
        });

        // Shows the blog-report popup anchored to the tapped view.
        ivMoreAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reportBlog(v);

            }
        });

        fab_chat = (ImageView) findViewById(R.id.iv_chat);
        fab_like = (ImageView) findViewById(R.id.iv_like);
        btnAddToBookMark = (Button) findViewById(R.id.btnAddToBookMark);
        btnAddToBookMark_off = (Button) findViewById(R.id.btnAddToBookMark_off);
        // Both buttons share one handler. SetBookMarkIcon keeps exactly one of them visible,
        // matching isBookMarked.
        btnAddToBookMark.setOnClickListener(v -> onBookmarkClicked());
        btnAddToBookMark_off.setOnClickListener(v -> onBookmarkClicked());

        Display display = getWindowManager().getDefaultDisplay();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Registers with the shared YesNoHelper so like results reach this screen. onDestroy
        // removes the registration again, so the shared helper does not keep hold of a finished
        // activity.
        YesNoHelper.getSharedHelper(MemberProfileActivity.this).addDelegate(MemberProfileActivity.this);

        Intent intent = getIntent();
        // Signup mode is on only when the "signup" extra is present and true. It hides the up
        // arrow, collapses the app bar, shows the toolbar title and turns on the double-back exit
        // in onKeyDown.
        isSignup = (intent.hasExtra("signup") && intent.getBooleanExtra("signup", false));

        if (intent.hasExtra("comeFrom")) {
            comeFrom = intent.getStringExtra("comeFrom");
        }

        ActionBar actionbar = getSupportActionBar();

        if (!isSignup) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        if (isSignup) {
            mAppBarLayout.setExpanded(false);
            mAppBarLayout.setActivated(false);
        } else {
            mAppBarLayout.setExpanded(true);
            mAppBarLayout.setActivated(true);
        }

        if (isSignup) {
            TypedArray styledAttributes = getWindow().getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);

            int marginTop = mActionBarSize + getStatusBarHeight();
        }

        // Posted so it runs after the first layout, when the app bar's behavior can move it. In
        // signup mode it feeds a large upward pre-scroll (2000 px), pushing the bar to its
        // collapsed limit.
        mAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isSignup) {
                    setAppBarOffset(2000);
                }
            }
        });

        // Read before any profile is drawn, because initMemberProfile compares field values
        // against these strings.
        strNotDisclosed = getResources().getString(R.string.not_disclosed_loading);
        strPlsFillIn = getResources().getString(R.string.please_fill_in);

        isMyProfile = false;

        // Only a non-null "randomKey" extra sets up the request objects and starts the fetch.
        // Without it those fields stay null and only the cached placeholder below is drawn.
        if (intent.hasExtra("randomKey") && intent.getStringExtra("randomKey") != null) {
            mMember = new Member();
            mRandomKey = intent.getStringExtra("randomKey");

            mMemberKey = intent.getStringExtra("userKey");

            mUpdateMemberRequest = new MemberRequest(this);
            mUpdateMemberRequest.mUpdateDelegate = this;

            mGroupedApiRequest = new GroupedApiRequest(this);
            mGroupedApiRequest.mDelegate = this;
            // The fetch starts before the placeholder is drawn. Its reply arrives in
            // didGroupedApiRequestGetMemberProfileFinished, or in didGroupedApiRequestError with
            // request type 3.
            mGroupedApiRequest.doGetMemberProfile(mRandomKey);

            mReportUserRequest = new ReportUserRequest(this);
            mReportUserRequest.mDelegate = this;
            mBookMarkRequest = new BookMarkRequest(this);
            mBookMarkRequest.mUpdateDelegate = this;

            mYesNoRequest = new YesNoRequest(this);
            mYesNoRequest.mDelegate = this;


            mUserBCChatRequest = new UserBCChatRequest(MemberProfileActivity.this);
            mUserBCChatRequest.mDelegate = MemberProfileActivity.this;

            mAccountRequest = new AccountRequest(MemberProfileActivity.this);
            mAccountRequest.mDelegate = MemberProfileActivity.this;


            blogRequest = new BlogRequest(MemberProfileActivity.this);
            blogRequest.mDelegate = MemberProfileActivity.this;

            // isMyProfile was set to false just above, so this takes the else branch and shows the
            // floating like and chat buttons.
            if (isMyProfile) {
                fab_like.setVisibility(View.GONE);
                fab_chat.setVisibility(View.GONE);

            } else {
                fab_like.setVisibility(View.VISIBLE);
                fab_chat.setVisibility(View.VISIBLE);
            }

            // This local TextView hides the String field mTitle inside this block, and only sets
            // the toolbar title's visibility.
            TextView mTitle = (TextView) findViewById(R.id.my_toolbar_title);
            if (isSignup) {
                mTitle.setVisibility(View.VISIBLE);
            } else
                mTitle.setVisibility(View.GONE);
        }


        actionbar.setDisplayShowTitleEnabled(false);

        // Draws the placeholder from the cache before the server answers. It uses one approved
        // main photo whose URL has "_s2." swapped for "_s1." (for example "a_s2.jpg" becomes
        // "a_s1.jpg"). The loading view stays up until the server reply, or until
        // initMemberProfile finds a birthday on the cached member.
        ArrayList<Photo> listData = new ArrayList<Photo>();
        Member member = getTempMemberData(mMemberKey);
        Photo photo = new Photo();
        photo.mPkey = "0";
        photo.mPhotoURL = member.mPhoto.replace("_s2.", "_s1.");
        photo.mApprovalStatus = "1";
        photo.mMainPhoto = true;
        photo.mCreatedDate = null;
        listData.add(photo);

        findViewById(R.id.profileLoadingView).setVisibility(View.VISIBLE);
        findViewById(R.id.profileContentView).setVisibility(View.GONE);

        if (member != null) {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(member.mPhoto);
            // A null memberDetail is passed here; the cached blog for this key, or a blank Blog,
            // fills the blog card.
            initMemberProfile(member, null, getTempBlogData(mMemberKey), listData);
        }

    }

    /**
     * Looks up the platform dimension "status_bar_height" by name and returns its pixel size, or 0
     * when the identifier is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Requires the app bar to sit in a CoordinatorLayout with an AppBarLayout.Behavior. The
     * behavior consumes the vertical pre-scroll as if the user had dragged, and the consumed array
     * passed in is a throwaway.
     */
    private void setAppBarOffset(int offsetPx) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, null, 0, offsetPx, new int[]{0, 0});
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member_profile, menu);

        // Positions 0 and 1 are taken as the chat and like actions, so their order in
        // menu_member_profile matters. Both stay hidden until the offset listener sees the bar
        // fully collapsed.
        mMenuActionChat = menu.getItem(0);
        mMenuActionLike = menu.getItem(1);
        mMenu = menu;

        mMenuActionChat.setVisible(false);
        mMenuActionLike.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Passes the shown member's key, random key, photo, name, age, location and industry
            // so the chat screen can draw its header without a fetch.
            case R.id.action_chat: {
                Intent intent = new Intent(MemberProfileActivity.this, ChatDetailActivity.class);
                intent.putExtra("memberKey", mMember.mPkey);
                intent.putExtra("randomKey", mMember.mRandomKey);
                intent.putExtra("memberPhoto", mMember.mPhoto);
                intent.putExtra("memberName", mMember.mName);
                intent.putExtra("memberAge", mMember.mAge);
                intent.putExtra("memberLocation", mMember.mLocation);
                intent.putExtra("memberIndustry", mMember.mIndustry);
                startActivity(intent);

                return true;
            }
            // Sends a like only if the member is not liked yet. The outcome comes back through
            // YesNoHelperAddYesNoFinished or YesNoHelperAddYesNoFail, filtered by pkey.
            case R.id.action_like: {
                if (mMember != null && !mMember.mIsLiked) {
                    YesNoHelper.getSharedHelper(MemberProfileActivity.this).addYesNo(mMember, true, false);
                }
                return true;
            }
            // Goes through myFinish, so blog state is handed back to blog-list callers just as on
            // a back press.
            case android.R.id.home:
                if (!hasInvalidField()) {
                    myFinish();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Adding a bookmark changes the icon at once. Removing one first asks for confirmation. Either
     * way, didBookMarkRequest_Error inverts the flag if the request fails.
     */
    public void onBookmarkClicked() {
        if (!isBookMarked) {
            isBookMarked = true;

            SetBookMarkIcon();
            mBookMarkRequest.addBookMark(mMember.mRandomKey);
            SetBookMarkIcon();

        } else {
            new SingolAlertView(this)
                    .setTitle(R.string.remove_bookmark_title)
                    .addMessage(R.string.remove_bookmark_content)
                    .addButton(R.string.Cancel,null)
                    .addButton(R.string.Confirm, new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isBookMarked = false;

                            SetBookMarkIcon();
                            mBookMarkRequest.removeBookMark(mMember.mRandomKey);
                            SetBookMarkIcon();
                        }
                    })
                    .show(this);
        }
    }

    /**
     * Opens the payment plan screen tagged "likeBlog". In payment test variant "B" it uses the
     * vertical slide animations instead of the default transition.
     */
    private void showVipView(){
        Intent intent = new Intent(MemberProfileActivity.this, PaymentPlanActivity.class);
        intent.putExtra("comeFrom","likeBlog");
        startActivity(intent);

        if(AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            overridePendingTransition(R.anim.top_to_bottom,R.anim.bottom_to_top);
        }

    }

    /**
     * Marks this as the helper's current activity each time it returns to the front, and redraws
     * the photo pager in case page contents changed while it was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "MemberProfileActivity");
        YesNoHelper.getSharedHelper(MemberProfileActivity.this).setCurrentActivity(this);
        if(mAdapter!=null){mAdapter.notifyDataSetChanged();}

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Undoes the registration made in onCreate and evicts this member from the static cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YesNoHelper.getSharedHelper(MemberProfileActivity.this).removeDelegate(MemberProfileActivity.this);
        removeTempMemberData(mMemberKey);
    }

    @Override
    public void onBackPressed()
    {
        myFinish();
    }

    /**
     * When launched from a blog list or a reply list with a blog shown, this returns that blog's
     * pkey, liked flag and like count with RESULT_OK, so the caller can update its row. For
     * example, a like that raised the count from 4 to 5 returns likeNum 5.
     */
    private void myFinish(){
        if (comeFrom.equals("blogListAll") || comeFrom.equals("blogReplyList")) {
            if(latestBlog!=null) {
                Intent intent = getIntent();
                intent.putExtra("blogPkey", latestBlog.mPkey);
                intent.putExtra("isLiked", latestBlog.mUserLiked);
                intent.putExtra("likeNum", latestBlog.mLikeNum);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Confirms the state already set before the request was sent.
     */
    @Override
    public void didBookMarkRequest_AddFinished(String message) {
        isBookMarked = true;
        SetBookMarkIcon();
    }

    @Override
    public void didBookMarkRequest_RemoveFinished(String message) {
        isBookMarked = false;
        SetBookMarkIcon();
    }

    /**
     * Inverts isBookMarked to undo the change made before the request. The forced re-login check
     * comes after that, so the icon is corrected even when the user is sent to log in.
     */
    @Override
    public void didBookMarkRequest_Error(BookMarkRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        isBookMarked = !isBookMarked;
        SetBookMarkIcon();
        if(GeneralHelper.isForceReLogin(MemberProfileActivity.this, errorType, connectionResponseCode)) return;

        AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, AppGlobal.showErrorMeesageWithType(MemberProfileActivity.this, message, errorType, this, request, requestType, connectionResponseCode), null);
    }

    /**
     * INVISIBLE rather than GONE keeps both buttons' space, so toggling them swaps the icon
     * without shifting the layout.
     */
    private void SetBookMarkIcon() {
        btnAddToBookMark.setVisibility(!isBookMarked? View.VISIBLE : View.INVISIBLE);
        btnAddToBookMark_off.setVisibility(!isBookMarked? View.INVISIBLE : View.VISIBLE);


        int sdk = Build.VERSION.SDK_INT;
    }

    /**
     * Marks the member blocked. With a server message, isBlocked is set only when the user
     * confirms the alert. With no message it is set at once by calling the same listener with a
     * null view, which the lambda ignores.
     */
    @Override
    public void didReportUserRequest_AddFinished(String message) {

        mMember.mIsBlocked = true;

        View.OnClickListener okClick = (View view) -> isBlocked = true;

        if (message == null || message.isEmpty()) {
            okClick.onClick(null);
        } else {

            new SingolAlertView(this)
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(message)
                    .addButton(R.string.Confirm, okClick)
                    .show(this);
        }

    }

    /**
     * Marks the member unblocked and clears isBlocked straight away, with no alert.
     */
    @Override
    public void didReportUserRequest_RemoveFinished(String message) {

        mMember.mIsBlocked = false;

        View.OnClickListener okClick = (View view) -> isBlocked = false;

        okClick.onClick(null);

    }

    /**
     * Errors for request type 3 return before anything else, with no rollback and no alert. Any
     * other failure inverts mIsBlocked to undo the change made before the request, then shows the
     * error unless a re-login is forced.
     */
    @Override
    public void didReportUserRequest_Error(ReportUserRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        if(requestType == 3) return;

        mMember.mIsBlocked = !mMember.mIsBlocked;
        if(GeneralHelper.isForceReLogin(MemberProfileActivity.this, errorType, connectionResponseCode)) return;

        AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, AppGlobal.showErrorMeesageWithType(MemberProfileActivity.this, message, errorType, this, request, requestType, connectionResponseCode), null);

    }

    /**
     * The YesNo list and check callbacks below are required by the delegate interface and do
     * nothing on this screen.
     */
    @Override
    public void didYesNoRequest_GetListFinished(YesNoRequest request, ArrayList<Member> members, String message, boolean showSearchButton) {

    }

    @Override
    public void didYesNoRequest_GetUnreadMatchedUserListFinished(int totalUnreadMatchedRecord, ArrayList<Member> members, boolean canSentMsg, boolean hideMember) {

    }

    @Override
    public void didYesNoRequest_Error(YesNoRequest request, int requestType, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int connectionResponseCode, DialogData dialogData) {

    }

    @Override
    public void didYesNoRequest_ClickYesNoListFinished(boolean alreadyReceiveChatBefore, int showPopUpType, int totalUnreadMatchedRecord,
                                                       ArrayList<Member> members, boolean canSentMsg,
                                                       boolean hideMember) {

    }

    @Override
    public void didYesNoRequest_ClickYesNoFinished(boolean alreadyReceiveChatBefore, int showPopUpType, int totalUnreadMatchedRecord, ArrayList<Member> members, boolean canSentMsg, boolean hideMember) {

    }

    @Override
    public void didYesNoRequest_CheckYesNoSearchRight(boolean isHasRight) {

    }

    /**
     * Shows the chat recommendation popup once per set flag. The count passed is unread matched
     * plus total matched, for example 2 + 5 = 7.
     */
    @Override
    public void didYesNoRequest_UnreadCountFinished(int totalMatchedCount, int unreadLikeMeCount, int unreadMatchedCount, int totalUnreadCount) {
        if(showChatRecommendPopup) {
            showChatRecommendPopup = false;
            GeneralHelper.showChatRecommendPopUp(MemberProfileActivity.this, getWindow().getDecorView(), unreadMatchedCount + totalMatchedCount);
        }
    }

    @Override
    public void didYesNoRequest_CheckYesNoRight(int numAlreadyClickToday, int maxDailyLimitClickForNonVIP, String becomeVIPToUseUnlimitedYesNo, int showPopUpType, DialogData dialogData) {

    }

    @Override
    public void didMemberRequest_GetMemberDetailFinished(final Member member, int requestType) {

    }

    /**
     * A failed member request closes the screen once the user confirms the alert, unless a
     * re-login is forced first.
     */
    @Override
    public void didMemberRequest_Error(MemberRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        if(GeneralHelper.isForceReLogin(MemberProfileActivity.this, errorType, connectionResponseCode)) return;

        AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, AppGlobal.showErrorMeesageWithType(MemberProfileActivity.this, message, errorType, this, request, requestType, connectionResponseCode), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String message) {

    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished(Member member, String message, boolean showDailyPromote, int showPopUpType) {

    }


    @Override
    public void didAccountRequest_ForgetPasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) {

    }

    /**
     * Shows the server message as a toast. A new token with a non-empty access token means the
     * email change took effect: the pending email and token are stored on the global member, then
     * both the token and the profile are saved and newEmail is cleared.
     */
    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

        if (tokenInfo != null && !tokenInfo.mAccessToken.isEmpty()) {
            AppGlobal.mMember().mEmail = newEmail;
            AppGlobal.mMember().mTokenInfo = tokenInfo;
            TokenHelper.Selected_TokenInfo = tokenInfo;
            TokenHelper.SaveSelectedToken(getApplicationContext());

            Member.SaveProfile(getApplicationContext(), AppGlobal.mMember());

            newEmail = "";
        }

        pw.dismiss();
    }

    @Override
    public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean needVerifyEmail) {

    }

    @Override
    public void didAccountRequest_ChangePasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_SignUpFinished(String message) {

    }

    /**
     * For request type 7 the resend button in the open popup is re-enabled and the pending email
     * is dropped. This runs before the re-login check, so it happens even when the user is sent to
     * log in.
     */
    @Override
    public void didAccountRequest_Error(AccountRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // request type 7: resend email confirmation
        if (requestType == 7) {
            if (pw != null && pw.isShowing()) {
                Button btnResend = pw.getContentView().findViewById(R.id.btnResend);
                btnResend.setEnabled(true);
            }
            newEmail = "";
        }

        if(GeneralHelper.isForceReLogin(MemberProfileActivity.this, errorType, connectionResponseCode)) return;

        AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, AppGlobal.showErrorMeesageWithType(MemberProfileActivity.this, message, errorType, this, request, requestType, connectionResponseCode), null);

    }

    /**
     * Walks the ContextWrapper chain from the view's context until it meets an Activity. It
     * returns null when the chain ends without one.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void didBlogRequest_AddBlogFinished(String message) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String message, String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String message) {

    }

    @Override
    public void didBlogRequest_AddBlogReply(String message) {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String message) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String message) {

    }

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest request, ArrayList<Blog> blogs, String firstShowTime, boolean isLastPage, String keyList) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blog) {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest request, String message, int total, ArrayList<BlogReply> blogReplyDatas, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String message, int total, ArrayList<BlogReply> outerReplyDatas, ArrayList<BlogReply> innerReplyDatas, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int rightStatus, int redirectAction, String message, int defaultPlanNum, ArrayList<PhoneCountryCode> countryCodeArrayList, String userCountry, String desc, DialogData dialogData) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String message, Blog blogData) {

    }

    /**
     * A forced re-login ends handling at once. Only request type 7 is handled further: a like that
     * was shown before the request is undone (for example 5 back to 4). Then a redirect type of 1
     * shows an alert leading to the VIP screen, and any other message shows the standard error. An
     * empty message goes straight to the VIP screen.
     */
    @Override
    public void didBlogRequest_Error(BlogRequest request, int requestType, String message, int redirectActionType,
                                     int showPopUpType, ETConnection.ConnectionErrorType connErrorType, int connectionResponseCode,
                                     ArrayList<PhoneCountryCode> arPhoneCountryCode, String userCountry, String desc, String smsProvider,
                                     String blogPkey, DialogData dialogData, boolean showHaveCodeBtn) {
        if(GeneralHelper.isForceReLogin(this, connErrorType, connectionResponseCode)) return;

        // request type 7: like blog
        if(requestType == 7){
            Blog blogEntity = latestBlog;
            if (blogEntity.isLiked()) {
                blogEntity.setLiked(false);
                blogEntity.mLikeNum -= 1;
                tvNumberOfLike.setText(getResources().getString(R.string.blog_number_of_like,blogEntity.mLikeNum));
                ivLike.setSelected(false);
                tvNumberOfLike.setSelected(false);
            }

            if(!message.trim().isEmpty()){

                if(redirectActionType == 1){
                    SingolAlertView alertView = new SingolAlertView(this);
                    alertView.setTitle(R.string.Activity_Msg_Alert_Title);
                    alertView.addMessage(message);
                    alertView.addButton(R.string.Confirm, new Button.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVipView();
                        }
                    });
                    alertView.show(this);

                } else {
                    AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(this, message, connErrorType, this, request, requestType, connectionResponseCode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

            } else {
                showVipView();
            }
        }
    }


    @Override
    public void didGroupedApiRequestCheckAutoLogin(String message, TokenInfo newTokenInfo) {

    }

    @Override
    public void didGroupedApiRequestAfterLoginFinished(boolean isSuccess, String message, JSONObject jsonObject) {

    }

    @Override
    public void didGroupedApiRequestReopenFinished(boolean isSuccess, String message, JSONObject jsonObject) {

    }

    /**
     * Fails and closes when no view profile came back, or when this is the user's own profile and
     * no edit data came back. Otherwise it shows the content and switches the placeholder text. It
     * takes the first photo as the member photo, caches member and blog, and draws everything
     * again.
     */
    @Override
    public void didGroupedApiRequestGetMemberProfileFinished(String message, Member memberView, Member memberEdit, Blog blogData, ArrayList<Photo> photos, Boolean canBlock) {
        if(memberView == null || (isMyProfile && memberEdit == null)){
            AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }else{
            setCanUseBlock(canBlock);

            findViewById(R.id.profileLoadingView).setVisibility(View.GONE);
            findViewById(R.id.profileContentView).setVisibility(View.VISIBLE);

            // Must change before initMemberProfile runs, so empty fields show "not entered" rather
            // than the loading text.
            strNotDisclosed = getResources().getString(R.string.not_enter);

            memberView.mPhoto = photos.size() > 0 ? photos.get(0).mPhotoURL : "";
            setTempMemberData(memberView);
            if(blogData!=null)
                setTempMemberData(blogData);

            initMemberProfile(memberView,memberEdit , blogData, photos);

        }
    }

    /**
     * Shows the block button only when the server allows blocking. Reports and blog removals also
     * call this with false to hide it.
     */
    public void setCanUseBlock(boolean isBlock){
        btnBlockUser.setVisibility(isBlock? View.VISIBLE: View.GONE);
    }

    /**
     * Only a failed profile fetch (type 3) shows an alert and closes the screen; failures of other
     * grouped requests are ignored here.
     */
    @Override
    public void didGroupedApiRequestError(GroupedApiRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        if(GeneralHelper.isForceReLogin(MemberProfileActivity.this, errorType, connectionResponseCode)) return;

        // request type 3: get member profile
        if(requestType == 3) {

            AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, AppGlobal.showErrorMeesageWithType(MemberProfileActivity.this, message, errorType, this, request, requestType, connectionResponseCode), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }

    }

    @Override
    public void didUserBCChatRequest_GetTemplatesFinished(UserBCChat selectedUserBCChat) {

    }

    @Override
    public void didUserBCChatRequest_FillContentPopUpFinished(UserBCChat selectedUserBCChat, boolean notShowSelectMessage, boolean showFillContentPopUp) {

    }

    @Override
    public void didUserBCChatRequest_UpdateDetailFinished(String message) {

    }

    @Override
    public void didUserBCChatRequest_GetSettingFinished(UserBCChat selectedUserBCChat) {

    }

    @Override
    public void didUserBCChatRequest_SendNoRecordBCMsgFinished(String message) {

    }

    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest request, int requestType, String message, int redirectActionType, int showPopUpType, DialogData dialogData, ETConnection.ConnectionErrorType errorType, int connectionResponseCode,
                                           ArrayList<PhoneCountryCode> arPhoneCountryCode, String userCountry, String desc, String smsProvider, boolean showHaveCodeBtn) {

        if(GeneralHelper.isForceReLogin(MemberProfileActivity.this, errorType, connectionResponseCode)) return;

        AppGlobal.showAlertConfirmOnly(MemberProfileActivity.this, AppGlobal.showErrorMeesageWithType(MemberProfileActivity.this, message, errorType, this, request, requestType, connectionResponseCode), null);

    }


    /**
     * A liked state disables the menu action so the like cannot be sent twice, and swaps both the
     * menu icon and the floating button image. The menu item is skipped while it is still null.
     */
    public void setMenuItemLiked(boolean isLiked) {


        if (isLiked) {
            if (mMenuActionLike != null) {
                mMenuActionLike.setIcon(getResources().getDrawable(R.drawable.like_icon_hide_on));
                mMenuActionLike.setEnabled(false);
            }
            if (fab_like != null) {
                fab_like.setImageDrawable(getResources().getDrawable(R.drawable.profile_like_on));
            }

        } else {
            if (mMenuActionLike != null) {
                mMenuActionLike.setIcon(getResources().getDrawable(R.drawable.like_icon_hide_off));
                mMenuActionLike.setEnabled(true);
            }
            if (fab_like != null) {
                fab_like.setImageDrawable(getResources().getDrawable(R.drawable.profile_like_off));
            }
        }

    }


    /**
     * Runs twice per screen: once with cached data from onCreate and once with the server reply.
     * The destroyed-fragment-manager guard skips drawing when a reply lands after the activity is
     * gone, because the photo pager needs that manager.
     */
    private void initMemberProfile(Member member, Member memberDetail, Blog blogData, final ArrayList<Photo> photos) {

        if (getSupportFragmentManager().isDestroyed()) {
            return;
        }
        mMember = member;

        mMember.setProfileInfo(member, 2);

        boolean showRace = AppGlobal.getShowRace(MemberProfileActivity.this);

        final CollapsingToolbarLayout layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // Outside signup the header is square: its height is set to the screen width, so a 1080 px
        // wide screen gets a 1080 px tall header. In signup it is just the action bar plus status
        // bar, for example 168 + 72 = 240 px. The old scroll flags are copied onto the new params.
        if (!isSignup) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layout.getLayoutParams();
            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            params.setScrollFlags(layoutParams.getScrollFlags());
            layout.setLayoutParams(params);

        } else {

            TypedArray styledAttributes = getWindow().getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);

            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layout.getLayoutParams();
            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActionBarSize+getStatusBarHeight());
            params.setScrollFlags(layoutParams.getScrollFlags());
            layout.setLayoutParams(params);
        }

        // Built as "name, age". A null name and an age of 25 give ", 25", and a null age leaves
        // only the name. The offset listener shows this as the collapsed title.
        mTitle = "";

        if (member.mName != null) mTitle += member.mName;
        if(member.mAge != null) mTitle += ", "+member.mAge;

        ((TextView) findViewById(R.id.tvNameAndAge)).setText(mTitle);

        ((LinearLayout) findViewById(R.id.layoutLocation)).setVisibility(member.mLocation != null && !member.mLocation.trim().isEmpty() && !member.mLocation.trim().equals(strNotDisclosed) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvLocation)).setText((member.mLocation != null && !member.mLocation.trim().isEmpty() && !member.mLocation.trim().equals(strNotDisclosed)) ? member.mLocation.trim() : isSignup ? strPlsFillIn : strNotDisclosed);

        ((TextView) findViewById(R.id.tvOccupation)).setText((member.mIndustry != null && !member.mIndustry.trim().isEmpty() && !member.mIndustry.trim().equals(strNotDisclosed)) ? member.mIndustry.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        // Each row below shows the trimmed value unless it is null, blank or equal to the
        // placeholder. In that case it shows "please fill in" during signup and the placeholder
        // otherwise. The intro instead uses contains, so any intro that includes the placeholder
        // text is hidden.
        TextView tvIntro = (TextView) findViewById(R.id.tvIntro);
        //set visible if content is not null
        if(member.mInfo != null && !member.mInfo.trim().isEmpty() && !member.mInfo.trim().contains(strNotDisclosed)){
            tvIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(member.mInfo.trim());
        }else{
            tvIntro.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tvEducation)).setText((member.mEducationLevel != null && !member.mEducationLevel.trim().isEmpty() && !member.mEducationLevel.trim().equals(strNotDisclosed)) ? member.mEducationLevel.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        ((TextView) findViewById(R.id.tvHeight)).setText((member.mHeight != null && !member.mHeight.trim().isEmpty() && !member.mHeight.trim().equals(strNotDisclosed)) ? member.mHeight.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        ((TextView) findViewById(R.id.tvBodyType)).setText((member.mBodyType != null && !member.mBodyType.trim().isEmpty() && !member.mBodyType.trim().equals(strNotDisclosed)) ? member.mBodyType.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        ((TextView) findViewById(R.id.tvStar)).setText((member.mStar != null && !member.mStar.trim().isEmpty() && !member.mStar.trim().equals(strNotDisclosed)) ? member.mStar.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        ((TextView) findViewById(R.id.tvBloodType)).setText((member.mBloodType != null && !member.mBloodType.trim().isEmpty() && !member.mBloodType.trim().equals(strNotDisclosed)) ? member.mBloodType.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        ((TextView) findViewById(R.id.tvSmoke)).setText((member.mSmoke != null && !member.mSmoke.trim().isEmpty() && !member.mSmoke.trim().equals(strNotDisclosed)) ? member.mSmoke.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        ((TextView) findViewById(R.id.tvReligion)).setText((member.mReligion != null && !member.mReligion.trim().isEmpty() && !member.mReligion.trim().equals(strNotDisclosed)) ? member.mReligion.trim() : isSignup ? strPlsFillIn : strNotDisclosed);

        // The race row is shown only when the app's race setting is on.
        if(showRace){
            findViewById(R.id.rowRace).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvRace)).setText((member.mRace != null && !member.mRace.trim().isEmpty() && !member.mRace.trim().equals(strNotDisclosed)) ? member.mRace.trim() : isSignup ? strPlsFillIn : strNotDisclosed);
        } else {
            findViewById(R.id.rowRace).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tvInterest)).setText((member.mInterest != null && !member.mInterest.trim().isEmpty() && !member.mInterest.trim().equals(strNotDisclosed)) ? member.mInterest.trim() : isSignup ? strPlsFillIn : strNotDisclosed);

        ((TextView) findViewById(R.id.tvRelationship)).setText((member.mRelationship != null && !member.mRelationship.trim().isEmpty() && !member.mRelationship.trim().equals(strNotDisclosed)) ? member.mRelationship.trim() : isSignup ? strPlsFillIn : strNotDisclosed);

        // Gender is reduced to "female" or "male". It is "female" when it equals the localized
        // female string or, trimmed and lowercased, equals "female". Any other non-null value
        // becomes "male", and a null gender is left alone.
        if (member.mGender != null){
            if (member.mGender.equals(MemberProfileActivity.this.getResources().getString(R.string.female))
                    || member.mGender.trim().toLowerCase().equals("female")
                   ) {
                mMember.mGender = "female";
            } else {
                mMember.mGender = "male";
            }
        }
        // Signup mode skips the photo pager, since its header is only toolbar height.
        if (!isSignup) {
            initMemberPhoto(photos);
        }

        initMemberLatestBlog(blogData);

        // Like, block and bookmark state come from the member passed in, so the cached placeholder
        // pass and the server pass can differ until the second one lands.
        if (!isMyProfile) {
            setMenuItemLiked(member.mIsLiked);
            isBlocked = member.mIsBlackListed;
            isBookMarked = member.mIsBookmarked;
            SetBookMarkIcon();
        }

        // The loading view is hidden here only for a member with a birthday. A full profile from
        // the cache can therefore show content before the fetch returns, while a summary from a
        // notice or blog keeps the spinner.
        if(!TextUtils.isEmpty(member.mBirthday)) {
            findViewById(R.id.profileLoadingView).setVisibility(View.GONE);
            findViewById(R.id.profileContentView).setVisibility(View.VISIBLE);
        }
    }


    //region PHOTO

    private void initMemberPhoto(ArrayList<Photo> photos) {

        // An empty list gets a default photo so the pager never starts empty.
        if (photos.size() == 0) {
            if (photos == null) {
                photos = new ArrayList<Photo>();
            }

            Photo defaultMainPhoto = new Photo();
            defaultMainPhoto.mPkey = "11526";
            defaultMainPhoto.mPhotoURL = "/MemberImages/Profile/965000/964448/8a183171-4e1f-4fb0-91a8-8e89f.jpg";
            defaultMainPhoto.mApprovalStatus = "1";
            defaultMainPhoto.mMainPhoto = false;
            defaultMainPhoto.mCreatedDate = null;
            photos.add(defaultMainPhoto);
        }

        arPhotos = photos;
        if (photos != null && photos.size() > 0) {

            //skip photos whose approval status is "0"
            ArrayList<Photo> blurPhotos = new ArrayList<Photo>();
            urls = new ArrayList<String>();
            // Photos with approval status "0" are dropped from both the page list and the URL
            // list. For example, statuses "1", "0", "1" give two pages, and the indicator is
            // shown.
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).mApprovalStatus != null && photos.get(i).mApprovalStatus.equals("0")) {

                } else {
                    blurPhotos.add(photos.get(i));
                    urls.add(photos.get(i).mPhotoURL);
                }
            }

            arPhotos = blurPhotos;


            // If every photo was dropped, the default photo is appended so the pager shows one
            // page.
            if (blurPhotos.size() == 0) {


                Photo defaultMainPhoto = new Photo();
                defaultMainPhoto.mPkey = "11526";
                defaultMainPhoto.mPhotoURL = "/MemberImages/Profile/965000/964448/8a183171-4e1f-4fb0-91a8-8e89f.jpg";
                defaultMainPhoto.mApprovalStatus = "1";
                defaultMainPhoto.mMainPhoto = false;
                defaultMainPhoto.mCreatedDate = null;
                arPhotos.add(defaultMainPhoto);
            }

            // The page count is fixed when the adapter is built, so a later change to arPhotos
            // needs a new adapter. Two pages are kept off screen on each side.
            mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), blurPhotos.size());
            mPager = (ViewPager) findViewById(R.id.VPMemberPhoto);
            mPager.setAdapter(mAdapter);
            mPager.setOffscreenPageLimit(2);
            mPager.setAlpha(0.9f);

            mIndicator = findViewById(R.id.indicator);
            // The indicator is attached only when there is more than one page; a single photo
            // needs no dots.
            if(blurPhotos.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.attachToPager(mPager);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        }

        // The member's photo becomes the first photo still shown after filtering, or "" when none
        // is left.
        if(arPhotos.size() > 0) {
            Photo photo = arPhotos.get(0);
            mMember.mPhoto = photo.mPhotoURL;
        } else {
            mMember.mPhoto = "";
        }
        // For the user's own profile, the first photo marked main is copied into the global
        // profile with "_s2." turned into "_s1." and saved. With no main photo, the stored photo
        // is cleared and saved.
        if (isMyProfile) {
            boolean hasPhoto = false;
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                if (photo.mMainPhoto) {
                    hasPhoto = true;
                    AppGlobal.mMember().mPhoto = photos.get(i).mPhotoURL.replace("_s2.", "_s1.");
                    Member.SaveProfile(MemberProfileActivity.this, AppGlobal.mMember());
                    break;
                }
            }
            if(!hasPhoto){
                AppGlobal.mMember().mPhoto = "";
                Member.SaveProfile(MemberProfileActivity.this, AppGlobal.mMember());
            }

        } else {

            // The floating buttons reuse onOptionsItemSelected with the menu items, so they act
            // only after onCreateOptionsMenu has filled those fields.
            fab_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberProfileActivity.this.onOptionsItemSelected(mMenuActionChat);
                }
            });

            fab_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberProfileActivity.this.onOptionsItemSelected(mMenuActionLike);
                }
            });

        }
    }



    /**
     * Builds one MemberPhotoFragment per page from the photo at that position in arPhotos plus the
     * shared URL list. The state adapter saves and restores pages as they leave and return.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        final private int mSize;

        public ImagePagerAdapter(FragmentManager fragmentManager, int size) {
            super(fragmentManager);
            mSize = size;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            return MemberPhotoFragment.newInstance(position, arPhotos.get(position), urls);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


    /**
     * Puts the removed blog's pkey (when a blog was shown) and the member's random key into this
     * activity's own launch intent with RESULT_OK. The launching list can then drop that member's
     * posts.
     */
    public void setRemovedBlogResult(){
        if(latestBlog!=null)
            getIntent().putExtra("RemovedBlogPkey", latestBlog.mPkey);

        getIntent().putExtra("RemovedBlogUserPkey", mMember.mRandomKey);

        setResult(RESULT_OK, getIntent());
    }

    /**
     * Only RESULT_OK results are handled. A blog report sends the chosen reason ("" when none came
     * back), hides the block button, returns the removal result and empties the blog card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if(requestCode == RequestCode_BlogReport){
                setCanUseBlock(false);
                String sTypeKey = data.hasExtra("typeKey") ? data.getStringExtra("typeKey") : "";
                mReportUserRequest.addReportUser(mMember.mPkey, sTypeKey);

                setRemovedBlogResult();

                initMemberLatestBlog(null);

            } else {
                // Results for contacts, blog and lover criteria are accepted with no action on
                // this screen.
                if (requestCode == update_contacts) {

                } else if (requestCode == update_blog){

                } else if (requestCode == update_blogreply || requestCode == update_bloglist) {
                    // A reply screen or blog list that removed a post, or the member's posts,
                    // sends back either key. This screen then mirrors the removal and, when opened
                    // from a blog list, closes so the list can refresh.
                    if (data == null) return;

                    String removedBlogPkey = data.getExtras().getString("RemovedBlogPkey", null);
                    String removedBlogUserPkey = data.getExtras().getString("RemovedBlogUserPkey", null);

                    if (removedBlogPkey != null || removedBlogUserPkey != null) {
                        setCanUseBlock(false);
                        setRemovedBlogResult();

                        initMemberLatestBlog(null);

                        if (comeFrom.equals("blogListAll") || comeFrom.equals("blogReplyList")) {
                            finish();
                        }
                    }

                } else if(requestCode == update_lover_criteria){

                } else {
                    // Missing extras default to "", so the checks below can call isEmpty without
                    // null checks.
                    String typeName = data.hasExtra("typeName") ? data.getStringExtra("typeName") : "";
                    String typeVal = data.hasExtra("typeVal") ? data.getStringExtra("typeVal") : "";
                    String typeKey = data.hasExtra("typeKey") ? data.getStringExtra("typeKey") : "";

                    // A report picked from the report-user picker is sent only when a reason key
                    // came back; cancelling the choice sends nothing.
                    if (requestCode == update_block) {
                        if (!typeKey.isEmpty()) {
                            setCanUseBlock(false);
                            mReportUserRequest.addReportUser(mMember.mPkey, typeKey);
                        }
                    } else if (!updatingTypeName.isEmpty()) {
                        new SingolAlertView(this)
                                .setTitle(R.string.Activity_Msg_Alert_Title)
                                .addMessage(R.string.Connection_Fail_Message_TryLater)
                                .addButton(R.string.Confirm,null)
                                .show(this);
                    } else {
                        // The chosen value is shown at once and its key is sent to the server. An
                        // empty value, or the "not disclosed" choice for smoke, shows the
                        // placeholder. For example, height "170" with key K sets the height row to
                        // "170" and sends ("height", K). Note that "educationlevel" is sent as
                        // "educationLevel".
                        if (requestCode == update_profile) {
                            if (data.hasExtra("typeName") && data.hasExtra("typeVal") && data.hasExtra("typeKey") && !data.getStringExtra("typeName").isEmpty()) {
                                updatingTypeName = typeName;
                                updatingVal = typeVal.isEmpty() || (typeName.equals("smoke") && typeVal.equals(getResources().getString(R.string.no_disclosed))) ? strNotDisclosed : typeVal;
                                updatingKey = typeKey;

                                switch (typeName) {
                                    case "height":
                                        ((TextView) findViewById(R.id.tvHeight)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("height", typeKey);
                                        break;
                                    case "smoke":
                                        if(!typeVal.isEmpty()) {
                                            ((TextView) findViewById(R.id.tvSmoke)).setText(updatingVal);
                                            mUpdateMemberRequest.updateMemberDetail("smoke", typeKey);
                                        }
                                        break;
                                    case "educationlevel":
                                        ((TextView) findViewById(R.id.tvEducation)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("educationLevel", typeKey);
                                        break;
                                    case "religion":
                                        ((TextView) findViewById(R.id.tvReligion)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("religion", typeKey);
                                        break;
                                    case "interest":
                                        ((TextView) findViewById(R.id.tvInterest)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("interest", typeKey);
                                        break;
                                    case "relationship":
                                        ((TextView) findViewById(R.id.tvRelationship)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("relationship", typeKey);
                                        break;
                                    case "gender":
                                        if(!typeVal.isEmpty()) {
                                            ((TextView) findViewById(R.id.tvSex)).setText(updatingVal);
                                            mUpdateMemberRequest.updateMemberDetail("gender", typeKey);
                                        }
                                        break;
                                    case "occupation":
                                        ((TextView) findViewById(R.id.tvIndustry)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("occupation", typeKey);
                                        break;
                                    case "race":
                                        ((TextView) findViewById(R.id.tvRace)).setText(updatingVal);
                                        mUpdateMemberRequest.updateMemberDetail("race", typeKey);
                                        break;
                                    case "location":
                                        if(!typeVal.isEmpty()) {
                                            ((TextView) findViewById(R.id.tvLocation)).setText(updatingVal);
                                            mUpdateMemberRequest.updateMemberDetail("location", typeKey);
                                        }
                                        break;
                                }
                            }

                        } else if (requestCode == update_birthday) {
                            // Birthday sends the picked value itself, not a key.
                            if(!typeVal.isEmpty()) {
                                TextView tvBirthday = (TextView) findViewById(R.id.tvBirthday);
                                updatingTypeName = "birthday";
                                updatingVal = typeVal;
                                tvBirthday.setText(typeVal);
                                mUpdateMemberRequest.updateMemberDetail("birthday", typeVal);
                            }

                        } else if (requestCode == update_name) {

                            // The name is sent only when it is non-blank and differs from the
                            // pending temporary name, so resubmitting the same name sends nothing.
                            if (!typeVal.trim().isEmpty() && (mMember.mTempName == null || mMember.mTempName.isEmpty() || !typeVal.equals(mMember.mTempName))) {

                                updatingTypeName = "name";
                                updatingVal = typeVal;
                                mUpdateMemberRequest.updateMemberDetail("name", typeVal);
                            }

                        } else {
                            // Any other request code is treated as the intro. It is sent under the
                            // field name "profile" only when it differs from the pending temporary
                            // intro.
                            if (mMember.mTempProfile == null || mMember.mTempProfile.isEmpty() || !typeVal.equals(mMember.mTempProfile)) {
                                updatingTypeName = "intro";
                                updatingVal = typeVal;
                                mUpdateMemberRequest.updateMemberDetail("profile", typeVal);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * latestBlog is set even to null, which clears the state myFinish returns. The rowBlog layout
     * is hidden in both branches; the card in the header shows the blog instead.
     */
    private void initMemberLatestBlog(Blog blogData) {

        latestBlog = blogData;

        LinearLayout layoutBlogResult = (LinearLayout) findViewById(R.id.rowBlog);
        final TextView tvBlog = (TextView) findViewById(R.id.tvBlog);

        if (blogData != null && blogData.mBlogContent != null && !blogData.mBlogContent.trim().isEmpty()) {
            hvBlog = true;

            layoutBlogResult.setVisibility(View.GONE);
            tvBlogContent.setText(blogData.mBlogContent.trim());


            if (blogData.isLiked()) {
                ivLike.setSelected(true);
                tvNumberOfLike.setSelected(true);
            } else {
                ivLike.setSelected(false);
                tvNumberOfLike.setSelected(false);
            }


            tvNumberOfLike.setText(getResources().getString(R.string.blog_number_of_like,blogData.mLikeNum));
            tvNumberOfReply.setText(getResources().getString(R.string.blog_number_of_reply,blogData.mReplyNum));
            // A like is counted at most once from here: the count rises at once (for example 4 to
            // 5) and the request is sent. latestBlog is the same object as blogData, so myFinish
            // returns the new state. didBlogRequest_Error with type 7 undoes it on failure.
            numLikeContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(!blogData.isLiked()) {
                        blogData.setLiked(true);
                        blogData.mLikeNum += 1;
                        tvNumberOfLike.setText(getResources().getString(R.string.blog_number_of_like,blogData.mLikeNum));
                        ivLike.setSelected(true);
                        tvNumberOfLike.setSelected(true);

                        blogRequest.likeBlog(blogData.mPkey);
                        latestBlog.mUserLiked = "1";
                        latestBlog.mLikeNum = blogData.mLikeNum;
                    }

                }
            });

            // The blog object is handed to the reply screen through its static setter before
            // launch. Removals there come back under update_blogreply.
            replyContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BlogReplyListActivity.setBlog(blogData);
                    Intent intent = new Intent(MemberProfileActivity.this, BlogReplyListActivity.class);
                    intent.putExtra("blogPkey", blogData.mPkey);
                    intent.putExtra("targetMemberKey", mMember.mRandomKey);
                    intent.putExtra("comeFrom", "Profile");

                    startActivityForResult(intent, update_blogreply);
                }
            });

            // An empty first image hides the thumbnail. Otherwise a circle-cropped thumbnail is
            // loaded, and a tap opens the image browser with "_s2" swapped for "_s1" in the URL.
            if (blogData.mImage1.length() <= 0) {
                ivBlogContent.setVisibility(View.GONE);
            } else {
                ivBlogContent.setVisibility(View.VISIBLE);

                PicassoHelper.load(this, "blog", AppGlobal.getPhotoUrl(blogData.mImage1), ivBlogContent, R.drawable.empty_photo_placeholder_circle_s2, R.drawable.empty_photo_placeholder_circle_s2,new CropCircleTransformation());
                ivBlogContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> photoUrlArrayList = new ArrayList<>();
                        photoUrlArrayList.add(blogData.mImage1.replace("_s2","_s1"));
                        Intent intent = new Intent(MemberProfileActivity.this, ImageBrowserActivity.class);
                        intent.putStringArrayListExtra("photoUrlArrayList",photoUrlArrayList);
                        intent.putExtra("placeholderImage", R.drawable.empty_photo_placeholder);
                        MemberProfileActivity.this.startActivity(intent);
                    }
                });

            }


            // The title picks "he" when the viewer is female and "she" otherwise. When the shown
            // member is the viewer, the "my blogs" title is used instead. Both branches launch the
            // same list with only the title changed, and removals come back under update_bloglist.
            moreContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final String tag = getResources().getString(R.string.blog_list_member_all_title,AppGlobal.mMember().isFemale()?getResources().getString(R.string.he):getResources().getString(R.string.she));

                    String title = tag;
                    String sRandomKey = mMember.mRandomKey;

                    if (AppGlobal.mMember().mRandomKey.equals(mMember.mRandomKey)) {
                        title = getResources().getString(R.string.blog_list_my_title);

                        Intent intent = BlogListContainerActivity.newIntent(MemberProfileActivity.this, false, true, false, false,true, title, sRandomKey, false, true);

                        startActivityForResult(intent, update_bloglist);
                    }
                    else {
                        Intent intent = BlogListContainerActivity.newIntent(MemberProfileActivity.this, false, true, false, false,true, title, sRandomKey, false, true);
                        startActivityForResult(intent, update_bloglist);
                    }
                }
            });

            dialogTop.setVisibility(View.VISIBLE);
            dialogBottom.setVisibility(View.VISIBLE);
            // Pushes the indicator down so the blog card does not cover it. 35 dp is converted
            // with rounding: at density 3 that is 35 × 3 + 0.5 = 105.5, which truncates to 105 px.
            if(mIndicator.getVisibility() == View.VISIBLE){
                // Convert the dps to pixels, based on density scale
                int padding_in_dp = 35;
                final float scale = getResources().getDisplayMetrics().density;
                int padding_in_px = (int) (padding_in_dp * scale + 0.5f);

                mIndicator.setPadding(0, padding_in_px, 0, 0);
            }
        } else {
            hvBlog = false;
            layoutBlogResult.setVisibility(View.GONE);
            dialogTop.setVisibility(View.GONE);
            dialogBottom.setVisibility(View.GONE);

        }
    }

    /**
     * In signup mode the first back press only arms the exit and shows a toast. The second opens
     * the home screen, and the process is exited only if that launch throws. The key is then
     * returned as unhandled without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (hasInvalidField()) return false;

        if (isSignup) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (_canExitApp) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                        } catch (Exception ex) {
                            System.exit(0);
                        }

                    } else {
                        _canExitApp = true;
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Alert_Message_Close_App), Toast.LENGTH_SHORT).show();
                    }

                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The helper is shared, so results for other members are ignored. A member who had already
     * chatted before is left unliked; otherwise the like is recorded and the icons updated.
     */
    @Override
    public void YesNoHelperAddYesNoFinished(Boolean alreadyReceiveChatBefore, String pkey) {
        if(!pkey.equalsIgnoreCase(mMember.mPkey)) return;

        if(alreadyReceiveChatBefore){
            mMember.mIsLiked = false;
        } else {
            mMember.mIsLiked = true;
        }

        setMenuItemLiked(mMember.mIsLiked);
    }

    /**
     * A failed like for this member resets the icon to unliked, re-enabling the menu action.
     */
    @Override
    public void YesNoHelperAddYesNoFail(String pkey) {
        if(!pkey.equalsIgnoreCase(mMember.mPkey)) return;

        mMember.mIsLiked = false;
        setMenuItemLiked(mMember.mIsLiked);
    }

    @Override
    public void YesNoHelperAddYesNo(String pkey) {
    }

    /**
     * Defers to the interface's default implementation.
     */
    @Override
    public void didYesNoRequest_CheckMatchRight(String s) {
        YesNoRequest.Delegate.super.didYesNoRequest_CheckMatchRight(s);
    }

    /**
     * Shows a one-item popup. Whichever item is picked, it opens the blog-report reason picker
     * ("reportblogreason") under RequestCode_BlogReport.
     */
    public void reportBlog(View view)
    {
        List<String> listItemsUsername = new ArrayList<String>();
        {
            String title = getResources().getString(R.string.action_report_user);

            listItemsUsername.add(title);
        }

        ListPopupWindowAdapter.showListPopupWindow(this, view, listItemsUsername, new ListPopupWindowAdapter.OnClickDeleteButtonListener() {
            @Override
            public void onClickDeleteButton(int choice) {
                Intent intent = new Intent(MemberProfileActivity.this, TypeSelectionActivity.class);
                intent.putExtra("typeName", "reportBlogReason".toLowerCase());
                intent.putExtra("typeTitle", getResources().getString(R.string.action_report_user));
                startActivityForResult(intent, RequestCode_BlogReport);

            }

        });
    }
    /**
     * Every getResources call in this class goes through here, including the string lookups above.
     * Text is therefore measured at the default size, and the square header and fixed paddings are
     * not enlarged by the system font setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) { // 1 是默认大小, 不同则强制修改
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    class RowItemListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }

    private boolean hasInvalidField()
    {
        return false;
    }

}
