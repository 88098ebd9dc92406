package com.lanmerel.app01.content.activity.bottomview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.GiveScoreActivity;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.NonSwipeableViewPager;
import com.lanmerel.app01.content.activity.blog.list.BlogListContainerFragment;
import com.lanmerel.app01.content.activity.bottomview.adapter.MainContentAdapter;
import com.lanmerel.app01.content.activity.chat.ChatMemberListFragment;
import com.lanmerel.app01.content.activity.faq.FAQActivity;
import com.lanmerel.app01.content.activity.main.AboutUsActivity;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.yesno.YesNoFragment;
import com.lanmerel.app01.content.activity.yesno.YesNoSelectFragment;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.global.AppNotificationSetting;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.google.ETIabHelperV2;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.YesNoHelper;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * The main screen after login: four tabs in a pager driven by the bottom navigation (0 members /
 * yes-no, 1 chat list, 2 browse record, 3 blogs), a drawer with the member's own header and the
 * screens reached from the menu, and the VIP icon. It also takes over what login and Splash leave
 * behind: the pop-up type, the web prompt, the notification reminder and a launch from a push
 * notification.
 */
public class MainContentActivity extends AppCompatActivity implements BadgeReloadHelper.BadgeReloadHelperDelegate, NavigationView.OnNavigationItemSelectedListener {

    public static MainContentActivity sMainContentActivity;
    /**
     * Page of the yes/no tab's own pager; YesNoSelectFragment applies it on resume.
     */
    public static int yesno_fragment_pos = 0;

    public static final int Tab_YesNo = 0;
    public static final int Tab_Chat = 1;
    public static final int Tab_BrowseRecord = 2;
    public static final int Tab_Blog = 3;

    /**
     * Position of the notification list inside the blog tab (BlogListContainerFragment).
     */
    private static final int BlogTab_Notification = 2;

    private static final int[] sTabTitles = {R.string.main_tab_members, R.string.main_tab_chat, R.string.main_tab_browse_record, R.string.main_tab_blog};
    private static final int[] sTabIcons = {android.R.drawable.ic_menu_search, android.R.drawable.ic_dialog_email, android.R.drawable.ic_menu_recent_history, android.R.drawable.ic_menu_edit};

    private DrawerLayout mDrawerLayout;
    private View mNavHeader;
    private AHBottomNavigation mBottomNavigation;
    private NonSwipeableViewPager mViewPager;
    private FloatingActionButton mFloatingActionButton;
    private TextView mToolbarTitle;
    private MainContentAdapter mAdapter;
    private BaseFragment mCurrentFragment;
    private int mCurrentTab = -1;

