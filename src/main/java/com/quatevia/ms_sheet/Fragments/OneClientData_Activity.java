/*
 * Displays one client's report and lets the user share the screen as a JPEG image. The report
 * holds the sheet entries that belong to that client and to the declared draws passed in through
 * the intent, plus a grand total. onCreate reads the EntryPanelModel extra and the draw list
 * inside the "BUNDLE" extra. Then get_client picks the matching ClientModel, get_sheet123 filters
 * the stored sheet and binds OneAccountClientAdapters, and Set_Grand_Total sums from that adapter
 * class's static sub_total_list. The order matters: the filter needs the draw list and the client
 * entry, and the adapter is given Selected_Client. Sharing snapshots the container view into a
 * bitmap, writes it to a cache file and opens a chooser.
 */
package com.quatevia.ms_sheet.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Adapters.OneAccountClientAdapters;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OneClientData_Activity extends AppCompatActivity {

    TextView tv_client_name, tv_grand_total;
    /**
     * Selected_Client is the stored client whose name equals the passed entry's client name. It
     * stays null if no stored client matches.
     */
    ClientModel Selected_Client, Selected_Declare;
    /**
     * Holds the declared draws. onCreate replaces it with the intent's ARRAYLIST, and get_sheet123
     * matches against each draw's name and key.
     */
    ArrayList<ClientModel> Declare_Draw_List = new ArrayList<>();
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    RecyclerView recyclerView;
    Activity activity;
    OneAccountClientAdapters oneAccountClientAdapters;
    EntryPanelModel Client_entryPanelModel;
    RelativeLayout container;
    /**
     * Holds the sheet entries shown in the list. Set_Grand_Total reads their totals at the same
     * indices as sub_total_list.
     */
    ArrayList<EntryPanelModel> panelModels_Sheet = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_client_data);
        activity = OneClientData_Activity.this;
        getSupportActionBar().hide();
        tv_client_name = findViewById(R.id.tv_client_name);
        container = findViewById(R.id.container);
        recyclerView = findViewById(R.id.RecyclerView);
        tv_grand_total = findViewById(R.id.grand_total);
        // Sets the layout manager before get_sheet123 attaches an adapter, so the list can lay out
        // its rows.
        in_it();

            // Both the EntryPanelModel extra and the BUNDLE extra must be present, since the calls
            // below use them without a check.
            Client_entryPanelModel = (EntryPanelModel) getIntent().getSerializableExtra("EntryPanelModel");
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        Declare_Draw_List = (ArrayList<ClientModel>) args.getSerializable("ARRAYLIST");

            tv_client_name.setText(Client_entryPanelModel.getClientName() + " Report");
        getSupportActionBar().setTitle(getString(R.string.Accounts_Details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        get_client();

        get_sheet123();
        Float.parseFloat(Client_entryPanelModel.getTotal());

        Set_Grand_Total();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With a threshold of 5, a list of 20 items whose last visible position is 15
                // gives 15 + 5 >= 20. From that point on, every scroll event triggers the recount.
                int visibleThreshold = 5;

                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                int currentTotalCount = linearLayoutManager.getItemCount();

                // Recompute the totals once the list is scrolled near its end
                if (currentTotalCount > 0 && (lastItem + visibleThreshold >= currentTotalCount)) {
                    Set_Grand_Total();
                }
            }
        });
        findViewById(R.id.ic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewToBitmap();

            }
        });
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Appends the declared draws stored under Utils.Declare in the Utils.Account preferences to
     * Declare_Draw_List.
     */
    private void get_declare() {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = getSharedPreferences(Utils.Account, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(Utils.Declare, null);
        if (json != null) {
            ArrayList<ClientModel> lstArrayList = gson.fromJson(json, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                Declare_Draw_List.addAll(lstArrayList);
                for (int i = 0; i < lstArrayList.size(); i++) {
                    if (lstArrayList.get(i).getName().equals(Client_entryPanelModel.getClientGame())) {
                    }
                }
            }
        }

    }

    /**
     * Reads the client list from "Pref". If several clients share the name, the last one wins,
     * because the loop does not stop at a match.
     */
    private void get_client() {

        clientModels.clear();
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(Utils.Clients, null);
        if (json != null) {
            ArrayList<ClientModel> lstArrayList = gson.fromJson(json, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                clientModels.addAll(lstArrayList);
                for (int i = 0; i < clientModels.size(); i++) {
                    if (clientModels.get(i).getName().equals(Client_entryPanelModel.getClientName())) {
                        Selected_Client = clientModels.get(i);
                    }
                }

            }
        }

    }

    /**
     * An entry is kept when its game equals a draw's name, its key2 equals that draw's key, and
     * its client name equals the passed entry's client name. Every draw is checked for each entry.
     * The adapter is created only when the stored JSON exists and is non-empty.
     */
    private void get_sheet123() {

        panelModels_Sheet.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        String out_sel = sdf.format(currentTime);
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(Utils.Sheet, null);
        if (json != null) {
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(json, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                for (int j = 0; j < lstArrayList.size(); j++) {
                    String[] date_arr = lstArrayList.get(j).getLastModified().split("-");
                    String out = date_arr[2] + "-" + date_arr[1] + "-" + date_arr[0];
                    for (int i = 0; i < Declare_Draw_List.size(); i++) {


                        if (
                                lstArrayList.get(j).getClientGame().equals(Declare_Draw_List.get(i).getName()) &&
                                        lstArrayList.get(j).getClientName().equals(Client_entryPanelModel.getClientName()) &&

                                        lstArrayList.get(j).getKey2().equals(Declare_Draw_List.get(i).getKey())
                        ) {
                            panelModels_Sheet.add(lstArrayList.get(j));
                        }

                    }
                }

                oneAccountClientAdapters = new OneAccountClientAdapters(activity, panelModels_Sheet, Selected_Client);
                recyclerView.setAdapter(oneAccountClientAdapters);
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the report before the default up-navigation runs.
        finish();
        return super.onSupportNavigateUp();
    }

    private void in_it() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Deductions are the sum of sub_total_list. Additions are the entries' totals at the same
     * indices, parsed as integers, so panelModels_Sheet must hold at least as many entries and
     * each total must be an integer string. The difference is first rendered in red when negative
     * and in green otherwise. Then the text is replaced by the difference to two decimals in
     * parentheses, so 500 - 120.5 shows "(379.50)".
     */
    public void Set_Grand_Total() {
        float grand_dec_total = 0;
        float grand_plus_total = 0;
        for (int i = 0; i < OneAccountClientAdapters.sub_total_list.size(); i++) {

            grand_dec_total = grand_dec_total + OneAccountClientAdapters.sub_total_list.get(i).floatValue();

            grand_plus_total = grand_plus_total + Integer.parseInt(panelModels_Sheet.get(i).getTotal());
        }

        float fin_comm =  grand_plus_total -grand_dec_total;
        if (fin_comm < 0) {
            tv_grand_total.setText(Html.fromHtml(getString(R.string.Final_Grand_Amount) + " : " + "( " + grand_plus_total + " - " + grand_dec_total + " ) = " + "<font color='red'> " + "<b> " + fin_comm + " </b>" + "</font>"));


        } else {
            tv_grand_total.setText(Html.fromHtml(getString(R.string.Final_Grand_Amount) + " : " + "( " + grand_plus_total + " - " + grand_dec_total +  " ) = " + "<font color='#19633C'> " + "<b> " + fin_comm + " </b>" + "</font>"));


        }
        DecimalFormat decfor = new DecimalFormat("0.00");
        String g_total = decfor.format(fin_comm);

        tv_grand_total.setText("(" + g_total + ")");

    }

    /**
     * Writes the image to cache/images/shared_img.jpeg at JPEG quality 90, overwriting the
     * previous share. The authority must match the FileProvider declared for getPackageName() +
     * ".fileprovider". On an IOException, a message is shown and no chooser opens.
     */
    private void share_img(Bitmap imgbitmap) {
        File imgfolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            imgfolder.mkdir();
            File file = new File(imgfolder, "shared_img.jpeg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            imgbitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // FileProvider turns the cache file into a content URI that another app can be allowed
            // to open.
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            // Nothing was written, so there is nothing to share.
            Utils.setToast(this, getString(R.string.something_went_wrong));
            return;
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the URI, because the file sits in this app's private cache.
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareintent, "share"));


    }

    /**
     * The container is invalidated and its drawing cache built before the snapshot, so share_img
     * receives the container as it is currently drawn.
     */
    public void viewToBitmap() {

        container.invalidate();
        container.refreshDrawableState();
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache();
        share_img(container.getDrawingCache());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int action_id = item.getItemId();
        // Both this menu item and the ic_share view take the same snapshot-and-share path.
        if (action_id == R.id.action_share) {

            viewToBitmap();
        }
        return super.onOptionsItemSelected(item);
    }
}
