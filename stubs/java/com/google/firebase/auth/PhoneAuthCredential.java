// Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth, not served by any registry here).
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String mSmsCode;

    PhoneAuthCredential(String smsCode) {
        mSmsCode = smsCode;
    }

    public String getSmsCode() {
        return mSmsCode;
    }
}
