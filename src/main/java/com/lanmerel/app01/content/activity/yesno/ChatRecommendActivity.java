/*
 * Shows a match popup: the user's own photo beside up to four matched members' photos, a "+N"
 * count for further matches, a description line, a localized send image, and chat and close
 * buttons. onCreate reads the intent extras and plays the notification sound. It then picks one of
 * four layouts by photo count and loads each photo either plainly or blurred with a mark icon. The
 * chat handler does nothing until mCanAction is true, which onStart sets at once or after a delay.
 * onResume re-checks the match right through the shared YesNoHelper, and onDestroy asks it to show
 * the next unread match popup.
 */
package com.lanmerel.app01.content.activity.yesno;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.base.CircleBorderTransform;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.request.YesNoHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * All state arrives through intent extras in onCreate, so each popup instance reflects only the
 * intent that started it.
 */
public class ChatRecommendActivity extends Activity {

    /**
     * Matches beyond the shown photos; it drives the "+N" badge and is added to the photo count in
     * the description text.
     */
    private int extraMatchedCount = 0;
    /**
     * Photo identifiers turned into URLs by AppGlobal.getPhotoUrl; the array length chooses the
     * layout, and at most the first four entries are displayed.
     */
    private String[] memberPhotos = null;
    /**
     * Read by the same index as memberPhotos; true means that photo is loaded blurred and its mark
     * icon is shown once loading succeeds.
     */
    private boolean[] memberBlurs = null;
    private String memberName = "";
    /**
     * When true, the chat button goes straight to the matched member list; this check wins over
     * mHideMember.
     */
    private boolean mCanSentMsg = false;
    /**
     * Chooses the match-right branch of the chat button and, when true, forces the multi-match
     * description even for a single photo.
     */
    private boolean mHideMember = false;
    private boolean mCanBackgroundBack = false;
    /**
     * Gate for the chat button and the "+N" badge; once set to true, nothing in this class sets it
     * back to false.
     */
    private boolean mCanAction = false;
    /**
     * Delay in milliseconds for postDelayed, so the chat button stays inert for 2.5 seconds after
     * onStart when comeFrom is set.
     */
    private int mDelayActionTime = 2500;
    private Uri notification;




