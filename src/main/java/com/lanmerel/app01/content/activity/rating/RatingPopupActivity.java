/*
 * Shows a full-screen rating popup whose title, text, icon and per-star rules arrive as intent
 * extras, with the rules given as a JSON array string. Touching a star in llStar lights it and the
 * stars before it. Releasing inside that star picks the rule in actionArray whose rating matches
 * the star's tag. Actions 3 and 4 hand off to ToPlayStoreRatingPopupActivity with the same star
 * and array. Other actions send the rating through GeneralRequest and may show the rule's message,
 * whose dismissal either closes the popup or opens UserCommentActivity.
 */
package com.lanmerel.app01.content.activity.rating;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.faq.UserCommentActivity;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.request.GeneralRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingPopupActivity extends AppCompatActivity {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llStar;
    private AppCompatButton btnClose;

    private GeneralRequest mGeneralRequest;
    private String title;
    private String content;
    private String iconUrl;
    /**
     * Rules parsed from the "actionArray" extra; stays null when the extra is missing or is not
     * valid JSON.
     */
    private JSONArray actionArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rating_popup);
        // Stretches the window to the full screen size in both directions.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        this.mGeneralRequest = new GeneralRequest(this);

        if (this.getIntent() != null) {

            if (this.getIntent().hasExtra("title")) {
                this.title = this.getIntent().getStringExtra("title");
            }

            if (this.getIntent().hasExtra("content")) {
                this.content = this.getIntent().getStringExtra("content");
            }

            if (this.getIntent().hasExtra("iconUrl")) {
                this.iconUrl = this.getIntent().getStringExtra("iconUrl");
            }

            if (this.getIntent().hasExtra("actionArray")) {
                try {
                    this.actionArray = new JSONArray(this.getIntent().getStringExtra("actionArray"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        this.ivIcon = findViewById(R.id.ivIcon);
        this.tvTitle = findViewById(R.id.tvTitle);
        this.tvContent = findViewById(R.id.tvContent);
        this.llStar = (LinearLayout)findViewById(R.id.llStar);
        this.btnClose = findViewById(R.id.btnClose);

        this.tvTitle.setText(title);
        if (content != null) {
            // The text may carry the two characters backslash and n, which become real line
            // breaks, so "Thanks\nRate us" shows as two lines.
            this.tvContent.setText(content.replace("\\n", "\n"));
        }

        PicassoHelper.load(this, this, iconUrl, this.ivIcon, R.drawable.ic_transparent, R.drawable.ic_transparent);

        this.btnClose.setOnClickListener(v -> RatingPopupActivity.this.finishAct());

        // Each child of llStar is cast to ImageView, and its tag must be a numeric string giving
        // the star count, because the touch listener parses it with Integer.parseInt.
        for (int i = 0; i < this.llStar.getChildCount(); i++) {
            ImageView ivStar = (ImageView) this.llStar.getChildAt(i);

            if (ivStar == null) {
                continue;
            }

            ivStar.setOnTouchListener((view, motionEvent) -> {

                // For example, a tag of "4" selects four stars, so the first four children are
                // lit.
                final int selectedStar = Integer.parseInt((String) view.getTag());

                // Touch Down
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    RatingPopupActivity.this.setStar(selectedStar, true);
                }

                // Touch Up or Cancel
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // The star is treated as square: its width bounds both X and Y, and both are
                    // relative to the star view.
                    int buttonSize = view.getWidth();
                    boolean isInside = false;

                    // A cancelled gesture or a release outside the star clears all stars and
                    // triggers no action.
                    if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getX() < 0 || motionEvent.getX() > buttonSize || motionEvent.getY() < 0 || motionEvent.getY() > buttonSize) {
                        RatingPopupActivity.this.resetStar();
                        isInside = false;
                    } else {
                        isInside = true;
                    }

                    if (isInside) {
                        final JSONObject actionObj = RatingPopupActivity.this.getActionObj(selectedStar);

                        if (actionObj != null) {

                            final int action = actionObj.optInt("action", 0);
                            final String message = actionObj.optString("message", "");

                            // Review actions defer to the second screen, which sends the rating
                            // only when its own button is tapped.
                            if (action == 3 || action == 4) {
                                // action 3: go to google play review
                                // action 4: in-app review
                                Intent intent = new Intent(RatingPopupActivity.this, ToPlayStoreRatingPopupActivity.class);
                                intent.putExtra("star", selectedStar);
                                intent.putExtra("actionArray", actionArray.toString());
                                startActivity(intent);

                                AnimationHelper.intentDialogAnimation(RatingPopupActivity.this);
                                RatingPopupActivity.this.finishAct();
                            } else {
                                // The rating is sent at once here; if the message is empty,
                                // nothing else happens and the popup stays open with the stars
                                // still lit.
                                RatingPopupActivity.this.mGeneralRequest.requestUpdateRating(selectedStar);

                                if (!TextUtils.isEmpty(message)) {

                                    SingolAlertView alertView = new SingolAlertView(RatingPopupActivity.this);
                                    alertView.setTitle(RatingPopupActivity.this.getResources().getString(R.string.Activity_Msg_Alert_Title));
                                    alertView.addMessage(message);
                                    alertView.addButton(RatingPopupActivity.this.getResources().getString(R.string.Confirm), null);
                                    alertView.setCanFocusable(true);

                                    // Action 0 just closes after the alert; any other value that
                                    // is not 3 or 4 opens UserCommentActivity with comeFrom 1 once
                                    // the alert is dismissed.
                                    if (action == 0) {
                                        alertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                RatingPopupActivity.this.finishAct();
                                            }
                                        });
                                    } else {
                                        alertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                Intent intent = new Intent(RatingPopupActivity.this, UserCommentActivity.class);
                                                intent.putExtra("comeFrom", 1);
                                                RatingPopupActivity.this.startActivity(intent);

                                                RatingPopupActivity.this.finishAct();
                                            }
                                        });
                                    }

                                    alertView.show(RatingPopupActivity.this);
                                }
                            }
                        }
                    }

                }
                // Consuming every event keeps this star receiving the later up or cancel event of
                // the same gesture.
                return true;
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "RatingPopupActivity");
    }

    /**
     * Left empty so the Back key does nothing and the popup cannot be skipped that way.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Finishes first and then applies the slide-down exit animation from AnimationHelper.
     */
    private void finishAct() {
        this.finish();
        AnimationHelper.finishExitSlideDown(this);
    }

    /**
     * Returns the first rule whose "rating" equals the given star count, or null if none matches;
     * entries that are not objects are skipped, and a rule with no "rating" counts as 0.
     */
    private JSONObject getActionObj(int rating) {
        JSONObject resultObj = null;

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
     * Passing the child count as the star count redraws every star in the normal image.
     */
    private void resetStar() {
        this.setStar(this.llStar.getChildCount(), false);
    }

    /**
     * Only the first selectedStar children are redrawn, clamped to the child count; later stars
     * keep their current image.
     */
    private void setStar(int selectedStar, boolean isGreen) {

        if (selectedStar >= RatingPopupActivity.this.llStar.getChildCount()) {
            selectedStar = RatingPopupActivity.this.llStar.getChildCount();
        }

        for (int i = 0; i < selectedStar; i++) {
            ImageView ivSelectedStar = (ImageView) RatingPopupActivity.this.llStar.getChildAt(i);

            if (isGreen) {
                // True draws the yellow star and false draws the normal one.
                ivSelectedStar.setImageDrawable(RatingPopupActivity.this.getResources().getDrawable(R.drawable.ic_rating_star_yellow));
            } else {
                ivSelectedStar.setImageDrawable(RatingPopupActivity.this.getResources().getDrawable(R.drawable.ic_rating_star_normal));
            }
        }
    }

    /**
     * Pins fontScale to 1 and updates the shared Resources in place, so the system font-size
     * setting does not change text size on this screen; every resource lookup here goes through
     * this method.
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
