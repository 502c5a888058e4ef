/*
 * Lists saved clients and lets the user add or edit one through a dialog, storing the whole list
 * as JSON in the "Pref" shared preferences under Utils.Clients. get_client reloads that JSON into
 * clientModels on every onStart and after each add, and installs a fresh AllClientsAdapters when
 * the list is non-empty. The dialog works on the shared field clientModel_Add: a Save dialog
 * starts from a blank model, while onEvent from the adapter sets that field and pos to the tapped
 * client before opening an Update dialog. Saving appends and rewrites the stored list, while
 * updating replaces index pos and redraws only that row. The options menu also toggles a QR on/off
 * flag kept in a separate preferences file.
 */
package com.quatevia.ms_sheet;

import static android.content.Context.MODE_PRIVATE;
import static com.quatevia.ms_sheet.Utils.setToast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Model.ClientModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ClientsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClientsFragment extends Fragment implements  AllClientsAdapters.EventListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RecyclerView recyclerView;
    AllClientsAdapters allClientsAdapters;
    /**
     * In-memory copy of the stored list, cleared and refilled by get_client. The same instance is
     * given to the adapter, so changes to it are what the adapter displays.
     */
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    /**
     * Index of the client being edited, set by onEvent; it stays -1 until an edit starts.
     */
    int pos = -1;
    View view;
    TextView tv_no, tv_main;
    /**
     * Model the dialog fills in: either a blank placeholder for a new client or the tapped
     * client's own object during an edit.
     */
    ClientModel clientModel_Add;
    EditText tv_name;
    Activity activity;
    ImageView whatsApp_Img;

    public ClientsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClientsFragment.
     */
    public static ClientsFragment newInstance(String param1, String param2) {
        ClientsFragment fragment = new ClientsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    TextView tv_pair_rate, tv_pair_comission, tv_in_out_rate, tv_in_out_comission, tv_patti, btn_add;

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_clients, container, false);
        activity = (Activity) getActivity();
        // Blank placeholder whose fields the Save path overwrites before storing it. The same
        // eight constructor values are used wherever the model is reset.
        clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);
        tv_no = view.findViewById(R.id.tv_no);
        recyclerView = view.findViewById(R.id.RecyclerView);
        whatsApp_Img = view.findViewById(R.id.whatsApp);
        in_it();
        view.findViewById(R.id.ic_add_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Paste_Multi_Text(getString(R.string.Save));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here makes the list show whatever is stored each time the fragment becomes
        // visible again.
        get_client();
    }

    private void in_it() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Appends the prepared clientModel_Add, persists the full list and reloads it from storage. A
     * fresh placeholder is created afterwards, so the next dialog doesn't change the object just
     * stored.
     */
    public void Add_Clients(String name) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date());
        clientModels.add(clientModel_Add);
        // commit() writes synchronously, so the following get_client reads the list that includes
        // the new client.
        activity.getSharedPreferences("Pref", MODE_PRIVATE).edit().putString(Utils.Clients, new Gson().toJson(clientModels)).commit();
        Toast.makeText(activity, getString(R.string.Added_Successfully), Toast.LENGTH_SHORT).show();
        tv_name.setText("");
        get_client();
        clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);
    }

    /**
     * A missing key (null) or an empty JSON array both show the tv_no empty message. Otherwise the
     * list is copied into clientModels, and a new adapter is created and attached on each call,
     * which redraws every row.
     */
    private void get_client() {
        clientModels.clear();
        Gson gson = new Gson();
        String s = activity.getSharedPreferences("Pref", MODE_PRIVATE).getString(Utils.Clients, null);
        if (s != null) {
            // The TypeToken supplies the generic list type, so Gson builds ClientModel objects
            // rather than generic maps.
            ArrayList<ClientModel> list = gson.fromJson(s, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (list.size() == 0) {
                tv_no.setVisibility(View.VISIBLE);
            } else {
                tv_no.setVisibility(View.GONE);
                clientModels.addAll(list);
                allClientsAdapters = new AllClientsAdapters(activity, clientModels, Utils.Clients, this);
                recyclerView.setAdapter(allClientsAdapters);
            }
        } else {
            tv_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(ClientModel clientModel, int position) {
        // Keeps a reference to the adapter's own model object, so the Update path edits that
        // object in place before setting it back at pos.
        clientModel_Add = clientModel;
        pos = position;
        Paste_Multi_Text(getString(R.string.Update));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting_option, menu);
        // enter_sheet is hidden on this screen. The qr_onoff title names the action the next tap
        // would take, based on the stored flag, which defaults to QR_OFF.
        menu.findItem(R.id.enter_sheet).setVisible(false);
        String qr_pref_key = activity.getSharedPreferences(Utils.QR_PREF, MODE_PRIVATE).getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
        if (qr_pref_key.equals(Utils.QR_OFF)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_ON));
        } else if (qr_pref_key.equals(Utils.QR_ON)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_OFF));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Flips the stored flag, and a value equal to neither constant leaves it untouched. The
        // title set here is a literal string, while onCreateOptionsMenu uses string resources.
        if (item.getItemId() == R.id.qr_onoff) {
            String qr_pref_key = activity.getSharedPreferences(Utils.QR_PREF, MODE_PRIVATE).getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
            if (qr_pref_key.equals(Utils.QR_OFF)) {
                activity.getSharedPreferences(Utils.QR_PREF, MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_ON).commit();
                setToast(activity, "QR Code ON Successfully");
                item.setTitle("Set QR OFF");
            } else if (qr_pref_key.equals(Utils.QR_ON)) {
                activity.getSharedPreferences(Utils.QR_PREF, MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_OFF).commit();
                setToast(activity, "QR Code OFF Successfully");
                item.setTitle("Set QR ON");
            }
        }
        // Returns the superclass result even after handling the toggle.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows the add/edit dialog, with btn_text choosing the mode. Any text other than
     * the Save string makes it an Update dialog prefilled from clientModel_Add; a pair rate of 90,
     * for example, is shown as "90" through string concatenation.
     */
    public void Paste_Multi_Text(String btn_text) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = sdf.format(new Date());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view_add_client = getLayoutInflater().inflate(R.layout.client_add_dialog, null);
        btn_add = view_add_client.findViewById(R.id.add);
        tv_in_out_rate = view_add_client.findViewById(R.id.tv_rate_in_out);
        tv_in_out_comission = view_add_client.findViewById(R.id.tv_comission_in_out);
        tv_pair_comission = view_add_client.findViewById(R.id.tv_pair_comission);
        tv_pair_rate = view_add_client.findViewById(R.id.tv_pair_rate);
        tv_patti = view_add_client.findViewById(R.id.tv_patti);
        tv_name = view_add_client.findViewById(R.id.client_name);
        if (!btn_text.equals(getString(R.string.Save))) {
            btn_add.setText(getString(R.string.Update));
            tv_name.setText(clientModel_Add.getName());
            tv_pair_rate.setText(clientModel_Add.getPair_rate() + "");
            tv_pair_comission.setText(clientModel_Add.getPair_comissio() + "");
            tv_in_out_rate.setText(clientModel_Add.getIn_out_rate() + "");
            tv_in_out_comission.setText(clientModel_Add.getIn_out_commision() + "");
            tv_patti.setText(clientModel_Add.getPatti() + "");
        } else {
            // A new client must not reuse a model left over from a cancelled edit
            clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);
        }
        builder.setView(view_add_client);
        Dialog dialog = builder.create();
        // A transparent window background lets the dialog layout's own background show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text at click time, not btn_text, selects the branch, so these
                // comparisons rely on the Save and Update string resources matching what was set
                // on the button.
                if (btn_add.getText().toString().equals(getString(R.string.Save))) {
                    String name = tv_name.getText().toString().trim();
                    String in_out_comission_str = tv_in_out_comission.getText().toString().trim();
                    String in_ot_rate_str = tv_in_out_rate.getText().toString().trim();
                    String patti_str = tv_patti.getText().toString().trim();
                    String pair_comission_str = tv_pair_comission.getText().toString().trim();
                    String pair_rate_str = tv_pair_rate.getText().toString().trim();
                    // Names are trimmed first, so a name of only spaces is rejected as empty.
                    if (name.equals("")) {
                        tv_name.setError(getString(R.string.Required_Name));
                        return;
                    } else {
                        // The duplicate check ignores case: if "Abc" exists, "abc" is refused and
                        // the dialog stays open.
                        for (int i = 0; i < clientModels.size(); i++) {
                            if (clientModels.get(i).getName().toLowerCase().equals(name.toLowerCase())) {
                                setToast(activity, "Already Added Client With This name");
                                return;
                            }
                        }
                        // AddDate uses yyyy-MM-dd, while DateTime uses dd-MM-yyyy with a 12-hour
                        // clock and an AM/PM marker.
                        @SuppressLint("SimpleDateFormat")
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = sdf1.format(new Date());
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                        String currentDateTime = sdf2.format(new Date());
                        clientModel_Add.setAddDate(currentDate);
                        clientModel_Add.setDateTime(currentDateTime);
                        clientModel_Add.setName(name);

                        // Blank fields keep the placeholder's 0, and non-blank ones are parsed.
                        // In-out rate is parsed as a float and the rest as ints, and text that
                        // isn't a number makes the parse throw NumberFormatException.
                        if (!pair_comission_str.equals("")) {
                            clientModel_Add.setPair_comissio(Integer.parseInt(pair_comission_str));
                        }
                        if (!in_out_comission_str.equals("")) {
                            clientModel_Add.setIn_out_commision(Integer.parseInt(in_out_comission_str));
                        }
                        if (!in_ot_rate_str.equals("")) {
                            clientModel_Add.setIn_out_rate(Float.parseFloat(in_ot_rate_str));
                        }
                        if (!patti_str.equals("")) {
                            clientModel_Add.setPatti(Integer.parseInt(patti_str));
                        }
                        if (!pair_rate_str.equals("")) {
                            clientModel_Add.setPair_rate(Integer.parseInt(pair_rate_str));
                        }


                        // Add_Clients stores the model and clears the name field; the remaining
                        // fields are cleared here.
                        Add_Clients(name);
                        tv_name.setText("");
                        tv_pair_rate.setText("");
                        tv_pair_comission.setText("");
                        tv_in_out_rate.setText("");
                        tv_in_out_comission.setText("");
                        tv_patti.setText("");
                    }

                } else if (btn_add.getText().toString().equals(getString(R.string.Update))) {

                    String name = tv_name.getText().toString().trim();
                    String in_out_comission_str = tv_in_out_comission.getText().toString().trim();
                    String in_ot_rate_str = tv_in_out_rate.getText().toString().trim();
                    String patti_str = tv_patti.getText().toString().trim();
                    String pair_comission_str = tv_pair_comission.getText().toString().trim();
                    String pair_rate_str = tv_pair_rate.getText().toString().trim();
                    if (name.equals("")) {
                        tv_name.setError(getString(R.string.Required_Name));
                        return;
                    } else {

                        // The client being edited may keep its own name
                        for (int i = 0; i < clientModels.size(); i++) {
                            if (i != pos && clientModels.get(i).getName().toLowerCase().equals(name.toLowerCase())) {
                                setToast(activity, "Already Added Client With This name");
                                return;
                            }
                        }

                        // Changes the edited model in place. Only non-blank fields overwrite its
                        // values, so a blank patti leaves a stored 10 unchanged.
                        clientModel_Add.setName(name);

                        if (!pair_comission_str.equals("")) {
                            clientModel_Add.setPair_comissio(Integer.parseInt(pair_comission_str));
                        }
                        if (!in_out_comission_str.equals("")) {
                            clientModel_Add.setIn_out_commision(Integer.parseInt(in_out_comission_str));
                        }
                        if (!in_ot_rate_str.equals("")) {
                            clientModel_Add.setIn_out_rate(Float.parseFloat(in_ot_rate_str));
                        }
                        if (!patti_str.equals("")) {
                            clientModel_Add.setPatti(Integer.parseInt(patti_str));
                        }
                        if (!pair_rate_str.equals("")) {
                            clientModel_Add.setPair_rate(Integer.parseInt(pair_rate_str));
                        }


                        // Writes the edited model back at pos and persists the full list, then
                        // redraws only that row instead of reloading from storage.
                        clientModels.set(pos, clientModel_Add);
                        activity.getSharedPreferences("Pref", MODE_PRIVATE).edit().putString(Utils.Clients, new Gson().toJson(clientModels)).commit();
                        allClientsAdapters.notifyItemChanged(pos);


                        tv_name.setText("");
                        tv_pair_rate.setText("");
                        tv_pair_comission.setText("");
                        tv_in_out_rate.setText("");
                        tv_in_out_comission.setText("");
                        tv_patti.setText("");
                        // A fresh placeholder keeps a later Save from reusing the edited object.
                        clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);

                    }

                }
                // Reached only when a branch completes. Every validation failure returns early and
                // leaves the dialog open for correction.
                dialog.dismiss();
            }
        });
        view_add_client.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching storage or clientModels.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
