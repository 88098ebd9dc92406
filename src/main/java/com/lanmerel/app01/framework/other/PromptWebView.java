/*
 * Displays a URL in a full-screen popup WebView with a coloured title bar and a close button,
 * through a lazily created shared instance. show reads the public title and colour fields when it
 * builds the popup, so they must be set before the call. mIsPopupShown stops popups from stacking:
 * show sets it, and the close button, the optional backdrop tap and closePromptView clear it
 * before dismissing. A covering view is shown while pages load. A load error replaces the page
 * with an inline HTML message and a retry link.
 */
package com.lanmerel.app01.framework.other;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmerel.app01.R;

public class PromptWebView {

    private PopupWindow pw;
    static public PromptWebView sPromptView_WebView;

    public String mTitleText = "";
    public int mTitleBGColor = Color.BLACK;
    public int mTitleTextColor = Color.WHITE;
    public int mCloseBGColor = Color.BLACK;
    public int mCloseTextColor = Color.WHITE;
    public int mContentBGColor = Color.WHITE;

    private boolean mIsPopupShown = false;
    private boolean mIsCancelabe = false;

    /**
     * This is not synchronised; the single instance is created on the first call.
     */
    static public PromptWebView SharedPromptView(){
        if (sPromptView_WebView == null) {
            sPromptView_WebView = new PromptWebView();
        }
        return sPromptView_WebView;
    }

    public void show(Context context, String inputUrl){
        // A second show while the flag is set is ignored, even if it passes a different URL.
        if (mIsPopupShown == true){
            return;
        }
        mIsPopupShown = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.base_webview_popup, null, false);
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The popup is shown before its views are filled in; the rest of this method styles and
        // wires them.
        pw.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        TextView tvTitle = contentView.findViewById(R.id.tvPopUpTitle);
        tvTitle.setText(mTitleText);
        tvTitle.setTextColor(mTitleTextColor);
        tvTitle.setBackgroundColor(mTitleBGColor);

        ImageButton btnClose = contentView.findViewById(R.id.btnClose);
        btnClose.setBackgroundColor(mCloseBGColor);
        btnClose.setColorFilter(mCloseTextColor);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupShown = false;
                pw.dismiss();
            }
        });

        // Tapping the backdrop dismisses the popup only when mIsCancelabe is true.
        if (mIsCancelabe == true){
            LinearLayout popRoot = contentView.findViewById(R.id.popup_bg);
            popRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsPopupShown = false;
                    pw.dismiss();
                }
            });
        }

        LinearLayout popParent = contentView.findViewById(R.id.popup_parent);
        // Setting any click listener, even null, makes a view clickable. Taps inside the content
        // therefore stop here instead of reaching the backdrop handler.
        popParent.setOnClickListener(null);

        pw.getContentView().setFocusableInTouchMode(true);
        pw.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key is consumed, so the back key neither closes the popup nor changes
                // mIsPopupShown.
                return true;
            }
        });

        WebView wvContent = contentView.findViewById(R.id.wvContent);
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        final View viewLoading = contentView.findViewById(R.id.vLoading);
        // The empty listener makes the loading view swallow taps while it covers the page.
        viewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewLoading.setVisibility(View.VISIBLE);

        String errorMsg = context.getResources().getString(R.string.base_promptview_webview_errormsg);
        String errorRetry = context.getResources().getString(R.string.base_promptview_webview_retry);

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                viewLoading.setVisibility(View.GONE);
                // Builds an offline page with the app logo, the localized error message and a
                // retry link back to failingUrl. The URL is HTML-escaped so it can sit inside the
                // href attribute.
                String html = "<html><head>" +
                        "<meta http-equiv='Content-Type' content='text/html; charset='utf-8' />" +
                        "<meta http-equiv='X-UA-Compatible' content='IE=edge' />" +
                        "<meta name='viewport' content='width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no'>";
                html +="</head><body style='background: #4AA0F3;'><br><br>";
                html +="<p style='align:center;text-align:center;'><img src='file:///android_res/drawable/logo.png' width=300px /></p>";

                String offlineHtml = "<p style='color: WHITE;font-size:20px;text-align:center;'>"+errorMsg+"</p>";
                html += offlineHtml;
                html += "<p style='color: WHITE;font-size:20px;text-align:center;'><a href='"+TextUtils.htmlEncode(String.valueOf(failingUrl))+"'>"+errorRetry+"</a></p>";

                // Loading this page triggers onPageFinished, which keeps the loading view hidden.
                view.loadDataWithBaseURL(null, html + "</body></html>", "text/html", "utf-8", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                viewLoading.setVisibility(View.VISIBLE);
                // Returning the default lets the WebView load the link itself, while the loading
                // view covers it until onPageFinished.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                viewLoading.setVisibility(View.GONE);
            }
        });
        wvContent.loadUrl(inputUrl);
    }

    /**
     * if popup is shown, it will return true or else false
     */
    public boolean isPromptViewShown(){
        return mIsPopupShown;
    }

    /**
     * use this to close popup
     */
    public void closePromptView(){
        // Does nothing if show was never called or the popup is already closed.
        if (isPromptViewShown()){
            if (pw != null){
                mIsPopupShown = false;
                pw.dismiss();
            }
        }
    }

}
