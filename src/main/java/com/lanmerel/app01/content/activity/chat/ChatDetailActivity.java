/*
 * Runs a one-to-one chat screen. onCreate copies member keys and profile fields from the launching
 * Intent into fields, most of them static, and fills a header with the title, round photo and
 * location/occupation row; a text watcher swaps the camera and send buttons. When the member key
 * is not "0", a MemberRequest fetches member details, didMemberRequest_GetMemberDetailFinished
 * refreshes the header, and header taps open MemberProfileActivity. The message list lives in
 * ChatDetailFragment, which receives mComeFrom and forwarded activity results and supplies the
 * latest message returned to the caller on back or up. onPause snapshots the member fields and
 * onResume restores them.
 */
package com.lanmerel.app01.content.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.KeyboardUtil;
import com.lanmerel.app01.framework.InAppNotification.InAppNotificationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.Chat;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ChatDetailActivity extends AppCompatActivity implements MemberRequest.Delegate {
    /**
     * Static, so the values are shared by every instance and outlive it; a later launch without
     * these extras keeps the previous member's keys. A member key of "0" makes onCreate hide and
     * disable the chat input and skip the detail request.
     */
    public static String mMemberKey = "0",  mRandomKey = "0";
    /**
     * Also static and carried over between launches; reloadTopUI turns a null or "null" photo into
     * "" before using it.
     */
    public static String mMemberPhoto = "", mMemberName = "", mMemberAge = "";
    /**
     * Per-instance header extras; location and industry are refreshed from the detail response,
     * and mComeFrom is handed to the fragment at the end of onCreate.
     */
    private String mMemberLocation = "", mMemberIndustry = "", mComeFrom = "";
    /**
     * When true, the send button stays visible, the camera button stays hidden and the text
     * watcher returns at once.
     */
    public boolean mDisablePhotoUpload = false;
    private MemberRequest mMemberRequest;
    /**
     * Member fields captured in onPause (key, random key, photo, name, age, in that order) and
     * restored in onResume; null before the first pause.
     */
    private String[] mSavedChatData = null;

    /**
     * Assigned only at the end of onCreate, so code that runs earlier sees null.
     */
    private ChatDetailFragment chatDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // memberKey and randomKey are checked only for presence, while the other extras must also
        // be non-null, so a missing or null extra leaves the current, possibly static, value in
        // place.
        if(intent.hasExtra("memberKey")) {
            mMemberKey = intent.getStringExtra("memberKey");
        }
        if(intent.hasExtra("randomKey")) {
            mRandomKey = intent.getStringExtra("randomKey");
        }
        if(intent.hasExtra("memberPhoto") && intent.getStringExtra("memberPhoto") != null) {
            mMemberPhoto = intent.getStringExtra("memberPhoto");
        }
        if(intent.hasExtra("memberName") && intent.getStringExtra("memberName") != null) {
            mMemberName =  intent.getStringExtra("memberName");
        }
        if(intent.hasExtra("memberAge") && intent.getStringExtra("memberAge") != null) {
            mMemberAge =  intent.getStringExtra("memberAge");
        }
        if(intent.hasExtra("memberLocation") && intent.getStringExtra("memberLocation") != null) {
            mMemberLocation =  intent.getStringExtra("memberLocation");
        }
        if(intent.hasExtra("memberIndustry") && intent.getStringExtra("memberIndustry") != null) {
            mMemberIndustry =  intent.getStringExtra("memberIndustry");
        }
        if(intent.hasExtra("comefrom") && intent.getStringExtra("comefrom") != null) {
            mComeFrom =  intent.getStringExtra("comefrom");
        }

        // Rewrites every "_s1." in the photo name, e.g. "p_s1.jpg" becomes "p_s2.jpg"; names
        // without it are unchanged.
        mMemberPhoto = mMemberPhoto.replace("_s1.", "_s2.");

        setContentView(R.layout.activity_chat_detail);


        // The fragment field is still null here because it is assigned only at the end of
        // onCreate, so this first call takes the retry branch and tries again one second later.
        tryToAddKeyboardUtil();

        // Draws the header from the Intent values first; the detail response redraws it later.
        reloadTopUI();

        if(mDisablePhotoUpload) {
            final ImageView ivChatBtn = (ImageView)findViewById(R.id.ivChatBtn);
            final ImageView ivCameraBtn = (ImageView)findViewById(R.id.ivCameraBtn);

            ivCameraBtn.setVisibility(View.GONE);
            ivChatBtn.setVisibility(View.VISIBLE);
        } else {
            //show the camera icon button and enable the chat button when the input box have value.
            final ImageView ivChatBtn = (ImageView)findViewById(R.id.ivChatBtn);
            final ImageView ivCameraBtn = (ImageView)findViewById(R.id.ivCameraBtn);

            ivChatBtn.setVisibility(View.GONE);
            ivCameraBtn.setVisibility(View.VISIBLE);
        }

        EditText etChatInput = (EditText)findViewById(R.id.etChatInput);

        // isShowSend starts false, matching the camera-visible state set just above, so the first
        // non-blank text triggers the swap.
        etChatInput.addTextChangedListener(new TextWatcher() {
            boolean isShowSend = false;

            public void afterTextChanged(Editable s) {
                if(mDisablePhotoUpload) return;

                // Trimming means whitespace-only input such as "   " counts as empty and keeps the
                // camera button shown.
                String text = s.toString().trim();

                //show the send button if the have value in the input box.
                boolean willShowSend = (text.length() > 0);

                //only modified when its status changed.
                if(isShowSend == willShowSend) return;

                isShowSend = willShowSend;

                final ImageView ivChatBtn = (ImageView)findViewById(R.id.ivChatBtn);
                final ImageView ivCameraBtn = (ImageView)findViewById(R.id.ivCameraBtn);

                ivChatBtn.setVisibility(isShowSend ? View.VISIBLE : View.GONE);
                ivCameraBtn.setVisibility(isShowSend ? View.GONE : View.VISIBLE);

            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void  onTextChanged(CharSequence s, int start, int before, int count){}
        });


        // Without a real member key there is nothing to send to, so input is hidden and disabled,
        // the header row is cleared, no detail request is made and no profile taps are wired.
        if (mMemberKey.equals("0")) {

            //hide chat input.
            findViewById(R.id.llchatInput).setVisibility(View.GONE);

            //disable chat input.
            EditText editText = (EditText) findViewById(R.id.etChatInput);
            editText.setEnabled(false);

            ImageView id_chat_send = (ImageView) findViewById(R.id.ivChatBtn);
            id_chat_send.setEnabled(false);

            //hide the add message bar.
            LinearLayoutCompat linearlayout_addMsgBar = (LinearLayoutCompat) findViewById(R.id.AddMsgBar);
            linearlayout_addMsgBar.setVisibility(View.GONE);

            //set disable style to the button.
            ImageView iv_Send_Button = (ImageView) findViewById(R.id.ivChatBtn);
            // Greys the send button so it also looks disabled.
            iv_Send_Button.setColorFilter(ContextCompat.getColor(this, R.color.btn_disable));

            // Empty strings make reloadLocationAndOccupationUI hide both items and their
            // container.
            reloadLocationAndOccupationUI("", "");

        } else {

            findViewById(R.id.llchatInput).setVisibility(View.VISIBLE);

            // The activity is the delegate, so the detail result arrives in
            // didMemberRequest_GetMemberDetailFinished, which updates the fields and calls
            // reloadTopUI.
            mMemberRequest = new MemberRequest(this);
            mMemberRequest.mDelegate = this;

            mMemberRequest.getMemberDetail(mRandomKey);


            // Code to goto member profile
            View.OnClickListener gotoMemberProfileOnClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the fields at tap time, so a name or photo updated by the detail
                    // response is what the profile screen receives through setTempMemberData
                    // before it starts.
                    Member tempMember = new Member();
                    tempMember.mPkey = mMemberKey;
                    tempMember.mRandomKey = mRandomKey;
                    tempMember.mPhoto = mMemberPhoto;
                    tempMember.mName = mMemberName;
                    tempMember.mAge = mMemberAge;
                    MemberProfileActivity.setTempMemberData(tempMember);

                    Intent intent = new Intent(getApplicationContext(), MemberProfileActivity.class);
                    intent.putExtra("randomKey", mRandomKey);
                    intent.putExtra("userKey", mMemberKey);

                    startActivity(intent);
                }
            };

            ImageView profilePicImage = (ImageView) findViewById(R.id.profilePicImage);
            profilePicImage.setOnClickListener(gotoMemberProfileOnClick);

            // The same listener is attached to the photo, the location/occupation row, the name
            // and the toolbar title.
            findViewById(R.id.view_location_occupation).setOnClickListener(gotoMemberProfileOnClick);
            findViewById(R.id.member_name).setOnClickListener(gotoMemberProfileOnClick);
            findViewById(R.id.my_toolbar_title).setOnClickListener(gotoMemberProfileOnClick);


        }

        // The fragment comes from the layout by id; the next line dereferences it, so
        // activity_chat_detail must contain it.
        chatDetailFragment =(ChatDetailFragment)getSupportFragmentManager().findFragmentById(R.id.chatDetailFragment);

        chatDetailFragment.mComeFrom = mComeFrom;
    }


    @Override
    public void onResume() {
        super.onResume();

        AppPixel.setScreenName(this,"ChatDetailActivity");

        // Puts this instance's values back after a pause, since the static fields may have been
        // changed elsewhere in the meantime.
        if (mSavedChatData != null) {
            mMemberKey = mSavedChatData[0];
            mRandomKey = mSavedChatData[1];
            mMemberPhoto = mSavedChatData[2];
            mMemberName = mSavedChatData[3];
            mMemberAge = mSavedChatData[4];
        }
        // Registers the current member key with InAppNotificationHelper while the screen is in
        // front; onPause removes the same key.
        InAppNotificationHelper.setIgnorePkey(ChatDetailActivity.mMemberKey);

        // Guarded because the layout may lack chatMsgMain; focus goes to that view when it exists.
        if(findViewById(R.id.chatMsgMain) != null)
            findViewById(R.id.chatMsgMain).requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removal happens before the snapshot, so the key removed is the one onResume registered
        // unless the fields changed in between.
        InAppNotificationHelper.removeIgnorePkey(ChatDetailActivity.mMemberKey);
        mSavedChatData = new String[]{mMemberKey, mRandomKey, mMemberPhoto, mMemberName, mMemberAge};
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow takes the same path as the back key, returning the latest message and
            // finishing.
            case android.R.id.home:
                // pass the latest message back and close the chat
                UpdateMemberListLatestMsg();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null-guarded because the fragment field is set only at the end of onCreate; results are
        // handed to the fragment.
        if(chatDetailFragment  != null) {
            chatDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets RESULT_OK with the latest message only when the fragment reports one, then finishes
     * either way. For an "image" type (any case) the text is the localized image string instead of
     * the message body, e.g. type "Image" sends imageMessage.
     */
    private void UpdateMemberListLatestMsg() {
        Chat latestMsg = chatDetailFragment.GetLatestMsgDetails();

        if(latestMsg != null) {
            Intent dataIntent = new Intent();
            dataIntent.putExtra("memberKey", mMemberKey);
            dataIntent.putExtra("action", "UpdateMemberListLatestMsg");
            dataIntent.putExtra("latestType", latestMsg.mType);
            dataIntent.putExtra("latestMsgTimeText", latestMsg.msgTimeText);

            if(latestMsg.mType.equalsIgnoreCase("image")) {
                dataIntent.putExtra("latestMessage", getString(R.string.imageMessage));
            } else {
                dataIntent.putExtra("latestMessage", latestMsg.mMessage);
            }
            dataIntent.putExtra("msgDateTimeText", latestMsg.mDate);

            this.setResult(Activity.RESULT_OK, dataIntent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // finish() is called inside UpdateMemberListLatestMsg, so back still closes the screen
        // without the default handling.
        UpdateMemberListLatestMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * This screen acts only on the member-detail callback; this and the other delegate methods do
     * nothing.
     */
    @Override
    public void didMemberRequest_ShowDailyPromoteFinished(ArrayList<DialogData> dialogMessages) {

    }

    @Override
    public void didMemberRequest_GetMemberListFinished(MemberRequest memberRequest, ArrayList<Member> memberList, String firstShowTime, String total, boolean isLastPage, String message, String resultCode, String listingType, boolean isEmptyMemberList, boolean showSearchButton, String hiddenPhoto) {

    }

    @Override
    public void didMemberRequest_BrowseRecordUnreadCountFinished(int unreadCount) {

    }

    @Override
    public void didMemberRequest_BrowseRecordUpdateUnreadFinished(String result) {

    }

    /**
     * The photo is replaced only with a real value, while name, age, location and industry are
     * copied as received; reloadTopUI drops null or "null" age, location and industry.
     */
    @Override
    public void didMemberRequest_GetMemberDetailFinished(Member member, int requestType) {
        if (member.mPhoto != null && !member.mPhoto.isEmpty() && member.mPhoto.equals("null") == false) {
            this.mMemberPhoto = member.mPhoto;
        }
        this.mMemberName = member.mName;
        this.mMemberAge = member.mAge;
        this.mMemberLocation = member.mLocation;
        this.mMemberIndustry = member.mIndustry;
        reloadTopUI();
    }

    @Override
    public void didMemberRequest_UpdateListingTypeFinished(MemberRequest memberRequest) {

    }

    @Override
    public void didMemberRequest_Error(MemberRequest memberRequest, int index, String errorMsg, ETConnection.ConnectionErrorType errorExcetpion, int responseCode) {

    }

    /**
     * Can run more than once, from onCreate and after the detail response; each run rebinds the
     * toolbar as the action bar with the up arrow on and the built-in title hidden.
     */
    public void reloadTopUI() {
        this.mMemberPhoto = (this.mMemberPhoto != null && !this.mMemberPhoto.isEmpty() && this.mMemberPhoto.equals("null") == false) ? this.mMemberPhoto : "";

        TextView id_member_name = (TextView) findViewById(R.id.member_name);
        id_member_name.setText(this.mMemberName);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView my_toolbar_title = (TextView) findViewById(R.id.my_toolbar_title);
        // Age is appended only when it is real. For example, name "Amy" with age "30" gives "Amy,
        // 30", while age "null" gives just "Amy". A null age from the server also gives just the name.
        my_toolbar_title.setText(this.mMemberName + (this.mMemberAge != null && this.mMemberAge.isEmpty() == false && this.mMemberAge.equals("null") == false ? (", " + this.mMemberAge) : ""));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Tagging with the activity groups these loads under it; the empty circle drawable shows
        // while loading and on error.
        Picasso.get().load(AppGlobal.getPhotoUrl(mMemberPhoto)).transform(new CropCircleTransformation()).placeholder(R.drawable.empty_circle_photo).error(R.drawable.empty_circle_photo).tag(this).into((ImageView) findViewById(R.id.profilePicImage));

        // A server value of "null" counts as missing, e.g. location "null" becomes "" and its item
        // is hidden by reloadLocationAndOccupationUI.
        String location =  (this.mMemberLocation  != null && !this.mMemberLocation.isEmpty() && this.mMemberLocation.equals("null") == false)  ? this.mMemberLocation  : "";
        String industry =  (this.mMemberIndustry  != null && !this.mMemberIndustry.isEmpty() && this.mMemberIndustry.equals("null") == false)  ? this.mMemberIndustry  : "";
        reloadLocationAndOccupationUI(location, industry);
    }

    /**
     * Each item shows or hides its icon and text on its own, and the container shows if either has
     * text. For location "Paris" and occupation "" the location item and container are visible and
     * the occupation item is gone; with both empty the container is gone too.
     */
    public void reloadLocationAndOccupationUI(String location, String occupation) {

        Boolean hasLocation = (location != null && location.length() > 0);
        Boolean hasOccupation = (occupation != null && occupation.length() > 0);

        if (hasLocation) {
            TextView textview_member_location = (TextView) findViewById(R.id.textview_member_location);
            textview_member_location.setText(location);

            findViewById(R.id.imageview_member_location).setVisibility(View.VISIBLE);
            findViewById(R.id.textview_member_location).setVisibility(View.VISIBLE);
        } else {
            TextView textview_member_location = (TextView) findViewById(R.id.textview_member_location);
            textview_member_location.setText("");

            findViewById(R.id.imageview_member_location).setVisibility(View.GONE);
            findViewById(R.id.textview_member_location).setVisibility(View.GONE);
        }

        if (hasOccupation) {
            TextView textview_member_occupation = (TextView) findViewById(R.id.textview_member_occupation);
            textview_member_occupation.setText(occupation);

            findViewById(R.id.imageview_member_occupation).setVisibility(View.VISIBLE);
            findViewById(R.id.textview_member_occupation).setVisibility(View.VISIBLE);

        } else {
            TextView textview_member_occupation = (TextView) findViewById(R.id.textview_member_occupation);
            textview_member_occupation.setText("");

            findViewById(R.id.imageview_member_occupation).setVisibility(View.GONE);
            findViewById(R.id.textview_member_occupation).setVisibility(View.GONE);
        }

        if (hasLocation || hasOccupation) {
            findViewById(R.id.view_location_occupation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_location_occupation).setVisibility(View.GONE);
        }
    }

    /**
     * Retries once per second until the fragment exists and is added, then attaches one keyboard
     * listener to its recyclerView; the local variable shadows the field with the same value.
     */
    public void tryToAddKeyboardUtil() {
        ChatDetailFragment chatDetailFragment = this.chatDetailFragment;
        if (chatDetailFragment != null && chatDetailFragment.isAdded()==true) {
            KeyboardUtil keyboardUtil = new KeyboardUtil();
            keyboardUtil.add(this.chatDetailFragment.recyclerView, new KeyboardUtil.CallBack() {
                @Override
                public void init() {
                }

                @Override
                public void onHeightChange(int height) {
                    // A positive height scrolls the list by that amount. Otherwise it scrolls only
                    // when content remains below the view, e.g. offset 900 + height 600 = 1500 <
                    // range 2000 scrolls, while offset 1400 + 600 = 2000 does not.
                    if (height > 0) {
                        ChatDetailActivity.this.chatDetailFragment.recyclerView.scrollBy(0, height);
                    } else {
                        int viewPos = ChatDetailActivity.this.chatDetailFragment.recyclerView.computeVerticalScrollOffset();
                        int viewSize = ChatDetailActivity.this.chatDetailFragment.recyclerView.getHeight();
                        if (viewPos + viewSize < ChatDetailActivity.this.chatDetailFragment.recyclerView.computeVerticalScrollRange()) {
                            ChatDetailActivity.this.chatDetailFragment.recyclerView.scrollBy(0, height);
                        }
                    }
                }
            });
        } else {
            // fragment not ready yet, retry later
            Handler timerHandler = new Handler();
            timerHandler.postDelayed(() -> tryToAddKeyboardUtil(), 1000);
        }
    }

    /**
     * Pins fontScale to 1.0 so the system font size setting does not change text here, e.g. a user
     * scale of 1.3 is reset before the resources are returned; the configuration is updated in
     * place only when it differs.
     */
    @Override
    public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
