/*
 * Checks the name, the phone and the password, then shows a progress dialog while it queries the
 * users for the phone number. If no user has that number, it writes a new active UserModel and
 * closes, and a match marks the phone field instead. Query failures show the error text.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatevia.ms_sheet.Model.UserModel;

/**
 * Creates an active user in AppName_Ref/Users, the list that Login_Screen checks, then returns to
 * the login screen.
 */
public class Register_Screen extends AppCompatActivity {
    Activity activity;
    EditText tv_name, tv_phone, tv_password;
    DatabaseReference UserRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        getSupportActionBar().hide();
        // The same AppName_Ref/Users node that the query and the write below use.
        UserRef = FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.Users);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_password = findViewById(R.id.tv_password);
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Register();
            }
        });
    }

    public void Register() {
        String name = tv_name.getText().toString().trim();
        String phone = tv_phone.getText().toString().trim();
        String password = tv_password.getText().toString().trim();
        // The same limits as Login_Screen: a 10-digit phone and a password of 6 or more.
        if (name.equals("")) {
            tv_name.setError(getString(R.string.Required_Name));
        } else if (phone.length() != 10) {
            tv_phone.setError(getString(R.string.min_ten));
        } else if (password.length() < 6) {
            tv_password.setError(getString(R.string.min_6));
        } else {
            Utils.ShowProgressDialog(activity, getString(R.string.Validating));
            // A single read of the users whose "phone" child equals the entered number; a non-null
            // value means at least one such user exists.
            UserRef.orderByChild("phone").equalTo(phone).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    Utils.HideProgressDialog(activity);
                    if (snapshot.getValue() != null) {
                        tv_phone.setError("Already Registered With This Number");
                    } else {
                        // The current time in milliseconds is both the userid and the child key of
                        // the new record.
                        UserModel userModel = new UserModel("" + System.currentTimeMillis(), name, password, phone, Utils.Active);
                        userModel.setUser_type(Utils.User);
                        // The write is not awaited: the toast and finish follow at once.
                        UserRef.child(userModel.getUserid()).setValue(userModel);
                        Utils.setToast(activity, "Registered Successfully, Login Now");
                        // Closing returns to the screen below.
                        finish();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Utils.HideProgressDialog(activity);
                    // The DatabaseError's text is shown as it is.
                    Utils.setToast(activity, error.toString());
                }
            });
        }
    }
}
