// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served by any registry here).
// No instance is ever made: sign-in in the stand-in FirebaseAuth never succeeds.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
