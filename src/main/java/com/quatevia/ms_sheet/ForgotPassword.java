/*
 * Collects the phone number for a password reset, checks its form, asks the user to confirm it,
 * and looks it up among stored users before handing it to the OTP screen. The send button
 * validates the number and alertconfirm shows the confirmation dialog. Its OK button runs
 * Check_No, which reads the Users node once and starts ForgetPass_Otp_Activity with the number in
 * the "num" extra only when a user with that phone exists.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ForgotPassword extends AppCompatActivity {
    Toolbar customtool;

    FirebaseAuth mAuth;
    ProgressDialog progressDialog;
    Activity activity;
    String phonenumber;
    String otpid;
    String mobile;
    EditText otp;
    Thread sendotp, verify;
    boolean sentotp = false;
    int timeout = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        activity = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending");

        getWindow().setNavigationBarColor(getResources().getColor(R.color.teal_700));
        getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));

        EditText phone = findViewById(R.id.col0);


        findViewById(R.id.sendotp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mobile = phone.getText().toString().trim();
                    // The first-digit test runs before the length test. "0123456789" gets the
                    // wrong-number error and "98765" gets the length error. An empty entry fails
                    // only the length test, and "9876543210" passes both.
                    if (mobile.startsWith("0") || mobile.startsWith("1") || mobile.startsWith("2") || mobile.startsWith("3") || mobile.startsWith("4") || mobile.startsWith("5")) {
                        phone.setError("Wrong Phone No.");
                    } else if (mobile.length() != 10) {
                        phone.setError("Enter min 10 charachers");
                    } else {
                        alertconfirm();
                    }
                } catch (Exception e) {
                    Log.e("ERROR", e.toString());
                }
            }
        });
    }

    /**
     * EDIT only puts focus back on the number field. Either button closes the dialog, and only OK
     * starts the lookup.
     */
    public void alertconfirm() {
        new AlertDialog.Builder(this).setTitle("Confirm Phone").setMessage("We will be verifying your phone - " + mobile + "\n\nIs this OK, or you would like to edit your number.").setCancelable(true).setPositiveButton("OK, Send OTP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Check_No();

            }
        }).setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText col0 = findViewById(R.id.col0);
                col0.requestFocus();
            }
        }).show();
    }


    /**
     * Matches stored users on a "phone" child equal to the typed number; getValue is non-null when
     * at least one user matches. The progress dialog is hidden on every path, including a
     * cancelled read. This screen is not finished, so it stays under the OTP screen.
     */
    public void Check_No() {
        Utils.ShowProgressDialog(activity,getString(R.string.Validating));

        FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.Users).orderByChild("phone").equalTo(mobile).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    Utils.HideProgressDialog(activity);
                    startActivity(new Intent(activity,ForgetPass_Otp_Activity.class).putExtra("num",mobile));
                } else {
                    Utils.HideProgressDialog(activity);
                    Toast.makeText(ForgotPassword.this, "The Phone number not found in our system", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Utils.HideProgressDialog(activity);
                Toast.makeText(ForgotPassword.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void goback() {
        finish();
    }

    /**
     * Back goes through goback, which finishes this screen without calling super.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
}
