/*
 * Shows the FAQ question list. onCreate shows the progress layout and asks a FAQRequest for the
 * questions, with this activity as its delegate, and the request answers through the Delegate
 * callbacks. On success the entries are copied into mDataset, which FAQAdapter shares by
 * reference. Two null placeholders are appended for the adapter's blank and report rows, and
 * tapping a question row opens FAQAnsActivity with that question's text and key. On error the
 * progress layout is hidden and, unless a forced re-login is handled, an alert appears whose
 * button closes this screen.
 */
package com.lanmerel.app01.content.activity.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.FAQ;
import com.lanmerel.app01.request.FAQRequest;
import com.lanmerel.app01.request.GeneralHelper;

import java.util.ArrayList;

public class FAQActivity extends AppCompatActivity implements FAQRequest.Delegate{

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Handed to FAQAdapter as the same list object, so clearing and refilling it here changes what
     * the adapter shows once it is notified.
     */
    private ArrayList<FAQ> mDataset = new ArrayList<FAQ>();
    private FAQAdapter mFAQAdapter;
    private FAQRequest mFAQRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LinearLayout progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.faq_recycler_view);
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mFAQRequest = new FAQRequest(this);
        mFAQRequest.mDelegate = this;

        // The result comes back through didFAQRequest_GetQuestionFinished or didFAQRequest_Error,
        // and both of them hide the progress layout shown above.
        mFAQRequest.getQuestion();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPixel.setScreenName(this, "FAQActivity");

        // The adapter is null until the first successful load; after that, rows are rebound each
        // time the screen resumes.
        if (mFAQAdapter != null)
            mFAQAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            FAQActivity.this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didFAQRequest_GetQuestionFinished(FAQRequest request, ArrayList<FAQ> questions) {
        mDataset.clear();
        mDataset.addAll(questions);
        // The adapter treats the last index as the report row and a null entry as a blank row, so
        // 3 entries give 5 items: indices 0-2 are entries, 3 is blank and 4 is the report row.
        mDataset.add(null);
        mDataset.add(null);

        // The adapter is built only once; later loads reuse it, because it already holds mDataset.
        if(mFAQAdapter == null) {
            mFAQAdapter = new FAQAdapter(FAQActivity.this, mDataset);
            // The listener is set before setAdapter so the first bind already attaches tap
            // handlers; the adapter attaches it only to question rows, so position points at a
            // non-null entry.
            mFAQAdapter.setOnItemClickListener(new FAQAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(view.getContext(), FAQAnsActivity.class);
                    intent.putExtra("question", mFAQAdapter.mDataset.get(position).mQuestion);
                    intent.putExtra("questionKey", mFAQAdapter.mDataset.get(position).mPkey);
                    view.getContext().startActivity(intent);
                }
            });

            recyclerView.setAdapter(mFAQAdapter);
        }else{
            mFAQAdapter.notifyDataSetChanged();
        }

        LinearLayout progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void didFAQRequest_GetAnsFinished(String question, String ans) {

    }

    @Override
    public void didFAQRequest_Error(FAQRequest request, int requestType, String message, int param, int type1, ETConnection.ConnectionErrorType errorType, int responseCode) {

        LinearLayout progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.GONE);

        // When isForceReLogin returns true, the error alert is skipped.
        if(GeneralHelper.isForceReLogin(FAQActivity.this, errorType, responseCode)){
            return;
        }

        String errorMessage = AppGlobal.showErrorMeesageWithType(FAQActivity.this, message, errorType, FAQActivity.this, request, requestType, responseCode);

        AppGlobal.showAlertConfirmOnly(FAQActivity.this, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FAQActivity.this.finish();
            }
        });
    }
}
