/*
 * Signs a user in with a phone number and password checked against the Users node of the Firebase
 * Realtime Database, or through Google Sign-In. When a record matches and its status equals
 * Utils.Active, the record is stamped with user type and login time. It is then kept as JSON in
 * preferences and in Utils.userModel, its lastlogin and mobileid children are written back, and
 * MainActivity starts. Google sign-in returns through onActivityResult and handleSignInResult to
 * Call_Social_LOgin, which looks the email up under the phone key. With no match, CreateAccount
 * registers a Firebase Auth user and falls back to SignInUser when the email already exists.
 * onCreate also loads app details to show a contact number.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.quatevia.ms_sheet.Model.UserModel;
import com.quatevia.ms_sheet.Plan.Common;

/**
 * Implements OnConnectionFailedListener because enableAutoManage(this, this) takes the activity as
 * its failure listener.
 */
public class Login_Screen extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    Button btn_login, btn_register;
    Activity activity;
    EditText tv_phone, tv_password;
    FirebaseAuth mAuth;
    ProgressDialog progressDialog;
    /**
     * Points at AppName_Ref/Users; both the phone query and the new-account writes go through this
     * node.
     */
    DatabaseReference UserRef;
    TextView w_num, tv_terms;
    /**
     * Filled from ANDROID_ID in onCreate and written to the user's mobileid child on a phone or
     * matched Google login.
     */
    String UserMobileId = "";
    CardView w_cardView;
    ImageView cardView;
    private GoogleApiClient googleApiClient;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 1;
    private GoogleSignInOptions gso;
    /**
     * Used for signing out of Google after a failed Firebase Auth step.
     */
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        activity = this;

        mAuth = FirebaseAuth.getInstance();
        UserRef = FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.Users);
        getSupportActionBar().hide();
        tv_terms = findViewById(R.id.tv_terms);
        // Html.fromHtml turns &amp; into & and colours the "Click here" part.
        tv_terms.setText(Html.fromHtml("By login you are accepting our " +
                "terms &amp; conditions. <font color='#2AD181'>Click here</font>"));

        // Must follow setContentView, since in_it looks views up in the inflated layout.
        in_it();
        UserMobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        w_num = findViewById(R.id.w_num);
        progressDialog = new ProgressDialog(activity);
        // Get_App_Detail reports back through the callback; on a false status the number field and
        // stored preference are left as they were.
        Utils.Get_App_Detail(activity, new Common.CallSuccess() {
            @Override
            public void onReceived(boolean status) {
                // The WhatsApp number shows here and is what ContactActivity's link reads.
                if (status) {
                    w_num.setText(Utils.appDetailModel.getWhatsappno());
                    // commit() writes the preference synchronously before the callback returns.
                    getSharedPreferences("label", MODE_PRIVATE).edit().putString("comp_whatsapp", Utils.appDetailModel.getWhatsappno()).commit();
                }
            }
        });

        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ForgotPassword.class));
            }
        });

        findViewById(R.id.google_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // googleApiClient is assigned further down in onCreate, but clicks only arrive
                // after onCreate returns, so it is set by then.
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(intent, RC_SIGN_IN);
            }
        });

        // requestEmail is needed because handleSignInResult reads account.getEmail() and uses it
        // as the lookup and account key.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    // Connection failures are logged and nothing else, so the Google button still
                    // builds its Intent from this client.
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.e("gggggg_failed", "" + connectionResult.toString());
                    }
                }).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    // Nothing waits for the connection, so there is nothing to do here.
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.e("gggggg_sus", "" + i);
                    }
                })
                .build();

    }

    /**
     * Binds the form views and attaches three handlers: login runs SignIn_with_Email, register
     * opens Register_Screen, and a touch on the password field may toggle masking.
     */
    private void in_it() {
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        w_num = findViewById(R.id.w_num);
        tv_phone = findViewById(R.id.tv_phone);
        tv_password = findViewById(R.id.tv_password);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignIn_with_Email();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, Register_Screen.class));
            }
        });


        // Toggle password visibility when the trailing eye icon is tapped
        tv_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand compound drawable, so the layout must give the
                    // field one; the tap counts when it lands within one icon width of the right
                    // edge.
                    if (event.getRawX() >= (tv_password.getRight() - tv_password.getCompoundDrawables()[2].getBounds().width())) {
                        // A masked field becomes plain text with the eye icon; any other state
                        // goes back to masked with the crossed-out icon.
                        if (tv_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                            tv_password.setCompoundDrawablesWithIntrinsicBounds(0,
                                    0, R.drawable.ic_red_eye_24, 0);
                            tv_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            tv_password.setCompoundDrawablesWithIntrinsicBounds(0,
                                    0, R.drawable.ic_visibility_off_24, 0);
                            tv_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }

                    }
                }
                // Returning false leaves the touch to the EditText, so focus and cursor still
                // work.
                return false;
            }
        });

    }

    /**
     * The && short-circuits, so when the phone check fails the password is not checked and only
     * the phone error appears.
     */
    public void SignIn_with_Email() {
        if (check_login_mail() && check_login_pw()) {
            // Both values are trimmed here, while check_login_mail measures the untrimmed phone
            // text.
            String user_phone = tv_phone.getText().toString().trim();
            String user_pw = tv_password.getText().toString().trim();

            progressDialog.setTitle(getString(R.string.Login_Your_Account));
            progressDialog.setMessage(getString(R.string.login_waiting_msg));
            progressDialog.setCanceledOnTouchOutside(true);
            // Each outcome of CheckUser's listener dismisses this dialog: a match, no match, or a
            // cancelled query.
            progressDialog.show();
            CheckUser(user_phone, user_pw);

        }
    }

    /**
     * Runs one read of every Users record whose phone child equals user_phone, then compares phone
     * and password on each returned record. A match with Active status logs the user in; a match
     * with another status shows an alert. No match shows a toast. The listener is single-value, so
     * it fires once and is not kept.
     */
    private void CheckUser(String user_phone, String user_pw) {
        UserRef.orderByChild("phone").equalTo(user_phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    if (snapshot.exists()) {
                        // Set on any phone-and-password match, whatever the status, so an inactive
                        // account gets the alert and not the not-found toast.
                        boolean flag_user = false;
                        // The loop visits every returned child and does not stop at the first
                        // match.
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            UserModel dbuserModel = ds.getValue(UserModel.class);
                            if (dbuserModel.getPhone().equals(user_phone) && dbuserModel.getPassword().equals(user_pw)) {
                                flag_user = true;
                                progressDialog.dismiss();
                                if (dbuserModel.getStatus().equals(Utils.Active)) {
                                    dbuserModel.setUser_type(Utils.User);
                                    dbuserModel.setLastlogin(Utils.Get_Date_Time2());
                                    Gson gson = new Gson();
                                    // The user is kept in two places: a JSON copy under the key
                                    // "User" in preferences, and Utils.userModel in memory.
                                    Utils.StoreInPref(activity);
                                    Utils.StoreString(activity, "User", gson.toJson(dbuserModel));
                                    Utils.userModel = dbuserModel;
                                    // lastlogin and mobileid are written to the user's node by
                                    // userid with no completion listener, so the screen moves on
                                    // without waiting for either write.
                                    FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref)
                                            .child(Utils.Users).child(dbuserModel.getUserid()).child("lastlogin")
                                            .setValue(dbuserModel.getLastlogin());
                                    FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref)
                                            .child(Utils.Users).child(dbuserModel.getUserid()).child("mobileid")
                                            .setValue(UserMobileId);
                                    // Runs before MainActivity starts, on the same object just
                                    // stored in Utils.userModel.
                                    Utils.GetUserDaysLeft(Utils.userModel);
                                    startActivity(new Intent(activity, MainActivity.class));
                                    // Finishing removes this screen, so Back from MainActivity
                                    // does not return to the login form.
                                    finish();
                                } else {
                                    new AlertDialog.Builder(activity).setMessage("Admin InActive Your Account")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        }
                        if (!flag_user) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "User Not Found With This Credential", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "User Not Found With This Credential", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(activity, "User Not Found With This Credential", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressDialog.dismiss();
                Toast.makeText(activity, "" + error.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Checks the phone field: empty text gives number_error, and any length other than 10 gives
     * min_ten, so "98765" fails and any 10 characters pass. The length is taken before trimming,
     * and the characters are not checked to be digits.
     */
    public boolean check_login_mail() {
        String mail = tv_phone.getText().toString();
        if (mail.isEmpty()) {
            tv_phone.setError(getString(R.string.number_error));
            return false;
        } else {
            if (mail.length() != 10) {
                tv_phone.setError(getString(R.string.min_ten));
                return false;
            } else {

                tv_phone.setError(null);
                return true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through to super only.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * On success the account's email, id and display name go to Call_Social_LOgin. Any
     * unsuccessful result shows the Sign_in_cancel message, whatever the cause.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.e("goog_result", "" + result.toString());
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            String email = account.getEmail();
            String id = account.getId();
            String Name = account.getDisplayName();
            Call_Social_LOgin(email, "google", Name, id);
            Log.e("googlelogin", email);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.Sign_in_cancel), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Looks the Google email up under the phone key of Users. Any returned record is handled like
     * a phone login, with no password comparison: an Active record is logged in, and any other
     * status shows the alert. When nothing matches, CreateAccount runs. No progress dialog is
     * shown on this path.
     */
    private void Call_Social_LOgin(String email, String google, String name, String id) {
        FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.Users)
                .orderByChild("phone").equalTo(email).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A non-null value means the query returned at least one record.
                if (dataSnapshot.getValue() != null) {
                    for (DataSnapshot Data : dataSnapshot.getChildren()) {
                        UserModel dbuserModel = Data.getValue(UserModel.class);
                        if (dbuserModel.getStatus().equals(Utils.Active)) {
                            dbuserModel.setUser_type(Utils.User);
                            dbuserModel.setLastlogin(Utils.Get_Date_Time2());
                            Gson gson = new Gson();
                            Utils.StoreInPref(activity);
                            Utils.StoreString(activity, "User", gson.toJson(dbuserModel));
                            Utils.userModel = dbuserModel;
                            FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref)
                                    .child(Utils.Users).child(dbuserModel.getUserid()).child("lastlogin")
                                    .setValue(dbuserModel.getLastlogin());
                            FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref)
                                    .child(Utils.Users).child(dbuserModel.getUserid()).child("mobileid")
                                    .setValue(UserMobileId);
                            Utils.GetUserDaysLeft(Utils.userModel);
                            startActivity(new Intent(activity, MainActivity.class));
                            finish();
                        } else {
                            new AlertDialog.Builder(activity).setMessage("Admin InActive Your Account")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                        }
                    }
                } else {
                    CreateAccount(email, google, name, id);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled lookup shows the error text and goes no further.
                Toast.makeText(activity, "" + databaseError.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers a Firebase Auth user with the email and the Google account id as the password. On
     * success a new record is keyed by the Auth uid and given defaults: empty refcode, plandate
     * and plankey, and balance "0". If the email already exists in Auth, SignInUser runs with the
     * same values. Any other error shows its message and signs out of Google.
     */
    private void CreateAccount(String email, String google, String name, String id) {

        mAuth.createUserWithEmailAndPassword(email, id)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // This local shadows the field and re-reads the same ANDROID_ID.
                            String UserMobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            UserModel userModel = new UserModel(mAuth.getCurrentUser().getUid(), name, id,
                                    email, Utils.Active);
                            userModel.setMobileid(UserMobileId);
                            userModel.setUser_type(Utils.User);
                            userModel.setLastlogin(Utils.Get_Date_Time2());
                            userModel.setRefcode("");
                            userModel.setBalance("0");
                            userModel.setPlandate("");
                            userModel.setPlankey("");
                            // setValue replaces everything stored at this uid with the new record,
                            // and no completion listener is attached.
                            UserRef.child(userModel.getUserid()).setValue(userModel);
                            Utils.setToast(activity, "Login Successfully, Activate Plan Now");
                            Gson gson = new Gson();
                            Utils.StoreInPref(activity);
                            Utils.StoreString(activity, "User", gson.toJson(userModel));
                            Utils.userModel = userModel;
                            startActivity(new Intent(activity, MainActivity.class));
                            // finishAffinity closes every activity in this task below
                            // MainActivity, so Back does not lead to any earlier screen.
                            finishAffinity();
                        } else {
                            // Account already exists: sign in with the same credentials instead
                            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                                SignInUser(email, google, name, id);
                            } else {
                                Toast.makeText(activity, "" + task.getException().getLocalizedMessage(),
                                        Toast.LENGTH_SHORT).show();
                                googlelogout();
                            }
                        }
                    }
                });
    }

    /**
     * Signs in with the same email and id pair when CreateAccount found the email already
     * registered in Auth. On success it builds the same default record, with balance "0" and empty
     * plan fields. That record replaces whatever is stored at the user's uid, then MainActivity
     * starts. On failure it shows the error and signs out of Google.
     */
    private void SignInUser(String email, String google, String name, String id) {
        mAuth.signInWithEmailAndPassword(email, id)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            String UserMobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            UserModel userModel = new UserModel(mAuth.getCurrentUser().getUid(), name, id,
                                    email, Utils.Active);
                            userModel.setMobileid(UserMobileId);
                            userModel.setUser_type(Utils.User);
                            userModel.setLastlogin(Utils.Get_Date_Time2());
                            userModel.setRefcode("");
                            userModel.setBalance("0");
                            userModel.setPlandate("");
                            userModel.setPlankey("");
                            // The whole node at the uid is overwritten, so any earlier values
                            // stored there are replaced by these defaults.
                            UserRef.child(userModel.getUserid()).setValue(userModel);
                            Utils.setToast(activity, "Login Successfully, Activate Plan Now");
                            userModel.setUser_type(Utils.User);
                            Gson gson = new Gson();
                            Utils.StoreInPref(activity);
                            Utils.StoreString(activity, "User", gson.toJson(userModel));
                            Utils.userModel = userModel;
                            startActivity(new Intent(activity, MainActivity.class));
                            finishAffinity();
                        } else {
                            Toast.makeText(activity, "" + task.getException().getLocalizedMessage(),
                                    Toast.LENGTH_SHORT).show();
                            googlelogout();
                        }
                    }
                });
    }

    /**
     * Clears the cached Google account, so the next tap on the Google button starts a new sign-in.
     * Both listeners are empty, so neither success nor failure is acted on.
     */
    private void googlelogout() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

    /**
     * Empty text gives pw_error; otherwise the trimmed length must be at least 6, so "  abc  "
     * fails with min_6 while "abcdef" passes.
     */
    public boolean check_login_pw() {
        if (tv_password.getText().toString().isEmpty()) {
            tv_password.setError(getString(R.string.pw_error));
            return false;
        } else {
            if (tv_password.getText().toString().trim().length() < 6) {
                tv_password.setError(getString(R.string.min_6));
                return false;
            } else {
                tv_password.setError(null);
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * enableAutoManage(this, this) sends unresolved connection failures here, and nothing is done
     * with them.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

}
