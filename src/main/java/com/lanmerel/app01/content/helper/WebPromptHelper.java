package com.lanmerel.app01.content.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListActivity;
import com.lanmerel.app01.content.activity.faq.UserCommentActivity;
import com.lanmerel.app01.content.activity.main.AboutUsActivity;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.WebPromptRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives WebPromptRequest results through the delegate interface; the constructor registers each
 * instance as its request's delegate.
 */
public class WebPromptHelper implements WebPromptRequest.WebPromptRequestDelegate {
    /**
     * Lazily created by SharedHelper; the static show methods return early while it is null,
     * through the readiness check.
     */
    private static WebPromptHelper sWebPromptHelper;
    /**
     * Context used to inflate the popup, read strings and start activities from links; set through
     * setActivityContext and required by isWebPromptHelperReady. It can differ from the context
     * the instance was constructed with.
     */
    public Context mActivityContext;
    /**
     * Most recently shown popup, dismissed by hiddenWebView.
     */
    public PopupWindow pw;
    private WebPromptRequest mWebPromptRequest;
    /**
     * True from the moment a request is sent until either delegate callback runs; blocks
     * overlapping requests.
     */
    private boolean mIsRequesting;
    /**
     * Set after a finished request whose action was OpenApp or Login, so a finished Login request
     * also blocks later OpenApp prompts.
     */
    private boolean mIsAppOpenCalled; //if app OPEN call is called , we will not call again
    /**
     * True while a popup is visible; cleared by hiddenWebView and by the popup's dismiss listener.
     */
    private boolean mIsPopupShown;
    /**
     * Action of the request in flight, read back when the result arrives.
     */
    private int mRequestingAction;

    /**
     * Action codes passed to WebPromptRequest; only OpenApp and Login set mIsAppOpenCalled.
     */
    public static int WebPromptAction_NoSpecific = 0;
    public static int WebPromptAction_OpenApp = 1;
    public static int WebPromptAction_ReActive = 2;
    public static int WebPromptAction_Login = 3;
    /**
     * When set, the next call to isWebPromptHelperReady fails and clears it, so one prompt attempt
     * is skipped.
     */
    public static boolean isDisabledOnce = false;

    /**
     * Registers itself as the request's delegate, so results arrive through the two did...
     * callbacks below.
     */
    public WebPromptHelper(Context context) {
        mWebPromptRequest = new WebPromptRequest(context);
        mWebPromptRequest.mDelegate = this;
        mIsRequesting = false;
        mIsAppOpenCalled = false;
        mRequestingAction = WebPromptAction_NoSpecific;
    }

    /**
     * Returns the shared instance, creating it with the first context it is given; later contexts
     * are ignored here, so the current activity has to be supplied through setActivityContext.
     */
    public static WebPromptHelper SharedHelper(Context context){
        if (sWebPromptHelper == null) {
            sWebPromptHelper = new WebPromptHelper(context);
        }
        return sWebPromptHelper;
    }

    /**
     * Points the shared instance at the given context, creating the instance first if needed.
     */
    public static void setActivityContext(Context activityContext ){
        WebPromptHelper helper = WebPromptHelper.SharedHelper(activityContext);
        helper.mActivityContext = activityContext;
    }

    /**
     * Starts a prompt request unless the helper isn't ready, a request is in flight, a popup is
     * shown, or this is an OpenApp request after an OpenApp or Login request already finished. The
     * result comes back through didWebPromptRequest_RequestShowWebViewFinished or
     * didWebPromptRequest_Error, both of which clear mIsRequesting.
     */
    public static void showPromptViewWithAction(int requestType) {
        if (!isWebPromptHelperReady()) {
            return;
        }
        if (sWebPromptHelper.mIsRequesting || sWebPromptHelper.mIsPopupShown)
        {
            return;
        }
        if (sWebPromptHelper.mIsAppOpenCalled && requestType == WebPromptAction_OpenApp)
        {
            return; //WebPromptRequestType_OpenApp is only can CALL ONCE
        }
        // Flags are set before the request is sent, so a second call in the meantime returns at
        // the checks above.
        sWebPromptHelper.mIsRequesting = true;
        sWebPromptHelper.mRequestingAction = requestType;
        sWebPromptHelper.mWebPromptRequest.requestWebPromptWithAction(requestType);
    }

