/*
 * Shows a popup inviting the user to upgrade before chatting with a member. The member's name and
 * photo arrive as "username" and "userPhoto" intent extras. The submit button forwards them to
 * PaymentPlanActivity, together with a localized title string and "comeFrom" set to "Chat", and
 * then closes the popup. The close icon only closes it, and every close goes through finishAct.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.helper.AnimationHelper;

public class UnlockMsgPopupActivity extends DialogBaseActivity {

    private String mMemberName, mMemberPhoto, mCustomMessage; //收藏用戶名 /用戶頭像 /訊息

    // ui
    private ImageView ivClose;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock_msg_popup);
        if (getIntent() != null) {
            mMemberName = getIntent().getExtras().getString("username");
            mMemberPhoto = getIntent().getExtras().getString("userPhoto");
        }
        // The message is always this fixed string resource, whatever member was passed in.
        mCustomMessage = getResources().getString(R.string.BecomeVIP_Feature_ChatMemberList_Title);

        ivClose = (ImageView) findViewById(R.id.ivClose);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        ivClose.setOnClickListener(v -> finishAct());

        btnSubmit.setOnClickListener(v -> {
            Intent paymentPlanIntent = new Intent(UnlockMsgPopupActivity.this, PaymentPlanActivity.class);
            paymentPlanIntent.putExtra("comeFrom", "Chat");
            paymentPlanIntent.putExtra("username", mMemberName);
            paymentPlanIntent.putExtra("userPhoto", mMemberPhoto);
            paymentPlanIntent.putExtra("customMessage", mCustomMessage);
            startActivity(paymentPlanIntent);
            // The transition helper runs right after startActivity, and the popup is then
            // finished, so the payment screen replaces it.
            AnimationHelper.intentDialogAnimation(UnlockMsgPopupActivity.this);
            finishAct();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    void finishAct() {
        // finish() runs before the slide-down helper call, so the helper acts on a closing
        // activity.
        finish();
        AnimationHelper.finishExitSlideDown(this);
    }

    @Override
    boolean closeActivityOnResume() {
        return false;
    }
}
