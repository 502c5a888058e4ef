/*
 * Shows a sign-in form with an email field and a password field, checks that both are filled in
 * and, when they are, shows a progress dialog titled for account login. onCreate inflates the
 * layout and wires the views and listeners through in_it. It then reads the device's ANDROID_ID
 * and builds the progress dialog. Lifting a finger over the password field's trailing icon
 * switches the field between masked and plain text and swaps the icon to match.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class Login extends AppCompatActivity {

    Button btn_login;
    Activity activity;
    EditText tv_login_email,tv_login_password;
    LinearLayout login_layout,sign_up_layout;
    ProgressDialog progressDialog;
    TextView w_num;
    /**
     * Replaced in onCreate with the device's ANDROID_ID from Settings.Secure.
     */
    String UserMobileId = "";
    CardView w_cardView;
    ImageView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        activity = this;
        // in_it must run after setContentView, because its findViewById lookups need the inflated
        // layout.
        in_it();
        UserMobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        w_num = findViewById(R.id.w_num);
        w_cardView = findViewById(R.id.w_card);
        // The login button's listener uses this dialog even though it is built after in_it; that
        // works because clicks cannot arrive before onCreate returns.
        progressDialog = new ProgressDialog(activity);
        cardView = findViewById(R.id.contact);
      
    }

    private void in_it() {
        btn_login = findViewById(R.id.login);
        w_num = findViewById(R.id.w_num);
        tv_login_email = findViewById(R.id.login_email);
        tv_login_password = findViewById(R.id.login_password);
        login_layout = findViewById(R.id.layout_login);
        login_layout.setVisibility(View.VISIBLE);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignIn_with_Email();
            }
        });
        // Toggle password visibility when the trailing eye icon is tapped
        tv_login_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables() is the right-hand drawable, so the field
                    // needs one set in the layout; the tap counts when it lands within one icon
                    // width of the field's right edge.
                    if (event.getRawX() >= (tv_login_password.getRight() - tv_login_password.getCompoundDrawables()[2].getBounds().width())) {
                        // The current transformation decides the direction: a masked field becomes
                        // plain text with the eye icon, and any other state goes back to masked
                        // with the crossed-out icon.
                        if (tv_login_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                            tv_login_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_eye_24, 0);
                            tv_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            tv_login_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off_24, 0);
                            tv_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }

                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch for focus and cursor placement.
                return false;
            }
        });

    }

    public void SignIn_with_Email() {
        // The && short-circuits, so an empty email stops the password check and only the email
        // error is shown.
        if (check_login_mail() && check_login_pw()) {
            String user_email = tv_login_email.getText().toString().trim();
            String user_pw = tv_login_password.getText().toString().trim();
            progressDialog.setTitle(getString(R.string.Login_Your_Account));
            progressDialog.setMessage(getString(R.string.login_waiting_msg));
            // A tap outside the dialog dismisses it.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    public boolean check_login_mail() {
        // The untrimmed text is tested, so a field holding only spaces passes.
        if (tv_login_email.getText().toString().isEmpty()) {
            tv_login_email.setError(getString(R.string.number_error));
            return false;
        } else {
            // Passing null clears any error shown by an earlier failed attempt.
            tv_login_email.setError(null);
            return true;
        }
    }

    public boolean check_login_pw() {
        if (tv_login_password.getText().toString().isEmpty()) {
            tv_login_password.setError(getString(R.string.pw_error));
            return false;
        } else {
            tv_login_password.setError(null);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
