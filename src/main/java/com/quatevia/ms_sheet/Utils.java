/*
 * Constants name the preferences keys and the Firebase paths, and static fields hold the shared
 * user, the app details and the single progress dialog. The helpers cover toasts, the progress
 * dialog, the login flag, string storage, dates, the app-details read and the count of plan days
 * left.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatevia.ms_sheet.Model.AppDetailModel;
import com.quatevia.ms_sheet.Model.UserModel;
import com.quatevia.ms_sheet.Plan.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Names of the stored lists and database paths, the logged-in user, and small helpers the screens
 * share.
 */
public class Utils {
    // Keys of the lists kept as JSON in the "Pref" and "PrefGraw" preferences
    public static final String Clients = "Clients";
    public static final String Games = "Games";
    public static final String Games_Draw = "Games_Draw";
    public static final String Sheet = "Sheet";
    public static final String EntryList = "EntryList";
    // Preferences files, and the key of the declared results in Account
    public static final String Account = "Account";
    public static final String Declare = "Declare";
    public static final String Jantry_Style = "Jantry_Style";
    public static final String QR_PREF = "QR_PREF";
    public static final String QR_PREF_KEY = "QR";
    public static final String QR_ON = "ON";
    public static final String QR_OFF = "OFF";
    // Firebase paths: AppName_Ref/Users, AppName_Ref/HowToUseInfo, AppName_Ref/AppDetails
    public static final String AppName_Ref = "MS_Sheet";
    public static final String Users = "Users";
    public static final String HowToUseInfo = "HowToUseInfo";
    public static final String AppDetails = "AppDetails";
    // A user's status that may log in, and the user_type of app users
    public static final String Active = "Active";
    public static final String User = "User";
    public static final String KeyBoard_Default = "Default";
    /**
     * A mutable static that starts at "Default"; it is shared by every screen in the process.
     */
    public static String KeyBoard_ = KeyBoard_Default;

    /**
     * Static, so it holds only for the life of the process.
     */
    public static UserModel userModel;
    public static AppDetailModel appDetailModel;
    /**
     * Only one progress dialog is tracked at a time.
     */
    static ProgressDialog progressDialog;

    public static void setToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowProgressDialog(Activity activity, String msg) {
        // Any earlier dialog is hidden first, so it is not left open once the field points to the
        // new one.
        HideProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        // Not cancelable, so the back key cannot close it; only HideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void HideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing.
        progressDialog = null;
    }

    public static void StoreInPref(Activity activity) {
        // commit writes the login flag before returning.
        activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
    }

    public static boolean GetStoreInPref(Activity activity) {
        return activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }

    public static void StoreString(Activity activity, String key, String value) {
        activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String GetString(Activity activity, String key) {
        // null when the key was never stored.
        return activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String Get_Date_Time2() {
        // hh is a 12-hour clock, so the a field adds the AM/PM marker.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
    }

    public static String Get_Date2() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /**
     * dd-MM-yyyy to yyyy-MM-dd: "05-03-2026" gives "2026-03-05".
     */
    public static String DateReverse(String date) {
        // The input needs three dash-separated parts; fewer throw ArrayIndexOutOfBoundsException.
        String[] arr = date.split("-");
        return arr[2] + "-" + arr[1] + "-" + arr[0];
    }

    public static String Get_Month_Year() {
        // MMMM gives the full month name in the default locale.
        return new SimpleDateFormat("MMMM yyyy").format(new Date());
    }

    /**
     * Reads AppName_Ref/AppDetails into appDetailModel; onReceived(true) once it was found.
     */
    public static void Get_App_Detail(Activity activity, Common.CallSuccess callSuccess) {
        FirebaseDatabase.getInstance().getReference(AppName_Ref).child(AppDetails).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the path is missing, appDetailModel keeps its earlier value.
                if (snapshot.exists()) {
                    appDetailModel = snapshot.getValue(AppDetailModel.class);
                }
                callSuccess.onReceived(snapshot.exists());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read gives false, the same as a missing path.
                callSuccess.onReceived(false);
            }
        });
    }

    /**
     * Days from today to the plan date (yyyy-MM-dd); 0 when there is no plan date or it has
     * passed.
     */
    public static int GetUserDaysLeft(UserModel userModel) {
        // A null or empty plan date means no days left.
        if (userModel.getPlandate() == null || userModel.getPlandate().equals("")) {
            return 0;
        }
        try {
            Date plan = new SimpleDateFormat("yyyy-MM-dd").parse(userModel.getPlandate());
            // Today is formatted and parsed back, which drops the time of day, so the difference
            // counts whole days from midnight; a plan date five days after today gives 5.
            Date today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            // A plan date in the past gives a negative difference, which is clamped to 0.
            return (int) Math.max(0, TimeUnit.MILLISECONDS.toDays(plan.getTime() - today.getTime()));
        } catch (ParseException e) {
            // A plan date that will not parse also gives 0.
            return 0;
        }
    }
}
