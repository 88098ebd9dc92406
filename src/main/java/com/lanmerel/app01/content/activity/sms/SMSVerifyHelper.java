/*
 * Runs phone-number verification for the SMS code screen, either through the app's own server
 * request or through Firebase phone auth, depending on the provider string. One shared instance
 * holds the phone, country code, function, provider and entered code. initWithIntent fills it from
 * launch extras, and sendSMS asks the server to send a code. The server's reply then either starts
 * Firebase's verifyPhoneNumber or tells the screen to go on. Codes are checked directly with the
 * server or, for Firebase, by signing in, fetching an ID token and passing it to
 * verifyCodeWithServer. Results reach the screen only through the single Delegate slot.
 */
package com.lanmerel.app01.content.activity.sms;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.faq.UserCommentActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.PhoneVerificationRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SMSVerifyHelper implements PhoneVerificationRequest.Delegate {

    /**
     * Created on the first SharedHelper call and then kept, so every public field below carries
     * over from one screen to the next until it is overwritten.
     */
    private static SMSVerifyHelper smsVerifyHelper = null;
    public static SMSVerifyHelper SharedHelper(){
        if(smsVerifyHelper == null){
            smsVerifyHelper = new SMSVerifyHelper();
        }
        return smsVerifyHelper;
    }
    /**
     * Values for comeFrom, which is read from the "comeFrom" extra and is 0 when that extra is
     * missing.
     */
    public static int SMSPhoneComeFrom_Chat = 1;
    public static int SMSPhoneComeFrom_BlogReply = 2;
    public static int SMSPhoneComeFrom_BlogInnerReply = 3;
    /**
     * There is one slot, so setting a new delegate replaces the old one.
     */
    private Delegate delegate;
    public interface Delegate{
        void didSMSVerifyHelperShowLoading(boolean isShow);
        void didSMSVerifyHelperNextStep(boolean isSuccess);
        void didSMSVerifyHelperVerified(boolean isSuccess);
    }
    public void setDelegate(Delegate delegate){
        this.delegate = delegate;
    }
    /**
     * Clears the slot only when the caller is the current delegate, so a screen being torn down
     * cannot unregister a newer screen.
     */
    public void removeDelegate(Delegate delegate){
        if(this.delegate == delegate){
            this.delegate = null;
        }
    }


    private PhoneVerificationRequest phoneVerificationRequest;
    public int comeFrom;
    public String userCountry;
    public String desc;
    /**
     * The SMS code used by both verify paths. It is set by the screen, by the server's callerCode,
     * or from a Firebase credential.
     */
    public String code;
    public String function;
    public String provider;
    public String phone;
    public String countryCode;
    public String reminder;
    /**
     * Used both as the screen's countdown length and as the Firebase verifyPhoneNumber timeout in
     * seconds.
     */
    public int resendSMSCodeSec;
    /**
     * When true, sendSMS sends an empty phone number together with this flag.
     */
    public boolean isHadCode;
    public boolean showHaveCodeBtn;
    public boolean canResendSMSCode;
    public ArrayList<PhoneCountryCode> spinnerOptions = new ArrayList<>();

    // Firebase phone auth, used when the provider is "Firebase"
    private FirebaseAuth auth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks firebaseCallBack;
    /**
     * Set in onCodeSent and paired with the typed code in verifyPhoneNumberWithCode. It is null
     * until Firebase has sent a code.
     */
    private String firebaseVerificationId;
    private PhoneAuthProvider.ForceResendingToken firebaseResendToken = null;

    /**
     * Private, so instances only come from SharedHelper. The request object and the Firebase
     * callbacks are each built once here.
     */
    private SMSVerifyHelper(){
        reset();
        initFirebaseVerify();
    }
    /**
     * The request's mDelegate is this helper, which is how the didPhoneVerificationRequest_*
     * callbacks below arrive.
     */
    private void reset(){
        this.spinnerOptions = new ArrayList<>();
        this.phoneVerificationRequest = new PhoneVerificationRequest(MyApplication.getApplication());
        this.phoneVerificationRequest.mDelegate = this;
    }
    private void initFirebaseVerify(){
        auth = FirebaseAuth.getInstance();
        // One callback set, shared by every verifyPhoneNumber call made in
        // startPhoneNumberVerification.
        firebaseCallBack = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Firebase produced a credential without a typed code, so it goes to the same
                // sign-in path as a typed code.
                signInWithPhoneAuthCredential(credential);
            }
            @Override
            public void onVerificationFailed(FirebaseException e) {
                Activity activity = MyApplication.getApplication().mCurrentActivity;
                if (activity == null) return;
                String errorMsg;
                // Invalid-credential errors get a local string. Other errors use Firebase's own
                // message, which is replaced by the simulator string when it contains that text.
                if(e instanceof FirebaseAuthInvalidCredentialsException){
                    errorMsg = activity.getResources().getString(R.string.sms_error_phone_invalid);
                }else{
                    errorMsg = e.getLocalizedMessage();
                    if(errorMsg.contains("Is app running on a physical device")) {
                        errorMsg = activity.getResources().getString(R.string.sms_error_simulator);
                    }
                }
                AppGlobal.showAlertConfirmOnly(activity,errorMsg,null);
                // Hides the loading that startPhoneNumberVerification turned on.
                delegate.didSMSVerifyHelperShowLoading(false);
            }
            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // Saves the id for verifyPhoneNumberWithCode, then hides loading and lets the
                // screen start its resend countdown.
                SMSVerifyHelper.this.firebaseVerificationId = verificationId;
                SMSVerifyHelper.this.firebaseResendToken = token;
                delegate.didSMSVerifyHelperShowLoading(false);
                delegate.didSMSVerifyHelperNextStep(true);
            }
            @Override
            public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
                super.onCodeAutoRetrievalTimeOut(verificationId);
            }
        };
    }


    public void initWithIntent(Intent intent){
        if(intent != null){
            this.spinnerOptions = intent.getParcelableArrayListExtra("countryCodeArrayList");
            this.userCountry = intent.getStringExtra("userCountry");
            // Turns literal backslash-n pairs into real line breaks. The desc extra must be
            // present, because replace is called on it directly.
            this.desc = intent.getStringExtra("desc").replace("\\n","\n");
            this.function = intent.getStringExtra("function");
            this.provider = intent.getStringExtra("provider");
            this.phone = intent.getStringExtra("phoneNumber");
            this.countryCode = intent.getStringExtra("countryCode");
            // Defaults are 0 for comeFrom and false for showHaveCodeBtn when the extras are
            // absent.
            this.comeFrom = intent.getIntExtra("comeFrom", 0);
            this.showHaveCodeBtn = intent.getBooleanExtra("showHaveCodeBtn",false);
        }
    }



    /**
     * The reply arrives later in didPhoneVerificationRequest_SendSmsFinished or
     * didPhoneVerificationRequest_Error, and both hide loading again.
     */
    public void sendSMS(){
        if(delegate != null){
            delegate.didSMSVerifyHelperShowLoading(true);
        }
        phoneVerificationRequest.sendSms(isHadCode? "" : phone, countryCode, function, isHadCode, provider);
    }
    @Override
    public void didPhoneVerificationRequest_SendSmsFinished(boolean isSuccess, int errorState, String message, String reminder, boolean canResendSMSCode, int resendSMSCodeSec, String provider) {
        // With no delegate the reply is dropped entirely, including its reminder and resend
        // values.
        if(delegate == null){
            return;
        }
        delegate.didSMSVerifyHelperShowLoading(false);
        final Activity activity = MyApplication.getApplication().mCurrentActivity;
        if (activity == null) return;
        if(isSuccess){
            // An empty provider in the reply keeps the current one, so a "Firebase" value from the
            // intent still decides the path below.
            if(!TextUtils.isEmpty(provider)){
                this.provider = provider;
            }


            // SmsCodeActivity reads these three values in initView when it opens.
            this.reminder = reminder;
            this.canResendSMSCode = canResendSMSCode;
            this.resendSMSCodeSec = resendSMSCodeSec;
            // A non-empty message is shown first, and the next step waits for Confirm. Otherwise
            // the next step runs at once.
            if(!TextUtils.isEmpty(message)){
                new SingolAlertView(activity)
                        .setTitle(R.string.Activity_Msg_Alert_Title)
                        .addMessage(message)
                        .addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the stored field, which keeps its earlier value when
                                // the server sends no provider.
                                if("Firebase".equals(SMSVerifyHelper.this.provider)){
                                    startPhoneNumberVerification();
                                }else {
                                    delegate.didSMSVerifyHelperNextStep(true);
                                }
                            }
                        })
                        .show(activity);
            }else{
                if("Firebase".equals(this.provider)){
                    startPhoneNumberVerification();
                }else {
                    delegate.didSMSVerifyHelperNextStep(true);
                }
            }
        }
        else{
            // Tells the screen to re-enable its buttons, then explains the failure.
            delegate.didSMSVerifyHelperNextStep(false);
            // A nonzero errorState gets a plain alert. Zero gets Cancel plus a Confirm that opens
            // UserCommentActivity.
            if(errorState != 0){
                new SingolAlertView(activity)
                        .setTitle(R.string.Activity_Msg_Alert_Title)
                        .addMessage(message)
                        .addButton(R.string.Confirm, null)
                        .show(activity);
            }else{
                new SingolAlertView(activity)
                        .setTitle(R.string.Activity_Msg_Alert_Title)
                        .addMessage(message)
                        .addButton(R.string.Cancel, null)
                        .addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, UserCommentActivity.class);
                                intent.putExtra("comeFrom", 2);
                                activity.startActivity(intent);
                            }
                        })
                        .show(activity);
            }
        }
    }


    /**
     * firebaseIdToken is empty on the plain server path and holds the Firebase user's ID token
     * after a Firebase sign-in. The reply lands in didPhoneVerificationRequest_VerifyCodeFinished.
     */
    public void verifyCodeWithServer(String firebaseIdToken){
        phoneVerificationRequest.verifyCode(code, provider, firebaseIdToken, phone, countryCode, function);
    }

    /**
     * Server error codes. Only VerifyCodeError_NoAccount is checked below.
     */
    private static final int VerifyCodeError_Invalid       = 0;
    private static final int VerifyCodeError_Expire        = 1;
    public  static final int VerifyCodeError_NoAccount     = 2;
    @Override
    public void didPhoneVerificationRequest_VerifyCodeFinished(boolean isSuccess, int errorState, String message, String callerCode) {
        delegate.didSMSVerifyHelperShowLoading(false);
        Activity activity = MyApplication.getApplication().mCurrentActivity;
        if (activity == null) return;
        if(isSuccess){
            // A non-empty callerCode from the server replaces the stored code.
            if(!TextUtils.isEmpty(callerCode)){
                this.code = callerCode;
            }
            String boxMsg = activity.getResources().getString(R.string.sms_code_verify_success_msg);
            if(!TextUtils.isEmpty(message)){
                boxMsg = message;
            }
            // The server's text may contain literal backslash-n pairs, which become line breaks as
            // with desc.
            boxMsg = boxMsg.replace("\\n","\n");
            new SingolAlertView(activity)
                    .setTitle(R.string.sms_code_verify_success_title)
                    .addMessage(boxMsg)
                    .addButton(R.string.Confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delegate.didSMSVerifyHelperVerified(true);
                        }
                    })
                    .show(activity);
        }
        else{
            // Verified(false) goes out first, so the screen clears its input. For a Login with no
            // account, Verified(true) follows, the screen closes with RESULT_OK and no alert is
            // shown. function must be non-null here.
            delegate.didSMSVerifyHelperVerified(false);
            if(errorState == VerifyCodeError_NoAccount && function.equals("Login")){
                delegate.didSMSVerifyHelperVerified(true);
            }else{
                new SingolAlertView(activity)
                        .setTitle(R.string.Activity_Msg_Alert_Title)
                        .addMessage(message)
                        .addButton(R.string.Confirm, null)
                        .show(activity);
            }
        }
    }



    /**
     * Called after the server's send reply when the provider is "Firebase". Country code 886 and
     * phone 912345678 give "+886 912345678". The outcome arrives through firebaseCallBack.
     */
    public void startPhoneNumberVerification() {
        delegate.didSMSVerifyHelperShowLoading(true);
        Activity activity = MyApplication.getApplication().mCurrentActivity;
        String fullPhone = "+" + countryCode + " " + phone;
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                fullPhone,
                resendSMSCodeSec,
                TimeUnit.SECONDS,
                activity,
                firebaseCallBack
        );
    }
    /**
     * Needs onCodeSent to have stored firebaseVerificationId, and the screen to have set code
     * first.
     */
    public void verifyPhoneNumberWithCode() {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(firebaseVerificationId, code);
        signInWithPhoneAuthCredential(credential);
    }
    /**
     * Chain of steps: sign in with the credential, read the user's ID token without forcing a
     * refresh, copy the credential's SMS code into code, then call verifyCodeWithServer. The first
     * listener is bound to the current activity.
     */
    private void signInWithPhoneAuthCredential(final PhoneAuthCredential credential) {
        Activity activity = MyApplication.getApplication().mCurrentActivity;
        auth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull final Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = task.getResult().getUser();
                    if(user != null){
                        user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                            @Override
                            public void onComplete(@NonNull Task<GetTokenResult> task) {
                                if(task.isSuccessful()){
                                    String idToken = task.getResult().getToken();
                                    // Overwrites code with the credential's own SMS code, so an
                                    // auto-retrieved code is the one the server receives.
                                    code = credential.getSmsCode();
                                    verifyCodeWithServer(idToken);
                                }else{
                                    delegate.didSMSVerifyHelperShowLoading(false);
                                }
                            }
                        });
                    }else{
                        delegate.didSMSVerifyHelperShowLoading(false);
                    }
                }else{
                    String errorMsg = "";
                    // The catch covers a task with no exception. errorMsg then stays empty, so no
                    // alert is shown, but loading is still hidden.
                    if(task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        errorMsg = MyApplication.getApplication().getResources().getString(R.string.sms_error_code_invalid);
                    }else{
                        try{
                            errorMsg = task.getException().getLocalizedMessage();
                        }catch(NullPointerException e){
                            e.printStackTrace();
                        }
                    }
                    if(!TextUtils.isEmpty(errorMsg)){
                        AppGlobal.showAlertConfirmOnly(MyApplication.getApplication().mCurrentActivity,errorMsg,null);
                    }
                    delegate.didSMSVerifyHelperShowLoading(false);
                }
            }
        });
    }






    /**
     * The SMS info reply needs no handling here.
     */
    @Override
    public void didPhoneVerificationRequest_GetSmsInfoFinished(boolean isSuccess, int errorState, String message) {
    }
    @Override
    public void didPhoneVerificationRequest_Error(PhoneVerificationRequest request, int requestType, String msg, ETConnection.ConnectionErrorType connectionErrorType, int errorCode) {
        delegate.didSMSVerifyHelperShowLoading(false);
        Activity activity = MyApplication.getApplication().mCurrentActivity;
        if (activity == null) return;

        boolean isForceReLogin = GeneralHelper.isForceReLogin(activity, connectionErrorType, errorCode);
        if(!isForceReLogin){
            AppGlobal.showAlertConfirmOnly(
                    activity,
                    AppGlobal.showErrorMeesageWithType(activity, msg, connectionErrorType, this, request, requestType, errorCode),
                    null
            );
        }
    }
}
