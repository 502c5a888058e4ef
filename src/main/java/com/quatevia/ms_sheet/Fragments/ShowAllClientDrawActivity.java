/*
 * Works out each client's net result for the draws picked on the previous screen. It shows one row
 * per client and a grand total. onCreate takes the picked draws from the intent. get_client then
 * loads the client list and get_sheet123 loads the saved sheet entries, both as Gson JSON from the
 * "Pref" preferences. Clients must be loaded first, since each entry is priced with the matching
 * client's rates. For each entry of a picked draw, commissions, winnings on the declared number
 * and a patti share are taken from the entry total, and the results are summed per client name.
 */
package com.quatevia.ms_sheet.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Adapters.AccountClientDrawAdapters;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowAllClientDrawActivity extends AppCompatActivity {
    Activity activity;
    RecyclerView recyclerView;
    AccountClientDrawAdapters accountClientDrawAdapters;
    /**
     * Replaced in onCreate by the list sent under "ARRAYLIST" in the "BUNDLE" extra; being static,
     * it is shared by every instance of this screen.
     */
    public static ArrayList<ClientModel> Games_Selected_Draw = new ArrayList<>();
    ArrayList<ClientModel> Games_Draw = new ArrayList<>();
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    public TextView tv_grand_total;
    /**
     * Sum of every priced entry's net amount; it is only ever added to in this class, and is shown
     * in red when below zero.
     */
    float grand_total = 0;

    /**
     * Holds one entry per client name; the first entry of a client is stored as is and later
     * entries add their net totals into it.
     */
    ArrayList<EntryPanelModel> panelModels_Sheet = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_client_draw);

        activity = this;
        getSupportActionBar().hide();

        Bundle extra = getIntent().getBundleExtra("BUNDLE");
        Games_Selected_Draw = (ArrayList<ClientModel>) extra.getSerializable("ARRAYLIST");
        recyclerView = findViewById(R.id.RecyclerView);
        tv_grand_total = findViewById(R.id.grand_total);

        getSupportActionBar().setTitle(getString(R.string.Accounts_Clients_List));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: get_sheet123 looks clients up in clientModels, so get_client must have
        // filled it first.
        in_it();
        get_client();
        get_sheet123();
    }

    private void in_it() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Leaves clientModels empty when no JSON is stored under Utils.Clients or the stored list is
     * empty.
     */
    private void get_client() {
        clientModels.clear();
        SharedPreferences myPrefs = activity.
                getSharedPreferences("Pref", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String list_jaso = myPrefs.getString(Utils.Clients, null); // getting String

        if (list_jaso != null) {
            ArrayList<ClientModel> clientModels1 = gson.fromJson(list_jaso, new TypeToken<List<ClientModel>>() {
            }.getType()); // convert

            if (clientModels1.size() != 0) {
                clientModels.addAll(clientModels1);
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity is what makes the up arrow go back to the draw list.
        finish();
        return super.onSupportNavigateUp();
    }


    @Override
    public boolean onNavigateUp() {


        return super.onNavigateUp();
    }


    private void get_sheet123() {
        // Cleared so a second call does not keep rows from an earlier one.
        panelModels_Sheet.clear();

        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        SharedPreferences myPrefs = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String list_jaso = myPrefs.getString(Utils.Sheet, null); // getting String

        if (list_jaso != null) {
            ArrayList<EntryPanelModel> panelModels = gson.fromJson(list_jaso, new TypeToken<List<EntryPanelModel>>() {
            }.getType()); // convert

            // With no saved entries the method returns before the grand total and the adapter are
            // set, so the list stays empty.
            if (panelModels.size() == 0) {
                return;
            }

            // An entry counts for a draw when its client game equals the draw's name and its key2
            // equals the draw's key; every picked draw is checked against every entry.
            for (int k = 0; k < Games_Selected_Draw.size(); k++) {
                for (int i = 0; i < panelModels.size(); i++) {

                    String entry_given = currentDateTimeString.split("-")[1]; //getting month from current date

                    String[] date_arr = panelModels.get(i).getLastModified().split("-");
                    String final_entry_date = date_arr[2] + "-" + date_arr[1] + "-" + date_arr[0];

                    if (panelModels.get(i).getClientGame().equals(Games_Selected_Draw.get(k).getName())) {
                        if (panelModels.get(i).getKey2().equals(Games_Selected_Draw.get(k).getKey())) {
                            EntryPanelModel p_m = panelModels.get(i);
                            // The entry is priced with the rates of the client whose name equals
                            // the entry's client name.
                            for (int j = 0; j < clientModels.size(); j++) {
                                if (clientModels.get(j).getName().equals(p_m.getClientName())) {
                                    ClientModel Selected_Client = clientModels.get(j);
                                    int t = Integer.parseInt(p_m.getTotal());

                                    int com_am_p = Selected_Client.getPair_comissio();
                                    int com_am_h = Selected_Client.getIn_out_commision();


                                    int j_t = 0, h_t = 0;
                                    // Boxes at index 0 to 99 are pair bets and the rest are in/out
                                    // bets; each group's sum is the base of its own commission.
                                    for (int m = 0; m < p_m.getBox().size(); m++) {
                                        if (m < 100) {
                                            j_t = j_t + p_m.getBox().get(m);
                                        } else {
                                            h_t = h_t + p_m.getBox().get(m);
                                        }
                                    }

                                    // Commission is a whole-number percentage, so the fraction is
                                    // cut off: a rate of 10 on 255 gives 2550 / 100 = 25.
                                    int com_p = (com_am_p * j_t) / 100;


                                    int com_h = (com_am_h * h_t) / 100;


                                    float sub_total = 0;


//                        Get Commision Amount
//                        For Pair Only Now
                                    sub_total = sub_total + com_p;

//                        For In OUT Now
                                    sub_total = sub_total + com_h;

//                        Declaring (  Pair  )
                                    int dec_box_no_int = Games_Selected_Draw.get(k).getDeclare();
                                    String dec_box_no = String.valueOf(dec_box_no_int);

                                    // Padding to two digits lets the digit split below treat
                                    // single-digit numbers as 0X, so 5 becomes "05" and 0 becomes
                                    // "00".
                                    if (dec_box_no.length() == 1) {
                                        dec_box_no = "0" + dec_box_no;
                                    }

                                    // Declared number n is paid from box n - 1, and 0 from box 99:
                                    // 47 reads box 46 and 0 reads box 99.
                                    if (dec_box_no_int != 0) {
                                        int box_a = p_m.getBox().get(dec_box_no_int - 1);
                                        sub_total = sub_total + (box_a * Selected_Client.getPair_rate());
                                    } else {
                                        int box_a = p_m.getBox().get(99);
                                        sub_total = sub_total + (box_a * Selected_Client.getPair_rate());
                                    }


//                        Declarning ( In Out )
                                    int in = Integer.parseInt(dec_box_no.substring(0, dec_box_no.length() - 1));
                                    int out = Integer.parseInt(dec_box_no.substring(dec_box_no.length() - 1, dec_box_no.length()));

                                    int out_value = 0;

                                    // Out digits 1 to 9 map to boxes 100 to 108 and 0 maps to box
                                    // 109; for 47 the out box is 106.
                                    if (out == 0) {
                                        Log.e("mytag", "bahir " + out + String.valueOf(p_m.getBox().get(109)));
                                        out_value = out_value + p_m.getBox().get(109);
                                    } else {
                                        out_value = out_value + p_m.getBox().get((110 - 10) + out - 1);
                                    }

                                    // In digits 1 to 9 map to boxes 110 to 118 and 0 maps to box
                                    // 119; for 47 the in box is 113, and for "05" it is 119.
                                    if (in == 0) {
                                        Log.e("mytag", "andar " + in + String.valueOf(p_m.getBox().get(119)));
                                        out_value = out_value + p_m.getBox().get(119);
                                    } else {
                                        out_value = out_value + p_m.getBox().get(110 + in - 1);
                                    }

                                    // Both winning in/out boxes are paid at the same in/out rate.
                                    float t_in_out = out_value * Selected_Client.getIn_out_rate();
                                    sub_total = sub_total + t_in_out;


                                    // Patti is a percentage of what is left after commission and
                                    // winnings: total 1000, sub_total 300 and patti 5 give 5 * 700
                                    // / 100 = 35, so f_t = 1000 - 335 = 665.
                                    float patti_remaing_amount = t - sub_total;
                                    int patti_rate_int = Selected_Client.getPatti();
                                    float patti_amount = (((patti_rate_int * patti_remaing_amount)) / 100);

                                    float f_t = t - (patti_amount + sub_total);

                                    // The entry's total is overwritten with the net amount, which
                                    // the per-client sum below reads back as a float.
                                    panelModels.get(i).setTotal("" + f_t);


                                    // Adds the net amount to the row already held for this client
                                    // name, or stores this entry as the client's row when none
                                    // exists yet.
                                    if (panelModels_Sheet.size() > 0) {
                                        boolean is = false;
                                        for (int n = 0; n < panelModels_Sheet.size(); n++) {
                                            if (panelModels.get(i).getClientName().equals(panelModels_Sheet.get(n).getClientName())) {
                                                float t1 = Float.parseFloat(panelModels_Sheet.get(n).getTotal());
                                                float t2 = Float.parseFloat(panelModels.get(i).getTotal());
                                                panelModels_Sheet.get(n).setTotal("" + (t1 + t2));
                                                is = true;
                                            }
                                        }
                                        if (!is) {
                                            panelModels_Sheet.add(panelModels.get(i));
                                        }
                                    } else {
                                        panelModels_Sheet.add(panelModels.get(i));
                                    }

                                    grand_total = grand_total + f_t;
                                }
                            }
                        }
                    }
                }
            }

            // Zero counts as not negative and is shown in green.
            if (grand_total<0){
                tv_grand_total.setText(Html.fromHtml(getString(R.string.Grand_Total) + " = <font color='red'><b>" + grand_total + "</b></font>"));
            }else{
                tv_grand_total.setText(Html.fromHtml(getString(R.string.Grand_Total) + " = <font color='#19633C'><b>" + grand_total + "</b></font>"));
            }

            // The adapter gets the per-client rows together with the client list.
            accountClientDrawAdapters = new AccountClientDrawAdapters(activity, panelModels_Sheet, clientModels);
            recyclerView.setAdapter(accountClientDrawAdapters);

        }
    }
}
