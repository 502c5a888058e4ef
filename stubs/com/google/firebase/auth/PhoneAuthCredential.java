// Stand-in for Firebase Auth's PhoneAuthCredential.
package com.google.firebase.auth;

/**
 * Not an AuthCredential subclass, unlike Firebase.
 */
public class PhoneAuthCredential {
    private final String smsCode;

    PhoneAuthCredential(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