    /**
     * Shows a popup directly, without a request; body is a URL that the popup's WebView loads.
     * Unlike showPromptViewWithAction it checks neither mIsRequesting nor mIsPopupShown.
     */
    public static void showPromptView(String title , String body) {
        if (!isWebPromptHelperReady()) {
            return;
        }

        if (!isWebPromptHelperReady()) {
            return;
        }
        sWebPromptHelper.showWebViewPopUp(title, body);
    }

    /**
     * Every failing case also resets isDisabledOnce, so a disable set while the helper has no
     * context is used up by that check. A true result means the shared instance and its
     * mActivityContext are non-null.
     */
    public static boolean isWebPromptHelperReady(){
        if (sWebPromptHelper == null || isDisabledOnce || sWebPromptHelper.mActivityContext == null){
            isDisabledOnce = false;
            return false;
        }else{
            return true;
        }
    }

    /**
     * Dismisses only when a popup is marked shown, so a second call, such as a close tap after a
     * link action, does nothing.
     */
    public void hiddenWebView(){
        if (mIsPopupShown) {
            mIsPopupShown = false;
            pw.dismiss();
        }
    }

    /**
     * Builds and shows a full-screen popup with a title and a WebView that loads body as a URL. A
     * loading overlay covers the WebView until a page finishes or fails, and tapped links are
     * routed through shouldOverrideUrlLoading below. Needs mActivityContext set.
     */
    public void showWebViewPopUp(String Title ,String body){

            LayoutInflater inflater = (LayoutInflater) mActivityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.webview_popup, null, false);
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            boolean focusable = true; // lets taps outside the popup also dismiss it
            final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
            // Dismissal by any route clears the shown flag so a new prompt can open.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIsPopupShown = false;
                }
            });

            // Attaches the popup as a sub-panel of the application window.
            PopupWindowCompat.setWindowLayoutType(popupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            ImageButton btnClose = (ImageButton) popupView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenWebView();
                }
            });

            // Tapping the background area closes the popup.
            LinearLayout viewBg = (LinearLayout) popupView.findViewById(R.id.popup_bg);
            viewBg.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    hiddenWebView();
                }
            });

            // Passing null still makes this view clickable, so taps on the content area are
            // consumed here instead of reaching views behind it.
            LinearLayout viewParent = (LinearLayout) popupView.findViewById(R.id.popup_parent);
            viewParent.setOnClickListener(null);

            // The content view must be focusable in touch mode to receive key events; the listener
            // below reports every key it receives as handled.
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return true;
                }
            });

            // The popup is marked shown before the page loads. A new prompt is blocked from here
            // until the popup is dismissed.
            pw = popupWindow;
            sWebPromptHelper.mIsPopupShown = true;
            // Read now because the error handler builds its page from them later.
            String LOADING_ERROR_ERROR = mActivityContext.getResources().getString(R.string.base_promptview_webview_errormsg);
            String LOADING_ERROR_ERROR_RETRY = mActivityContext.getResources().getString(R.string.base_promptview_webview_retry);
            TextView tvPopUpTitle = (TextView) popupView.findViewById(R.id.tvPopUpTitle);
            tvPopUpTitle.setText(Title);
            WebView webView = (WebView) popupView.findViewById(R.id.wvContent);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            View viewLoading = popupView.findViewById(R.id.vLoading);
            //Cover web loading layer , Can't click
            viewLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Shown before loading starts; hidden again by onPageFinished or onReceivedError.
            viewLoading.setVisibility(View.VISIBLE);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    viewLoading.setVisibility(View.GONE);
                    String html = "<html><head><meta http-equiv='Content-Type' content='text/html; charset='utf-8' /><meta http-equiv='X-UA-Compatible' content='IE=edge' />";
                    html += "<meta name='viewport' content='width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no'>";
                    html += "</head><body style='background: #4AA0F3;'>";
                    html += "<br><br>";
                    html += "<p style='align:center;text-align:center;'><img src='file:///android_res/drawable/logo.png' width=300px /></p>";
                    html += "<p style='color: WHITE;font-size:20px;text-align:center;'>" + LOADING_ERROR_ERROR + "</p>";
                    html += "<p style='color: WHITE;font-size:20px;text-align:center;'><a href='" + TextUtils.htmlEncode(failingUrl == null ? "" : failingUrl) + "'>" + LOADING_ERROR_ERROR_RETRY + "</a></p>";
                    html = html + "</body></html>";
                    // Loaded as inline data with no base URL.
                    view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL containing mailto anywhere, not only as its scheme, is sent to a
                    // mail app; with none installed the tap is dropped and the WebView still does
                    // not load it.
                    if (url.contains("mailto")) {
                        Intent i = new Intent(Intent.ACTION_SENDTO);
                        i.setData(Uri.parse(url)); // mailto:
                        try {
                            mActivityContext.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // no mail app available
                        }
                        return true;
                    } else if (url.startsWith("action://")) {
                        String[] tempArray = url.split("action://");
                        if (tempArray.length == 2) {
                            // Pairs are split on & and then on =; values are URL-decoded, keys are
                            // not, a later duplicate key overwrites an earlier one, and a pair
                            // without = is dropped. Because String.split drops trailing empty
                            // parts, page= has no value and is dropped too.
                            String[] valueArray = tempArray[1].split("&");
                            Map<String, String> map = new HashMap<String, String>();
                            for (String keyValue : valueArray) {
                                String[] array = keyValue.split("=");
                                if (array.length == 2) {
                                    map.put(array[0], Uri.decode(array[1]));
                                } else if (array.length > 2) { // value contains "="

                                    // Everything after the first = is rejoined, e.g. url=a=b
                                    // splits into url, a and b and stores url mapped to a=b.
                                    ArrayList<String> list = new ArrayList<String>(Arrays.asList(array));
                                    list.remove(0);

                                    StringBuilder sb = new StringBuilder();
                                    for (int j = 0; j < list.size(); j++) {
                                        String item = list.get(j);
                                        sb.append(item);
                                        if (j < list.size() - 1) {
                                            sb.append("=");
                                        }
                                    }

                                    map.put(array[0], Uri.decode(sb.toString()));
                                }
                            }

                            // Only a link that doLinkAction turns into navigation stops here; an
                            // unhandled action link falls through to normal loading.
                            if (doLinkAction(map)){
                                return true;
                            }
                        }
                    }
                    // A link the WebView will load itself shows the overlay again until the next
                    // page finishes.
                    viewLoading.setVisibility(View.VISIBLE);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    viewLoading.setVisibility(View.GONE);
                }
            });
            // body is loaded as a URL, not as HTML.
            webView.loadUrl(body);
    }

    @Override
    public void didWebPromptRequest_RequestShowWebViewFinished(int requestType, String response, String contentTitle, String contentBody) {
        // Clears the in-flight flag first, then shows the returned title and URL. showPromptView
        // runs the readiness check again, so a pending isDisabledOnce or a missing context drops
        // the popup here; the open-app flag is still set afterward.
        mIsRequesting = false;
        showPromptView(contentTitle , contentBody);
        if (mRequestingAction == WebPromptHelper.WebPromptAction_OpenApp || mRequestingAction == WebPromptHelper.WebPromptAction_Login) {
            mIsAppOpenCalled = true;
        }
    }

    @Override
    public void didWebPromptRequest_Error(WebPromptRequest request, int requestType, String requestErrorMessage, ETConnection.ConnectionErrorType connectionErrorType, int serverErrorCode) {
        // On failure only the in-flight flag is cleared, so the same action, OpenApp included, can
        // be requested again.
        mIsRequesting = false;
    }

    public boolean doLinkAction(Map<String, String> dataArray){
        if (dataArray.size() == 0) {
            return false;
        }

        if (!dataArray.containsKey("type")) {
            return false;
        }

        if (dataArray.get("type").equalsIgnoreCase("redirect")){
            Intent intent = null;
            boolean slideTransition = false;
            String page = dataArray.get("page");
            String user_key = dataArray.get("pkey");
            String random_key = dataArray.get("randomKey");
            // A redirect needs a page key: switching on a null String throws NullPointerException.
            // Unknown pages leave intent null.
            switch (page) {
                case "chatdetail":

                    // Open chat detail view
                    intent = new Intent(mActivityContext, ChatDetailActivity.class);
                    intent.putExtra("memberKey", user_key);
                    intent.putExtra("randomKey", random_key);

                    break;

                case "memberprofile":
                    // Open member profile view
                    intent = new Intent(mActivityContext, MemberProfileActivity.class);
                    intent.putExtra("randomKey", random_key);
                    intent.putExtra("userKey", user_key);
                    break;

                // Tab pages reuse the main screen: from another activity they start
                // MainContentActivity with the tab index in page; when it is already current they
                // switch its tab in place, hide the popup and return true, ignoring close. If it
                // is current but its static instance is null, no intent is made and false is
                // returned. Browse records are tab 2.
                case "browserecordlisting":
                    if(MyApplication.getApplication().mCurrentActivity.getClass() != MainContentActivity.class) {
                        intent = new Intent(mActivityContext, MainContentActivity.class);
                        intent.putExtra("page", 2);
                    } else {
                        if (MainContentActivity.sMainContentActivity != null) {
                            MainContentActivity.sMainContentActivity.changeFunction(2);
                            this.hiddenWebView();
                            return true;
                        }
                    }
                    break;

                case "matchedlisting":
                    intent = new Intent(mActivityContext, ChatMatchedMemberListActivity.class);
                    break;

                // Chat list is tab 1.
                case "chatlisting":
                    if(MyApplication.getApplication().mCurrentActivity.getClass() != MainContentActivity.class) {
                        intent = new Intent(mActivityContext, MainContentActivity.class);
                        intent.putExtra("page", 1);
                    } else {
                        if (MainContentActivity.sMainContentActivity != null) {
                            MainContentActivity.sMainContentActivity.changeFunction(1);
                            this.hiddenWebView();
                            return true;
                        }
                    }
                    break;

                // Member list is tab 0 with list type 0; yesnolisting below is the same tab with
                // list type 1.
                case "memberlisting":
                    if(MyApplication.getApplication().mCurrentActivity.getClass() != MainContentActivity.class) {
                        intent = new Intent(mActivityContext, MainContentActivity.class);
                        intent.putExtra("page", 0);
                        intent.putExtra("index", 0);
                    } else {
                        if (MainContentActivity.sMainContentActivity != null) {
                            MainContentActivity.sMainContentActivity.changeFunction(0);
                            MainContentActivity.sMainContentActivity.changeYesNoListType(0);
                            this.hiddenWebView();
                            return true;
                        }
                    }
                    break;

                case "yesnolisting":
                    if(MyApplication.getApplication().mCurrentActivity.getClass() != MainContentActivity.class) {
                        intent = new Intent(mActivityContext, MainContentActivity.class);
                        intent.putExtra("page", 0);
                        intent.putExtra("index", 1);
                    } else {
                        if (MainContentActivity.sMainContentActivity != null) {
                            MainContentActivity.sMainContentActivity.changeFunction(0);
                            MainContentActivity.sMainContentActivity.changeYesNoListType(1);
                            this.hiddenWebView();
                            return true;
                        }
                    }
                    break;

                // Blog list is tab 3.
                case "bloglisting":
                    if(MyApplication.getApplication().mCurrentActivity.getClass() != MainContentActivity.class) {
                        intent = new Intent(mActivityContext, MainContentActivity.class);
                        intent.putExtra("page", 3);
                    } else {
                        if (MainContentActivity.sMainContentActivity != null) {
                            MainContentActivity.sMainContentActivity.changeFunction(3);
                            this.hiddenWebView();
                            return true;
                        }
                    }
                    break;

                case "editprofile":
                    // The signed-in member is handed over through a static slot, and its key as an
                    // extra.
                    SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
                    intent = new Intent(mActivityContext, SelfProfileActivity.class);
                    intent.putExtra("userKey", AppGlobal.mMember().mPkey);
                    break;

                case "aboutus":
                    intent = new Intent(mActivityContext, AboutUsActivity.class);
                    intent.putExtra("comFrom", "landing");
                    break;

                case "setting":
                    intent = new Intent(mActivityContext, SettingActivity.class);
                    intent.putExtra("NotificationSetting", false);
                    break;

                // Same screen as setting, opened with the notification flag set.
                case "notificationsetting":
                    intent = new Intent(mActivityContext, SettingActivity.class);
                    intent.putExtra("NotificationSetting", true);
                    break;

                case "userbcchat":
                    intent = new Intent(mActivityContext, UserBCChatActivity.class);
                    intent.putExtra("comeFrom", String.valueOf(-1));
                    break;

                case "becomevip":
                    intent = new Intent(mActivityContext, PaymentPlanActivity.class);
                    // comefrom must be present, since equalsIgnoreCase is called on it; an
                    // unmatched value opens the plan screen with no source extras. Photo, message
                    // and display name are passed as given and may be null.
                    String comefrom = dataArray.get("comefrom");
                    if (comefrom.equalsIgnoreCase("browserecord")) {
                        intent.putExtra("comeFrom", "browse");
                    } else if (comefrom.equalsIgnoreCase("blog")) {
                        intent.putExtra("comeFrom", "addBlog");
                    } else if (comefrom.equalsIgnoreCase("yesno")) {
                        intent.putExtra("comeFrom", "yesNo");
                        String customMessage = dataArray.get("custommessage");
                        intent.putExtra("customMessage", customMessage);
                    } else if (comefrom.equalsIgnoreCase("uploadphoto")) {
                        intent.putExtra("isUploadPhoto", true);
                        String memberPhoto = dataArray.get("memberphoto");
                        intent.putExtra("userPhoto", memberPhoto);
                        String custommessage = dataArray.get("custommessage");
                        intent.putExtra("customMessage", custommessage);
                    } else if (comefrom.equalsIgnoreCase("chatmember")) {
                        intent.putExtra("isUploadPhoto", false);
                        String memberPhoto = dataArray.get("memberphoto");
                        intent.putExtra("userPhoto", memberPhoto);
                        String username = dataArray.get("memberdisplayname");
                        intent.putExtra("username", username);
                    }
                    // With payment test variant B the plan screen opens with a vertical slide.
                    if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                        slideTransition = true;
                    }
                    break;

                case "uploadphoto":
                    intent = new Intent(mActivityContext, UploadPhotoActivity.class);
                    break;

                case "usercomment":
                    intent = new Intent(mActivityContext, UserCommentActivity.class);
                    intent.putExtra("comeFrom", UserCommentActivity.comeFrom_Faq);
                    break;

                default:
                    break;
            }

            // Hiding happens before the intent check, so an unrecognised page still closes the
            // popup unless close says otherwise. Boolean.valueOf is true only for true in any
            // case, so close=false, close=0 or close=no all keep it open.
            boolean isDoHiddenAction = true;
            if (dataArray.containsKey("close")){
                isDoHiddenAction = Boolean.valueOf(dataArray.get("close"));
            }
            if (isDoHiddenAction) {
                this.hiddenWebView();
            }

            if (intent != null){
                mActivityContext.startActivity(intent);
                // The transition override needs an Activity; with another context the screen still
                // opens without it.
                if (slideTransition && mActivityContext instanceof Activity) {
                    ((Activity) mActivityContext).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                }
                return true;
            }else {
                return false;
            }

        }else {
            // Any type other than redirect is ignored.
            return false;
        }
    }
}
