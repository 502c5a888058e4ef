/*
 * Builds a ViewPager of four fragments chosen by position, with TabLayout tabs titled from titles.
 * In onCreate it starts LockScreenActivity when a code is stored. The options menu opens the guide
 * or contact screens, or Set_Lock_Code. The "Code" value in the "Pass" preferences is written by
 * Set_Lock_Code and read in onCreate.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatevia.ms_sheet.Fragments.EntryListFragment;
import com.quatevia.ms_sheet.Fragments.ShowDrawDeclareFragment;

/**
 * The main screen: tabs for the games, the clients, the accounts and the entries, and a menu for
 * the guide, the contact and the lock code. A stored lock code is asked for as the screen opens.
 */
public class MainActivity extends AppCompatActivity {
    Activity activity;
    /**
     * The page count comes from this array, and its order must match getItem: "Accounts", at
     * position 2, is ShowDrawDeclareFragment.
     */
    String[] titles = {"Games", "Clients", "Accounts", "Entries"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        ViewPager viewPager = findViewById(R.id.viewpager);
        // All four tabs are created at once, so ShowDrawDeclareFragment is attached before its
        // setUserVisibleHint(true) reloads it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new GameFragment();
                    case 1:
                        return new ClientsFragment();
                    case 2:
                        return new ShowDrawDeclareFragment();
                    // Covers position 3, "Entries", and any other position.
                    default:
                        return new EntryListFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // "Nil" is the default when no code is saved. A saved code starts the lock screen on top
        // of this one.
        if (!getSharedPreferences("Pass", MODE_PRIVATE).getString("Code", "Nil").equals("Nil")) {
            startActivity(new Intent(activity, LockScreenActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.how_to_use) {
            startActivity(new Intent(activity, HowToUseActivity.class));
        } else if (item.getItemId() == R.id.contact) {
            startActivity(new Intent(activity, ContactActivity.class));
        } else if (item.getItemId() == R.id.lock_code) {
            Set_Lock_Code();
        } else {
            // Items not handled here go to the superclass.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Saves the code that LockScreenActivity asks for, as "Code" in the "Pass" preferences.
     */
    public void Set_Lock_Code() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Lock Code");
        final EditText editText = new EditText(activity);
        editText.setHint("Enter Lock Code");
        // Gives a numeric keypad with the digits hidden.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        builder.setView(editText);
        builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = editText.getText().toString().trim();
                // A blank code after trimming is not saved, but the dialog still closes, as the
                // positive button dismisses it.
                if (code.equals("")) {
                    Utils.setToast(activity, "Enter Lock Code First");
                } else {
                    // Overwrites any previous code.
                    getSharedPreferences("Pass", MODE_PRIVATE).edit().putString("Code", code).commit();
                    Utils.setToast(activity, "Lock Code Saved");
                }
            }
        });
        // A null listener just closes the dialog.
        builder.setNegativeButton(getString(R.string.Cancel), null);
        builder.show();
    }
}
