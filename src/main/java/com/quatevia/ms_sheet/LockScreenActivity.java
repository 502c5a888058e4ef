/*
 * Asks for a passcode and closes only when the entry equals the value stored under "Code" in the
 * "Pass" preferences. Because back presses are swallowed, the correct code is the only way to
 * leave this screen.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class LockScreenActivity extends AppCompatActivity {
    EditText editText;
    Activity activity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        activity=this;
        editText=findViewById(R.id.passcode);
        editText.requestFocus();
    }

    @Override
    public void onBackPressed() {
    }

    public void Enter(View view) {
        String enterPassword=editText.getText().toString();
        // With no stored code the default "Nil" is used, so typing that text exactly also unlocks.
        String yourPassword=getSharedPreferences("Pass",MODE_PRIVATE).getString("Code","Nil");

        // Empty input is caught first, so it never reaches the comparison with the stored code.
        if(enterPassword.equals("")){
            Utils.setToast(activity,"Enter Password");
            editText.setError("Enter Password");
        }else if (enterPassword.equals(yourPassword)){
          finish();
        }else {
           Utils.setToast(activity,"Wrong Password, Try Again Or Change Your Password From Main Menu");
        }

    }
}
