// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served by any registry here).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String mToken;

    public GetTokenResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
