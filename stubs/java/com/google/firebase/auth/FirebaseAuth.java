// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served by any registry here).
// Keeps the language code; sign-in never completes: the returned Task fails with a FirebaseException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth sInstance;
    private String mLanguageCode;

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseException("Phone sign-in is not available in this build."));
    }
}
