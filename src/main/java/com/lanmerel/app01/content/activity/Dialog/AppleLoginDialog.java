package com.lanmerel.app01.content.activity.Dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

/**
 * Sign in with Apple in a web page. It loads the "url" extra and watches every page the sign-in
 * moves to. The page that carries the answer ends the dialog: "code" and "id_token" query values
 * give RESULT_OK with result=true, code and token; an "error" value gives result=false with
 * errorState 1. The close button gives result=false with errorState 0. AccountHelper reads these
 * extras in onAppleActivityResult.
 */
public class AppleLoginDialog extends AppCompatActivity {

    private View mProgressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apple_login_dialog);

        mProgressLayout = findViewById(R.id.progress_layout);

        Button btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false, 0, "", "");
            }
        });

        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (checkSignInAnswer(url)) {
                    return true;
                }
                mProgressLayout.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // A form post answer never goes through shouldOverrideUrlLoading, so the page start
                // is checked as well.
                if (!checkSignInAnswer(url)) {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressLayout.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finishWithResult(false, 1, "", "");
            return;
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "AppleLoginDialog");
    }

    /**
     * Returns true when the URL carries the sign-in answer; the dialog is then finished.
     */
    private boolean checkSignInAnswer(String url) {
        if (url == null || isFinishing()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return false;
        }
        String code = uri.getQueryParameter("code");
        String token = uri.getQueryParameter("id_token");
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(token)) {
            finishWithResult(true, 0, code, token);
            return true;
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("error"))) {
            finishWithResult(false, 1, "", "");
            return true;
        }
        return false;
    }

    private void finishWithResult(boolean result, int errorState, String code, String token) {
        Intent data = new Intent();
        data.putExtra("result", result);
        data.putExtra("errorState", errorState);
        data.putExtra("code", code);
        data.putExtra("token", token);
        setResult(result ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false, 0, "", "");
    }
}
