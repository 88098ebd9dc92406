/*
 * Second rating step: lights the star count passed by RatingPopupActivity and shows the message of
 * the matching rule from actionArray. Tapping rlButton sends the rating through GeneralRequest and
 * then acts on the rule's action code. Code 1 opens UserCommentActivity, 0 shows the message and
 * closes on dismiss, 4 runs the Play in-app review flow, and 3 opens the Play Store listing.
 * btnClose closes without sending the rating, and Back is ignored.
 */
package com.lanmerel.app01.content.activity.rating;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.faq.UserCommentActivity;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.request.GeneralRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToPlayStoreRatingPopupActivity extends AppCompatActivity {

    /**
     * Codes compared with the "action" field of the matched rule.
     */
    private final int ACTION_TYPE_SHOW_MESSAGE = 0;
    private final int ACTION_TYPE_USER_COMMENT = 1;
    private final int ACTION_TYPE_IN_APP_REVIEW = 4;
    private final int ACTION_TYPE_GOOGLE_PLAY = 3;

    private LinearLayout llStar;
    private CardView rlButton;
    private TextView tvTitle;
    private AppCompatButton btnClose;

    private GeneralRequest mGeneralRequest;

    /**
     * Star count from the "star" extra, or 0 when the extra is absent, which lights no stars.
     */
    private int mStar;
    private JSONArray actionArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_to_play_store_popup);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        this.mGeneralRequest = new GeneralRequest(this);

        if (this.getIntent() != null) {
            if (this.getIntent().hasExtra("star")) {
                this.mStar = this.getIntent().getIntExtra("star", 0);
            }

            if (this.getIntent().hasExtra("actionArray")) {
                try {
                    this.actionArray = new JSONArray(this.getIntent().getStringExtra("actionArray"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        llStar = (LinearLayout)findViewById(R.id.llStar);
        rlButton = (CardView) findViewById(R.id.rlButton);
        btnClose = (AppCompatButton)findViewById(R.id.btnClose);
        tvTitle = (TextView)findViewById(R.id.tvTitle);

        // Clamps the count to the number of stars in the layout; for example, 7 with five children
        // becomes 5.
        if (this.mStar >= this.llStar.getChildCount()) {
            this.mStar = this.llStar.getChildCount();
        }

        // Lights the first mStar stars with the green drawable.
        for (int i = 0; i < this.mStar; i++) {
            ImageView ivStar = (ImageView) ToPlayStoreRatingPopupActivity.this.llStar.getChildAt(i);
            ivStar.setImageDrawable(ToPlayStoreRatingPopupActivity.this.getResources().getDrawable(R.drawable.ic_rating_star_green));
        }

        // The local getActionObj never returns null: with no matching rule it gives an empty
        // object, so the message falls back to "" and the action to 0.
        final JSONObject actionObj = ToPlayStoreRatingPopupActivity.this.getActionObj(this.mStar);
        String tempMessage = actionObj.optString("message", "");
        tempMessage = tempMessage.replace("\\n", "\n");

        this.tvTitle.setText(tempMessage);
        this.rlButton.setOnClickListener(view -> {
            // The rating is sent on every tap before the action is chosen; with an action code
            // other than 0, 1, 3 or 4 nothing else happens and the popup stays open.
            mGeneralRequest.requestUpdateRating(mStar);

            // Looked up again on each tap; this gives the same rule as the title, since mStar and
            // actionArray do not change after onCreate.
            final JSONObject actionObj0 = ToPlayStoreRatingPopupActivity.this.getActionObj(ToPlayStoreRatingPopupActivity.this.mStar);
            final int action = actionObj0.optInt("action", 0);
            final String message = actionObj0.optString("message", "");

            if (action == ACTION_TYPE_USER_COMMENT) {
                Intent intent = new Intent(ToPlayStoreRatingPopupActivity.this, UserCommentActivity.class);
                intent.putExtra("comeFrom", 1);
                ToPlayStoreRatingPopupActivity.this.startActivity(intent);

                ToPlayStoreRatingPopupActivity.this.finishAct();
            } else if (action == ACTION_TYPE_SHOW_MESSAGE) {
                SingolAlertView alertView = new SingolAlertView(ToPlayStoreRatingPopupActivity.this);
                alertView.setTitle(ToPlayStoreRatingPopupActivity.this.getResources().getString(R.string.Activity_Msg_Alert_Title));
                alertView.addMessage(message);
                alertView.addButton(ToPlayStoreRatingPopupActivity.this.getResources().getString(R.string.Confirm), null);

                alertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ToPlayStoreRatingPopupActivity.this.finishAct();
                    }
                });
                alertView.show();
            } else if (action == ACTION_TYPE_IN_APP_REVIEW) {
                ReviewManager reviewManager = ReviewManagerFactory.create(ToPlayStoreRatingPopupActivity.this);
                // The review info is fetched asynchronously; the popup closes once the launched
                // flow completes, or at once if the request fails or throws.
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();

                request.addOnCompleteListener((OnCompleteListener<ReviewInfo>) task -> {

                    try {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = reviewManager.launchReviewFlow(ToPlayStoreRatingPopupActivity.this, reviewInfo);
                            flow.addOnCompleteListener(task1 -> {
                                ToPlayStoreRatingPopupActivity.this.finishAct();
                            });
                        } else {
                            ToPlayStoreRatingPopupActivity.this.finishAct();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToPlayStoreRatingPopupActivity.this.finishAct();
                    }

                });
            } else if (action == ACTION_TYPE_GOOGLE_PLAY) {
                // To Google Play Review
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme targets this app's own package; if no activity can open
                    // it, startActivity throws, the exception is caught, and the popup still
                    // closes.
                    intent.setData(Uri.parse("market://details?id=" + ToPlayStoreRatingPopupActivity.this.getPackageName()));
                    ToPlayStoreRatingPopupActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ToPlayStoreRatingPopupActivity.this.finishAct();
            }

        });

        this.btnClose.setOnClickListener(v -> ToPlayStoreRatingPopupActivity.this.finishAct());

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "ToPlayStoreRatingPopupActivity");
    }

    @Override
    public void onBackPressed() {

    }

    private void finishAct() {
        this.finish();
        AnimationHelper.finishExitSlideDown(this);
    }

    /**
     * Same lookup as in RatingPopupActivity, but it starts from an empty object, so a missing
     * match yields an empty JSONObject instead of null.
     */
    private JSONObject getActionObj(int rating) {
        JSONObject resultObj = new JSONObject();

        for (int idx = 0; idx < this.actionArray.length(); idx++) {
            JSONObject targetObj = this.actionArray.optJSONObject(idx);

            if (targetObj == null) {
                continue;
            }

            int ratingAmount = targetObj.optInt("rating", 0);

            if (ratingAmount == rating) {
                resultObj = targetObj;
                break;
            }
        }

        return resultObj;
    }

    /**
     * Same font-scale pinning as RatingPopupActivity, so both popups keep the same text size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;
    }

}
