/*
 * Shows the saved entries for one chosen day in a list, lets the user narrow them by key, and
 * prints a tapped entry as a slip on a paired Bluetooth receipt printer. On start and after each
 * date pick, Get_Transaction reloads list from the JSON stored under Utils.EntryList in the "Pref"
 * preferences. It keeps the entries whose last-modified value equals the date after
 * Utils.DateReverse. The search watcher filters list into list_search and swaps in a fresh
 * BidAdapter. A row tap arrives through OnEvent, which goes to Check_perm and, once every needed
 * Bluetooth permission is held, to Print_Code.
 */
package com.quatevia.ms_sheet.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dantsu.escposprinter.EscPosPrinter;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Adapters.BidAdapter;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EntryListFragment extends Fragment implements BidAdapter.Bid_Click {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View view;
    RecyclerView recyclerView;
    BidAdapter bidAdapter;
    Activity activity;
    TextView tv_date;
    /**
     * Holds the entries of the chosen day. Get_Transaction clears and refills it in place, so
     * notifyDataSetChanged on an adapter bound to it shows the change.
     */
    ArrayList<EntryPanelModel> list = new ArrayList<>();
    /**
     * Holds the matches for the current search and is rebuilt from list on each keystroke.
     */
    ArrayList<EntryPanelModel> list_search = new ArrayList<>();
    EditText tv_search;
    public EntryListFragment() {
        // Required empty public constructor
    }

    public static EntryListFragment newInstance(String param1, String param2) {
        EntryListFragment fragment = new EntryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_entry_list, container, false);
        activity = getActivity();
        tv_search = view.findViewById(R.id.tv_search);
        tv_date = view.findViewById(R.id.tv_date);
        recyclerView = view.findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        bidAdapter = new BidAdapter(activity, list,this);
        recyclerView.setAdapter(bidAdapter);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Select_Date();
            }
        });
        // Each text change rebuilds the shown list. A non-empty trimmed query keeps the entries
        // whose key contains it, ignoring case, so "ab" matches the key "x_AB1". An empty query,
        // or one that matches nothing, shows the full list again.
        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String str = charSequence.toString().trim();
                list_search.clear();
                if (!str.equals("")) {

                    for (int x = 0; x < list.size(); x++) {
                        if (list.get(x).getKey().toLowerCase().contains(str.toLowerCase())) {
                            list_search.add(list.get(x));
                        }
                    }
                    if (list_search.size() > 0) {

                        // A new adapter is set rather than notifying the old one, because the rows
                        // now come from a different list.
                        bidAdapter = new BidAdapter(activity, list_search, EntryListFragment.this);
                        recyclerView.setAdapter(bidAdapter);

                    }else{
                        bidAdapter = new BidAdapter(activity,list,EntryListFragment.this);
                        recyclerView.setAdapter(bidAdapter);

                    }
                }else{
                    bidAdapter = new BidAdapter(activity,list,EntryListFragment.this);
                    recyclerView.setAdapter(bidAdapter);

                }



            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }
    public void Select_Date(){


        // The picker opens on today's date. Its month index is zero-based like Calendar.MONTH, so
        // it is set directly.
        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits Western whatever the device locale is. For example,
                // day 5 of month index 2 formats as "05-03-" followed by the year.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String str_date = sdf.format(myCalendar.getTime());
                tv_date.setText(str_date);
                Get_Transaction(str_date);


            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // Days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();



    }
    /**
     * The dd-MM-yyyy text is converted with Utils.DateReverse before it is compared to each stored
     * entry's getLastModified. Stored values must be in that converted form for any entry to
     * match.
     */
    public void Get_Transaction(String date){
        date = Utils.DateReverse(date);
        // The list is emptied and the adapter notified first, so a day with no saved entries, or
        // no saved JSON at all, shows an empty list.
        list.clear();
        bidAdapter.notifyDataSetChanged();
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(Utils.EntryList, null);
        if (json != null) {
            // The stored JSON is read again on every call, so entries saved elsewhere show up on
            // the next date pick or start.
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(json, new TypeToken<List<EntryPanelModel>>(){}.getType());
            if(lstArrayList.size()!=0) {
                for (int j = 0;j<lstArrayList.size();j++){
                    if (lstArrayList.get(j).getLastModified().equals(date)){
                        list.add(lstArrayList.get(j));
                    }
                }
                bidAdapter.notifyDataSetChanged();
            }
        }
        // The search runs again over the new date's list, which a filtered adapter doesn't show.
        tv_search.setText(tv_search.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start resets the view to the date from Utils.Get_Date2 and reloads it, replacing
        // any date picked before. This runs after onCreateView, so bidAdapter and the views
        // already exist.
        String str_date = Utils.Get_Date2();
        tv_date.setText(str_date);
        Get_Transaction(str_date);
    }
    @Override
    public void OnEvent(EntryPanelModel entryPanelModel, int position) {
        Log.e("click", "yes");
        // A tap goes straight to the permission check; the position is not used.
        Check_perm(activity, entryPanelModel);
    }

    /**
     * This static field is shared by every instance. Print_Code resets it to empty before building
     * each slip.
     */
    static String print_text="";
    /**
     * Requests at most one missing permission per call, in this order: BLUETOOTH, BLUETOOTH_ADMIN,
     * then on Android 12 (S) and later BLUETOOTH_CONNECT and BLUETOOTH_SCAN, with request codes 1
     * to 4. Printing happens only on a call where all of them are already granted, so after a
     * grant the tap must be repeated.
     */
    public static void Check_perm(Activity activity, EntryPanelModel entryPanelModel){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[] { Manifest.permission.BLUETOOTH},1);
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[] { Manifest.permission.BLUETOOTH_ADMIN},2);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[] { Manifest.permission.BLUETOOTH_CONNECT},3);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[] { Manifest.permission.BLUETOOTH_SCAN},4);
        }else{
           Print_Code(activity, entryPanelModel);
        }
    }
    private static void Print_Code(Activity activity, EntryPanelModel entryPanelModel) {
        print_text = "";
        try {
            SimpleDateFormat sdfi = new SimpleDateFormat("dd");
            String str_date_int = sdfi.format(new Date());

            // Connects to the first paired Bluetooth printer at 203 dpi, with a 48 mm printable
            // width and 32 characters per line, the arguments the escposprinter library takes in
            // that order.
            EscPosPrinter printer = new EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), 203, 48f, 32);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");


            String str_date = sdf.format(new Date());
            // The lines use the library's alignment tags, [C] for centered and [L] for left, along
            // with font tags. The slip number drops underscores and hyphens from the key, so
            // "A_12-3" prints as "A123". The rule of 32 '=' signs fills exactly one 32-character
            // line.
            print_text = print_text
                    + "[C]" + "<font size='normal'>" + entryPanelModel.getClientGame().toUpperCase() + "</font>\n"

                    + "[C]" + "<font size='normal'>" + "Slip No. " + entryPanelModel.getKey().replace("_", "").replace("-", "") + "</font>\n"
                    + "[C]" + "Date : " + entryPanelModel.getLastModified() + "\n"
                    + "[L]" + "<font size='normal'>" + entryPanelModel.getStr() + "</font>\n"
                    + "[C]" + "<font size='normal'>" + "Total : " + (entryPanelModel.getTotal()) + "</font>\n"

                    + "[C]================================\n"
                    + "[C]Powered By " + activity.getString(R.string.app_name) + "";


            Log.e("SSSS", print_text);

            // Connection, encoding, barcode and parser errors all surface here. Each is caught
            // below and none is rethrown.
            printer.printFormattedText(print_text);
        } catch (EscPosConnectionException e) {
            // Each exception is shown in a toast tagged e1 to e5 so the cases can be told apart.
            Toast.makeText(activity, "e1 " + e.toString(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        } catch (EscPosEncodingException e) {
            Toast.makeText(activity, "e2 " + e.toString(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        } catch (EscPosBarcodeException e) {
            Toast.makeText(activity, "e3 " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (EscPosParserException e) {
            Toast.makeText(activity, "e4 " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }catch (Exception e){
            Toast.makeText(activity, "e5 " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }

}
