/*
 * Shows a 120-box grid of ten columns, a client spinner, this draw's saved sheet entries and this
 * draw's slips. Typing in a box updates panelModel and the total. Save writes both stored JSON
 * lists in the "Pref" preferences, then resets the grid and reloads both lists. panelModel is
 * replaced whole on each reset. The two list fields are held by their adapters and are refilled in
 * place. get_client must run before set_panel, so that the panel adapter receives the loaded
 * clients.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Adapters.BidAdapter;
import com.quatevia.ms_sheet.Fragments.EntryListFragment;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entry of one client's amounts for the draw passed as "gameModel". Each save replaces the
 * client's entry for this draw in Utils.Sheet and adds a slip to Utils.EntryList.
 */
public class EntryPanelActivity extends AppCompatActivity implements BidAdapter.Bid_Click {
    Activity activity;
    ClientModel gamemodel;
    /**
     * The boxes being edited. It is replaced by every set_panel call, together with its adapter.
     */
    EntryPanelModel panelModel;
    Spinner spinner;
    TextView tv_total;
    RecyclerView recyclerView, recyclerView1, recyclerView2;
    EnterPanelAdapters enterPanelAdapters;
    ClientPanelAdapters clientPanelAdapters;
    BidAdapter bidAdapter;
    /**
     * Reassigned by get_client, so an adapter built before that call would keep the empty initial
     * list.
     */
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    /**
     * ClientPanelAdapters holds this exact list, so it is only cleared and refilled, never
     * reassigned.
     */
    ArrayList<EntryPanelModel> panelModels_Sheet = new ArrayList<>();
    /**
     * BidAdapter holds this exact list, refilled in place like panelModels_Sheet.
     */
    ArrayList<EntryPanelModel> list_bid = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_panel);
        activity = this;
        // The activity needs a ClientModel under "gameModel"; without one, the next line throws a
        // NullPointerException.
        gamemodel = (ClientModel) getIntent().getSerializableExtra("gameModel");
        setTitle(gamemodel.getName() + " " + gamemodel.getAddDate());
        spinner = findViewById(R.id.spinner);
        tv_total = findViewById(R.id.tv_total);
        recyclerView = findViewById(R.id.RecyclerView);
        recyclerView1 = findViewById(R.id.RecyclerView1);
        recyclerView2 = findViewById(R.id.RecyclerView2);
        // Ten columns, so the 120 boxes form 12 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 10));
        recyclerView1.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        clientPanelAdapters = new ClientPanelAdapters(activity, panelModels_Sheet);
        recyclerView1.setAdapter(clientPanelAdapters);
        bidAdapter = new BidAdapter(activity, list_bid, this);
        recyclerView2.setAdapter(bidAdapter);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();
            }
        });
        // Clients load first, so the panel adapter created in set_panel receives them.
        get_client();
        set_panel(new ArrayList<Integer>());
        get_sheet();
        get_entry_list();
    }

    /**
     * Fills the spinner with the names stored under Utils.Clients.
     */
    private void get_client() {
        // When nothing is stored, the empty initial list stays and the spinner is empty, which
        // Save later rejects.
        String s = getSharedPreferences("Pref", MODE_PRIVATE).getString(Utils.Clients, null);
        if (s != null) {
            clientModels = new Gson().fromJson(s, new TypeToken<List<ClientModel>>() {
            }.getType());
        }
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < clientModels.size(); i++) {
            names.add(clientModels.get(i).getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Shows the given boxes, padded with zeros to 120, in a new adapter over a new panel model.
     */
    private void set_panel(ArrayList<Integer> box) {
        // Pads the given list in place: an empty list becomes 120 zeros. A list that is already
        // 120 or longer is left as it is.
        while (box.size() < 120) {
            box.add(0);
        }
        panelModel = new EntryPanelModel(box, "Nil", "0");
        enterPanelAdapters = new EnterPanelAdapters(activity, clientModels, panelModel);
        recyclerView.setAdapter(enterPanelAdapters);
        tv_total.setText("" + get_total());
    }

    /**
     * Sums every box, negatives included, so boxes of 5 and -5 give 0, which Save refuses as no
     * amount.
     */
    private int get_total() {
        int total = 0;
        for (int i = 0; i < panelModel.getBox().size(); i++) {
            total += panelModel.getBox().get(i);
        }
        return total;
    }

    /**
     * position is the box index 0 to 119. " 12 " parses to 12; any unparsable text stores 0 and
     * still updates the total.
     */
    public void Update_On_Edit(int position, String text, String previousText) {
        int n = 0;
        try {
            n = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // An empty box, or a lone "-" while a signed number is typed, counts as 0.
        }
        panelModel.getBox().set(position, n);
        tv_total.setText("" + get_total());
    }

    public void Update_Cursor(int position) {
        // Box 119 is the last one, so focus only moves forward from boxes before it.
        if (position < 119) {
            recyclerView.getLayoutManager().findViewByPosition(position + 1).findViewById(R.id.tv_edit_num).requestFocus();
        }
    }

    /**
     * Filled boxes one per line as "NN=amount", named as the master sheet's generate code names
     * them: 01 to 99, "00" for box 100 and 101 to 120 as they are.
     */
    private String get_str() {
        // Only positive amounts are written, although negatives count in the total. For example,
        // index 4 with 50 gives "05=50", index 99 gives "00=…" and index 109 gives "110=…"; trim
        // drops the final newline.
        String str = "";
        for (int i = 0; i < 120; i++) {
            int n = panelModel.getBox().get(i);
            if (n > 0) {
                if (i + 1 <= 9) {
                    str += "0" + (i + 1) + "=" + n + "\n";
                } else if (i + 1 == 100) {
                    str += "00=" + n + "\n";
                } else {
                    str += (i + 1) + "=" + n + "\n";
                }
            }
        }
        return str.trim();
    }

    /**
     * Rejects a save when there are no clients or the total is 0. Otherwise it stores one sheet
     * entry per client per draw and appends a slip, both under the same fresh key.
     */
    public void Save() {
        if (clientModels.size() == 0) {
            Utils.setToast(activity, "Add Client First");
            return;
        }
        int total = get_total();
        if (total == 0) {
            Utils.setToast(activity, "Enter Amount First");
            return;
        }
        ClientModel client = clientModels.get(spinner.getSelectedItemPosition());
        // Dates are stored as yyyy-MM-dd.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<EntryPanelModel> sheet = get_list(Utils.Sheet);
        ArrayList<EntryPanelModel> entry_list = get_list(Utils.EntryList);
        // The key is the time in milliseconds, moved past every stored key so that it stays unique.
        long key = System.currentTimeMillis();
        // If the clock gives 1000 and the stored keys are 1000 and 1500, the key becomes 1501.
        // Every stored key must parse as a long, or this throws.
        for (int i = 0; i < sheet.size(); i++) {
            key = Math.max(key, Long.parseLong(sheet.get(i).getKey()) + 1);
        }
        for (int i = 0; i < entry_list.size(); i++) {
            key = Math.max(key, Long.parseLong(entry_list.get(i).getKey()) + 1);
        }
        // The client's earlier entry for this draw is removed before the new one is added, which
        // keeps one sheet entry per client per draw; the slip list only grows.
        remove_entry(sheet, client.getName());
        EntryPanelModel model = new EntryPanelModel(client.getName(), gamemodel.getName(), date, "" + key, "" + total, panelModel.getBox());
        model.setKey2(gamemodel.getKey());
        // The client's rates are copied onto the entry at save time, so later edits to the client
        // leave saved entries as they were.
        model.setPair_rate(client.getPair_rate());
        model.setPair_comissio(client.getPair_comissio());
        model.setIn_out_rate(client.getIn_out_rate());
        model.setIn_out_commision(client.getIn_out_commision());
        model.setPatti(client.getPatti());
        sheet.add(model);
        put_list(Utils.Sheet, sheet);
        // The slip carries no boxes, only the text that get_str builds.
        EntryPanelModel slip = new EntryPanelModel(client.getName(), gamemodel.getName(), date, "" + key, "" + total, new ArrayList<Integer>());
        slip.setKey2(gamemodel.getKey());
        slip.setStr(get_str());
        entry_list.add(slip);
        put_list(Utils.EntryList, entry_list);
        Utils.setToast(activity, "Saved");
        // Clears the grid and reloads both lists, so the new entry and its slip show at once.
        set_panel(new ArrayList<Integer>());
        get_sheet();
        get_entry_list();
    }

    /**
     * Removes the client's entries for this draw; a draw is matched by name and key.
     */
    private void remove_entry(ArrayList<EntryPanelModel> sheet, String name) {
        // After a removal the index steps back, so the element shifted into the gap is also
        // checked; without that, two adjacent matches would leave the second in place.
        for (int i = 0; i < sheet.size(); i++) {
            if (sheet.get(i).getClientName().equals(name) && sheet.get(i).getClientGame().equals(gamemodel.getName()) && sheet.get(i).getKey2().equals(gamemodel.getKey())) {
                sheet.remove(i);
                i--;
            }
        }
    }

    private ArrayList<EntryPanelModel> get_list(String name) {
        String json = getSharedPreferences("Pref", MODE_PRIVATE).getString(name, null);
        // A key that was never written gives an empty list.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<EntryPanelModel>>() {
        }.getType());
    }

    private void put_list(String name, ArrayList<EntryPanelModel> list) {
        // commit writes before returning, so the reloads that follow read the new data.
        getSharedPreferences("Pref", MODE_PRIVATE).edit().putString(name, new Gson().toJson(list)).commit();
    }

    private void get_sheet() {
        get_draw_items(Utils.Sheet, panelModels_Sheet);
        clientPanelAdapters.notifyDataSetChanged();
    }

    private void get_entry_list() {
        get_draw_items(Utils.EntryList, list_bid);
        bidAdapter.notifyDataSetChanged();
    }

    /**
     * Refills into with this draw's items of the stored list; a draw is matched by name and key.
     */
    private void get_draw_items(String name, ArrayList<EntryPanelModel> into) {
        // The list is cleared and refilled rather than replaced, because an adapter holds this
        // exact object.
        into.clear();
        ArrayList<EntryPanelModel> list = get_list(name);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getClientGame().equals(gamemodel.getName()) && list.get(i).getKey2().equals(gamemodel.getKey())) {
                into.add(list.get(i));
            }
        }
    }

    /**
     * Loads a saved entry into the boxes and selects its client, so that Save replaces it.
     */
    public void ClientEditClick(EntryPanelModel entry, int position, String clientName) {
        // If names repeat, the last match is selected; with no match, the selection stays as it
        // was.
        for (int i = 0; i < clientModels.size(); i++) {
            if (clientModels.get(i).getName().equals(clientName)) {
                spinner.setSelection(i);
            }
        }
        // The boxes are copied, so editing the grid leaves the entry shown in the list unchanged
        // until Save.
        set_panel(new ArrayList<>(entry.getBox()));
    }

    /**
     * Yes removes every sheet entry of that client for this draw; the slips in EntryList are kept.
     */
    public void ConfirmDeleteOption(EntryPanelModel entry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete Entry");
        builder.setMessage("Delete the entry of " + entry.getClientName() + " ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<EntryPanelModel> sheet = get_list(Utils.Sheet);
                remove_entry(sheet, entry.getClientName());
                put_list(Utils.Sheet, sheet);
                get_sheet();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void DeleteEntry(EntryPanelModel entry, int position) {
        // Removes every slip with the tapped slip's key from EntryList; the sheet is not touched.
        ArrayList<EntryPanelModel> entry_list = get_list(Utils.EntryList);
        for (int i = 0; i < entry_list.size(); i++) {
            if (entry_list.get(i).getKey().equals(entry.getKey())) {
                entry_list.remove(i);
                i--;
            }
        }
        put_list(Utils.EntryList, entry_list);
        get_entry_list();
    }

    @Override
    public void OnEvent(EntryPanelModel entry, int position) {
        // The tapped slip and this activity are passed to EntryListFragment.Check_perm.
        EntryListFragment.Check_perm(activity, entry);
    }
}
