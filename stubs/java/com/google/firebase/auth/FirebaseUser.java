// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served by any registry here).
// No instance is ever made: sign-in in the stand-in FirebaseAuth never succeeds.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
