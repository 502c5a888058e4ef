/*
 * Lists the declared draws of the current month, newest first, each with a check box. It opens
 * ShowAllClientDrawActivity with the draws the user ticked. get_client loads clients from the
 * "Pref" preferences. get_Game_Draw_Start loads draws from the Utils.Account preferences under
 * Utils.Declare, filters and sorts them, and builds a new adapter. The pair runs on view creation,
 * onStart, onResume and when the fragment becomes visible, so the list follows what other screens
 * saved. The adapter's check_list holds the tick state that the open button and the check-all box
 * read and rewrite, and the options menu toggles a saved QR on/off setting.
 */
package com.quatevia.ms_sheet.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.AllGamesDrawForAccountAdapters;
import com.quatevia.ms_sheet.MainActivity;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ShowDrawDeclareFragment extends Fragment {
    View view;
    Activity activity;
    RecyclerView recyclerView;
    AllGamesDrawForAccountAdapters allGamesDrawAdapters;
    TextView tv_open, tv_month;
    CheckBox check_all;
    /**
     * Draws shown in the list; index i here matches index i of the adapter's check_list.
     */
    ArrayList<ClientModel> Games_Draw = new ArrayList<>();
    /**
     * Rebuilt from the ticked draws on each tap of the open button.
     */
    ArrayList<ClientModel> Games_Selected_Draw = new ArrayList<>();
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    /**
     * Static field set from this fragment's layout in onCreateView and set back to null in
     * onDestroyView by the current instance.
     */
    public static TextView tv_grand_total;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Points at the fragment whose view was created most recently, until that view is destroyed.
     */
    private static ShowDrawDeclareFragment instance;

    /**
     * Stores the two strings in the arguments bundle, from which onCreate reads them back into
     * mParam1 and mParam2.
     */
    public static ShowDrawDeclareFragment newInstance(String param1, String param2) {
        ShowDrawDeclareFragment fragment = new ShowDrawDeclareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called so the menu appears.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_draw_declare, container, false);

        activity = getActivity();
        // Set here, so GetInstance returns null until a view has been created and after it is
        // destroyed.
        instance = this;

        ((MainActivity) getContext()).getSupportActionBar().setTitle(getString(R.string.Accounts_Draw));

        recyclerView = view.findViewById(R.id.RecyclerView);
        tv_open = view.findViewById(R.id.tv_open);
        check_all = view.findViewById(R.id.check_all);
        tv_month = view.findViewById(R.id.tv_month);
        tv_grand_total = view.findViewById(R.id.grand_total);

        // The layout manager is set before any adapter, as a RecyclerView lays out no rows without
        // one.
        in_it();

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so draws ticked on an earlier tap are not passed twice.
                Games_Selected_Draw.clear();
                // Check state is read from the adapter's check_list, which also keeps the rows
                // scrolled out of view.
                for (int i = 0; i < Games_Draw.size(); i++) {
                    if (allGamesDrawAdapters.check_list.get(i) == 1) {
                        Games_Selected_Draw.add(Games_Draw.get(i));
                    }
                }


                // The keys "BUNDLE" and "ARRAYLIST" are the ones ShowAllClientDrawActivity reads
                // in onCreate; with nothing ticked a toast is shown and no screen opens.
                if (Games_Selected_Draw.size() > 0) {
                    Bundle b = new Bundle();
                    b.putSerializable("ARRAYLIST", Games_Selected_Draw);
                    startActivity(new Intent(activity, ShowAllClientDrawActivity.class).putExtra("BUNDLE", b));
                } else {
                    Utils.setToast(activity, getString(R.string.First_Select_Any_Draw));
                }
            }
        });


        // Set before the listener is attached, so this call changes no row's state.
        check_all.setChecked(false);
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no draws there is nothing to tick, and the adapter's list is left as it is.
                if (Games_Draw.size() <= 0) {
                    return;
                }

                // check_list is rebuilt with one value per draw, 1 for ticked and 0 for not; row
                // views are updated directly only where getChildAt returns a view, which is null
                // past the attached rows.
                if (isChecked) {
                    allGamesDrawAdapters.check_list.clear();
                    for (int i = 0; i < Games_Draw.size(); i++) {
                        allGamesDrawAdapters.check_list.add(1);
                        if (recyclerView.getChildAt(i) != null) {
                            CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.check);
                            checkBox.setChecked(true);
                        }
                    }
                } else {
                    allGamesDrawAdapters.check_list.clear();
                    for (int i = 0; i < Games_Draw.size(); i++) {
                        allGamesDrawAdapters.check_list.add(0);
                        if (recyclerView.getChildAt(i) != null) {
                            CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.check);
                            checkBox.setChecked(false);
                        }
                    }
                }
            }
        });


        tv_month.setText(Utils.Get_Month_Year());


        // Loads the data once the views exist; onStart and onResume load it again right after.
        CallFromActivity();

        return view;
    }

    /**
     * Returns null while no view is alive, so callers must check before calling CallFromActivity.
     */
    public static ShowDrawDeclareFragment GetInstance() {
        return instance;
    }

    /**
     * Public entry for reloading from outside; clients are loaded first so the new adapter gets
     * the fresh client list.
     */
    public void CallFromActivity() {
        get_client();
        get_Game_Draw_Start();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloading here picks up draws saved while another screen was shown; each reload creates
        // a new adapter.
        get_client();
        get_Game_Draw_Start();

    }

    @Override
    public void onResume() {
        super.onResume();

        get_client();
        get_Game_Draw_Start();
    }

    /**
     * Drops the static references to this view, so a destroyed screen is not kept in memory.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) {
            instance = null;
            tv_grand_total = null;
        }
    }

    private void in_it() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Leaves clientModels empty when nothing is stored under Utils.Clients or the stored list is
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

    private void get_Game_Draw_Start() {
        // Cleared first because this runs on every reload.
        Games_Draw.clear();
        SharedPreferences myPrefs = activity.
                getSharedPreferences(Utils.Account, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String list_jaso = myPrefs.getString(Utils.Declare, null); // getting String

        if (list_jaso != null) {
            ArrayList<ClientModel> clientModels1 = gson.fromJson(list_jaso, new TypeToken<List<ClientModel>>() {
            }.getType()); // convert

            if (clientModels1.size() != 0) {

                // A draw is kept when its add date ("dd-MM-yyyy") falls in the current month and
                // year.
                String month=new SimpleDateFormat("dd-MM-yyyy").format(new Date()).substring(3);

                // substring(3) drops the "dd-" part, so both sides compare as "MM-yyyy"; each add
                // date must have at least three characters.
                for (int i=0;i<clientModels1.size();i++){
                    if (month.equals(clientModels1.get(i).getAddDate().substring(3))){
                        Games_Draw.add(clientModels1.get(i));
                    }
                }

                // Sorts by date-time when both draws have one, else by the add date string; as
                // every kept add date has the same "MM-yyyy" tail, the string order equals the
                // order of the two-digit day.
                Collections.sort(Games_Draw, new Comparator<ClientModel>() {
                    @Override
                    public int compare(ClientModel o1, ClientModel o2) {
                        if (o1.getDateTime() != null && o2.getDateTime() != null) {
                            return o1.getDateTime().compareTo(o2.getDateTime());
                        } else {
                            return o1.getAddDate().compareTo(o2.getAddDate());
                        }
                    }
                });

                // Reversing the ascending sort puts the newest draw first.
                Collections.reverse(Games_Draw);
            }
        }
        // A new adapter is set even when no draw is left, so no rows of an earlier load stay.
        allGamesDrawAdapters = new AllGamesDrawForAccountAdapters(activity, Games_Draw, clientModels);
        recyclerView.setAdapter(allGamesDrawAdapters);
    }

    /**
     * Hides the enter_sheet item and titles the QR item with the action a tap would take: when the
     * setting is off or unset, it offers Set_QR_ON.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting_option, menu);
        menu.findItem(R.id.enter_sheet).setVisible(false); //Hide Menu Item

        String s = activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).
                getString(Utils.QR_PREF_KEY, Utils.QR_OFF);

        if (s.equals(Utils.QR_OFF)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_ON));
        } else if (s.equals(Utils.QR_ON)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_OFF));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.qr_onoff) {

            String s = activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).
                    getString(Utils.QR_PREF_KEY, Utils.QR_OFF);

            // Flips the stored value with commit, which writes at once, then retitles the item so
            // the next tap does the reverse; a value that is neither QR_ON nor QR_OFF leaves
            // everything unchanged.
            if (s.equals(Utils.QR_OFF)) {
                activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).
                        edit().putString(Utils.QR_PREF_KEY, Utils.QR_ON).commit();
                Utils.setToast(activity, "QR Code ON Successfully");
                item.setTitle("Set QR OFF");
            } else if (s.equals(Utils.QR_ON)) {
                activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).
                        edit().putString(Utils.QR_PREF_KEY, Utils.QR_OFF).commit();
                Utils.setToast(activity, "QR Code OFF Successfully");
                item.setTitle("Set QR ON");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads clients and draws each time the host marks the fragment visible.
        if (isVisibleToUser) {
            get_client();
            get_Game_Draw_Start();
        }
    }


}
