/*
 * Verifies a password-reset phone number by OTP through a REST service and, on success, opens the
 * change-password screen. onCreate reads the number from the "num" extra, takes the service key
 * from Utils.appDetailModel when one is set, wires the verify, resend and login buttons, and sends
 * the first code at once. Each send stores the service's session id in sessionId, and each verify
 * submits that id with the typed code, so a verify depends on a send response having arrived
 * first. A Firebase phone-auth request and a user lookup by phone are also defined here.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseException;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatevia.ms_sheet.Model.UserModel;
import com.quatevia.ms_sheet.NumberVerify.ApiClient;
import com.quatevia.ms_sheet.NumberVerify.ApiInterface;
import com.quatevia.ms_sheet.NumberVerify.MessageResponse;
import com.mukeshsolanki.OtpView;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPass_Otp_Activity extends AppCompatActivity {
    FirebaseAuth mAuth;
    String otpid;
    String phonenumber;
    String mobile;
    Activity activity;
    OtpView tv_edit_otp;
    TextView tv_text;
    String Details = "";

    /**
     * This is the default key for the OTP service. onCreate replaces it when appDetailModel
     * supplies a twofactorkey that is neither null nor empty.
     */
    String API_KEY="YOUR_2FACTOR_API_KEY";
    /**
     * Session id from the latest send response. Verify calls pass it so the service can match the
     * code to that send.
     */
    String sessionId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        activity=this;
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();

        findViewById(R.id.btn_ll_login).setVisibility(View.GONE);
        UserRef = FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.Users);
        mAuth = FirebaseAuth.getInstance();
        tv_edit_otp = findViewById(R.id.tv_edit_otp);
        Details = getIntent().getStringExtra("Details");
        // mobile and phonenumber hold the same "num" value. mobile goes to the change-password
        // screen and the user query; phonenumber goes to the send call and to Firebase phone auth.
        mobile=getIntent().getStringExtra("num");
        phonenumber = getIntent().getStringExtra("num");
        String text = "Otp is send to your mobile number +91" + mobile + ".\nValid for 2 minutes.";

        if (Utils.appDetailModel!=null && Utils.appDetailModel.getTwofactorkey()!=null && !Utils.appDetailModel.getTwofactorkey().equals("")){
            API_KEY=Utils.appDetailModel.getTwofactorkey();
        }
        findViewById(R.id.call_otp_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp_string = tv_edit_otp.getText().toString().trim();
                // A blank or whitespace-only entry is flagged on the view and never reaches the
                // service.
                if (otp_string.equals("")) {
                    tv_edit_otp.setError("Enter OTP");
                    tv_edit_otp.requestFocus();
                } else {
                    CallVerifyOTPAPI(otp_string);
                }
            }
        });
        findViewById(R.id.tv_re_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallSendingOTPAPI();
            }
        });

        // Opens Login_Screen, and finishAffinity closes this screen and those below it in the
        // task, so back does not return to the reset flow.
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, Login_Screen.class));
                finishAffinity();
            }
        });

        // A code is requested as soon as the screen opens; tv_re_send repeats the same request.
        CallSendingOTPAPI();
    }

    /**
     * Sends the typed code with sessionId through the same Retrofit client used for sending. A
     * status of "Success", in any letter case, opens the change-password screen; any other status
     * is shown and logged with its details. A null body, which Retrofit returns for a non-2xx
     * reply, throws inside the try and ends in the generic error toast.
     */
    private void CallVerifyOTPAPI(String otp_string) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MessageResponse> call = apiService.verifyOTP(API_KEY, sessionId, otp_string);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                try {
                    if(response.body().getStatus().equalsIgnoreCase("Success")) {
                        Utils.setToast(activity,response.body().getStatus());
                        Open_Change_Password();
                    }else {
                        Utils.setToast(activity, response.body().getDetails()+"|||"+ response.body().getStatus());
                        Log.d("Failure",response.body().getDetails()+"|||"+ response.body().getStatus());
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.setToast(activity,getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Log.e("ERROR", t.toString());
                Utils.setToast(activity,t.toString());
            }
        });
    }

    /**
     * Clears sessionId first, so a verify made before this send answers cannot reuse an older
     * session. The response details are stored as the session id before the status is checked. The
     * progress dialog is hidden on both the response path and the failure path.
     */
    private void CallSendingOTPAPI() {
        sessionId="";
        Utils.ShowProgressDialog(activity,getString(R.string.Validating));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MessageResponse> call = apiService.sentOTP(API_KEY, phonenumber);
        call.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                Utils.HideProgressDialog(activity);
                try {
                    sessionId=response.body().getDetails();
                    Log.d("SenderID", sessionId);
                    if(response.body().getStatus().equalsIgnoreCase("Success")) {
                        Utils.setToast(activity,response.body().getStatus());
                    }else {
                        Utils.setToast(activity, response.body().getDetails()+"|||"+ response.body().getStatus());
                        Log.d("Failure",response.body().getDetails()+"|||"+ response.body().getStatus());
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.setToast(activity,getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {

                Log.e("ERROR", t.toString());
                Utils.HideProgressDialog(activity);
                Toast.makeText(ForgetPass_Otp_Activity.this, ""+ t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Firebase path for the same step. It requests a code for phonenumber with a 100-second
     * timeout and keeps the verification id in otpid once the code is sent. When Firebase
     * completes verification by itself, it fills the OTP view with the code. Every callback hides
     * the progress dialog.
     */
    public void initiateotp() {
        Utils.ShowProgressDialog(activity,"Validating");
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phonenumber, 100, TimeUnit.SECONDS, ForgetPass_Otp_Activity.this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                Utils.HideProgressDialog(activity);
                otpid = s;
                Log.e("eeee", "  111 " + s + "/" + forceResendingToken.toString());
                Toast.makeText(ForgetPass_Otp_Activity.this.getApplicationContext(), "OTP Sent, Enter Received OTP", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Utils.HideProgressDialog(activity);
                String otp = phoneAuthCredential.getSmsCode();
                tv_edit_otp.setText(otp);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Utils.HideProgressDialog(activity);
                Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Passes the number as "ph". finishAffinity then removes this screen and the screens beneath
     * it in the task, including the number-entry screen that launched it.
     */
    public void Open_Change_Password() {
        startActivity(new Intent(activity,Change_PassWord_Activity2.class).putExtra("ph",mobile));
        finishAffinity();
    }

    /**
     * Reads the users whose "phone" child equals mobile, once. On a match it hides the progress
     * dialog and reads each result as a UserModel; with no match it hides the dialog and shows a
     * not-found toast.
     */
    public void Create_User(){
        FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.Users).orderByChild("phone").equalTo(mobile).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    Utils.HideProgressDialog(activity);
                    for (DataSnapshot ds : snapshot.getChildren()) {
                        UserModel userModel=ds.getValue(UserModel.class);

                    }

                } else {
                    Utils.HideProgressDialog(activity);
                    Toast.makeText(ForgetPass_Otp_Activity.this, "The Phone number not found in our system", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
    DatabaseReference UserRef;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