    /**
     * Runs on every start, so each return to the foreground can post another delayed enable. That
     * is harmless because it only ever writes true.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Example: comeFrom "3" waits 2500 ms before enabling; comeFrom "-1", or no comeFrom extra
        // at all, enables the button immediately.
        if (getIntent().hasExtra("comeFrom") && !getIntent().getStringExtra("comeFrom").equals(String.valueOf(-1))) {
            // A Handler made with no arguments uses the current thread's Looper, so run() executes
            // on the UI thread, the same thread the click handler reads mCanAction on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanAction = true;
                }
            }, mDelayActionTime);
        } else {
            mCanAction = true;
        }
    }

    /**
     * Only the intent, the global member and the match-right helper feed this screen; nothing is
     * restored from savedInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_chat_recommend);


        Intent intent = getIntent();
        // Integer.parseInt needs a plain decimal string such as "5"; the count is sent as a string
        // extra, not an int.
        if (intent.hasExtra("extraMatchedCount") && intent.getStringExtra("extraMatchedCount") != null) {
            this.extraMatchedCount = Integer.parseInt(intent.getStringExtra("extraMatchedCount"));
        }
        // Each array is read from the extras Bundle and kept only when present; otherwise the
        // field keeps its initial null.
        if (intent.hasExtra("memberPhotos") && intent.getExtras().getStringArray("memberPhotos") != null) {
            this.memberPhotos = intent.getExtras().getStringArray("memberPhotos");
        }
        if (intent.hasExtra("memberBlurs") && intent.getExtras().getBooleanArray("memberBlurs") != null) {
            this.memberBlurs = intent.getExtras().getBooleanArray("memberBlurs");
        }
        if (intent.hasExtra("memberName") && intent.getStringExtra("memberName") != null) {
            this.memberName = intent.getStringExtra("memberName");
        }
        // Absent boolean extras default to false, and with both flags false the chat button opens
        // the payment plan.
        this.mCanSentMsg = intent.getBooleanExtra("canSentMsg", false);
        this.mHideMember = intent.getBooleanExtra("hideMember", false);

        // The sound plays before any view is filled, once per onCreate call.
        playNotificationSound();


        // Example: extraMatchedCount 5 shows "+5"; 0 or below hides the badge completely, so it
        // takes no space.
        if (extraMatchedCount > 0) {
            ((TextView)findViewById(R.id.tvMoreNum)).setText("+" + String.valueOf(extraMatchedCount));
            ((TextView)findViewById(R.id.tvMoreNum)).setVisibility(View.VISIBLE);
        }
        else {
            ((TextView)findViewById(R.id.tvMoreNum)).setVisibility(View.GONE);
        }
        // getDimension returns pixels as a float and the cast truncates; blurred loads use a third
        // of this with integer division, e.g. 13 becomes 4.
        int PhotoBorderRadius = (int)getResources().getDimension(R.dimen.photo_borderRadius);
        int PhotoBorderColor = ContextCompat.getColor(this, R.color.white_color);
        // The own photo URL has "_s1" replaced by "_s2" before loading; tag(this) groups the
        // request under this activity so Picasso can pause or cancel requests by that tag.
        Picasso.get()
                .load(AppGlobal.getPhotoUrl(AppGlobal.mMember().mPhoto).replace("_s1", "_s2"))
                .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                .placeholder(R.drawable.empty_circle_photo)
                .error(R.drawable.empty_circle_photo)
                .tag(this)
                .into(((ImageView)findViewById(R.id.ivSelfIcon)));
        // The drawable name is "recommend_sent_" followed by the language_name string, with
        // recommend_sent_tc passed as the third argument.
        int resource_id_for_recommend_sent_xx = AppGlobal.getImageResourseID(this, "recommend_sent_"+getResources().getString(R.string.language_name), R.drawable.recommend_sent_tc);
        ((ImageView)findViewById(R.id.ivSendBtn)).setImageResource(resource_id_for_recommend_sent_xx);
        // Exactly one of the four match layouts is made visible. Lengths 1, 2 and 3 map to their
        // own layout, and any length of 4 or more uses the four-photo layout with indexes 0 to 3.
        // A length of 0 enters no branch and leaves the layouts as inflated.
        if (this.memberPhotos.length == 1) {
            ((RelativeLayout)findViewById(R.id.layout_1Matched)).setVisibility(View.VISIBLE);
            ((ConstraintLayout)findViewById(R.id.layout_2Matched)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.layout_3Matched)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.layout_4Matched)).setVisibility(View.GONE);
            // An unblurred photo is loaded directly with the full border radius; a blurred one
            // goes through PicassoHelper with the reduced radius and a callback that shows the
            // mark.
            if (!this.memberBlurs[0]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[0]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_1MatchedUserIcon)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[0]), (ImageView)findViewById(R.id.iv_1MatchedUserIcon),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                // This branch only runs when memberBlurs[0] is true, so success
                                // always shows the mark; on failure onError does nothing and the
                                // mark keeps its layout visibility.
                                findViewById(R.id.iv_1MatchedMarkIcon).setVisibility(memberBlurs[0] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
        }
        else if (this.memberPhotos.length == 2) {
            ((RelativeLayout)findViewById(R.id.layout_1Matched)).setVisibility(View.GONE);
            ((ConstraintLayout)findViewById(R.id.layout_2Matched)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.layout_3Matched)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.layout_4Matched)).setVisibility(View.GONE);
            // The two-photo layout fills iv_2MatchedUserIcon1 and 2, each slot deciding blur
            // independently from its own memberBlurs entry.
            if (!this.memberBlurs[0]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[0]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_2MatchedUserIcon1)));
            }
            else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[0]), (ImageView)findViewById(R.id.iv_2MatchedUserIcon1),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_2MatchedMarkIcon1).setVisibility(memberBlurs[0] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
            // The second slot repeats the first slot's choice, using index 1 and its own mark
            // icon.
            if (!this.memberBlurs[1]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[1]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_2MatchedUserIcon2)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[1]), (ImageView)findViewById(R.id.iv_2MatchedUserIcon2),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_2MatchedMarkIcon2).setVisibility(memberBlurs[1] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }

        }
        else if (this.memberPhotos.length == 3) {
            ((RelativeLayout)findViewById(R.id.layout_1Matched)).setVisibility(View.GONE);
            ((ConstraintLayout)findViewById(R.id.layout_2Matched)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.layout_3Matched)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.layout_4Matched)).setVisibility(View.GONE);
            // The three-photo layout uses the same per-slot choice for indexes 0, 1 and 2 with the
            // iv_3Matched views.
            if (!this.memberBlurs[0]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[0]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_3MatchedUserIcon1)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[0]), (ImageView)findViewById(R.id.iv_3MatchedUserIcon1),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_3MatchedMarkIcon1).setVisibility(memberBlurs[0] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
            // Slot two of three: the plain or blurred choice follows memberBlurs[1].
            if (!this.memberBlurs[1]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[1]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_3MatchedUserIcon2)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[1]), (ImageView)findViewById(R.id.iv_3MatchedUserIcon2),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_3MatchedMarkIcon2).setVisibility(memberBlurs[1] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
            // Slot three of three: the plain or blurred choice follows memberBlurs[2].
            if (!this.memberBlurs[2]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[2]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_3MatchedUserIcon3)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[2]), (ImageView)findViewById(R.id.iv_3MatchedUserIcon3),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_3MatchedMarkIcon3).setVisibility(memberBlurs[2] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
        }
        else if (this.memberPhotos.length >= 4) {
            ((RelativeLayout)findViewById(R.id.layout_1Matched)).setVisibility(View.GONE);
            ((ConstraintLayout)findViewById(R.id.layout_2Matched)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.layout_3Matched)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.layout_4Matched)).setVisibility(View.VISIBLE);
            // Four or more photos fill only the four iv_4Matched slots, and any photos after index
            // 3 appear only through the total in the description.
            if (!this.memberBlurs[0]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[0]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_4MatchedUserIcon1)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[0]), (ImageView)findViewById(R.id.iv_4MatchedUserIcon1),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_4MatchedMarkIcon1).setVisibility(memberBlurs[0] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
            // Second of the four slots: the plain or blurred choice follows memberBlurs[1].
            if (!this.memberBlurs[1]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[1]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_4MatchedUserIcon2)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[1]), (ImageView)findViewById(R.id.iv_4MatchedUserIcon2),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_4MatchedMarkIcon2).setVisibility(memberBlurs[1] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
            // Third of the four slots: the plain or blurred choice follows memberBlurs[2].
            if (!this.memberBlurs[2]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[2]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_4MatchedUserIcon3)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[2]), (ImageView)findViewById(R.id.iv_4MatchedUserIcon3),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_4MatchedMarkIcon3).setVisibility(memberBlurs[2] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
            // Fourth slot, the last one filled: the plain or blurred choice follows
            // memberBlurs[3].
            if (!this.memberBlurs[3]) {
                Picasso.get()
                        .load(AppGlobal.getPhotoUrl(this.memberPhotos[3]))
                        .transform(new CircleBorderTransform().borderRadius(PhotoBorderRadius).borderColor(PhotoBorderColor).build())
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .tag(this)
                        .into(((ImageView)findViewById(R.id.iv_4MatchedUserIcon4)));
            } else {
                PicassoHelper.load(this, "", AppGlobal.getPhotoUrl(this.memberPhotos[3]), (ImageView)findViewById(R.id.iv_4MatchedUserIcon4),
                        0, 0,
                        new CircleBorderTransform().borderRadius(PhotoBorderRadius/3).borderColor(PhotoBorderColor).build(), new Callback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.iv_4MatchedMarkIcon4).setVisibility(memberBlurs[3] ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }, new PicassoHelper.BlurConfig(25, 3));
            }
        }
        // A single visible match names the member; otherwise the text gets the total and the
        // opposite gender word. Example: 2 photos and extra 5 give "7"; a gender of " Female "
        // gives the male string, while null or any other value gives the female string.
        if (this.memberPhotos.length == 1 && !this.mHideMember)
            ((TextView)findViewById(R.id.tvDesc)).setText(getResources().getString(R.string.chat_recommend_popup_1match_content, this.memberName));
        else
            ((TextView)findViewById(R.id.tvDesc)).setText(getResources().getString(R.string.chat_recommend_popup_matches_content, String.valueOf(this.memberPhotos.length + extraMatchedCount), AppGlobal.mMember().mGender != null && AppGlobal.mMember().mGender.trim().toLowerCase().equals("female") ? getResources().getString(R.string.male) : getResources().getString(R.string.female)));


        // The chat button is a LinearLayout; the same handler is attached to it and to the "+N"
        // badge.
        LinearLayout btnChat = (LinearLayout) findViewById(R.id.btnChat);
        View.OnClickListener btnChatHandler = new View.OnClickListener() {
            // Reached only when dialogDataMatchRight is non-null. It stamps "YesNoMatch" as the
            // source on the shared dialog data and shows it with no extra listener.
            private View.OnClickListener dialogHelperOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YesNoHelper pAppYesNoHelper = YesNoHelper.getSharedHelper(ChatRecommendActivity.this);
                    pAppYesNoHelper.dialogDataMatchRight.source = "YesNoMatch";
                    DialogHelper.SharedHelper().showDialog(pAppYesNoHelper.dialogDataMatchRight,
                            null);
                }
            };

            @Override
            public void onClick(View v) {
                // Taps during the onStart delay are dropped rather than queued.
                if (!mCanAction) {
                    return;
                }
                // Priority is mCanSentMsg, then mHideMember, then payment. The popup is finished
                // before the list starts, so back does not return to it.
                if (mCanSentMsg) {
                    ChatRecommendActivity.this.finish();
                    Intent intent = new Intent(v.getContext(), ChatMatchedMemberListActivity.class);
                    v.getContext().startActivity(intent);
                } else if(mHideMember){
                    YesNoHelper pLoadMatchRightHelper = YesNoHelper.getSharedHelper(ChatRecommendActivity.this);
                    // The list opens only when the helper is not mid-request and reports the
                    // right. With no dialog data yet, the click triggers a check and shows
                    // nothing. Otherwise the match-right dialog appears, including while a request
                    // is still running.
                    if( !pLoadMatchRightHelper.isMatchRightRequesting && pLoadMatchRightHelper.isMatchRightHasRight){
                        ChatRecommendActivity.this.finish();
                        Intent intent = new Intent(v.getContext(), ChatMatchedMemberListActivity.class);
                        v.getContext().startActivity(intent);
                    }else if (pLoadMatchRightHelper.dialogDataMatchRight == null) {
                        pLoadMatchRightHelper.checkMatchRight();
                    }else {
                        dialogHelperOnClick.onClick(v);
                    }
                } else {
                    // This popup is not finished here, so leaving the payment plan returns to it;
                    // the custom transition applies only when payemntABTesting equals "B",
                    // ignoring case.
                    ChatRecommendActivity.this.startActivity(new Intent(ChatRecommendActivity.this, PaymentPlanActivity.class));
                    if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")){
                        ChatRecommendActivity.this.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                    }
                }
            }
        };
        // Making the button focusable lets it take focus, and the shared handler makes tapping
        // "+N" act exactly like the button.
        btnChat.setFocusable(true);
        btnChat.setOnClickListener(btnChatHandler);
        findViewById(R.id.tvMoreNum).setOnClickListener(btnChatHandler);
        ((ImageView)findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the activity; onDestroy then hands off to the next unread
                // match popup.
                ChatRecommendActivity.this.finish();
            }
        });


    }

    /**
     * The item id is read but unused, and every selection defers to the default Activity handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	item.getItemId ();

        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onResume()
    {
    	super.onResume ();
        // Reports this screen's name for tracking on every resume, not just the first.
        AppPixel.setScreenName(this, "ChatRecommendActivity");
        // Asks the shared helper to check the match right on each resume, the same call the chat
        // button makes when dialogDataMatchRight is still null.
        YesNoHelper.getSharedHelper(this).checkMatchRight();
    }

    @Override
    protected void onDestroy() {
    	// Every destruction path, whether close, chat-to-list or the system, asks the helper for
    	// the next unread match popup, which chains popups one after another.
    	super.onDestroy();
        YesNoHelper.getSharedHelper(this).showNextUnreadMatchedPopup();
    }

    /**
     * Looks up the default notification sound URI and plays it through a Ringtone. Any exception
     * from the lookup or playback is printed and swallowed, so the popup still opens without
     * sound.
     */
    private void playNotificationSound() {
        try {

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keep text size independent of the system font scale.
    @Override
    public Resources getResources() {
        // The Configuration is changed in place on the shared Resources object. Example: a system
        // scale of 1.3 is reset to 1 and pushed back with updateConfiguration; later calls see 1
        // and skip the update until the configuration changes again.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the activity an empty options menu.
        return true;
    }

}
