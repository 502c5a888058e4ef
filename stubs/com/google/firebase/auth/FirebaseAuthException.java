// Stand-in for Firebase Auth's FirebaseAuthException.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Carries no error code, unlike Firebase.
 */
public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String message) {
        super(message);
    }
}
