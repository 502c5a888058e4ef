// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (email already in use).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