    /**
     * True when the login that opened this screen was the automatic one from Splash; the web
     * prompt is then the app-open one instead of the login one.
     */
    private boolean mIsOpenedBySplash;
    private boolean mIsFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_main_content);
        sMainContentActivity = this;
        mIsOpenedBySplash = MyApplication.getApplication().mCurrentActivity instanceof SplashActivity;

        // The billing client is built on this screen's ON_CREATE and closed on its ON_DESTROY.
        getLifecycle().addObserver(ETIabHelperV2.getInstance(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarTitle = (TextView) findViewById(R.id.my_toolbar_title);

        // The drawer is the layout's root.
        mDrawerLayout = (DrawerLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.main_drawer_open, R.string.main_drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
        if (navView.getMenu().size() == 0) {
            navView.inflateMenu(R.menu.menu_main_drawer);
        }
        navView.setNavigationItemSelectedListener(this);
        mNavHeader = navView.getHeaderCount() > 0 ? navView.getHeaderView(0) : navView.inflateHeaderView(R.layout.nav_header_navigation_draw);
        mNavHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                openSelfProfile();
            }
        });
        setNavHeaderInformation();

        findViewById(R.id.ivMenuVIP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaymentPlan();
            }
        });

        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.floating_action_button);

        mViewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
        mAdapter = new MainContentAdapter(getSupportFragmentManager());
        // Every tab stays alive, so switching back keeps its list and scroll position.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.setAdapter(mAdapter);

        mBottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        for (int i = 0; i < sTabTitles.length; i++) {
            mBottomNavigation.addItem(new AHBottomNavigationItem(getString(sTabTitles[i]), sTabIcons[i]));
        }
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                showTab(position);
                return true;
            }
        });

        // The tabs hear pushes while this screen lives, also in the background (the service calls them only then).
        ((YesNoSelectFragment) mAdapter.getItem(Tab_YesNo)).registerGCMListener();
        ((ChatMemberListFragment) mAdapter.getItem(Tab_Chat)).registerGCMListener();
        openPageFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPageFromIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        sMainContentActivity = this;
        AppPixel.setScreenName(this, "MainContentActivity");
        // Back from another screen, the header shows the member's name, photo and location as they are now.
        setNavHeaderInformation();

        // The counts are shown as they are and reloaded at once, unless the reloads are held
        // (app status or background).
        BadgeReloadHelper.SharedHelper(this).addDelegate(this);
        updateBadges();
        if (!BadgeReloadHelper.sStopReloadBadge) {
            BadgeReloadHelper.SharedHelper(this).setReloadNow();
        }

        // What the login left for the main screen is shown once, when it first appears.
        if (mIsFirstResume) {
            mIsFirstResume = false;

            int popUpType = AppGlobal.showPopUpType;
            AppGlobal.showPopUpType = 0;
            if (popUpType != 0) {
                YesNoHelper.getSharedHelper(this).showPopUpWithType(this, popUpType);
            }

            // The prompt is a popup over this screen's window, which exists only once the screen is shown.
            final int promptAction = mIsOpenedBySplash ? WebPromptHelper.WebPromptAction_OpenApp : WebPromptHelper.WebPromptAction_Login;
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    WebPromptHelper.showPromptViewWithAction(promptAction);
                }
            });
            AppNotificationSetting.showEnableNotificationAlert();
        }

        doNotificationAction();
    }

    @Override
    public void onPause() {
        super.onPause();
        BadgeReloadHelper.SharedHelper(this).removeDelegate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((YesNoSelectFragment) mAdapter.getItem(Tab_YesNo)).removeGCMListener();
        ((ChatMemberListFragment) mAdapter.getItem(Tab_Chat)).removeGCMListener();
        if (sMainContentActivity == this) {
            sMainContentActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // A second Back within the close interval leaves the app.
            AppGlobal.closeApp(this);
        }
    }

    // ****************************************************
    // Tabs
    // ****************************************************

    /**
     * The "page" extra picks the tab (the current one when absent); with the yes/no tab the
     * "index" extra picks its list (0 members, 1 yes/no).
     */
    private void openPageFromIntent(Intent intent) {
        int page = intent.getIntExtra("page", mCurrentTab < 0 ? Tab_YesNo : mCurrentTab);
        if (page == Tab_YesNo && intent.hasExtra("index")) {
            changeYesNoListType(intent.getIntExtra("index", 0));
        }
        changeFunction(page);
    }

    /**
     * Shows a tab. The bottom navigation is moved along, and its selection callback does the
     * switch; choosing the tab already shown scrolls it to the top.
     */
    public void changeFunction(int tab) {
        if (tab < 0 || tab >= mAdapter.getCount()) {
            return;
        }
        if (mBottomNavigation.getCurrentItem() != tab) {
            mBottomNavigation.setCurrentItem(tab);
        } else {
            showTab(tab);
        }
    }

    private void showTab(int tab) {
        BaseFragment fragment = mAdapter.getItem(tab);
        if (tab == mCurrentTab) {
            if (fragment.getView() != null) {
                fragment.goToTop();
            }
            return;
        }

        if (mCurrentFragment != null && mCurrentFragment.getView() != null) {
            mCurrentFragment.willBeHidden();
        }
        mCurrentTab = tab;
        mCurrentFragment = fragment;
        mViewPager.setCurrentItem(tab, false);
        mToolbarTitle.setText(sTabTitles[tab]);

        // The button is offered only to a tab that has an action for it.
        mFloatingActionButton.setOnClickListener(fragment.mFloatingButtonAction);
        mFloatingActionButton.setVisibility(fragment.mFloatingButtonAction != null ? View.VISIBLE : View.GONE);

        displayFragment(fragment);
    }

    /**
     * The pager creates the tab fragments on its first layout; until the fragment has its view the
     * call is retried, as long as the tab is still the one chosen.
     */
    private void displayFragment(final BaseFragment fragment) {
        if (fragment.getView() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentFragment == fragment && !isFinishing()) {
                        displayFragment(fragment);
                    }
                }
            }, 100);
            return;
        }
        fragment.willBeDisplayed();
    }

    /**
     * The list of the first tab: 0 members, 1 yes/no. It is kept in yesno_fragment_pos, which
     * YesNoSelectFragment applies to its pager when it resumes.
     */
    public void changeYesNoListType(final int type) {
        yesno_fragment_pos = type;
        // The tab makes its list page with its own view; until then the type waits for it.
        YesNoFragment list = ((YesNoSelectFragment) mAdapter.getItem(Tab_YesNo)).yesNoFragment;
        if (list != null) {
            list.changeListType(type);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        changeYesNoListType(type);
                    }
                }
            }, 100);
        }
    }

    // ****************************************************
    // Launch from a notification (flags stored by Splash)
    // ****************************************************

    private void doNotificationAction() {
        if (AppGlobal.isChatNotificationReceived) {
            AppGlobal.isChatNotificationReceived = false;
            changeFunction(Tab_Chat);
            // The chat list opens the sender's chat once its list has loaded.
            ((ChatMemberListFragment) mAdapter.getItem(Tab_Chat)).doNotificationAction();
        } else if (AppGlobal.isBrowseNotificationReceived) {
            AppGlobal.isBrowseNotificationReceived = false;
            changeFunction(Tab_BrowseRecord);
        } else if (AppGlobal.isBlogLikeNotificationReceived || AppGlobal.isBlogReplyNotificationReceived || AppGlobal.isBlogInnerReplyNotificationReceived) {
            AppGlobal.isBlogLikeNotificationReceived = false;
            AppGlobal.isBlogReplyNotificationReceived = false;
            AppGlobal.isBlogInnerReplyNotificationReceived = false;
            changeFunction(Tab_Blog);
            showBlogNotificationList();
        }
    }

    private void showBlogNotificationList() {
        BlogListContainerFragment blogFragment = (BlogListContainerFragment) mAdapter.getItem(Tab_Blog);
        if (blogFragment.getView() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        showBlogNotificationList();
                    }
                }
            }, 100);
            return;
        }
        blogFragment.changeFunction(BlogTab_Notification);
    }

    // ****************************************************
    // Drawer
    // ****************************************************

    /**
     * Fills the drawer header with the member's photo, name and location.
     */
    public void setNavHeaderInformation() {
        Member member = AppGlobal.mMember();
        ImageView ivIcon = (ImageView) mNavHeader.findViewById(R.id.ivNavHeaderIcon);
        TextView tvName = (TextView) mNavHeader.findViewById(R.id.tvNavHeaderName);
        TextView tvLocation = (TextView) mNavHeader.findViewById(R.id.tvNavHeaderLocation);
        ImageView ivLocation = (ImageView) mNavHeader.findViewById(R.id.ivNavHeaderLocation);

        tvName.setText(member.mName);
        tvLocation.setText(member.mLocation);
        ivLocation.setVisibility(TextUtils.isEmpty(member.mLocation) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(member.mPhoto)) {
            ivIcon.setImageResource(R.drawable.empty_circle_photo);
        } else {
            PicassoHelper.load(this, this, member.mPhoto, ivIcon, R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        mDrawerLayout.closeDrawer(GravityCompat.START);

        if (itemId == R.id.nav_self_profile) {
            openSelfProfile();
        } else if (itemId == R.id.nav_vip_plan) {
            openPaymentPlan();
        } else if (itemId == R.id.nav_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (itemId == R.id.nav_faq) {
            startActivity(new Intent(this, FAQActivity.class));
        } else if (itemId == R.id.nav_give_score) {
            startActivity(new Intent(this, GiveScoreActivity.class));
        } else if (itemId == R.id.nav_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else {
            return false;
        }
        // Items only open screens; none stays checked.
        return false;
    }

    private void openSelfProfile() {
        SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
        Intent intent = new Intent(this, SelfProfileActivity.class);
        intent.putExtra("userKey", AppGlobal.mMember().mPkey);
        startActivity(intent);
    }

    private void openPaymentPlan() {
        startActivity(new Intent(this, PaymentPlanActivity.class));
        // Under variant "B" the payment screen opens with a top-to-bottom slide.
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }

    // ****************************************************
    // Badges
    // ****************************************************

    @Override
    public void didBadgeReloaded(int type) {
        // New matches are offered in the matches pop-up.
        if (type == BadgeReloadHelper.BadgeType_Matched) {
            YesNoHelper.getSharedHelper(this).getUnreadMatchedUserList();
        }
        updateBadges();
    }

    @Override
    public void didReceiveNewMessage(int type) {
        // DataLoader reloads the listings of that type; the badge follows in didBadgeReloaded.
    }

    /**
     * Unread counts on the tabs: matches on the yes/no tab, chat, browse record and blog notices.
     */
    private void updateBadges() {
        BadgeReloadHelper helper = BadgeReloadHelper.SharedHelper(this);
        mBottomNavigation.setNotification(badgeText(helper.mMatchedUnreadCount), Tab_YesNo);
        mBottomNavigation.setNotification(badgeText(helper.mChatUnreadCount), Tab_Chat);
        mBottomNavigation.setNotification(badgeText(helper.mBrowseRecordUnreadCount), Tab_BrowseRecord);
        mBottomNavigation.setNotification(badgeText(helper.mBlogLikeNoticeUnreadCount), Tab_Blog);
    }

    private static String badgeText(int count) {
        return count > 0 ? String.valueOf(count) : "";
    }
}
