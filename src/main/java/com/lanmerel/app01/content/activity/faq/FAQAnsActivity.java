/*
 * Shows one FAQ answer. onCreate displays the question text passed in the intent, shows the
 * progress layout, and asks a FAQRequest for the answer to the passed question key, with this
 * activity as its delegate. didFAQRequest_GetAnsFinished puts the answer text on screen and hides
 * the progress layout. On error the progress layout is hidden and, unless a forced re-login is
 * handled, an alert is shown.
 */
package com.lanmerel.app01.content.activity.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.FAQ;
import com.lanmerel.app01.request.FAQRequest;
import com.lanmerel.app01.request.GeneralHelper;

import java.util.ArrayList;

public class FAQAnsActivity extends AppCompatActivity  implements FAQRequest.Delegate{

    private TextView mTVAnswer;
    private FAQRequest mFAQRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_ans);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();

        LinearLayout progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.VISIBLE);

        //tvQuestion
        TextView mtvQuestion = findViewById(R.id.tvQuestion);
        // getStringExtra gives null for a missing extra, so a missing or null question both fall
        // back to an empty string.
        String question = intent.hasExtra("question") && intent.getStringExtra("question") != null ? intent.getStringExtra("question"):"";
        mtvQuestion.setText(question);
        mTVAnswer = findViewById(R.id.tvAnswer);

        mFAQRequest = new FAQRequest(this);
        mFAQRequest.mDelegate = this;


        // With no usable key, the request is still sent, using "-1".
        String questionkey  = intent.hasExtra("questionKey") && intent.getStringExtra("questionKey") != null ? intent.getStringExtra("questionKey"):"-1";
        mFAQRequest.getAnswer(questionkey);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPixel.setScreenName(this, "FAQAnsActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            FAQAnsActivity.this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didFAQRequest_GetAnsFinished(String question, String ans) {
        // Also hides the progress layout that onCreate showed, ending the loading state.
        mTVAnswer.setText(ans);

        LinearLayout progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Left empty because this screen requests only an answer, never the question list.
     */
    @Override
    public void didFAQRequest_GetQuestionFinished(FAQRequest request, ArrayList<FAQ> faqs) {

    }


    @Override
    public void didFAQRequest_Error(FAQRequest request, int requestType, String message, int param, int type1, ETConnection.ConnectionErrorType errorType, int responseCode) {

        LinearLayout progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.GONE);

        // When a forced re-login is handled, no alert is shown.
        if(GeneralHelper.isForceReLogin(FAQAnsActivity.this, errorType, responseCode)){
            return;
        }

        String errorMessage = AppGlobal.showErrorMeesageWithType(FAQAnsActivity.this, message, errorType, FAQAnsActivity.this, request, requestType, responseCode);

        // No click action is passed, so unlike the list screen, nothing here finishes the activity
        // when the alert is confirmed.
        AppGlobal.showAlertConfirmOnly(FAQAnsActivity.this, errorMessage, null);
    }
}
