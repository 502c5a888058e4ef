/*
 * Launch screen that applies the saved app language to this activity's resources and then routes
 * the user straight away. If Utils.GetStoreInPref reports true, it rebuilds Utils.userModel from
 * the "User" string with Gson and opens MainActivity; otherwise it opens Login_Screen. It finishes
 * itself in both cases, so Back does not return here.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quatevia.ms_sheet.Model.UserModel;

import java.util.Locale;

public class ActivitySplash extends AppCompatActivity {

    Activity activity;
    ConnectionDetector cd;

    AppLangSessionManager appLangSessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getSupportActionBar().hide();
        appLangSessionManager = new AppLangSessionManager(getApplicationContext());
        String languageToLoad = appLangSessionManager.getLanguage();

        // The locale is set before setContentView, so the splash layout inflates with strings for
        // the stored language.
        Locale myLocale = new Locale(languageToLoad);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_splash);
        activity = this;
        cd = new ConnectionDetector(getApplicationContext());
        Utils.KeyBoard_ = Utils.KeyBoard_Default;

        SharedPreferences.Editor labelEditor = getSharedPreferences("label", MODE_PRIVATE).edit();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 3000);


        // Navigation runs directly in onCreate, not inside the Runnable above.
        if (Utils.GetStoreInPref(activity)) {
            String str = Utils.GetString(activity, "User");
            // Sets the shared static Utils.userModel before MainActivity starts; if the stored
            // string is null, Gson returns null here.
            Utils.userModel = new Gson().fromJson(str, UserModel.class);
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(activity, Login_Screen.class));
            finish();
        }
    }



}
