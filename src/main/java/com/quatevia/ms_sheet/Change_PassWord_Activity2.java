/*
 * Lets a user set a new password for the account whose phone number arrives in the "ph" intent
 * extra. onCreate installs a Firebase App Check provider, using the debug provider when
 * BuildConfig.DEBUG is true and Play Integrity otherwise. It then wires an eye icon that toggles
 * visibility and a submit button that checks length. Change_Password finds the user by phone in
 * the Realtime Database, writes the new password, and returns to Login_Screen. The back button
 * also returns to Login_Screen.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.debug.DebugAppCheckProviderFactory;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatevia.ms_sheet.Model.UserModel;

public class Change_PassWord_Activity2 extends AppCompatActivity {
    Activity activity;
    /**
     * The phone number comes from the intent. new_pw holds the last value typed and validated.
     */
    String phone = "",new_pw="",old_pw="";
    boolean show = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw2);

        activity = this;

        // Any exception during setup is caught here and ignored.
        try {
            FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
            if (BuildConfig.DEBUG) {
                firebaseAppCheck.installAppCheckProviderFactory(DebugAppCheckProviderFactory.getInstance());
            } else {
                firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());
            }


            phone = getIntent().getStringExtra("ph");
            getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));

            final EditText col2 = findViewById(R.id.col2);
            col2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int DRAWABLE_RIGHT = 2;
                    // toggle password visibility when the right-hand eye icon is tapped
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap counts as on the icon when its raw x is within the icon's width of
                        // the field's right edge. This needs a right drawable, or the array entry
                        // is null and the call throws.
                        if (event.getRawX() >= (col2.getRight() - col2.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            if (col2.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                                col2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_eye_24, 0);
                                col2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                col2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_24, 0);
                                col2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        }
                    }
                    // Returning false lets the field still handle the touch normally, so cursor
                    // placement and the keyboard work as usual.
                    return false;
                }
            });

            findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new_pw = col2.getText().toString().trim();
                        if (new_pw.isEmpty()) {
                            col2.setError("Enter New Password");
                            col2.requestFocus();
                        } else if (new_pw.length() <= 5) {
                            col2.setError("Enter min 6 characters");
                            col2.requestFocus();
                        } else
                            Change_Password(new_pw);

                    } catch (Exception e) {
                        Log.e("ERROR", e.toString());
                    }
                }
            });
        }catch (Exception e){

        }

    }

    public void Change_Password(String new_pw) {
        // The query is read once, filtering users whose "phone" child equals the given phone.
        FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref)
                .child(Utils.Users)
                .orderByChild("phone")
                .equalTo(phone)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A null value means no user matched, and the else branch reports it.
                        if (snapshot.getValue() != null) {
                             Utils.HideProgressDialog(activity);
                            for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                                UserModel userModel = snapshot1.getValue(UserModel.class);

                                // The write is started without waiting for its result, so the
                                // success toast and navigation run before the write is confirmed.
                                FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref)
                                        .child(Utils.Users)
                                        .child(userModel.getUserid()).child("password").setValue(new_pw);
                                Toast.makeText(getApplicationContext(), "Password Succesfully Change,Login Now", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(activity, Login_Screen.class));
                                // finishAffinity closes this activity and the ones below it in the
                                // task, so going back does not return here.
                                finishAffinity();
                                // Only the first matching user is updated.
                                break;
                            }
                        } else {
                             Utils.HideProgressDialog(activity);
                            Toast.makeText(activity, "The Phone number not found in our system", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Utils.HideProgressDialog(activity);
                        Toast.makeText(activity, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void goback() {
        startActivity(new Intent(getApplicationContext(), Login_Screen.class));
        // A fade transition replaces the default one when moving to Login_Screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back starts Login_Screen instead of simply finishing.
        goback();
    }
}
