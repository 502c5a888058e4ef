// Stand-in for Firebase Auth's AuthResult (the app only waits for it).
package com.google.firebase.auth;

public interface AuthResult {
}
