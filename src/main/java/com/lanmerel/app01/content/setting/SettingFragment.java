/*
 * Main settings list fragment. On view creation it builds member and chat requests, starts a
 * rights check and sends every row click through one BtnListener. The rights result shows or hides
 * the chat row, then swaps loading for content in the host activity; callbacks that arrive before
 * the fragment is attached are retried every 200 ms. The receive-email row opens
 * TypeSelectionActivity for result code 0. The returned typeKey is parsed into receiveEmail and
 * sent as subscribeEDM. Only a successful update stores receiveEmail into the member's
 * mSubscribeEDM and saves it.
 */
package com.lanmerel.app01.content.setting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.UserBCChatRequest;
import com.lanmerel.app01.request.YesNoHelper;

public class SettingFragment extends BaseFragment implements UserBCChatRequest.CheckHasRightDelegate, MemberRequest.UpdateMemberDetailDelegate{
    private LinearLayout userBCChatLinearLayout;
    private View dividerUserBCChat;
    private UserBCChatRequest mUserBCChatRequest;
    private MemberRequest mMemberRequest;
    private View view;
    /**
     * Holds the picker's choice until the update succeeds; it starts as true.
     */
    private boolean receiveEmail = true;
    /**
     * Set in onDestroy: a destroyed fragment never attaches again, so the callbacks' retries end.
     */
    private boolean mDestroyed = false;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SettingFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Requests options menu callbacks before the base onCreate runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_setting_list, container, false);

        // initSettingList also sends the rights check, so every view creation issues a fresh
        // request.
        initSettingList(view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }


    private void initSettingList(View view){
        mMemberRequest = new MemberRequest(getContext());
        mMemberRequest.mUpdateDelegate = this;

        mUserBCChatRequest = new UserBCChatRequest(getContext());
        mUserBCChatRequest.mCheckHasRightDelegate = this;
        // The callback uses userBCChatLinearLayout and dividerUserBCChat, which are looked up just
        // below in this same method.
        mUserBCChatRequest.checkHasRight();


        userBCChatLinearLayout = view.findViewById(R.id.rowUserBCChat);
        dividerUserBCChat = view.findViewById(R.id.dividerUserBCChat);


        // One listener instance serves all rows and branches on the clicked view's id.
        BtnListener listener = new BtnListener();
        LinearLayout notificationLayout = view.findViewById(R.id.rowNotification);
        notificationLayout.setOnClickListener(listener);

        LinearLayout receiveEmailLayout = view.findViewById(R.id.rowReceiveEmail);
        receiveEmailLayout.setOnClickListener(listener);


        userBCChatLinearLayout.setOnClickListener(listener);

        LinearLayout othersLayout = view.findViewById(R.id.rowOthers);
        othersLayout.setOnClickListener(listener);


        LinearLayout logOutLayout = view.findViewById(R.id.rowLogout);
        logOutLayout.setOnClickListener(listener);

    }

    @Override
    public void didUserBCChatRequest_CheckHasRightFinished(boolean hasRight) {
        // When the fragment is detached or has no activity, the same call is posted again after
        // 200 ms. This repeats until the fragment is attached, with hasRight captured unchanged,
        // or until it has been destroyed.
        if (!isAdded() || getActivity() == null)
        {
            if (mDestroyed) return;
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    didUserBCChatRequest_CheckHasRightFinished(hasRight);
                }
            }, 200);

            return;
        }

        if (!hasRight){
            userBCChatLinearLayout.setVisibility(View.GONE);
            dividerUserBCChat.setVisibility(View.GONE);
        } else {
            userBCChatLinearLayout.setVisibility(View.VISIBLE);
            dividerUserBCChat.setVisibility(View.VISIBLE);
        }

        // The content and loading views belong to the host activity's layout, not to this
        // fragment's view, hence getActivity().findViewById.
        getActivity().findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.loadingView).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void didMemberRequest_UpdateMemberDetailFinished(String updateMemberDetailMessage) {
        // isAdded guards the alert, which needs the activity; the member update and save below run
        // either way.
        if (updateMemberDetailMessage != null && !updateMemberDetailMessage.isEmpty() && isAdded()){
            new SingolAlertView(getActivity())
                    .setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title))
                    .addMessage(updateMemberDetailMessage)
                    .addButton(R.string.Confirm, null)
                    .show(getActivity());
        }

        // Copies the parsed choice into the shared member and persists it, so the email row's next
        // launch passes the new value as typeKey.
        AppGlobal.mMember().mSubscribeEDM = receiveEmail;

        Member.SaveProfile(getContext(), AppGlobal.mMember());
    }

    @Override
    public void didMemberRequest_UpdateMemberDetail_Error(MemberRequest connection, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        if (!GeneralHelper.isForceReLogin(getContext(), errorType, connectionResponseCode))
        {
            AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(
                    getContext(), message, errorType, this, connection, requestType, connectionResponseCode), null);
        }
    }

    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest connection, int requestType, final String message, final ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // Same 200 ms retry as the rights callback; the request is copied into a final local so
        // the Runnable can pass it back.
        if (!isAdded() || getActivity() == null)
        {
            if (mDestroyed) return;
            final UserBCChatRequest request = connection;

            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    didUserBCChatRequest_Error(request, requestType, message, errorType, connectionResponseCode);
                }
            }, 200);

            return;
        }

        // The isForceReLogin result is ignored, so no alert is shown; the loading view is still
        // replaced so the screen does not stay blank.
        GeneralHelper.isForceReLogin(getContext(), errorType, connectionResponseCode);

        getActivity().findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.loadingView).setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity(view);

        // Code 0 matches the startActivityForResult call in BtnListener for the receive-email row.
        // Because the fragment's own method is used there, the result arrives here.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() ||  data.getStringExtra("typeKey").isEmpty()){
                return;
            }

            // parseBoolean gives true only for "true" in any letter case; for example "false" or
            // "abc" gives false. The raw string is what the request sends.
            receiveEmail = Boolean.parseBoolean(data.getStringExtra("typeKey"));
            mMemberRequest.updateMemberDetail("subscribeEDM", data.getStringExtra("typeKey"));

        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity is found; for
     * example, a theme wrapper around the activity unwraps in one step. Returns null when the
     * chain ends without one.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    class BtnListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            Intent intent;

            // Logout asks for confirmation first. Only the logout button acts: it calls
            // sendYesNoListImmediately and then doLogout.
            if (view.getId() == R.id.rowLogout) {
                new SingolAlertView(getActivity())
                        .setTitle(R.string.logout)

                        .addMessage(getString(R.string.Alert_Message_Logout, getString(R.string.app_name)))
                        .addButton(R.string.Cancel, null)
                        .addButton(R.string.logout, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                YesNoHelper.getSharedHelper(getContext()).sendYesNoListImmediately();

                                AccountHelper sharedHelper = AccountHelper.SharedHelper(getContext());
                                sharedHelper.doLogout(getActivity());
                            }
                        })
                        .show(getActivity());

            } else {
                // The target is chosen by view id; any id not listed, such as rowOthers, falls
                // through to OtherSettingActivity.
                if (view.getId() == R.id.rowNotification) {
                    intent = new Intent(view.getContext(), NotificationSettingActivity.class);
                } else if (view.getId() == R.id.rowReceiveEmail){
                    intent = new Intent(view.getContext(), TypeSelectionActivity.class);
                }else if (view.getId() == R.id.rowUserBCChat){
                    intent = new Intent(view.getContext(), UserBCChatActivity.class);
                } else {
                    intent = new Intent(view.getContext(), OtherSettingActivity.class);

                }

                // Extras depend on the row: the email picker gets a type name, the current
                // mSubscribeEDM as text and a title; the chat screen gets comeFrom "-1".
                switch (view.getId()) {
                    case R.id.rowReceiveEmail:
                        intent.putExtra("typeName", "receiveemail");
                        intent.putExtra("typeKey", String.valueOf(AppGlobal.mMember().mSubscribeEDM));
                        intent.putExtra("typeTitle", SettingFragment.this.getResources().getString(R.string.pref_receive_email_setting));
                        break;
                    case R.id.rowUserBCChat:
                        intent.putExtra("comeFrom", String.valueOf(-1));
                        break;
                    default:
                        break;
                }

                // Only the email picker is started for a result, since onActivityResult here
                // handles only its answer.
                if(view.getId() == R.id.rowReceiveEmail) {
                    SettingFragment.this.startActivityForResult(intent, 0);
                } else {
                    startActivity(intent);
                }
            }

        }
    }
}
