/*
 * Runs a single chat conversation screen. It loads the conversation through ChatRequest, refreshes
 * it on a repeating timer and on chat push messages, and merges each server page into mDataset,
 * which the adapter displays. Sent text and photo rows are matched back through a local key, and
 * unsent rows cached on disk are spliced in after the message they followed. A separate permission
 * check must store its status before the photo picker or a photo result is handled. Block/report,
 * conversation deletion and the VIP, SMS and dialog redirects all run through server callbacks
 * delivered to this fragment as delegate.
 */
package com.lanmerel.app01.content.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.Dialog.UnlockMsgPopupActivity;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.sms.SmsPhoneActivity;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.ImagePicker.ImagePicker;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.fcm.MyFcmListenerService;
import com.lanmerel.app01.framework.imageBrowser.ImageBrowserActivity;
import com.lanmerel.app01.framework.recyclerView.RecyclerItemClickListener;
import com.lanmerel.app01.framework.recyclerView.RecyclerOnTouchListener;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.Chat;
import com.lanmerel.app01.request.ChatDetailStorageHelper;
import com.lanmerel.app01.request.ChatRequest;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.PhoneVerificationRequest;
import com.lanmerel.app01.request.ReportUserRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class ChatDetailFragment extends BaseFragment implements ChatRequest.Delegate, ReportUserRequest.Delegate, MemberRequest.MemberEditDelegate,
    AccountRequest.Delegate, ImagePicker.ImagePickerListener, PhoneVerificationRequest.Delegate {

    /**
     * Preference key in the app's private preferences file. Once set, showVipView with an empty
     * message skips the alert and opens the plan screen directly.
     */
    private static final String ChatDetail_VIP_Alert_Key = "ChatDetail_isShowVIPAlertBefore";
    /**
     * Request codes checked first in onActivityResult. VIP and SMS results only release the send
     * lock, and an unlock-popup result finishes the activity.
     */
    private static final int RequestCode_VIP = 1001;
    private static final int RequestCode_SMS = 1002;
    private static final int RequestCode_UnlockMsg = 1005;

    public RecyclerView recyclerView;
    private ChatDetailAdapter mChatDetailAdapter;
    private ChatRequest mChatRequest;
    private ReportUserRequest mReportUserRequest;
    private MemberRequest mMemberRequest;
    private AccountRequest mAccountRequest;
    private GCMListener gcmListener;
    /**
     * Seeded from the intent extra and later updated by the chat-list result and the report
     * callbacks. It decides whether the block action offers "remove report" or "add report".
     */
    private boolean isBlocked = false;
    /**
     * A member key of "0" marks the system conversation. It sets mIsSystemMsg and skips the
     * chat-list request. mRandomKey is the key passed to every conversation request.
     */
    private String mUserKey = "-1", mRandomKey = "0", mMemberPhoto = "", mMemberName = "";
    /**
     * isLoadingMsg lets only one detail request run at a time; it is set in loadConversation and
     * cleared on its result or on any error. While isAddingSystemMsg is true, timer and push
     * reloads are skipped and a busy loadConversation queues a retry.
     */
    private boolean isAddingSystemMsg = false, isLoadingMsg = false;
    /**
     * Each entry stands for one deferred reload. Every finished detail load removes one entry and
     * calls loadConversation again.
     */
    private ArrayList<Integer> mRequestQueue = new ArrayList<Integer>();
    private String newEmail = "";
    /**
     * The rows the adapter shows, oldest first. A null entry at index 0 is the loading row shown
     * while an earlier page is being fetched.
     */
    private ArrayList<Chat> mDataset = new ArrayList<Chat>();
    private View view;
    private ImageView ivChatBtn, ivCamera;
    private boolean hasInitTips = false;
    private Handler loadMsgHandler;
    private Runnable runnable;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean mIsSystemMsg, fromYesNo = false, mIsLoadedFirstMsg = false;
    public String mComeFrom = "";
    /**
     * mBeRemoveLocalKey holds local keys of sends the server confirmed; matching rows are removed
     * on the next detail result. mDatasetAddedKey holds server pkeys already listed, so repeated
     * poll results do not duplicate rows.
     */
    private ArrayList<String> mBeRemoveLocalKey, mDatasetAddedKey = new ArrayList<String>();
    private EditText etChatInput;
    /**
     * mIsShowFailAlert keeps a second send-failure alert from opening until the first is
     * confirmed. mCanUseBlock is taken from the first detail result only.
     */
    private boolean mIsShowFailAlert, mCanUseBlock;
    /**
     * Send lock: sendMessage returns early while this is true. It is cleared by the send result,
     * by most error branches, by dismissing the VIP alert, and by returning from the VIP or SMS
     * screens.
     */
    private boolean isRequtingAddMessage;
    private PhoneVerificationRequest mPhoneVerificationRequest;

    /**
     * Status is -1 while the upload-right check is pending, 0 when upload is refused, and any
     * other value allows the picker. Redirect action 1 leads to the VIP screen, 11 to SMS
     * verification, and anything else to a plain alert.
     */
    private int mUploadPhotoRightStatus, mUploadPhotoRightRedirectAction;
    public int mUploadPhotoRightRedirectDefaultPlan;
    public String mUploadPhotoRightRedirectMessage;
    private DialogData mDialogData;
    private ArrayList<PhoneCountryCode> mUploadPhotoRightCountryCodeArrayList;
    private String mUploadPhotoRightUserCountry, mUploadPhotoRightDesc, smsProvider;
    private boolean showHaveCodeBtn;

    /**
     * Unsent rows stored on disk for this member key. Each one is used at most once: it is spliced
     * into a detail result and then dropped from this list.
     */
    private ArrayList<Chat> mCachedChats;
    private boolean mUploadMultiplePhoto;
    private int mUploadFailureCount, mUploadSuccessCount;
    private ArrayList<File> mPickerFiles;
    private File mUploadingFile;
    private ArrayList<String> mUploadFailureReason;
    private ArrayList<String> mUploadFailureExtension;
    private ImagePicker mPicker;
    private PopupWindow pw;
    /**
     * Set from the previous-page result's paging flag. Once true, scrolling near the top no longer
     * asks for earlier pages until loadConversationReset clears it.
     */
    private boolean mLoadPreviousMsgLastPage;
    private boolean mLoadingPreviousMsg;


    /**
     * Reads its input from the host activity's intent, not from the fragment arguments. A
     * memberKey extra therefore overrides the key newInstance stored. The timer runnable is built
     * here but not started until onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("memberKey")) {
            mUserKey = intent.getStringExtra("memberKey");
            // The comparison ignores case, so "0" is the only key that marks the system
            // conversation.
            mIsSystemMsg = mUserKey.equalsIgnoreCase("0");
        }
        if (intent.hasExtra("randomKey")) mRandomKey = intent.getStringExtra("randomKey");
        if (intent.hasExtra("memberPhoto")) mMemberPhoto = intent.getStringExtra("memberPhoto");
        if (intent.hasExtra("memberName")) mMemberName = intent.getStringExtra("memberName");
        if (intent.hasExtra("fromYesNo")) fromYesNo = intent.getBooleanExtra("fromYesNo", false);
        if (intent.hasExtra("isBlocked")) isBlocked = intent.getBooleanExtra("isBlocked", false);

        loadMsgHandler = new Handler();
        // The cache is loaded once, at creation. Rows cached later by uploadPhotos are not in
        // mCachedChats until the fragment is created again.
        if (this.mUserKey != null)
            mCachedChats = ChatDetailStorageHelper.getChatsDetail(getContext(), this.mUserKey);
        else mCachedChats = new ArrayList<>();


        // Polling loop: each run reloads unless isAddingSystemMsg is set, then posts itself again.
        // The chain keeps going even when a load is skipped or loadConversation finds a request
        // already in flight.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!isAddingSystemMsg) {
                    loadConversation();
                }
                // The delay is the build value "chatPage" in seconds, with a default of 15. For
                // example, a value of 10 schedules the next poll 10000 ms later.
                loadMsgHandler.postDelayed(this, (AppBuildInType.SharedBuildType().getIntegerValue("chatPage", 15) * 1000));
            }
        };

        super.onCreate(savedInstanceState);


    }

    /**
     * Sets the key both on the field and in the "userKey" argument. onCreate reads the activity
     * intent instead and may replace the field.
     */
    public static ChatDetailFragment newInstance(String userKey) {
        ChatDetailFragment fragment = new ChatDetailFragment();
        fragment.mUserKey = userKey;
        Bundle args = new Bundle();
        args.putString("userKey", userKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything the list needs is set up here. The adapter itself is created later, by the
        // first conversation result.
        view = inflater.inflate(R.layout.base_fragment_listingdemo, container, false);
        initChatList(view);
        return view;
    }

    /**
     * Adds no items of its own; it only calls super.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Any selected toolbar item opens the same popup, anchored to the action_more view. The popup
     * offers block/unblock and delete-conversation, each behind a confirm alert. The return value
     * comes from super, not from the popup.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        PopupMenu popup = new PopupMenu(getContext(), getActivity().findViewById(R.id.action_more));
        setForceShowIcon(popup);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_block:

                        // The current isBlocked value chooses the dialog. The report callbacks
                        // then flip the flag through setBlockIcon.
                        if (isBlocked) {
                            new SingolAlertView(getActivity())
                                    .setTitle(R.string.remove_report_user_title)
                                    .addMessage(R.string.remove_report_user_content)
                                    .addButton(R.string.Cancel, null)
                                    .addButton(R.string.Confirm, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mReportUserRequest.removeReportUser(mUserKey);
                                        }
                                    })
                                    .show(getActivity());
                        } else {
                            new SingolAlertView(getActivity())
                                    .setTitle(R.string.add_report_user_title)
                                    .addMessage(R.string.add_report_user_content)
                                    .addButton(R.string.Cancel, null)
                                    .addButton(R.string.Confirm, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mReportUserRequest.addReportUser(mUserKey, "0");
                                        }
                                    })
                                    .show(getActivity());
                        }
                        break;
                    case R.id.action_delete:
                        new SingolAlertView(getActivity())
                                .setTitle(R.string.remove_all_msg_title)
                                .addMessage(R.string.remove_all_msg_content)
                                .addButton(R.string.Cancel, null)
                                .addButton(R.string.Confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mChatRequest.removeConversation(mUserKey);
                                    }
                                })
                                .show(getActivity());
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        popup.getMenuInflater().inflate(R.menu.menu_chat_detail_toolbar, popup.getMenu());


        // Both branches apply the same colour, so the block icon looks the same whether or not the
        // user is blocked.
        MenuItem menuReport = popup.getMenu().findItem(R.id.action_block);

        if (isBlocked) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                menuReport.getIcon().setTint(ContextCompat.getColor(getContext(), R.color.actionBarBg));
            } else {
                // Before Lollipop the drawable is mutated first, so the colour filter does not
                // change other users of the same shared drawable.
                menuReport.getIcon().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionBarBg), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                menuReport.getIcon().setTint(ContextCompat.getColor(getContext(), R.color.actionBarBg));
            } else {
                menuReport.getIcon().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionBarBg), PorterDuff.Mode.SRC_IN);
            }
        }

        MenuItem menuDelete = popup.getMenu().findItem(R.id.action_delete);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            menuDelete.getIcon().setTint(ContextCompat.getColor(getContext(), R.color.actionBarBg));
        } else {
            menuDelete.getIcon().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.actionBarBg), PorterDuff.Mode.SRC_IN);
        }


        popup.show();

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Uses reflection to find PopupMenu's field named "mPopup" and call setForceShowIcon(true) on
     * the helper it holds, so menu icons are drawn. Any failure, such as a missing field or
     * method, is caught and printed, and the popup then shows without icons.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // Looking up the class by its own name gives the helper's runtime class, so
                    // getMethod resolves the public method on that exact type.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The request objects and their delegates must exist before
     * checkUploadPhotoRight, the chat-list fetch and the first loadConversation send anything. The
     * progress layout stays visible until the first detail result or a reset hides it.
     */
    private void initChatList(View view) {
        ((LinearLayout) view.findViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recycler_view);
        this.recyclerView.setHasFixedSize(false);

        // A tap on an item and a raw touch on the list both go to onRecyclerViewClicked, which
        // drops focus from the input and hides the keyboard.
        this.recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), (itemView, position) -> onRecyclerViewClicked())
        );
        this.recyclerView.setOnTouchListener(new RecyclerOnTouchListener(getContext(), touchedView -> onRecyclerViewClicked()));

        layoutManager = new LinearLayoutManager(getActivity());
        // The list is not stacked from the end. Scrolling to the newest row is done by hand after
        // loads and sends.
        layoutManager.setStackFromEnd(false);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount, totalItemCount, firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state marks the user as having scrolled. That stops the
                // image-loaded callback from pulling the list to the bottom until a photo upload
                // finishes and clears the mark.
                mUserScrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Fires once the first visible position is 5 or less and at least 5 rows exist.
                // For example, with 30 rows, scrolling up until row 3 is first visible asks for
                // the earlier page.
                if (firstVisibleItem <= 5 && mDataset.size() >= 5) {
                    tryPreviousMsg();
                }
            }

            public void tryPreviousMsg() {
                // Skips the request while one is running, after the last page, or when no sent
                // message with a date is listed (GetFirstDateTime returns ""). The null row put at
                // index 0 is the loading indicator; dismissLoadPreviousProgressBar removes it
                // later.
                if (!mLoadingPreviousMsg && !mLoadPreviousMsgLastPage && (GetFirstDateTime().length() > 0)) {

                    mChatRequest.getChatPreviousConversation(mRandomKey, GetFirstDateTime());
                    mDataset.add(0, null);
                    mChatDetailAdapter.notifyDataSetChanged();
                    mLoadingPreviousMsg = true;
                }

            }

        });


        this.mChatRequest = new ChatRequest(getContext());
        this.mChatRequest.mDelegate = this;
        checkUploadPhotoRight();

        this.mReportUserRequest = new ReportUserRequest(getContext());
        this.mReportUserRequest.mDelegate = this;

        this.mMemberRequest = new MemberRequest(getContext());
        this.mMemberRequest.mEditDelegate = this;

        this.mAccountRequest = new AccountRequest(getContext());
        this.mAccountRequest.mDelegate = this;

        this.mPhoneVerificationRequest = new PhoneVerificationRequest(getContext());
        this.mPhoneVerificationRequest.mDelegate = this;

        // The chat-list request is made only to learn this member's blocked state and current
        // photo. The system conversation has no member to look up.
        if (!mUserKey.equals("0")) mChatRequest.getChatList("3", "", "", mRandomKey);
        // Only this first load passes the intent's fromYesNo value. Polling, push and reset
        // reloads go through the no-argument overload, which passes false.
        loadConversation(fromYesNo);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sl);
        // Pull-to-refresh is turned off. Earlier pages load through the scroll listener instead.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Walks from the newest row back and returns the first row without a local key, that is, one
     * that came from the server. Returns null when the list is empty or every row is still local.
     */
    public Chat GetLatestMsgDetails() {
        if (mDataset != null && mDataset.size() > 0) {
            for (int i = (mDataset.size() - 1); i >= 0; i--) {
                Chat msg = mDataset.get(i);
                if (msg.mLocalKey != null && msg.mLocalKey.length() > 0) continue;
                else return msg;
            }
        }
        return null;
    }

    /**
     * ReportUser Delegate
     */

    @Override
    public void didReportUserRequest_AddFinished(String message) {
        // The listener marks the user as blocked. It runs after the alert is confirmed when the
        // server sent a message and the fragment is attached; otherwise it runs at once.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBlockIcon(true);
            }
        };
        if (message != null && !message.isEmpty() && isAdded()) {
            new SingolAlertView(getActivity())
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(message)
                    .addButton(R.string.Confirm, listener)
                    .show(getActivity());
        } else listener.onClick(null);
    }

    @Override
    public void didReportUserRequest_RemoveFinished(String message) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBlockIcon(false);
            }
        };
        if (message != null && !message.isEmpty() && isAdded()) {
            new SingolAlertView(getActivity())
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(message)
                    .addButton(R.string.Confirm, listener)
                    .show(getActivity());
        } else listener.onClick(null);
    }

    @Override
    public void didReportUserRequest_Error(ReportUserRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // When the helper reports that a forced re-login is under way, no error alert is shown.
        if (GeneralHelper.isForceReLogin(getContext(), errorType, connectionResponseCode)) return;
        AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(getContext(), message, errorType, this, request, requestType, connectionResponseCode), null);
    }

    /**
     * memberEdit Delegate
     */

    private void setBlockIcon(boolean isBlock) {
        // Only the flag changes. The block dialog read it on the next tap, and the popup icon tint
        // does not depend on it.
        isBlocked = isBlock;
    }


    @Override
    public void didMemberRequest_Error(MemberRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        if (GeneralHelper.isForceReLogin(getContext(), errorType, connectionResponseCode)) return;
        AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(getContext(), message, errorType, this, request, requestType, connectionResponseCode), null);
    }

    @Override
    public void didMemberRequest_GetMemberDetailFinished(Member member, int requestType) {

    }


    @Override
    public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean needVerifyEmail) {

    }

    @Override
    public void didAccountRequest_ChangePasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_ForgetPasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String message) {

    }

    @Override
    public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_SignUpFinished(String message) {

    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished(Member member, String blockedMessage, boolean showDailyPromote, int showPopUpType) {

    }

    /**
     * Shows the server text as a toast. When a non-empty access token comes back, the pending
     * newEmail becomes the global member's email, and the token and profile are saved. The popup
     * window pw is dismissed in every case.
     */
    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String warning, TokenInfo tokenInfo) {
        Toast.makeText(getContext(), warning, Toast.LENGTH_SHORT).show();
        if (tokenInfo != null && !tokenInfo.mAccessToken.isEmpty()) {
            AppGlobal.mMember().mEmail = newEmail;
            AppGlobal.mMember().mTokenInfo = tokenInfo;

            TokenHelper.Selected_TokenInfo = tokenInfo;
            TokenHelper.SaveSelectedToken(getContext());
            Member.SaveProfile(getContext(), AppGlobal.mMember());

            newEmail = "";
        }
        pw.dismiss();
    }

    @Override
    public void didAccountRequest_Error(AccountRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // For request type 7, the popup's resend button is enabled again and the pending email is
        // dropped before the usual error handling.
        if (requestType == 7) {
            if (pw != null && pw.isShowing())
                ((Button) pw.getContentView().findViewById(R.id.btnResend)).setEnabled(true);
            newEmail = "";
        }
        if (GeneralHelper.isForceReLogin(getContext(), errorType, connectionResponseCode))
            return;
        AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(getContext(), message, errorType, this, request, requestType, connectionResponseCode), null);
    }

    /*
    Select Picture
     */
    private void startUploadPhoto() {
        // Photo selection needs a selected token. Without one, the user is told the sync failed
        // and is logged out.
        if (TokenHelper.Selected_TokenInfo != null) {
            selectImage();
        } else {
            if (isAdded()) {
                Toast.makeText(getActivity(), R.string.syncToServerError, Toast.LENGTH_LONG).show();
                AccountHelper.SharedHelper(getActivity()).doLogout(getActivity());
            }
        }
    }

    /**
     * The alert appears the first time, or whenever the server supplied a message. After it has
     * been shown once, an empty-message call goes straight to intentToVIP. Dismissing the alert
     * releases the send lock.
     */
    private void showVipView(final boolean isUploadPhoto, String message) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("singol", Context.MODE_PRIVATE);
        boolean isShowVIPAlertBefore = sharedPreferences.getBoolean(ChatDetail_VIP_Alert_Key, false);
        // The flag is stored after any alert, including one with a server message. So, for
        // example, a later photo refusal with an empty message skips the alert.
        if(isShowVIPAlertBefore && message.trim().isEmpty()){

            intentToVIP(isUploadPhoto);

        } else {
            SingolAlertView singolAlertView = new SingolAlertView(getActivity());
            singolAlertView.setTitle(R.string.Activity_Msg_Alert_Title);
            if (!message.trim().isEmpty()) {
                singolAlertView.addMessage(message);
            } else {
                singolAlertView.addMessage(getActivity().getResources().getString(R.string.Alert_Message_Become_VIP));
            }
            singolAlertView.addButton(getActivity().getResources().getString(R.string.Confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToVIP(isUploadPhoto);
                }
            });
            singolAlertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isRequtingAddMessage = false;
                }
            });

            singolAlertView.show(getActivity());

            // Written after show() and stored with apply(), so the flag is saved without blocking
            // the UI thread.
            sharedPreferences.edit().putBoolean(ChatDetail_VIP_Alert_Key, true).apply();
        }
    }

    /**
     * When the fragment is not attached yet, it tries again every 500 ms until it is. The plan
     * screen is started from the host activity with RequestCode_VIP and told whether a photo or
     * text send led there.
     */
    private void intentToVIP(boolean isUploadPhoto){
        if(isAdded() && getActivity() != null){
            Intent intent = new Intent(getContext(), PaymentPlanActivity.class);
            intent.putExtra("comeFrom", isUploadPhoto ? "chatPhoto" : "chatText");
            intent.putExtra("username", mMemberName);
            intent.putExtra("userPhoto", mMemberPhoto);
            intent.putExtra("isUploadPhoto", isUploadPhoto);
            intent.putExtra("customMessage", mUploadPhotoRightRedirectMessage);
            intent.putExtra("customDefaultPlan", mUploadPhotoRightRedirectDefaultPlan);
            if(getActivity() != null) getActivity().startActivityForResult(intent, RequestCode_VIP);
            else {
                isRequtingAddMessage = false;
                getContext().startActivity(intent);
            }
            // Only payment variant "B" uses the custom top/bottom transition.
            if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                if ((Activity) getContext() != null)
                    ((Activity) getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
            }
        } else {
            new Handler().postDelayed(()->{intentToVIP(isUploadPhoto);},500);
        }

    }


    /**
     * The VIP, SMS and unlock codes are handled before anything else. For other codes, a pending
     * upload-right check (status -1) makes the method post itself again every 100 ms until
     * didChatRequest_CheckUploadRight sets a status; the result is then treated as a refusal or as
     * a picker result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == RequestCode_VIP || requestCode == RequestCode_SMS) {
            isRequtingAddMessage = false;
            return;
        }else if (requestCode == RequestCode_UnlockMsg){
            getActivity().finish();
            return;
        }

        if (this.mUploadPhotoRightStatus == -1) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onActivityResult(requestCode, resultCode, data);
                }
            }, 100);
        } else {
            if (this.mUploadPhotoRightStatus == 0) {
                // Tags the dialog data with a source before DialogHelper shows it.
                if (this.mDialogData != null) this.mDialogData.source = "addBlogReply";
                if (mUploadPhotoRightRedirectAction == 1) {
                    showVipView(true, "");
                } else if (!DialogHelper.SharedHelper().showDialog(this.mDialogData, dialogCallBack)) {
                    if (mUploadPhotoRightRedirectAction == 11) { //redirectToMobilePhoneVerification
                        intentToSMS(mUploadPhotoRightCountryCodeArrayList, mUploadPhotoRightUserCountry, mUploadPhotoRightDesc, smsProvider, showHaveCodeBtn);
                    } else {
                        SingolAlertView singolAlertView = new SingolAlertView(getActivity());
                        singolAlertView.setTitle(getContext().getResources().getString(R.string.Activity_Msg_Alert_Title));
                        singolAlertView.addMessage(mUploadPhotoRightRedirectMessage);
                        singolAlertView.addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkUploadPhotoRight();
                            }
                        });
                        singolAlertView.setCancelable(false);
                        singolAlertView.show(getActivity());
                    }
                }
            } else {
                // The picker may not exist yet when a result arrives, for example if the fragment
                // was recreated, so it is built here with the same settings as in selectImage.
                if (mPicker == null) {
                    mPicker = new ImagePicker();
                    mPicker.canSelectFileCount = SELECT_FILE_LIMIT;
                    mPicker.mListener = this;
                }
                // Request code 4001 is read through the ImagePicker wrapper. Other picker codes go
                // through the photo-picker library callback. Both paths end in uploadPhotos.
                if (requestCode == 4001) {
                    uploadPhotos(mPicker.onActivityResult(getActivity(), requestCode, resultCode, data));
                } else if (ImagePicker.isPickerResult(requestCode)) {
                    mPicker.getPicker(requestCode, getActivity()).handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {

                        @Override
                        public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                            ArrayList<File> files = mPicker.getPhotoFiles(imageFiles);
                            uploadPhotos(files);
                        }

                        @Override
                        public void onImagePickerError(Throwable e, MediaSource source) {
                            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCanceled(MediaSource source) {
                        }
                    });
                }
            }
        }
        // super also runs in the delayed branch, so it can be called once now and again when the
        // retried call finishes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each file becomes an "image" row that is appended, saved to disk so it survives a restart,
     * and uploaded with its local key and rotation. When the file data cannot be read, the row is
     * listed and stored but no upload starts and it is not marked as sending.
     */
    public void uploadPhotos(ArrayList<File> files) {


        if (files != null && files.size() > 0) {
            String afterKey = null;
            if(mDataset.size()>0){
                // afterKey is the pkey of the newest sent row. For example, [A sent, B sent, C
                // unsent] gives B's pkey, which later lets a cached row be placed right after B.
                for (int i = (mDataset.size() - 1); i >= 0; i--) {
                    Chat msg = mDataset.get(i);
                    if (msg.mIsNonSentMessage) continue;
                    else {
                        afterKey = msg.mPkey;
                        break;
                    }
                }
            }

            for (File f : files) {
                Chat msg = new Chat("", afterKey, "image");
                msg.mTempImageUrl = f.getAbsolutePath();
                mDataset.add(msg);
                ChatDetailStorageHelper.addChatDetail(getContext(), this.mUserKey, msg);

                Object fileData = msg.getFileData(getContext(), f);
                int rotation = ImagePicker.getRotationFromFile(getContext(), Uri.fromFile(f));
                if (fileData != null) {
                    msg.mSending = true;
                    mChatRequest.AddPhoto(fileData, msg.mLocalKey, rotation);
                }

                // Each row is announced to the adapter and scrolled to as soon as it is added, so
                // several files appear one by one.
                mChatDetailAdapter.notifyItemInserted(mDataset.size() - 1);
                if (mDataset != null && mDataset.size() > 0) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(mDataset.size() - 1);
                }
            }

        }
    }


    /**
     * Asks only for messages newer than the newest sent row, using the same request form as an
     * incremental loadConversation, but it does not set isLoadingMsg.
     */
    public void doFinishedUploadPhoto() {
        mChatRequest.getChatDetailConversation(mRandomKey, "true", getLatestDateTime(), String.valueOf(fromYesNo));

    }

    /**
     * Number of files the picker may select. It is applied only when mPicker is first built.
     */
    private int SELECT_FILE_LIMIT = 1;

    /**
     * Nothing happens while the check is pending (status -1). Status 0 uses the same redirect
     * order as onActivityResult, except that confirming the plain alert does not run the check
     * again.
     */
    private void selectImage() {
        if (mPicker == null) {
            mPicker = new ImagePicker();
            mPicker.canSelectFileCount = SELECT_FILE_LIMIT;
            mPicker.mListener = this;
        }

        if (isAdded()) {
            if (this.mUploadPhotoRightStatus == 0) {
                if (mUploadPhotoRightRedirectAction == 1) {
                    showVipView(true, "");
                } else if (!DialogHelper.SharedHelper().showDialog(this.mDialogData, dialogCallBack)) {
                    if (mUploadPhotoRightRedirectAction == 11) {
                        intentToSMS(mUploadPhotoRightCountryCodeArrayList, mUploadPhotoRightUserCountry, mUploadPhotoRightDesc, smsProvider, showHaveCodeBtn);
                    } else {
                        SingolAlertView singolAlertView = new SingolAlertView(getActivity());
                        singolAlertView.setTitle(getContext().getResources().getString(R.string.Activity_Msg_Alert_Title));
                        singolAlertView.addMessage(mUploadPhotoRightRedirectMessage);
                        singolAlertView.addButton(R.string.Confirm, null);
                        singolAlertView.setCancelable(false);
                        singolAlertView.show(getActivity());
                    }
                }
            } else if (this.mUploadPhotoRightStatus != -1) {
                mPicker.showAlertPicker(getActivity(), 0, getResources().getString(R.string.upload_photo));
            }

        }
    }

    // send message
    public void sendMessage(String message, String type) {
        if (isRequtingAddMessage) return;

        if (!message.trim().isEmpty()) {
            String afterKey = null;
            if(mDataset.size()>0){
                for (int i = (mDataset.size() - 1); i >= 0; i--) {
                    Chat msg = mDataset.get(i);
                    if (msg.mIsNonSentMessage) continue;
                    else {
                        afterKey = msg.mPkey;
                        break;
                    }
                }
            }

            final Chat msg = new Chat(message.trim(), afterKey, type);
            msg.mSending = true;
            isRequtingAddMessage = true;
            // The trimmed text is sent, and the local key comes back in the finish and error
            // callbacks. For example, "  hi " is sent as "hi".
            mChatRequest.addMsg(mRandomKey, message.trim(), "", msg.mLocalKey, type);

            if (mDataset != null && mDataset.size() > 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(mDataset.size() - 1);
            }
        }
    }


    /**
     * Once an image file is uploaded, its URL is posted as an "image" message with the same local
     * key. Clearing mUserScrolled lets later image loads pull the list to the bottom again.
     * Results that arrive after the fragment has detached are ignored.
     */
    @Override
    public void didChatRequest_AddPhotoFinished(String imageUrl, String localKey) {
        if (isRemoving() || getActivity() == null || isDetached() || !isAdded() || getView() == null)
            return;

        for (int i = 0; i < mDataset.size(); i++) {
            Chat msg = mDataset.get(i);
            if (msg != null && msg.mLocalKey != null && msg.mLocalKey.equalsIgnoreCase(localKey)) {
                mChatRequest.addMsg(mRandomKey, imageUrl.trim(), "", msg.mLocalKey, "image");
                mUserScrolled = false;
                break;
            }
        }
    }

    /**
     * Looks for this member by trimmed pkey and copies its blocked state. A photo that is missing,
     * empty or the text "null" stops there. Otherwise, when the intent had no photo or a different
     * one (compared trimmed and without case), the header and adapter get the new photo.
     */
    @Override
    public void didChatRequest_GetMemberListFinished(ChatRequest request, ArrayList<Member> members, String firstShowTime, boolean isLastPage, String message, boolean isEmptyMemberList, String tipsIcon, String tipsContent, int hiddenMember, String hiddenPhoto) {
        if (members == null || members.size() <= 0)
            return;

        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).mPkey.trim().equals(this.mUserKey.trim())) {
                isBlocked = members.get(i).mIsBlocked;

                if (members.get(i).mPhoto == null || members.get(i).mPhoto.isEmpty() || members.get(i).mPhoto.equals("null"))
                    break;

                if (!getActivity().getIntent().hasExtra("memberPhoto") || !getActivity().getIntent().getStringExtra("memberPhoto").trim().toLowerCase().equals(members.get(i).mPhoto.trim().toLowerCase())) {
                    this.mMemberPhoto = members.get(i).mPhoto;

                    if (mChatDetailAdapter != null) mChatDetailAdapter.mUserPhoto = this.mMemberPhoto;
                    Picasso.get().load(AppGlobal.getPhotoUrl(this.mMemberPhoto))
                            .transform(new CropCircleTransformation())
                            .placeholder(R.drawable.empty_circle_photo)
                            .error(R.drawable.empty_circle_photo)
                            .tag(this)
                            .into((ImageView) getActivity().findViewById(R.id.profilePicImage));
                }
                break;
            }
        }
    }


    /**
     * The loading row is removed before the page is put in front, so index 0 is the placeholder
     * that dismissLoadPreviousProgressBar sees. The result's paging flag is then stored as the
     * last-page marker.
     */
    @Override
    public void didChatRequest_GetPreviousConversationFinished(ArrayList<Chat> chats, boolean loadingPaging) {

        dismissLoadPreviousProgressBar();

        mDataset.addAll(0, chats);
        mChatDetailAdapter.notifyItemRangeInserted(0, chats.size());

        this.mLoadPreviousMsgLastPage = loadingPaging;
        final int lastPosition = chats.size();
        mLoadingPreviousMsg = false;
    }

    /**
     * The popup is started from the host activity. Its result code makes onActivityResult finish
     * the activity.
     */
    public void showUnlockMsgPopup(){
        Intent intent = new Intent(view.getContext(), UnlockMsgPopupActivity.class);
        intent.putExtra("username", mMemberName);
        intent.putExtra("userPhoto", mMemberPhoto);

        getActivity().startActivityForResult(intent, RequestCode_UnlockMsg);
        AnimationHelper.intentDialogAnimation(view.getContext());
    }

    /**
     * The merge runs in this order: drop rows whose sends were confirmed, drop incoming rows
     * already listed, splice in cached unsent rows, wire the input and toolbar buttons the first
     * time, append, show or hide the tips, scroll, create or refresh the adapter, then clear the
     * load flags and run one queued reload.
     */
    @Override
    public void didChatRequest_GetDetailConversationFinished(final ArrayList<Chat> chats, boolean loadingPaging, String showVipTips, boolean canUseBlockFeature, boolean isThumbShow, boolean show) {
        if(show){
            showUnlockMsgPopup();
        }
        mIsLoadedFirstMsg = true;
        if (mBeRemoveLocalKey == null) mBeRemoveLocalKey = new ArrayList<String>();

        for (int i = 0; i < mDataset.size(); i++) {
            Chat msg = mDataset.get(i);
            if (msg != null) {
                if (msg.mLocalKey != null && mBeRemoveLocalKey.contains(msg.mLocalKey)) {
                    // Stepping i back after a removal keeps the loop on the row that moved into
                    // slot i. The removed row is also deleted from disk.
                    mDataset.remove(i);
                    ChatDetailStorageHelper.removeChatDetail(getContext(), this.mUserKey, msg);
                    i--;
                }
            }
        }

        for (int i = 0; i < chats.size(); i++) {
            Chat msg = chats.get(i);

            // For example, if earlier polls added pkeys 10 and 11 and this result holds 11 and 12,
            // then 11 is dropped here and 12 is recorded and kept.
            if (mDatasetAddedKey.contains(msg.mPkey)) {
                chats.remove(i);
                i--;
            } else {
                mDatasetAddedKey.add(msg.mPkey);
            }
        }

        // re-insert locally cached unsent messages after the message they followed
        if(mCachedChats.size()>0){
            for(int i=0;i<chats.size();i++) {
                Chat chat = chats.get(i);
                for (int j=0;j<mCachedChats.size();j++) {
                    Chat cachedChat = mCachedChats.get(j);
                    // The match is a substring test on the cached row's afterKey. ++i puts the
                    // cached row directly after its anchor and steps past it. For example, [P1,
                    // P2] with cached X after P1 becomes [P1, X, P2], and the loop continues at
                    // P2.
                    if(cachedChat.mAfterKey.contains(chat.mPkey)){
                        // The existence check uses the cached row's own file; cached images
                        // whose file is gone are removed from storage instead.
                        if(cachedChat.mType.equalsIgnoreCase("image")) {
                            File file = new File(cachedChat.mTempImageUrl);
                            if(file.exists()) chats.add(++i,cachedChat);
                            else {
                                ChatDetailStorageHelper.removeChatDetail(getContext(), this.mUserKey, cachedChat);
                            }
                        } else chats.add(++i,cachedChat);
                        mCachedChats.remove(j);
                        j--;
                    }
                }
            }
        }



        // set up input, block and delete buttons once
        if (ivChatBtn == null) {
            // Because ivChatBtn starts as null, this block runs only on the first result. The
            // views are looked up in the host activity's layout, not in the fragment's view.
            etChatInput = (EditText) getActivity().findViewById(R.id.etChatInput);
            ivChatBtn = getActivity().findViewById(R.id.ivChatBtn);
            ivCamera = getActivity().findViewById(R.id.ivCameraBtn);
            IVOnClickListener onClickListener = new IVOnClickListener();
            ivChatBtn.setOnClickListener(onClickListener);
            ivCamera.setOnClickListener(onClickListener);
            mCanUseBlock = canUseBlockFeature;
            getActivity().findViewById(R.id.ivBlock).setVisibility(View.VISIBLE);
            // The previous line always shows the button; this line then hides it when the first
            // result refused the block feature.
            getActivity().findViewById(R.id.ivBlock).setVisibility(mCanUseBlock ? View.VISIBLE : View.GONE);
            getActivity().findViewById(R.id.ivBlock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBlocked) {
                        new SingolAlertView(getActivity())
                                .setTitle(R.string.remove_report_user_title)
                                .addMessage(R.string.remove_report_user_content)
                                .addButton(R.string.Cancel, null)
                                .addButton(R.string.Confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mReportUserRequest.removeReportUser(mUserKey);
                                    }
                                })
                                .show(getActivity());
                    } else {
                        new SingolAlertView(getActivity())
                                .setTitle(R.string.add_report_user_title)
                                .addMessage(R.string.add_report_user_content)
                                .addButton(R.string.Cancel, null)
                                .addButton(R.string.Confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mReportUserRequest.addReportUser(mUserKey, "0");
                                    }
                                })
                                .show(getActivity());
                    }
                }
            });
            getActivity().findViewById(R.id.ivRemove).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.ivRemove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SingolAlertView(getActivity())
                            .setTitle(R.string.remove_all_msg_title)
                            .addMessage(R.string.remove_all_msg_content)
                            .addButton(R.string.Cancel, null)
                            .addButton(R.string.Confirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mChatRequest.removeConversation(mUserKey);
                                }
                            })
                            .show(getActivity());
                }
            });

        }

        // Rows are appended only after deduplication and splicing, so every kept pkey is now in
        // mDatasetAddedKey.
        mDataset.addAll(chats);
        // Empty or "null" tips hide the bar. Otherwise the text is set only on the first result,
        // or when the list is still empty, so later tips do not replace the text while rows are
        // shown.
        if (showVipTips == null || showVipTips.trim().isEmpty() || showVipTips.equals("null")) {
            getActivity().findViewById(R.id.tips_layout).setVisibility(View.GONE);

        } else if (!hasInitTips || mDataset.size() == 0) {
            if (showVipTips != null && !showVipTips.trim().isEmpty() && !showVipTips.equals("null")) {
                getActivity().findViewById(R.id.ivHeart).setVisibility(isThumbShow ? View.VISIBLE : View.GONE);
                ((TextView) getActivity().findViewById(R.id.tvTips)).setText(showVipTips);
                getActivity().findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
            }
        }
        hasInitTips = true;


        // Scrolls only when this result added rows, so a poll with nothing new leaves the user's
        // position alone.
        if (mDataset != null && mDataset.size() > 0 && chats !=null && chats.size()>0) {
            ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPosition(mDataset.size() - 1);
        }

        // The adapter is built on the first result, or again after loadConversationReset cleared
        // it. Later results only call notifyDataSetChanged.
        if (mChatDetailAdapter == null) {
            mChatDetailAdapter = new ChatDetailAdapter(getContext(), mDataset);
            mChatDetailAdapter.mActivity = getActivity();
            mChatDetailAdapter.mIsSystemMsg = mIsSystemMsg;
            mChatDetailAdapter.mUserPhoto = mMemberPhoto;
            mChatDetailAdapter.mUserName = mMemberName;
            mChatDetailAdapter.mUserKey = mUserKey;
            mChatDetailAdapter.setOnImageLoadListener(new ChatDetailAdapter.OnImageLoadListener() {
                @Override
                public void onImageMessageLoaded(View view, int position) {

                    // After an image row loads, the list is pulled to the bottom 150 ms later,
                    // unless the user has scrolled since the last photo upload finished.
                    if(mUserScrolled)
                        return;

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(mDataset.size() - 1);
                        }
                    }, 150);

                }
            });

            mChatDetailAdapter.setOnItemClickListener(new ChatDetailAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }

                // Opens a list alert for a row that failed to send. Image rows use their stored
                // upload error, or a generic "photo not uploaded" text, as the title.
                @Override
                public void onResendClick(View view, int position) {
                    if (isRemoving() || getActivity() == null || isDetached() || !isAdded() || getView() == null)
                        return;


                    if (mDataset == null || mDataset.size() == 0) return;
                    if (mDataset.get(position) == null) return;

                    final Chat selectedChat = mDataset.get(position);

                    String errorMessage = getContext().getResources().getString(R.string.Activity_Msg_Alert_Title);
                    if (selectedChat.mType.equalsIgnoreCase("image")) {
                        if (selectedChat.mTempImageUrlError != null
                                && selectedChat.mTempImageUrlError.length()>0){
                            errorMessage = selectedChat.mTempImageUrlError;
                        } else {
                            errorMessage = getContext().getResources().getString(R.string.photo_not_uploaded);
                        }
                    }

                    SingolAlertView alertView = new SingolAlertView(getContext());
                    alertView.setTitle(errorMessage);


                    if (selectedChat.mType.equalsIgnoreCase("image")) {
                         // No resend button is offered when the title is the file-not-found
                         // reason, since the local file can no longer be read.
                         if (!errorMessage.equalsIgnoreCase(getContext().getResources().getString(R.string.upload_failure_reason_file_not_found)))
                             alertView.addButton(R.string.action_resend, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    File f = new File(selectedChat.mTempImageUrl);
                                    Object fileData = selectedChat.getFileData(getContext(), f);
                                    int rotation = ImagePicker.getRotationFromFile(getContext(), Uri.parse(selectedChat.mTempImageUrl));
                                    if (fileData != null) {
                                        selectedChat.mSending = true;
                                        mChatRequest.AddPhoto(fileData, selectedChat.mLocalKey, rotation);
                                        mChatDetailAdapter.notifyItemChanged(position);
                                    }
                                }
                            });
                    }else {
                        alertView.addButton(R.string.action_resend, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectedChat.mSending = true;
                                mChatRequest.addMsg(mRandomKey, selectedChat.mMessage.trim(), "", selectedChat.mLocalKey, selectedChat.mType);


                                mChatDetailAdapter.notifyItemChanged(position);

                            }
                        });
                    }

                    alertView.addButton(R.string.action_delete, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Chat msg = mDataset.remove(position);
                            mChatDetailAdapter.notifyItemRangeRemoved(position, 1);
                            // After removing the row, the row now at that position is refreshed,
                            // with the new list size passed as the change payload. The row is also
                            // deleted from disk.
                            mChatDetailAdapter.notifyItemChanged(position, mDataset.size());
                            ChatDetailStorageHelper.removeChatDetail(getContext(), mUserKey, msg);
                        }
                    });
                    alertView.addButton(R.string.Cancel, null);
                    alertView.setIsList(true);
                    alertView.show(getActivity());

                }

                // Builds a gallery from server image rows only, since rows with a local key are
                // skipped, and turns "_s2" into "_s1" in each URL. For example, tapping b_s2 among
                // [a_s2, b_s2] opens [a_s1, b_s1] at index 1. A tapped row that is not found gives
                // -1 and nothing opens.
                @Override
                public void onPhotoClick(View photoView, int position) {

                    ArrayList<String> urls = new ArrayList<String>();
                    int selectedIndex = -1;
                    String selectedUrl = mDataset.get(position).mMessage;
                    if(selectedUrl ==null) selectedUrl = "";

                    for (int i = 0; i < mDataset.size(); i++) {
                        Chat data = mDataset.get(i);
                        if ((data.mLocalKey) == null || data.mLocalKey.length() <= 0) {
                            if (data.mType.equalsIgnoreCase("image")) {
                                String url = data.mMessage;
                                if(url.toLowerCase().contains("_s2")) url = url.replace("_s2", "_s1");
                                // The match compares the original mMessage, before the "_s2" swap,
                                // with the tapped row's message.
                                if (data.mMessage.equalsIgnoreCase(selectedUrl)) selectedIndex = urls.size();
                                urls.add(url);
                            }
                        }
                    }

                    if (selectedIndex >= 0 && urls.size() >0) {
                        Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
                        intent.putStringArrayListExtra("photoUrlArrayList", urls);
                        intent.putExtra("position",selectedIndex);
                        intent.putExtra("placeholderImage", R.drawable.empty_photo_placeholder);
                        intent.putExtra("errorImage", R.drawable.empty_photo_placeholder);
                        getContext().startActivity(intent);
                    }
                }
            });


            recyclerView.setAdapter(mChatDetailAdapter);

        } else mChatDetailAdapter.notifyDataSetChanged();

        // The load flags are cleared before the queue is checked, so the queued loadConversation
        // can start a new request.
        if (isAddingSystemMsg) isAddingSystemMsg = false;
        if (isLoadingMsg) isLoadingMsg = false;

        ((LinearLayout) view.findViewById(R.id.progress_layout)).setVisibility(View.GONE);

        // Each finished load uses up one queued entry, so two queued entries cause two more
        // sequential loads.
        if (mRequestQueue.size() > 0) {
            mRequestQueue.remove(0);
            loadConversation();
        }

    }

    @Override
    public void goToTop() {

    }

    @Override
    public void didChatRequest_UnreadCountFinished(int totalUnreadCount) {

    }

    /**
     * Declared here but shared with the scroll listener, the photo-upload callback and the
     * image-loaded callback.
     */
    private boolean mUserScrolled = false;
    /**
     * Releases the send lock and, unless the screen was opened from the chat listing, clears that
     * listing's cached data. The local key is recorded so the reload replaces the local row with
     * the server one. With a VIP alert the keyboard is hidden and the typed text is kept;
     * otherwise the input is cleared.
     */
    @Override
    public void didChatRequest_AddMsgFinished(String message, boolean showVIPAlert, boolean cannotSentExcessMax, String localKey) {

        isRequtingAddMessage = false;
        if (mBeRemoveLocalKey == null)
            mBeRemoveLocalKey = new ArrayList<String>();
        if (!mComeFrom.equalsIgnoreCase("ChatListing"))
            DataLoader.SharedLoader(getActivity()).clearDataWithKey("kType_ChatListing_AllMember");
        mBeRemoveLocalKey.add(localKey);
        loadConversation();

        if (showVIPAlert) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            showVipView(false, message);
        }else{
            etChatInput.setText("");
        }


    }

    /**
     * Returns RESULT_OK with the member key and a "RemoveConversation" action, so the caller can
     * tell which conversation was removed.
     */
    @Override
    public void didChatRequest_RemoveConversationFinished(String message) {
        Intent intent = new Intent();
        intent.putExtra("memberKey", mUserKey);
        intent.putExtra("action", "RemoveConversation");

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    /**
     * When true, the camera button is ignored.
     */
    public boolean mDisablePhotoUpload = false;
    /**
     * Offset captured at creation. onResume compares it to the current offset and, on a change,
     * rebuilds the whole list.
     */
    private String mCurrentOffset = AppGlobal.getGMTOffset();

    /**
     * Only stores the outcome. Replacing status -1 here is what releases the retry loop in
     * onActivityResult and lets selectImage open the picker.
     */
    @Override
    public void didChatRequest_CheckUploadRight(ChatRequest request, int status, int redirectActionType, String message, int defaultPlanNum, ArrayList<PhoneCountryCode> countryCodeArrayList, String userCountry, String desc, String provider, DialogData dialogData, boolean showHaveCodeBtn) {
        this.mDialogData = dialogData;
        this.mUploadPhotoRightStatus = status;
        this.mUploadPhotoRightRedirectAction = redirectActionType;
        this.mUploadPhotoRightRedirectMessage = message;
        this.mUploadPhotoRightRedirectDefaultPlan = defaultPlanNum;
        this.mUploadPhotoRightCountryCodeArrayList = countryCodeArrayList;
        this.mUploadPhotoRightUserCountry = userCountry;
        this.mUploadPhotoRightDesc = desc;
        this.smsProvider = provider;
        this.showHaveCodeBtn = showHaveCodeBtn;
    }


    /**
     * Errors are ignored once the fragment is detached. Types 3 and 8 find the failed row by the
     * localKey parameter of the failed request, type 6 removes the earlier-page loading row, and
     * types 2 and 4 show the server message before finishing or staying.
     */
    @Override
    public void didChatRequest_Error(ChatRequest request, ETConnection connection, int requestType, String message, int redirectActionType, int showPopUpType, DialogData dialogData, ETConnection.ConnectionErrorType errorType, int connectionResponseCode, ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCountry, String desc, String smsProvider, boolean showHaveCodeBtn) {
        if (isRemoving() || getActivity() == null || isDetached() || !isAdded() || getView() == null)
            return;

        if (requestType == 3) {
            ETUrlConnection urlConnection = (ETUrlConnection) connection;
            // A failed image post only stops the sending state, so the row stays with its resend
            // option.
            if (urlConnection.keyPairValues.get("type").value.toString().equalsIgnoreCase("image")) {
                String localKey = urlConnection.keyPairValues.get("localKey").value.toString();
                if (localKey != null) {
                    for (int i = 0; i < mDataset.size(); i++) {
                        Chat msg = mDataset.get(i);
                        // The test is whether the request's localKey contains the row's key, and
                        // only the first match is changed.
                        if (msg != null && msg.mLocalKey != null && localKey.contains(msg.mLocalKey)) {
                            msg.mSending = false;
                            mChatDetailAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    mChatDetailAdapter.notifyDataSetChanged();
                }

            } else {
                String localKey = urlConnection.keyPairValues.get("localKey").value.toString();
                if (localKey != null) {
                    for (int i = 0; i < mDataset.size(); i++) {
                        Chat msg = mDataset.get(i);
                        if (msg != null && msg.mLocalKey != null && localKey.contains(msg.mLocalKey)) {
                            // A cached unsent text row is removed from the list and from disk. A
                            // fresh row only stops sending.
                            if (msg.mIsNonSentMessage) {
                                msg = mDataset.remove(i);
                                mChatDetailAdapter.notifyItemRangeRemoved(i, 1);
                                mChatDetailAdapter.notifyItemChanged(i, mDataset.size());
                                ChatDetailStorageHelper.removeChatDetail(getContext(), mUserKey, msg);

                            } else {
                                msg.mSending = false;
                            }
                            break;
                        }
                    }
                    mChatDetailAdapter.notifyDataSetChanged();
                }

                // Redirect 1 and redirect 11 keep the send lock until the VIP alert is dismissed
                // or the VIP/SMS result returns. A shown server dialog or the plain failure alert
                // releases it at once.
                if (redirectActionType == 1) {
                    showVipView(false, message);
                } else if (DialogHelper.SharedHelper().showDialog(dialogData, dialogCallBack)) {
                    isRequtingAddMessage = false;
                } else if (redirectActionType == 11) {
                    intentToSMS(phoneCountryCodeArrayList, userCountry, desc, smsProvider, showHaveCodeBtn);
                } else {
                    isRequtingAddMessage = false;
                    // Only one failure alert is open at a time, and an empty message shows none.
                    if (!mIsShowFailAlert && !TextUtils.isEmpty(message)) {
                        mIsShowFailAlert = true;
                        AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(getContext(), message, errorType, this, request, requestType, connectionResponseCode), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mIsShowFailAlert = false;
                            }
                        });
                    }
                }
            }
        } else if (requestType == 8) {
            ETUrlConnection urlConnection = (ETUrlConnection) connection;
            String localKey = urlConnection.keyPairValues.get("localKey").value.toString();
            if (localKey != null) {
                for (int i = 0; i < mDataset.size(); i++) {
                    Chat msg = mDataset.get(i);
                    if (msg != null && msg.mLocalKey != null && localKey.contains(msg.mLocalKey)) {
                        msg.mSending = false;
                        mChatDetailAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                mChatDetailAdapter.notifyDataSetChanged();
            }
        }

        if (requestType == 6) {
            dismissLoadPreviousProgressBar();
            mLoadingPreviousMsg = false;
        }


        // Any error clears the in-flight flag, so the next timer or push reload can send again.
        if (isLoadingMsg) isLoadingMsg = false;
        if (requestType == 2 || requestType == 4) {
            if (message != null && !message.isEmpty()) {
                SingolAlertView singolAlertView = new SingolAlertView(getContext())
                        .setTitle(R.string.message)
                        .addMessage(message);
                // Type 2 finishes the activity on confirm, and type 4 only closes the alert. With
                // no message, both finish at once.
                if (requestType == 2) {
                    singolAlertView.addButton(R.string.Confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getActivity() != null) getActivity().finish();
                        }
                    });
                } else singolAlertView.addButton(R.string.Confirm, null);

                singolAlertView.show(getActivity());
            } else if (getActivity() != null) getActivity().finish();
        }
    }

    /**
     * Clears the rows, the dedupe keys and the paging flags, and detaches the adapter so the next
     * result builds a new one. The reload starts only if no detail request is already running.
     */
    private void loadConversationReset() {
        this.mDataset.clear();
        this.mDatasetAddedKey.clear();

        mLoadPreviousMsgLastPage = false;
        mLoadingPreviousMsg = false;

        recyclerView.setAdapter(null);
        mChatDetailAdapter = null;

        ((LinearLayout) view.findViewById(R.id.progress_layout)).setVisibility(View.GONE);

        loadConversation();
    }

    private void loadConversation() {
       loadConversation(false);
    }
    /**
     * With rows listed, it sends "true" and the newest sent row's date; on an empty list it sends
     * "false" and "". While a load is in flight, a new call is dropped unless isAddingSystemMsg is
     * set, in which case it is queued.
     */
    private void loadConversation(boolean fromYesNo) {
        if (!isLoadingMsg) {
            isLoadingMsg = true;
            if (mDataset != null && mDataset.size() > 0) {
                mChatRequest.getChatDetailConversation(mRandomKey, "true", getLatestDateTime(), String.valueOf(fromYesNo));
            } else {
                mChatRequest.getChatDetailConversation(mRandomKey, "false", "", String.valueOf(fromYesNo));
            }
        } else {
            if (isAddingSystemMsg) mRequestQueue.add(1);
        }
    }


    /**
     * Registers the push listener and starts the polling chain. onPause removes both, so only one
     * chain runs. The dialog's popup flag is cleared so a server dialog can be shown again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (this.gcmListener == null)
            this.gcmListener = new GCMListener();
        MyFcmListenerService.addListener(this.gcmListener);

        if(!AppGlobal.getGMTOffset().equalsIgnoreCase(mCurrentOffset)){
            mCurrentOffset = AppGlobal.getGMTOffset();
            // A changed device offset discards every listed row and loads the conversation again
            // from scratch.
            loadConversationReset();
        }

        loadMsgHandler.postDelayed(runnable, (AppBuildInType.SharedBuildType().getIntegerValue("chatPage", 15) * 1000));
        if (this.mDialogData != null) {
            this.mDialogData.isPopupShow = false;
        }

    }

    /*
    Asks the server whether the user may upload photos
     */
    public void checkUploadPhotoRight() {

        // Setting -1 before the request makes selectImage do nothing and onActivityResult wait
        // until the server answers.
        mUploadPhotoRightStatus = -1;

        mChatRequest.checkUploadPhotoRight();

    }

    @Override
    public void onPause() {
        super.onPause();
        MyFcmListenerService.removeListener(this.gcmListener);
        this.loadMsgHandler.removeCallbacks(runnable);
    }

    /**
     * Detaches this fragment from the request objects, so answers that arrive late do not call
     * back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatRequest != null) {
            mChatRequest.mDelegate = null;
        }
        if (mReportUserRequest != null) {
            mReportUserRequest.mDelegate = null;
        }
        if (mMemberRequest != null) {
            mMemberRequest.mEditDelegate = null;
        }
        if(mAccountRequest != null){
            mAccountRequest.mDelegate = null;
        }
    }

    /**
     * Reacts only to push bundles that carry the "isChatNotification" key, and only when
     * isAddingSystemMsg is false.
     */
    class GCMListener implements MyFcmListenerService.PlayServiceGCMReceiverListener {

        @Override
        public void didPlayServiceReceiverReceiveMessage(Bundle bundle) {

            if (!bundle.containsKey("isChatNotification")) return;
            if (!isAddingSystemMsg) loadConversation();
        }
    }

    /**
     * Passed to DialogHelper.showDialog. An OK result for the dialog's own request code runs the
     * upload-right check again, and any OK result rebuilds the conversation.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            if (mDialogData != null) {
                if (requestCode == mDialogData.requestCode && resultCode == Activity.RESULT_OK) {
                    checkUploadPhotoRight();
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                loadConversationReset();
            }
        }


    };

    /**
     * Shared by the send and camera buttons. Send works only with non-empty text, and camera only
     * with empty text while uploads are enabled. The keyboard is hidden after either tap.
     */
    class IVOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String message = String.valueOf(etChatInput.getText());

            if (message.trim().length() > 0) {
                if (v.getId() == R.id.ivChatBtn) {
                    sendMessage(message, "text");
                }
            } else {
                if (!mDisablePhotoUpload && v.getId() == R.id.ivCameraBtn) {
                    startUploadPhoto();
                }
            }


            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Acts only when index 0 holds the loading row, then removes null rows. The loop checks every
     * index except the last. For example, [null, A, B] becomes [A, B].
     */
    private void dismissLoadPreviousProgressBar() {
        if (mDataset != null && mChatDetailAdapter != null && mDataset.size() > 0 && mDataset.get(0) == null) {
            for (int i = 0; i < mDataset.size() - 1; i++) {
                if (mDataset.get(i) == null) {
                    mDataset.remove(i);
                    mChatDetailAdapter.notifyItemRangeRemoved(i, 1);
                    i--;
                }
            }
        }
    }

    private String getLatestDateTime() {
        // Scans down to index 0, skipping null loading rows and unsent rows; the result is "" when
        // no sent message is listed.
        for (int i = (mDataset.size() - 1); i >= 0; i--) {
            Chat chat = mDataset.get(i);
            if (chat == null || chat.mIsNonSentMessage) continue;
            return chat.mDate;
        }
        return "";
    }

    /**
     * Returns the date of the oldest sent row, skipping loading rows and unsent rows. An empty
     * result stops the scroll listener from asking for earlier pages.
     */
    private String GetFirstDateTime() {
        for (int i = 0; i < mDataset.size(); i++) {
            Chat chat = mDataset.get(i);
            if (chat != null) {
                Chat msg = mDataset.get(i);
                if (msg.mIsNonSentMessage) continue;
                return chat.mDate;
            }
        }
        return "";
    }

    /**
     * Opens SMS verification in "Login" mode. With an activity present, the result returns under
     * RequestCode_SMS; without one, the send lock is released at once because no result will come
     * back.
     */
    private void intentToSMS(ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCoutry, String desc, String smsProvider, boolean showHaveCodeBtn) {
        Intent intent = new Intent(getContext(), SmsPhoneActivity.class);
        intent.putParcelableArrayListExtra("countryCodeArrayList", phoneCountryCodeArrayList);
        intent.putExtra("userCountry", userCoutry);
        intent.putExtra("desc", desc);
        intent.putExtra("function", "Login");
        intent.putExtra("provider", smsProvider);
        intent.putExtra("showHaveCodeBtn", showHaveCodeBtn);
        if(getActivity() != null) getActivity().startActivityForResult(intent, RequestCode_SMS);
        else {
            isRequtingAddMessage = false;
            getContext().startActivity(intent);
        }
    }

    /**
     * Hides the activity's progress layout. When there is a message, it is shown under a success
     * or a failure title.
     */
    @Override
    public void didPhoneVerificationRequest_VerifyCodeFinished(boolean isSuccess, int errorState, String message, String code) {
        getActivity().findViewById(R.id.progress_layout).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            new SingolAlertView(getActivity())
                    .setTitle(isSuccess ? R.string.sms_code_verify_success_title : R.string.Activity_Msg_Alert_Title)
                    .addMessage(message)
                    .addButton(R.string.Confirm, null)
                    .show(getActivity());
        }
    }

    @Override
    public void didPhoneVerificationRequest_Error(PhoneVerificationRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        getActivity().findViewById(R.id.progress_layout).setVisibility(View.GONE);
        if (GeneralHelper.isForceReLogin(getContext(), errorType, connectionResponseCode)) return;
        AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(getContext(), message, errorType, this, request, requestType, connectionResponseCode), null);
    }

    @Override
    public void didImagePickerCancelled(ImagePicker picker) {

    }

    @Override
    public void didImagePickerChooseAlbum(ImagePicker picker) {

    }

    @Override
    public void didImagePickerChooseCamera(ImagePicker picker) {

    }

    /**
     * etChatInput stays null until the first conversation result wires the input, so earlier taps
     * do nothing.
     */
    public void onRecyclerViewClicked(){
        if(etChatInput != null && etChatInput.isFocused()){
            etChatInput.clearFocus();
            AppGlobal.HiddenSoftKeyboard(getActivity());
        }
    }


}
