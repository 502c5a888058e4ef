/*
 * Keeps two lists as Gson JSON in app preferences: the sheets offered in the spinner (file "Pref")
 * and the draws made from them (file "PrefGraw"). onStart rebuilds the spinner through get_client
 * and shows this month's draws through get_Game_Draw_Start. The create button passes the picked
 * sheet to get_Game_Draw, which adds at most one draw per sheet name per day, saves it and lists
 * the month's draws newest first. The inline field, the sheet dialog and the menu dialog all add
 * sheets through Add_Game, and the options menu flips a stored QR on/off value.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Adapters.AllGamesDrawAdapters;
import com.quatevia.ms_sheet.Model.ClientModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GameFragment extends Fragment {
    /**
     * Bundle keys for the two factory arguments; onCreate reads them back into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Rows shown in the RecyclerView; both draw loaders clear it and refill it with the current
     * month's draws only.
     */
    ArrayList<ClientModel> Games_Draw = new ArrayList<>();
    /**
     * The spinner entry last picked, never the placeholder; get_Game_Draw stamps it and stores it
     * as a draw, so the same object is also held in game_models.
     */
    ClientModel Selected_Draw = null;
    RecyclerView recyclerView;
    AllGamesDrawAdapters allGamesDrawAdapters;
    Activity activity;
    Button btn_add;
    EditText tv_name;
    TextView tv_no, tv_create;
    Spinner spinner;
    AllClientsAdapters allClientsAdapters;
    AllGamesAdapter allGamesAdapter;
    /**
     * Backs the spinner; get_client always puts the Select_Sheet placeholder at index 0, which
     * Add_Game relies on when it removes that entry.
     */
    ArrayList<ClientModel> game_models = new ArrayList<>();
    ImageView whatsApp_Img;
    TextView tv_main;
    View view;
    private String mParam1;
    private String mParam2;

    public GameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GameFragment.
     */
    public static GameFragment newInstance(String param1, String param2) {
        // Arguments go through setArguments so they survive the fragment being recreated by the
        // system, unlike constructor parameters.
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_game, container, false);
        activity = getActivity();
        btn_add = view.findViewById(R.id.add);
        tv_name = view.findViewById(R.id.client_name);
        tv_no = view.findViewById(R.id.tv_no);
        spinner = view.findViewById(R.id.spinner);
        tv_create = view.findViewById(R.id.create);
        whatsApp_Img = view.findViewById(R.id.whatsApp);
        recyclerView = view.findViewById(R.id.RecyclerView);
        // Gives the RecyclerView its layout manager before any loader attaches an adapter.
        in_it();
        tv_name.setHint(getString(R.string.Enter_Sheet_Name));
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing; Add_Game refuses a name already added.
                String name = tv_name.getText().toString().trim();
                if (!name.equals("")) {
                    Add_Game(name);
                }
            }
        });
        whatsApp_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get_Game_Draw dereferences Selected_Draw in every branch, so it runs only once a
                // real sheet has been picked.
                if (Selected_Draw != null)
                    get_Game_Draw();

            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking the placeholder leaves Selected_Draw as it was, so an earlier choice
                // stays active.
                if (!game_models.get(position).getName().equals(getString(R.string.Select_Sheet))) {
                    Selected_Draw = game_models.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        view.findViewById(R.id.ic_add_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Save label keeps the dialog button as Save; any other value would relabel it
                // Update.
                Paste_Multi_Text(getString(R.string.Save));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, so sheets added elsewhere appear; the spinner is rebuilt before
        // the month's draws are listed.
        get_client();
        get_Game_Draw_Start();
    }

    private void in_it() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Appends a sheet, saves the whole list to the "Pref" file under Utils.Games, then reloads the
     * spinner. Index 0 must be the placeholder here, as get_client guarantees. Removing it keeps
     * it out of storage, and get_client adds it back. The name is compared case-insensitively
     * against every spinner entry, the placeholder included, so a name equal to the Select_Sheet
     * text is refused too, whichever dialog or button it comes from.
     */
    public void Add_Game(String name) {
        for (int i = 0; i < game_models.size(); i++) {
            if (game_models.get(i).getName().toLowerCase().equals(name.toLowerCase())) {
                Utils.setToast(activity, "Already Added Game With This name");
                return;
            }
        }
        // Sheet add dates use yyyy-MM-dd, while draws use dd-MM-yyyy; the month filter in the draw
        // loaders reads only draw dates.
        String currentDateString_Calender = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ClientModel cl = new ClientModel(name, currentDateString_Calender, currentDateString_Calender);
        game_models.remove(0);
        game_models.add(cl);
        // The serialised list contains only real sheets, because the placeholder was removed
        // above.
        String toJson = new Gson().toJson(game_models);
        // commit writes before returning, so the get_client call at the end reads back the list
        // just saved.
        activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Games, toJson).commit();
        Toast.makeText(activity, getString(R.string.Added_Successfully), Toast.LENGTH_SHORT).show();
        tv_name.setText("");
        get_client();
    }

    /**
     * Replaces the stored draw list in "PrefGraw" under Utils.Games_Draw with the given draws.
     */
    private void Add_DrawGame(List<ClientModel> draws) {
        String toJson = new Gson().toJson(draws);
        activity.getSharedPreferences("PrefGraw", Context.MODE_PRIVATE).edit().putString(Utils.Games_Draw, toJson).commit();
        Toast.makeText(activity, getString(R.string.Create_Successfully), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds game_models as the placeholder followed by the stored sheets. When nothing is
     * stored, or the stored list is empty, four default sheets dated today are shown but not
     * saved. They are stored only once Add_Game saves them along with a new sheet.
     */
    private void get_client() {
        game_models.clear();
        game_models.add(new ClientModel(getString(R.string.Select_Sheet), "Nil", "Nil"));
        Gson gson = new Gson();
        // Null when no sheet list has ever been saved, which sends control to the default-sheet
        // branch below.
        String response = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Games, null);
        if (response != null) {
            // The TypeToken subclass carries the generic List<ClientModel> type, which a plain
            // class literal would lose.
            List<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() == 0) {
                tv_no.setText(getString(R.string.No_Any_Games));
                String currentDateString_Calender = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                lstArrayList.add(new ClientModel("FD", "key1", currentDateString_Calender));
                lstArrayList.add(new ClientModel("GB", "key2", currentDateString_Calender));
                lstArrayList.add(new ClientModel("GL", "key3", currentDateString_Calender));
                lstArrayList.add(new ClientModel("DS", "key4", currentDateString_Calender));
                game_models.addAll(lstArrayList);
                // A new adapter is made on every rebuild, so the spinner also returns to its first
                // row, the placeholder.
                allGamesAdapter = new AllGamesAdapter(activity, game_models);
                spinner.setAdapter(allGamesAdapter);
            } else {
                game_models.addAll(lstArrayList);
                allGamesAdapter = new AllGamesAdapter(activity, game_models);
                spinner.setAdapter(allGamesAdapter);
            }
        } else {
            String currentDateString_Calender = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            game_models.add(new ClientModel("FD", "key1", currentDateString_Calender));
            game_models.add(new ClientModel("GB", "key2", currentDateString_Calender));
            game_models.add(new ClientModel("GL", "key3", currentDateString_Calender));
            game_models.add(new ClientModel("DS", "key4", currentDateString_Calender));
            allGamesAdapter = new AllGamesAdapter(activity, game_models);
            spinner.setAdapter(allGamesAdapter);
        }
    }

    /**
     * Splits endDate minus startDate into {days, hours, minutes, seconds} by repeated division and
     * remainder. For example, 90061000 ms gives 1 day (86400000), leaving 3661000 ms; that gives 1
     * hour, leaving 61000 ms, which is 1 minute and 1 second, so the result is {1, 1, 1, 1}. If
     * endDate is earlier, Java's truncating division makes every nonzero part negative.
     */
    public int[] printDifference(Date startDate, Date endDate) {
        int[] result = new int[4];
        long different = endDate.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;
        result[0] = (int) elapsedDays;
        result[1] = (int) elapsedHours;
        result[2] = (int) elapsedMinutes;
        result[3] = (int) elapsedSeconds;
        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        return result;

    }

    /**
     * Precondition: Selected_Draw is not null. Branches on the stored draw list: none saved, saved
     * but empty, or non-empty. The first two always create a draw. The third creates one only when
     * the sheet has no draw dated today. Each path ends by showing Games_Draw sorted newest first.
     */
    public void get_Game_Draw() {
        Games_Draw.clear();
        Gson gson = new Gson();
        String response = activity.getSharedPreferences("PrefGraw", Context.MODE_PRIVATE).getString(Utils.Games_Draw, null);
        if (response != null) {
            List<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() == 0) {

                tv_no.setText(getString(R.string.No_Any_Games));
                String currentDateString_Calender = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                // The full date-time drives the sort, the day-only add date drives the once-a-day
                // check and month filter, and the current milliseconds serve as the key.
                Selected_Draw.setDateTime(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                Selected_Draw.setAddDate(currentDateString_Calender);
                Selected_Draw.setKey("" + System.currentTimeMillis());
                Games_Draw.add(Selected_Draw);
                // Games_Draw holds only this draw here, so the saved list replaces the empty
                // stored one with a single entry.
                Add_DrawGame(Games_Draw);
                // Date-times are compared as text in "dd-MM-yyyy HH:mm:ss" form, so the order
                // follows the day digits first, then month, year and a 24-hour clock. When either
                // value is missing, the add dates are compared instead. The reverse below puts the
                // largest first.
                Collections.sort(Games_Draw, new Comparator<ClientModel>() {
                    @Override
                    public int compare(ClientModel s1, ClientModel s2) {
                        if (s1.getDateTime() != null && s2.getDateTime() != null) {
                            return s1.getDateTime().compareTo(s2.getDateTime());
                        } else {
                            return s1.getAddDate().compareTo(s2.getAddDate());
                        }
                    }
                });
                Collections.reverse(Games_Draw);
                allGamesDrawAdapters = new AllGamesDrawAdapters(activity, Games_Draw);
                recyclerView.setAdapter(allGamesDrawAdapters);
            } else {
                String currentDateString_Calender = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                // Set when a stored draw has exactly the selected sheet's name, compared
                // case-sensitively unlike Add_Game, and today's add date.
                boolean isSelectd = false;
                for (int i = 0; i < lstArrayList.size(); i++) {
                    if (lstArrayList.get(i).getName().equals(Selected_Draw.getName()) && lstArrayList.get(i).getAddDate().equals(currentDateString_Calender)) {
                        isSelectd = true;
                    }
                }
                // The month and year fields (indexes 1 and 2) are compared. Every stored add date
                // needs three "-"-separated parts, or the index lookup throws.
                String[] date = currentDateString_Calender.split("-");
                String MonthYear = date[1] + "-" + date[2];
                for (int j = 0; j < lstArrayList.size(); j++) {
                    String[] monthYear = lstArrayList.get(j).getAddDate().split("-");
                    if (MonthYear.equals(monthYear[1] + "-" + monthYear[2])) {
                        Games_Draw.add(lstArrayList.get(j));
                    }
                }
                // A draw for this sheet already exists today: the month's list is shown and a
                // toast is raised, but nothing is stamped or saved.
                if (isSelectd) {
                    Collections.sort(Games_Draw, new Comparator<ClientModel>() {
                        @Override
                        public int compare(ClientModel s1, ClientModel s2) {
                            if (s1.getDateTime() != null && s2.getDateTime() != null) {
                                return s1.getDateTime().compareTo(s2.getDateTime());
                            } else {
                                return s1.getAddDate().compareTo(s2.getAddDate());
                            }
                        }
                    });
                    Collections.reverse(Games_Draw);
                    allGamesDrawAdapters = new AllGamesDrawAdapters(activity, Games_Draw);
                    recyclerView.setAdapter(allGamesDrawAdapters);
                    Utils.setToast(activity, getString(R.string.no_create_draw));
                } else {
                    Selected_Draw.setDateTime(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                    Selected_Draw.setAddDate(currentDateString_Calender);
                    Selected_Draw.setKey("" + System.currentTimeMillis());
                    Games_Draw.add(Selected_Draw);
                    // Games_Draw holds only this month's draws, so the new draw is stored with the
                    // whole stored list.
                    lstArrayList.add(Selected_Draw);
                    Add_DrawGame(lstArrayList);
                    // Same ordering as the first sort in this method.
                    Collections.sort(Games_Draw, new Comparator<ClientModel>() {
                        @Override
                        public int compare(ClientModel s1, ClientModel s2) {
                            if (s1.getDateTime() != null && s2.getDateTime() != null) {
                                return s1.getDateTime().compareTo(s2.getDateTime());
                            } else {
                                return s1.getAddDate().compareTo(s2.getAddDate());
                            }
                        }
                    });
                    Collections.reverse(Games_Draw);
                    allGamesDrawAdapters = new AllGamesDrawAdapters(activity, Games_Draw);
                    recyclerView.setAdapter(allGamesDrawAdapters);
                }
            }
        } else {
            // No draw list has ever been saved, so this draw starts it.
            String currentDateString_Calender = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            Selected_Draw.setDateTime(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
            Selected_Draw.setAddDate(currentDateString_Calender);
            Selected_Draw.setKey("" + System.currentTimeMillis());
            Games_Draw.add(Selected_Draw);
            Add_DrawGame(Games_Draw);
            Collections.sort(Games_Draw, new Comparator<ClientModel>() {
                @Override
                public int compare(ClientModel s1, ClientModel s2) {
                    if (s1.getDateTime() != null && s2.getDateTime() != null) {
                        return s1.getDateTime().compareTo(s2.getDateTime());
                    } else {
                        return s1.getAddDate().compareTo(s2.getAddDate());
                    }
                }
            });
            Collections.reverse(Games_Draw);
            allGamesDrawAdapters = new AllGamesDrawAdapters(activity, Games_Draw);
            recyclerView.setAdapter(allGamesDrawAdapters);
        }
    }

    /**
     * Read-only counterpart of get_Game_Draw used on start: it lists this month's stored draws,
     * newest first, and never creates or saves one. When nothing is stored, the RecyclerView keeps
     * whatever adapter it already had.
     */
    private void get_Game_Draw_Start() {
        Games_Draw.clear();
        Gson gson = new Gson();
        String response = activity.getSharedPreferences("PrefGraw", Context.MODE_PRIVATE).getString(Utils.Games_Draw, null);
        if (response != null) {
            List<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() == 0) {

                tv_no.setText(getString(R.string.No_Any_Games));
            } else {
                String currentDateString_Calender = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

                // Same month and year match as in get_Game_Draw, with the same need for three
                // dash-separated parts in every stored add date.
                String[] date = currentDateString_Calender.split("-");
                String MonthYear = date[1] + "-" + date[2];
                for (int j = 0; j < lstArrayList.size(); j++) {
                    String[] monthYear = lstArrayList.get(j).getAddDate().split("-");
                    if (MonthYear.equals(monthYear[1] + "-" + monthYear[2])) {
                        Games_Draw.add(lstArrayList.get(j));
                    }
                }

                Collections.sort(Games_Draw, new Comparator<ClientModel>() {
                    @Override
                    public int compare(ClientModel s1, ClientModel s2) {
                        if (s1.getDateTime() != null && s2.getDateTime() != null) {
                            return s1.getDateTime().compareTo(s2.getDateTime());
                        } else {
                            return s1.getAddDate().compareTo(s2.getAddDate());
                        }
                    }
                });
                Collections.reverse(Games_Draw);
                allGamesDrawAdapters = new AllGamesDrawAdapters(activity, Games_Draw);
                recyclerView.setAdapter(allGamesDrawAdapters);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting_option, menu);
        // A missing value counts as QR_OFF; a stored value equal to neither constant leaves the
        // title the menu file gives.
        String onQr = activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
        if (onQr.equals(Utils.QR_OFF)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_ON));
        } else if (onQr.equals(Utils.QR_ON)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_OFF));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Reads the stored value and writes the other one, then retitles the item so the next tap
        // offers the reverse.
        if (item.getItemId() == R.id.qr_onoff) {
            String onQr = activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
            if (onQr.equals(Utils.QR_OFF)) {
                activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_ON).commit();
                Utils.setToast(activity, "QR Code ON Successfully");
                item.setTitle("Set QR OFF");
            } else if (onQr.equals(Utils.QR_ON)) {
                activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_OFF).commit();
                Utils.setToast(activity, "QR Code OFF Successfully");
                item.setTitle("Set QR ON");
            }
        }

        // Second way to add a sheet, through a bare EditText in an AlertDialog; blank input only
        // raises a toast.
        if (item.getItemId() == R.id.enter_sheet) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Sheet Name");
            final EditText editText = new EditText(activity);
            editText.setHint("Enter Sheet Name");
            builder.setView(editText);
            builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String edt_name = editText.getText().toString().trim();

                    if (!edt_name.equals("")) {

                        // Add_Game refuses a name that is already added.
                        Add_Game(edt_name);

                    } else {
                        Utils.setToast(activity, "Enter Sheet Name First");
                    }

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
        // The superclass result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dialog for adding a sheet. Any Save value other than the Save string only relabels the
     * button to Update; the action is still Add_Game.
     */
    public void Paste_Multi_Text(String Save) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated without a parent because the dialog supplies the window; the btn_add and
        // tv_name below belong to this dialog, not the fragment's fields.
        View view_add_client = getLayoutInflater().inflate(R.layout.sheet_add_dialog, null);
        TextView btn_add = view_add_client.findViewById(R.id.add);
        EditText tv_name = view_add_client.findViewById(R.id.client_name);
        if (!Save.equals(getString(R.string.Save))) {
            btn_add.setText(getString(R.string.Update));
        }
        builder.setView(view_add_client);
        final Dialog dialog = builder.create();
        // The window's default background is made transparent so only the inflated layout's own
        // drawing shows; getWindow is available once create has run.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tv_name.getText().toString().trim();

                if (!(name.equals(""))) {
                    // Add_Game clears the fragment's own name field, not this dialog's, and the
                    // dialog is dismissed even when the name is refused as a duplicate.
                    Add_Game(name);
                    dialog.dismiss();
                } else {
                    tv_name.setError(getString(R.string.Required_Name));
                    tv_name.requestFocus();
                    Utils.setToast(activity, "Enter Sheet Name First");
                }
            }
        });
        view_add_client.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
