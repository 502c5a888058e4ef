/*
 * Builds one game's master sheet. It sums the 120-box lists of the saved client entries that match
 * the intent's game into panelModel and shows them with row totals. From there it derives
 * variants: cutting, percentages, rounding, Andar_Bahar spreading, commission and patti
 * deductions, 2- or 4-way splits, copy codes and image or QR sharing. Derived values go into
 * panelModel1 and the boxes; rounding, Andar_Bahar and the deductions also replace panelModel.
 * onCreate inflates the box layout and wires the filters and copy buttons; a second later
 * MyAsyncTasks runs in_it2, in_it and in_it3, in that order. in_it_panel1 rebuilds panelModel from
 * the checked client rows and serves as the reset.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quatevia.ms_sheet.Adapters.DevideJantryAdapters;
import com.quatevia.ms_sheet.Adapters.EnterPanelAdaptersForMasterPanel;
import com.quatevia.ms_sheet.Adapters.Round_Spiner_item;
import com.quatevia.ms_sheet.Adapters.RowCountAdaptersForMasterPanel;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * All view work, including the work handed over by the AsyncTask subclasses, ends up on the main
 * thread through runOnUiThread. The fields below are shared between onCreate, those tasks and many
 * listeners without locking, which relies on that single thread.
 */
public class MasterPanelActivity extends AppCompatActivity {
    /**
     * Shown by the divide tasks as soon as they are constructed and dismissed by their
     * onPostExecute timers; the load task only sets its message.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by in_EditList with 120 boxes, where index i is box i+1. The same index addresses
     * every model's box list, so each loop that pairs a box with a model entry assumes box lists
     * of at least 120 values.
     */
    ArrayList<EditText> EditBoxList = new ArrayList<>();
    Activity activity;
    RecyclerView recyclerView;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    LinearLayout container;
    /**
     * Current master values. It starts as the intent extra and is replaced by get_sheet and
     * in_it_panel1. Set_Round, Andar_Bahar and the commission and patti handlers overwrite it,
     * while the text filters and Cutting only read it.
     */
    EntryPanelModel panelModel;
    /**
     * Latest derived view. Each text filter builds a fresh one from panelModel, so filters replace
     * each other's output rather than stacking. Set_Round and the deduction handlers then promote
     * it to panelModel.
     */
    EntryPanelModel panelModel1;
    /**
     * Game taken from the intent. get_sheet uses its name and key to pick the saved entries, and
     * its add date fills tv_date.
     */
    ClientModel gamemodel;
    String GameName = "";
    /**
     * Row totals backing rowCountAdapters. update_row_count refills this same list object in place
     * as 13 entries, so the adapter, which was built over it, only needs a notify.
     */
    ArrayList<Integer> list_count = new ArrayList<>();
    EnterPanelAdaptersForMasterPanel enterPanelAdapters;
    RowCountAdaptersForMasterPanel rowCountAdapters;
    TextView text;
    /**
     * Saved entries for this game, filled by get_sheet. Position i here is read together with
     * clientPanelAdapters.check_list position i, and a nonzero value there decides whether
     * in_it_panel1 and the deduction handlers include the entry.
     */
    ArrayList<EntryPanelModel> panelModels_Sheet = new ArrayList<>();
    TextView tv_game_name, tv_date, tv_create, tv_total, tv_amount, tv_round, tv_share_sheet, tv_generate_sheet, tv_jodi_total, tv_share_qr;
    EditText tv_less, tv_debba;
    ClientPanelAdapters clientPanelAdapters;
    CheckBox check_andar_bahar, check_patti, check_com;
    EditText tv_hun_per, tv_cut_up, tv_cut_down, tv_hide_up, tv_hide_down;
    //spinner
    int round_int = 0;
    /**
     * Step choices 0, 5, 10 and 25, in spinner order. 0 restores the unrounded sum and the others
     * are passed to Set_Round as n.
     */
    ArrayList<String> round_string = new ArrayList<>();
    Spinner Round_Spinner;
    ArrayAdapter<String> round_Adapter;
    Round_Spiner_item round_spiner_item;
    String type = "";
    ImageView qr_code_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_panel);
        activity = this;
        //set by viewStub
        ViewStub stub = findViewById(R.id.layout_stub);
        // The style preference picks the box layout: 2 gives the grid, 1 and 3 the linear one, and
        // any other value leaves the stub with the layout resource it already declares.
        SharedPreferences pref3 = getSharedPreferences(Utils.Jantry_Style, Context.MODE_PRIVATE);
        int type_layout = pref3.getInt("type", 1);
        if (type_layout == 2) {
            stub.setLayoutResource(R.layout.boxes_layout_grid);
        } else if (type_layout == 1) {
            stub.setLayoutResource(R.layout.boxes_layout_linear);
        } else if (type_layout == 3) {
            stub.setLayoutResource(R.layout.boxes_layout_linear);
        }
        // Inflating here, before any findViewById below, makes views from the chosen layout
        // available to those lookups.
        stub.inflate();
        progressDialog = new ProgressDialog(activity);
        tv_cut_up = findViewById(R.id.tv_cut_up);
        tv_cut_down = findViewById(R.id.tv_cut_down);
        tv_hide_up = findViewById(R.id.tv_hide_up);
        tv_hide_down = findViewById(R.id.tv_hide_down);
        tv_hun_per = findViewById(R.id.tv_hun_per);
        // in_EditList runs after the stub is inflated and fixes the 120-box order that every
        // reader and writer of the boxes depends on.
        in_EditList();
        // round_spinner
        round_string.add("0");
        round_string.add("5");
        round_string.add("10");
        round_string.add("25");
        getSupportActionBar().hide();
        getSharedPreferences("label", MODE_PRIVATE).getString("compUrl", "https://panelapp.example/");

        text = findViewById(R.id.msg_show);
        text.setText("Please Download App From www.panelapp.example");
        Linkify.addLinks(text, Linkify.ALL);
        // Intent extras. in_it shows panelModel first, and get_sheet later replaces it. gameModel
        // drives get_sheet and the date line, and game becomes the title.
        panelModel = (EntryPanelModel) this.getIntent().getSerializableExtra("panelModel");
        gamemodel = (ClientModel) this.getIntent().getSerializableExtra("gameModel");
        type = this.getIntent().getStringExtra("type");
        GameName = this.getIntent().getStringExtra("game");
        check_com = findViewById(R.id.check_com);
        check_patti = findViewById(R.id.check_patti);
        // Both deduction boxes start unchecked, so the first check on either applies its deduction
        // to a freshly restored sum.
        check_patti.setChecked(false);
        check_com.setChecked(false);
        tv_jodi_total = findViewById(R.id.tv_jodi_total);
        tv_share_qr = findViewById(R.id.share_qr);
        qr_code_img = findViewById(R.id.qr_code_immg);
        check_andar_bahar = findViewById(R.id.check_andar_bahar);
        Round_Spinner = findViewById(R.id.round_spinner);
        recyclerView = findViewById(R.id.RecyclerView);
        recyclerView1 = findViewById(R.id.RecyclerView1);
        recyclerView2 = findViewById(R.id.RecyclerView2);
        tv_share_sheet = findViewById(R.id.share_sheet);
        tv_generate_sheet = findViewById(R.id.generate_sheet);
        tv_total = findViewById(R.id.tv_total);
        container = findViewById(R.id.container);
        tv_game_name = findViewById(R.id.tv_game_name);
        tv_amount = findViewById(R.id.tv_amount);
        tv_create = findViewById(R.id.tv_create);
        tv_date = findViewById(R.id.tv_date);
        tv_debba = findViewById(R.id.tv_debba_amount);
        tv_less = findViewById(R.id.tv_less_amount);
        tv_round = findViewById(R.id.tv_create_round);

        tv_game_name.setText(GameName);
        // After a one-second delay, a background thread hands straight back to the main thread,
        // where MyAsyncTasks is created and executed, as AsyncTask requires. The buttons wired
        // inside that task don't respond until it has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyAsyncTasks asyncTasks = new MyAsyncTasks();
                                asyncTasks.execute();
                            }
                        });
                    }
                }.start();
            }
        }, 1000);
        // Divide 2X uses the same delayed start. MyAsyncTasksDivide2X shows the progress dialog as
        // soon as it is constructed, and Two_Part then splits whatever panelModel holds at that
        // moment.
        findViewById(R.id.tv_devide_2x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread() {
                            @Override
                            public void run() {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyAsyncTasksDivide2X asyncTasks = new MyAsyncTasksDivide2X();
                                        asyncTasks.execute();
                                    }
                                });
                            }
                        }.start();
                    }
                }, 1000);

            }
        });
        // Divide 4X mirrors 2X, using Four_Part and a shorter progress hold.
        findViewById(R.id.tv_devide_4x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread() {
                            @Override
                            public void run() {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyAsyncTasksDivide4X asyncTasks = new MyAsyncTasksDivide4X();
                                        asyncTasks.execute();
                                    }
                                });
                            }
                        }.start();
                    }
                }, 1000);

            }
        });

        // Copy 0.(0) groups the boxes that share a value, one line per value, in order of first
        // appearance. For boxes 1=50, 2=20 and 3=50, the text is 01.03.(50) on one line and
        // 02.(20) on the next.
        findViewById(R.id.tv_copy3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Integer> list = new ArrayList<>();
                String code = "";
                // Empty and non-positive boxes become 0, so they never open a group of their own.
                for (int i = 0; i < EditBoxList.size(); i++) {
                    String str = EditBoxList.get(i).getText().toString().trim();
                    if (!str.equals("")) {
                        int n = Integer.parseInt(str);
                        if (n > 0) {
                            list.add(n);

                        } else {
                            list.add(0);
                        }

                    } else {
                        list.add(0);
                    }
                }
                String code1 = "";
                // Each value is matched against the whole list, and every match is zeroed. A later
                // box with an already listed value then holds 0 and adds nothing. n1 is read
                // before the zeroing, so clearing list[i] itself doesn't change the group.
                for (int i = 0; i < list.size(); i++) {
                    code1 = "";
                    int n1 = list.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (n1 == list.get(j)) {
                            list.set(j, 0);
                            if (n1 > 0) {
                                // Labels: boxes 1 to 9 are padded to 01..09, box 100 becomes 00,
                                // and 10..99 stay as they are. Boxes 101 to 120 add no label, so a
                                // value held only there produces an empty code1 and no line.
                                if (j + 1 <= 9) {
                                    code1 += "0" + (j + 1) + ".";
                                } else if (j + 1 == 100) {
                                    code1 += "00.";
                                } else if (j + 1 <= 100) {
                                    code1 += (j + 1) + ".";
                                }
                            }
                        }
                    }
                    if (!code1.equals("")) {
                        code += code1 + "(" + n1 + ")" + "\n";
                    }
                }
                // An empty code means no box 1 to 100 held a positive value, and a toast replaces
                // the dialog.
                if (code.length() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Copy 0.(0)");
                    builder.setMessage(code);
                    String finalCode = code;
                    builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Code", finalCode);
                            clipboard.setPrimaryClip(clip);
                            Utils.setToast(activity, "Code Copied");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                }
            }
        });
        findViewById(R.id.tv_copy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy 0(0) writes every positive box as label(value), run together with no
                // separator. For example, boxes 1=50 and 12=20 give 01(50)12(20). Boxes above 100
                // fall outside every label branch and are left out.
                String code = "";
                for (int i = 0; i < EditBoxList.size(); i++) {
                    String str = EditBoxList.get(i).getText().toString().trim();
                    if (!str.equals("")) {
                        int n = Integer.parseInt(str);
                        if (n > 0) {
                            if (i + 1 <= 9) {
                                code += "0" + (i + 1) + "(" + n + ")";
                            } else if (i + 1 == 100) {
                                code += "00(" + n + ")";
                            } else if (i + 1 <= 100) {
                                code += (i + 1) + "(" + n + ")";
                            }
                        }
                    }
                }
                if (code.length() > 0) {
                    code = code.substring(0, code.length());
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Copy 0(0)");
                    builder.setMessage(code);
                    String finalCode = code;
                    builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Code", finalCode);
                            clipboard.setPrimaryClip(clip);
                            Utils.setToast(activity, "Code Copied");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                }
            }
        });
        findViewById(R.id.tv_copy4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy ---- lists the boxes that are empty or not positive, separated by spaces.
                // Boxes 1 to 100 use the 01..00 labels. Boxes 101 to 110 map to 111, 222 and so on
                // up to 999 and then 000, and boxes 111 to 120 add nothing.
                String code = "";
                for (int i = 0; i < EditBoxList.size(); i++) {
                    String str = EditBoxList.get(i).getText().toString().trim();
                    // Empty boxes and boxes at or below 0 take identical labels in the two
                    // branches, so a change to the labelling has to be made in both.
                    if (str.equals("")) {
                        if ((i + 1) <= 9) {
                            code += "0" + (i + 1) + " ";
                        } else if ((i + 1) == 100) {
                            code += "00" + " ";
                        } else if ((i + 1) > 100) {
                            if ((i + 1) == 101) {
                                code += "111" + " ";
                            }
                            if ((i + 1) == 102) {
                                code += "222" + " ";
                            }
                            if ((i + 1) == 103) {
                                code += "333" + " ";
                            }
                            if ((i + 1) == 104) {
                                code += "444" + " ";
                            }
                            if ((i + 1) == 105) {
                                code += "555" + " ";
                            }
                            if ((i + 1) == 106) {
                                code += "666" + " ";
                            }
                            if ((i + 1) == 107) {
                                code += "777" + " ";
                            }
                            if ((i + 1) == 108) {
                                code += "888" + " ";
                            }
                            if ((i + 1) == 109) {
                                code += "999" + " ";
                            }
                            if ((i + 1) == 110) {
                                code += "000" + " ";
                            }
                        } else {
                            code += (i + 1) + " ";
                        }
                    } else {
                        int n = Integer.parseInt(str);
                        if (n <= 0) {
                            if ((i + 1) <= 9) {
                                code += "0" + (i + 1) + " ";
                            } else if ((i + 1) == 100) {
                                code += "00" + " ";
                            } else if ((i + 1) > 100) {
                                if ((i + 1) == 101) {
                                    code += "111" + " ";
                                }
                                if ((i + 1) == 102) {
                                    code += "222" + " ";
                                }
                                if ((i + 1) == 103) {
                                    code += "333" + " ";
                                }
                                if ((i + 1) == 104) {
                                    code += "444" + " ";
                                }
                                if ((i + 1) == 105) {
                                    code += "555" + " ";
                                }
                                if ((i + 1) == 106) {
                                    code += "666" + " ";
                                }
                                if ((i + 1) == 107) {
                                    code += "777" + " ";
                                }
                                if ((i + 1) == 108) {
                                    code += "888" + " ";
                                }
                                if ((i + 1) == 109) {
                                    code += "999" + " ";
                                }
                                if ((i + 1) == 110) {
                                    code += "000" + " ";
                                }
                            } else {
                                code += (i + 1) + " ";
                            }
                        }
                    }
                }
                if (code.length() > 0) {
                    // Drops the trailing space left by the last label; the length check above
                    // guarantees at least one label exists.
                    code = code.substring(0, code.length() - 1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Copy ----");
                    builder.setMessage(code);
                    String finalCode = code;
                    builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Code", finalCode);
                            clipboard.setPrimaryClip(clip);
                            Utils.setToast(activity, "Code Copied");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                }
            }
        });
        // percentage of each box value
        tv_hun_per.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or non-positive percentage redraws panelModel's own values, total and
                // row totals, so clearing the field undoes the filter.
                String str = editable.toString().trim();
                if (str.equals("")) {
                    SetDataPanelData(panelModel);
                    update_row_count(panelModel);
                    tv_total.setText(panelModel.getTotal());
                } else {
                    int n = Integer.parseInt(str);
                    if (n <= 0) {
                        SetDataPanelData(panelModel);
                        update_row_count(panelModel);
                        tv_total.setText(panelModel.getTotal());
                    } else {
                        ArrayList<Integer> integers1 = new ArrayList<>();
                        for (int i = 0; i < EditBoxList.size(); i++) {
                            String s = EditBoxList.get(i).getText().toString();
                            if (!s.equals("")) {
                                int v = Integer.parseInt(s);
                                integers1.add(v);
                            } else {
                                integers1.add(0);
                            }
                        }
                        // panelModel1 copies panelModel's name, game, date, key and total; its box
                        // list and total are replaced a few lines below.
                        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
                        ArrayList<Integer> integers = new ArrayList<>();
                        int t = 0;
                        // Each positive box becomes v*n/100 with integer division, so n = 30 turns
                        // 125 into 37. The new total is the sum of the scaled boxes, not the old
                        // total scaled.
                        for (int i = 0; i < panelModel.getBox().size(); i++) {
                            if (panelModel.getBox().get(i) > 0) {
                                int v = panelModel.getBox().get(i);
                                int p_v = (v * n) / 100;
                                integers.add(p_v);
                                t += p_v;
                            } else {
                                integers.add(0);
                            }
                        }
                        panelModel1.setBox(integers);
                        panelModel1.setTotal("" + t);
                        // The filter reads panelModel and not the screen, so a percentage typed
                        // after another filter replaces that filter's result instead of stacking
                        // on it.
                        SetDataPanelData(panelModel1);
                        update_row_count(panelModel1);
                        tv_total.setText(panelModel1.getTotal());
                        int n5 = 5;
                        float f = n5 / 2.0F;
                        Log.e("wow", "" + f);
                    }
                }
            }
        });
        tv_hide_up.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hide up clears the boxes above n and keeps the rest. For n = 100, a box of 150
                // becomes 0 (shown empty) and a box of 80 stays 80; the total counts only the kept
                // boxes.
                String str = editable.toString().trim();
                if (str.equals("")) {
                    SetDataPanelData(panelModel);
                    update_row_count(panelModel);
                    tv_total.setText(panelModel.getTotal());
                } else {
                    int n = Integer.parseInt(str);
                    if (n <= 0) {
                        SetDataPanelData(panelModel);
                        update_row_count(panelModel);
                        tv_total.setText(panelModel.getTotal());
                    } else {
                        ArrayList<Integer> integers1 = new ArrayList<>();
                        for (int i = 0; i < EditBoxList.size(); i++) {
                            String s = EditBoxList.get(i).getText().toString();
                            if (!s.equals("")) {
                                integers1.add(Integer.parseInt(s));
                            } else {
                                integers1.add(0);
                            }
                        }
                        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
                        ArrayList<Integer> integers = new ArrayList<>();
                        int t = 0;
                        for (int i = 0; i < panelModel.getBox().size(); i++) {
                            // A box exactly equal to n counts as not above n, so it is kept.
                            if (panelModel.getBox().get(i) > n) {
                                integers.add(0);
                            } else {
                                t += panelModel.getBox().get(i);
                                integers.add(panelModel.getBox().get(i));
                            }
                        }
                        panelModel1.setBox(integers);
                        panelModel1.setTotal("" + t);
                        SetDataPanelData(panelModel1);
                        update_row_count(panelModel1);
                        tv_total.setText(panelModel1.getTotal());
                    }
                }
            }
        });
        tv_hide_down.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hide down is the reverse: boxes above n are kept and the rest cleared. For n =
                // 100, 150 stays, while 100 and 80 are cleared.
                String str = editable.toString().trim();
                if (str.equals("")) {
                    SetDataPanelData(panelModel);
                    update_row_count(panelModel);
                    tv_total.setText(panelModel.getTotal());
                } else {
                    int n = Integer.parseInt(str);
                    if (n <= 0) {
                        SetDataPanelData(panelModel);
                        update_row_count(panelModel);
                        tv_total.setText(panelModel.getTotal());
                    } else {
                        ArrayList<Integer> integers1 = new ArrayList<>();
                        for (int i = 0; i < EditBoxList.size(); i++) {
                            String s = EditBoxList.get(i).getText().toString();
                            if (!s.equals("")) {
                                integers1.add(Integer.parseInt(s));
                            } else {
                                integers1.add(0);
                            }
                        }
                        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
                        ArrayList<Integer> integers = new ArrayList<>();
                        int t = 0;
                        for (int i = 0; i < panelModel.getBox().size(); i++) {
                            if (panelModel.getBox().get(i) > n) {
                                t += panelModel.getBox().get(i);
                                integers.add(panelModel.getBox().get(i));
                            } else {
                                integers.add(0);
                            }
                        }
                        panelModel1.setBox(integers);
                        panelModel1.setTotal("" + t);
                        SetDataPanelData(panelModel1);
                        update_row_count(panelModel1);
                        tv_total.setText(panelModel1.getTotal());
                    }
                }
            }
        });
        tv_cut_up.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cut up caps each box at n. For n = 50, 120 becomes 50 and 30 stays 30, and the
                // total is the sum of the capped values.
                String str = editable.toString().trim();
                if (str.equals("")) {
                    SetDataPanelData(panelModel);
                    update_row_count(panelModel);
                    tv_total.setText(panelModel.getTotal());
                } else {
                    int n = Integer.parseInt(str);
                    if (n <= 0) {
                        SetDataPanelData(panelModel);
                        update_row_count(panelModel);
                        tv_total.setText(panelModel.getTotal());
                    } else {
                        ArrayList<Integer> integers1 = new ArrayList<>();
                        for (int i = 0; i < EditBoxList.size(); i++) {
                            String s = EditBoxList.get(i).getText().toString();
                            if (!s.equals("")) {
                                integers1.add(Integer.parseInt(s));
                            } else {
                                integers1.add(0);
                            }
                        }
                        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
                        ArrayList<Integer> integers = new ArrayList<>();
                        int t = 0;
                        for (int i = 0; i < panelModel.getBox().size(); i++) {
                            if (panelModel.getBox().get(i) > n) {
                                t += n;
                                integers.add(n);
                            } else {
                                t += panelModel.getBox().get(i);
                                integers.add(panelModel.getBox().get(i));
                            }
                        }
                        panelModel1.setBox(integers);
                        panelModel1.setTotal("" + t);
                        SetDataPanelData(panelModel1);
                        update_row_count(panelModel1);
                        tv_total.setText(panelModel1.getTotal());
                    }
                }
            }
        });
        tv_cut_down.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cut down takes n off each box of at least n and clears the smaller ones. For n =
                // 50, 120 becomes 70, 50 becomes 0 and 30 becomes 0. Cutting uses the same rule
                // for its cut amount.
                String str = editable.toString().trim();
                if (str.equals("")) {
                    SetDataPanelData(panelModel);
                    update_row_count(panelModel);
                    tv_total.setText(panelModel.getTotal());
                } else {
                    int n = Integer.parseInt(str);
                    if (n <= 0) {
                        SetDataPanelData(panelModel);
                        update_row_count(panelModel);
                        tv_total.setText(panelModel.getTotal());
                    } else {
                        ArrayList<Integer> integers1 = new ArrayList<>();
                        for (int i = 0; i < EditBoxList.size(); i++) {
                            String s = EditBoxList.get(i).getText().toString();
                            if (!s.equals("")) {
                                integers1.add(Integer.parseInt(s));
                            } else {
                                integers1.add(0);
                            }
                        }
                        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
                        ArrayList<Integer> integers = new ArrayList<>();
                        int t = 0;
                        for (int i = 0; i < panelModel.getBox().size(); i++) {
                            if (panelModel.getBox().get(i) >= n) {
                                t = t + panelModel.getBox().get(i) - n;
                                integers.add(panelModel.getBox().get(i) - n);
                            } else {
                                integers.add(0);
                            }
                        }
                        panelModel1.setBox(integers);
                        panelModel1.setTotal("" + t);
                        SetDataPanelData(panelModel1);
                        update_row_count(panelModel1);
                        tv_total.setText(panelModel1.getTotal());
                    }
                }
            }
        });
    }


    /**
     * Splits each positive box of panelModel into two parts that are multiples of 5 and shows them
     * in the divide dialog. Each box is rounded to a multiple of 5, split at random by divide, and
     * then the first part's remainder is moved onto the second. list1 and list2 carry the parts,
     * code1 and code2 the label(value) text, and t1 and t2 the part totals.
     */
    public void Two_Part() {
        String code1 = "";
        String code2 = "";
        int tt = 0;

        int t1 = 0;
        int t2 = 0;

        ArrayList<Integer> int_list1 = new ArrayList<>();
        ArrayList<Integer> int_list2 = new ArrayList<>();
        ArrayList<Integer> list1 = new ArrayList<>();
        ArrayList<Integer> list2 = new ArrayList<>();
        for (int i = 0; i < panelModel.getBox().size(); i++) {
            if (panelModel.getBox().get(i) > 0) {
                int value = panelModel.getBox().get(i);
                // Rounds to the nearest multiple of 5: remainders 3 and 4 go up and 1 and 2 go
                // down, so 43 becomes 45 and 42 becomes 40.
                if (value % 5 != 0) {
                    int mod = value % 5;
                    if (mod >= 2.5) {
                        value = value + (5 - mod);
                    } else {
                        value = value - mod;
                    }
                }
                // divide returns two random parts that add up to value, so the split differs on
                // every press.
                int[] arr_part = divide(value, 2);
                int n1 = arr_part[0];
                int n2 = arr_part[1];
                String qq = n1 + "/" + n2 + "/" + value;
                Log.e("parts", qq);
                // value is a multiple of 5, so moving n1's remainder onto n2 makes n2 one as well.
                // A split of 17/28 for 45 becomes 15/30, and 3/42 becomes 0/45.
                if (n1 % 5 == 0 && n2 % 5 == 0) {

                } else {
                    if (n1 % 5 != 0) {
                        int mod = n1 % 5;
                        n1 = n1 - mod;
                        n2 = n2 + mod;
                    } else {
                        if (n2 % 5 != 0) {
                            int mod = n2 % 5;
                            n2 = n2 - mod;
                            n1 = n1 + mod;
                        }
                    }
                }
                Log.e("parts", n1 + "/" + n2 + "/" + value);
                int_list1.add(n1);
                int_list2.add(n2);


                String b_no;
                // Labels follow the copy buttons for boxes 1 to 100, while boxes 101 to 120 keep
                // their three-digit number.
                if ((i + 1) < 10) {
                    b_no = "0" + (i + 1);
                } else if ((i + 1) == 100) {
                    b_no = "00";
                } else {
                    b_no = "" + (i + 1);
                }
                tt += panelModel.getBox().get(i);
                t1 += n1;
                t2 += n2;
                code1 += b_no + "(" + n1 + ")";
                code2 += b_no + "(" + n2 + ")";

                // Both part lists get one entry per box, zeros included, so each part keeps the
                // 120-position shape of a panel.
                list1.add(n1);
                list2.add(n2);

            } else {
                list1.add(0);
                list2.add(0);
            }
        }

        // code1 is empty only when no box was positive; then there is nothing to split and a toast
        // asks for data.
        if (!code1.equals("")) {

            // Each model here carries one part's box list, its code text and its total as a
            // string.
            ArrayList<EntryPanelModel> list = new ArrayList<>();
            list.add(new EntryPanelModel(list1, code1, t1 + ""));
            list.add(new EntryPanelModel(list2, code2, t2 + ""));
            Show_Devide_Text("Devide - 2X", list);

            String s = code1 + "<br><font color=#FF6666> Total = " + t1 + "</font><br>" + code2 + "<br><font color=#FF6666> Total = " + t2;
            String code = code1 + "\n Total = " + t1 + "\n\n" + code2 + "\n Total = " + t2;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Code");
            builder.setMessage(code);
            String finalCode = code;
            builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Code", finalCode);
                    clipboard.setPrimaryClip(clip);
                    Utils.setToast(activity, "Code Copied");
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent shareint = new Intent(Intent.ACTION_SEND);
                    shareint.setType("text/plain");
                    shareint.putExtra(Intent.EXTRA_TEXT, finalCode);
                    try {
                        startActivity(shareint);
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                }
            });

            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
        } else {
            Toast.makeText(activity, "First Enter Data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as Two_Part with four parts. After the random split, remainders cascade: n1's goes to
     * n2, then n2's to n3, then n3's to n4. n4 ends as a multiple of 5 because the four parts
     * still sum to the rounded value.
     */
    public void Four_Part() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";
        int tt = 0;

        int t1 = 0;
        int t2 = 0;
        int t3 = 0;
        int t4 = 0;

        ArrayList<Integer> int_list1 = new ArrayList<>();
        ArrayList<Integer> int_list2 = new ArrayList<>();
        ArrayList<Integer> int_list3 = new ArrayList<>();
        ArrayList<Integer> int_list4 = new ArrayList<>();
        ArrayList<Integer> list1 = new ArrayList<>();
        ArrayList<Integer> list2 = new ArrayList<>();
        ArrayList<Integer> list3 = new ArrayList<>();
        ArrayList<Integer> list4 = new ArrayList<>();
        for (int i = 0; i < panelModel.getBox().size(); i++) {
            if (panelModel.getBox().get(i) > 0) {
                int value = panelModel.getBox().get(i);
                if (value % 5 != 0) {
                    int mod = value % 5;
                    // Same rounding as Two_Part: 43 becomes 45 and 41 becomes 40, before the value
                    // is split.
                    if (mod >= 2.5) {
                        value = value + (5 - mod);
                    } else {
                        value = value - mod;
                    }
                }
                int[] arr_part = divide(value, 4);
                int n1 = arr_part[0];
                int n2 = arr_part[1];
                int n3 = arr_part[2];
                int n4 = arr_part[3];
                String qq = n1 + "/" + n2 + "/" + n3 + "/" + n4 + "/" + value;
                Log.e("parts", qq);
                // Trace for 100 split as 23/31/17/29: n1 becomes 20 and n2 becomes 34, then n2
                // becomes 30 and n3 becomes 21, then n3 becomes 20 and n4 becomes 30. The parts
                // still sum to 100.
                if (n1 % 5 == 0 && n2 % 5 == 0 && n3 % 5 == 0 && n4 % 5 == 0) {

                } else {
                    if (n1 % 5 != 0) {
                        int mod = n1 % 5;
                        n1 = n1 - mod;
                        n2 = n2 + mod;
                    }
                    if (n2 % 5 != 0) {
                        int mod = n2 % 5;
                        n2 = n2 - mod;
                        n3 = n3 + mod;
                    }
                    if (n3 % 5 != 0) {
                        int mod = n3 % 5;
                        n3 = n3 - mod;
                        n4 = n4 + mod;
                    }
                }
                Log.e("parts", n1 + "/" + n2 + "/" + n3 + "/" + n4 + "/" + value);
                int_list1.add(n1);
                int_list2.add(n2);
                int_list2.add(n3);
                int_list2.add(n4);
                // list1 to list4 each hold one entry per box, with zeros for empty boxes, matching
                // the four models passed to the dialog.
                list1.add(n1);
                list2.add(n2);
                list3.add(n3);
                list4.add(n4);

                String b_no;
                if ((i + 1) < 10) {
                    b_no = "0" + (i + 1);
                } else if ((i + 1) == 100) {
                    b_no = "00";
                } else {
                    b_no = "" + (i + 1);
                }
                tt += panelModel.getBox().get(i);
                t1 += n1;
                t2 += n2;
                t3 += n3;
                t4 += n4;

                code1 += b_no + "(" + n1 + ")";
                code2 += b_no + "(" + n2 + ")";
                code3 += b_no + "(" + n3 + ")";
                code4 += b_no + "(" + n4 + ")";

            } else {
                list1.add(0);
                list2.add(0);
                list3.add(0);
                list4.add(0);
            }
        }

        if (!code1.equals("")) {

            // Four models, one per part, each with its box list, its code text and its total.
            ArrayList<EntryPanelModel> list = new ArrayList<>();
            list.add(new EntryPanelModel(list1, code1, t1 + ""));
            list.add(new EntryPanelModel(list2, code2, t2 + ""));
            list.add(new EntryPanelModel(list3, code3, t3 + ""));
            list.add(new EntryPanelModel(list4, code4, t4 + ""));
            Show_Devide_Text("Devide - 4X", list);


            String s = code1 + "<br><font color=#FF6666> Total = " + t1 + "</font><br>" + code2 + "<br><font color=#FF6666> Total = " + t2;
            String code = code1 + "\n Total = " + t1 + "\n\n" + code2 + "\n Total = " + t2 + "\n\n" + code3 + "\n Total = " + t3 + "\n\n" + code4 + "\n Total = " + t4;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Code");
            builder.setMessage(code);
            String finalCode = code;
            builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Code", finalCode);
                    clipboard.setPrimaryClip(clip);
                    Utils.setToast(activity, "Code Copied");
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent shareint = new Intent(Intent.ACTION_SEND);
                    shareint.setType("text/plain");
                    shareint.putExtra(Intent.EXTRA_TEXT, finalCode);
                    try {
                        startActivity(shareint);
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            Toast.makeText(activity, "First Enter Data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs Four_Part on the main thread behind the progress dialog. The background step only posts
     * the work and returns, so how long the dialog stays up depends on the one-second timer in
     * onPostExecute, not on the split itself.
     */
    public class MyAsyncTasksDivide4X extends AsyncTask<String, String, String> {

        /**
         * Shows the dialog at construction. Construction happens on the main thread inside
         * runOnUiThread in onCreate, and the message is set afterwards in onPreExecute.
         */
        public MyAsyncTasksDivide4X() {

            progressDialog.show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading Please Wait");
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // Four_Part reads models and opens a dialog, so it is posted to the main thread
                // instead of running on the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Four_Part();
                    }
                });

                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Dismisses the progress dialog about one second after the background step returns;
            // onTick does nothing.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            }.start();
        }
    }

    /**
     * Same structure as MyAsyncTasksDivide4X, driving Two_Part instead.
     */
    public class MyAsyncTasksDivide2X extends AsyncTask<String, String, String> {

        public MyAsyncTasksDivide2X() {

            progressDialog.show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading Please Wait");
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // Two_Part opens dialogs, so it is handed to the main thread and doInBackground
                // returns at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Two_Part();
                    }
                });

                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Holds the progress dialog for about three seconds, against one second for the 4X
            // task, and then dismisses it.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            }.start();
        }
    }

    /**
     * Lists one row per part model in a dialog inflated from devided_jantry_dialog, with the given
     * title. cancel1 closes it. The window background is made transparent, so only the inflated
     * layout's own drawing shows around the list.
     */
    private void Show_Devide_Text(String title, ArrayList<EntryPanelModel> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view_devide = getLayoutInflater().inflate(R.layout.devided_jantry_dialog, null);
        TextView tv_title = view_devide.findViewById(R.id.tv_title);
        tv_title.setText(title);
        RecyclerView RecyclerView_Divide = view_devide.findViewById(R.id.RecyclerView_Divide);
        RecyclerView_Divide.setLayoutManager(new LinearLayoutManager(activity));
        DevideJantryAdapters adapters = new DevideJantryAdapters(activity, list);
        RecyclerView_Divide.setAdapter(adapters);
        builder.setView(view_devide);
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view_devide.findViewById(R.id.cancel1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns parts random numbers that add up to number, each at least 1 when number is at least
     * parts. Trace for divide(45, 2): number drops to 43, a draw of 16 gives [17, 1], and the
     * remaining 27 makes [17, 28]. divide(4, 4) skips the loop and returns four 1s.
     */
    public int[] divide(int number, int parts) {

        int i;
        // Array to hold random parts
        int[] randoms = new int[parts];
        Arrays.fill(randoms, 1);

        // Every part starts at 1, so take those out of the number first
        number -= parts;
        int nextRand;

        // Random generator
        Random r = new Random();

        // number > 0 keeps r.nextInt legal, since it rejects bounds of 0 or less. Each draw is at
        // most number - 1, so once inside the loop, number stays at least 1 for the next part.
        for (i = 0; i < parts - 1 && number > 0; i++) {

            // Generate the random number from 0 to number - 1
            nextRand = r.nextInt(number);

            // Add the number to one of the part
            randoms[i] += nextRand;

            // Subtract the same, so that total sum remains same
            number -= nextRand;
        }

        // Adding the remaining to the last number
        randoms[parts - 1] += number;

        return randoms;
    }

    /**
     * Collects the 120 boxes in id order, so index i is box i+1, and disables them. Values reach
     * the boxes only through SetDataPanelData, and every reader parses their text back.
     */
    private void in_EditList() {
        EditBoxList.add(findViewById(R.id.tvBox1));
        EditBoxList.add(findViewById(R.id.tvBox2));
        EditBoxList.add(findViewById(R.id.tvBox3));
        EditBoxList.add(findViewById(R.id.tvBox4));
        EditBoxList.add(findViewById(R.id.tvBox5));
        EditBoxList.add(findViewById(R.id.tvBox6));
        EditBoxList.add(findViewById(R.id.tvBox7));
        EditBoxList.add(findViewById(R.id.tvBox8));
        EditBoxList.add(findViewById(R.id.tvBox9));
        EditBoxList.add(findViewById(R.id.tvBox10));
        EditBoxList.add(findViewById(R.id.tvBox11));
        EditBoxList.add(findViewById(R.id.tvBox12));
        EditBoxList.add(findViewById(R.id.tvBox13));
        EditBoxList.add(findViewById(R.id.tvBox14));
        EditBoxList.add(findViewById(R.id.tvBox15));
        EditBoxList.add(findViewById(R.id.tvBox16));
        EditBoxList.add(findViewById(R.id.tvBox17));
        EditBoxList.add(findViewById(R.id.tvBox18));
        EditBoxList.add(findViewById(R.id.tvBox19));
        EditBoxList.add(findViewById(R.id.tvBox20));
        EditBoxList.add(findViewById(R.id.tvBox21));
        EditBoxList.add(findViewById(R.id.tvBox22));
        EditBoxList.add(findViewById(R.id.tvBox23));
        EditBoxList.add(findViewById(R.id.tvBox24));
        EditBoxList.add(findViewById(R.id.tvBox25));
        EditBoxList.add(findViewById(R.id.tvBox26));
        EditBoxList.add(findViewById(R.id.tvBox27));
        EditBoxList.add(findViewById(R.id.tvBox28));
        EditBoxList.add(findViewById(R.id.tvBox29));
        EditBoxList.add(findViewById(R.id.tvBox30));
        EditBoxList.add(findViewById(R.id.tvBox31));
        EditBoxList.add(findViewById(R.id.tvBox32));
        EditBoxList.add(findViewById(R.id.tvBox33));
        EditBoxList.add(findViewById(R.id.tvBox34));
        EditBoxList.add(findViewById(R.id.tvBox35));
        EditBoxList.add(findViewById(R.id.tvBox36));
        EditBoxList.add(findViewById(R.id.tvBox37));
        EditBoxList.add(findViewById(R.id.tvBox38));
        EditBoxList.add(findViewById(R.id.tvBox39));
        EditBoxList.add(findViewById(R.id.tvBox40));
        EditBoxList.add(findViewById(R.id.tvBox41));
        EditBoxList.add(findViewById(R.id.tvBox42));
        EditBoxList.add(findViewById(R.id.tvBox43));
        EditBoxList.add(findViewById(R.id.tvBox44));
        EditBoxList.add(findViewById(R.id.tvBox45));
        EditBoxList.add(findViewById(R.id.tvBox46));
        EditBoxList.add(findViewById(R.id.tvBox47));
        EditBoxList.add(findViewById(R.id.tvBox48));
        EditBoxList.add(findViewById(R.id.tvBox49));
        EditBoxList.add(findViewById(R.id.tvBox50));
        EditBoxList.add(findViewById(R.id.tvBox51));
        EditBoxList.add(findViewById(R.id.tvBox52));
        EditBoxList.add(findViewById(R.id.tvBox53));
        EditBoxList.add(findViewById(R.id.tvBox54));
        EditBoxList.add(findViewById(R.id.tvBox55));
        EditBoxList.add(findViewById(R.id.tvBox56));
        EditBoxList.add(findViewById(R.id.tvBox57));
        EditBoxList.add(findViewById(R.id.tvBox58));
        EditBoxList.add(findViewById(R.id.tvBox59));
        EditBoxList.add(findViewById(R.id.tvBox60));
        EditBoxList.add(findViewById(R.id.tvBox61));
        EditBoxList.add(findViewById(R.id.tvBox62));
        EditBoxList.add(findViewById(R.id.tvBox63));
        EditBoxList.add(findViewById(R.id.tvBox64));
        EditBoxList.add(findViewById(R.id.tvBox65));
        EditBoxList.add(findViewById(R.id.tvBox66));
        EditBoxList.add(findViewById(R.id.tvBox67));
        EditBoxList.add(findViewById(R.id.tvBox68));
        EditBoxList.add(findViewById(R.id.tvBox69));
        EditBoxList.add(findViewById(R.id.tvBox70));
        EditBoxList.add(findViewById(R.id.tvBox71));
        EditBoxList.add(findViewById(R.id.tvBox72));
        EditBoxList.add(findViewById(R.id.tvBox73));
        EditBoxList.add(findViewById(R.id.tvBox74));
        EditBoxList.add(findViewById(R.id.tvBox75));
        EditBoxList.add(findViewById(R.id.tvBox76));
        EditBoxList.add(findViewById(R.id.tvBox77));
        EditBoxList.add(findViewById(R.id.tvBox78));
        EditBoxList.add(findViewById(R.id.tvBox79));
        EditBoxList.add(findViewById(R.id.tvBox80));
        EditBoxList.add(findViewById(R.id.tvBox81));
        EditBoxList.add(findViewById(R.id.tvBox82));
        EditBoxList.add(findViewById(R.id.tvBox83));
        EditBoxList.add(findViewById(R.id.tvBox84));
        EditBoxList.add(findViewById(R.id.tvBox85));
        EditBoxList.add(findViewById(R.id.tvBox86));
        EditBoxList.add(findViewById(R.id.tvBox87));
        EditBoxList.add(findViewById(R.id.tvBox88));
        EditBoxList.add(findViewById(R.id.tvBox89));
        EditBoxList.add(findViewById(R.id.tvBox90));
        EditBoxList.add(findViewById(R.id.tvBox91));
        EditBoxList.add(findViewById(R.id.tvBox92));
        EditBoxList.add(findViewById(R.id.tvBox93));
        EditBoxList.add(findViewById(R.id.tvBox94));
        EditBoxList.add(findViewById(R.id.tvBox95));
        EditBoxList.add(findViewById(R.id.tvBox96));
        EditBoxList.add(findViewById(R.id.tvBox97));
        EditBoxList.add(findViewById(R.id.tvBox98));
        EditBoxList.add(findViewById(R.id.tvBox99));
        EditBoxList.add(findViewById(R.id.tvBox100));
        EditBoxList.add(findViewById(R.id.tvBox101));
        EditBoxList.add(findViewById(R.id.tvBox102));
        EditBoxList.add(findViewById(R.id.tvBox103));
        EditBoxList.add(findViewById(R.id.tvBox104));
        EditBoxList.add(findViewById(R.id.tvBox105));
        EditBoxList.add(findViewById(R.id.tvBox106));
        EditBoxList.add(findViewById(R.id.tvBox107));
        EditBoxList.add(findViewById(R.id.tvBox108));
        EditBoxList.add(findViewById(R.id.tvBox109));
        EditBoxList.add(findViewById(R.id.tvBox110));
        EditBoxList.add(findViewById(R.id.tvBox111));
        EditBoxList.add(findViewById(R.id.tvBox112));
        EditBoxList.add(findViewById(R.id.tvBox113));
        EditBoxList.add(findViewById(R.id.tvBox114));
        EditBoxList.add(findViewById(R.id.tvBox115));
        EditBoxList.add(findViewById(R.id.tvBox116));
        EditBoxList.add(findViewById(R.id.tvBox117));
        EditBoxList.add(findViewById(R.id.tvBox118));
        EditBoxList.add(findViewById(R.id.tvBox119));
        EditBoxList.add(findViewById(R.id.tvBox120));

        for (int i = 0; i < EditBoxList.size(); i++) {
            EditBoxList.get(i).setEnabled(false);
        }
    }

    private void set_Img() {
        String s = "Main Master Sheet  ";
        SpannableString ss = new SpannableString(s);
        ImageSpan span = new ImageSpan(activity, R.drawable.ic_main_sheet_24);
        ss.setSpan(span, s.length(), s.length() + 1, 0);
    }

    /**
     * Rounds the values currently shown in the boxes, not panelModel's, to multiples of n. The
     * result becomes the new panelModel, so a filter shown before rounding is committed by it. n
     * is 5, 10 or 25, as both callers pass, and f is n / 2.
     */
    public void Set_Round(float f, int n) {
        // read current box values
        ArrayList<Integer> integers1 = new ArrayList<>();
        for (int i = 0; i < EditBoxList.size(); i++) {
            // Empty boxes read as 0. SetDataPanelData shows non-positive values as empty, so
            // negatives left by a deduction also come back as 0 here.
            String s = EditBoxList.get(i).getText().toString();
            if (!s.equals("")) {
                integers1.add(Integer.parseInt(s));
            } else {
                integers1.add(0);
            }
        }
        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
        //applay round off
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            int v = panelModel1.getBox().get(i);
            if (v > 0) {
                // A remainder above f rounds up and one below f rounds down. With n = 5 and f =
                // 2.5, 43 becomes 45 and 42 becomes 40; remainders are whole numbers, so they
                // never equal 2.5.
                if (n == 5) {
                    float mod = v % 5;
                    if (mod == 0) {
                        integers.add(panelModel1.getBox().get(i));
                    } else {
                        if (mod > f) {
                            int m = v / 5;
                            integers.add((m * 5) + 5);

                        } else if (mod < f) {
                            int m = v / 5;
                            integers.add(m * 5);
                        } else if (mod == f) {
                            integers.add(panelModel1.getBox().get(i));
                            Log.e("wow", "10m = f" + mod);
                        }
                    }
                }
                // n = 10 with f = 5: 47 becomes 50, 43 becomes 40 and 45 is kept.
                if (n == 10) {
                    float mod = v % 10;
                    Log.e("wow", "10mod " + mod);
                    if (mod == 0) {
                        integers.add(panelModel1.getBox().get(i));
                        Log.e("wow", "10m = 0" + mod);
                    } else {
                        if (mod > f) {
                            int m = v / 10;
                            m = m * 10 + 10;
                            Log.e("wow", "10m > " + m);
                            integers.add(m);

                        } else if (mod < f) {

                            int m = v / 10;
                            m = m * 10;
                            Log.e("wow", "10m < " + m);
                            integers.add(m);
                        } else if (mod == f) {
                            integers.add(panelModel1.getBox().get(i));
                            Log.e("wow", "10m = f" + mod);
                        }
                    }
                }
                // n = 25 with f = 12.5: 60 (remainder 10) becomes 50, and 63 (remainder 13)
                // becomes 75.
                if (n == 25) {
                    float mod = v % 25;
                    if (mod == 0) {
                        integers.add(panelModel1.getBox().get(i));
                    } else {
                        if (mod > f) {
                            int m = v / 25;
                            integers.add((m * 25) + 25);

                        } else if (mod < f) {
                            int m = v / 25;
                            integers.add(m * 25);
                        } else if (mod == f) {
                            integers.add(panelModel1.getBox().get(i));
                            Log.e("wow", "10m = f" + mod);
                        }
                    }
                }

            } else {
                // Zero boxes pass through, so integers keeps one entry per box and the totalling
                // loop below can read all 120.
                integers.add(panelModel1.getBox().get(i));
            }
        }
        int t = 0;
        // The total is recounted from the rounded boxes rather than adjusted from the old total.
        for (int i = 0; i < 120; i++) {
            t += integers.get(i);
        }
        panelModel1.setTotal("" + t);
        panelModel1.setBox(integers);
        enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
        SetDataPanelData(panelModel1);
        tv_total.setText(panelModel1.getTotal());
        update_row_count(panelModel1);
        // Promoting panelModel1 makes the rounded values the base for the filters, Cutting and the
        // next Set_Round.
        panelModel = panelModel1;
    }

    /**
     * Starts from the displayed boxes, keeps boxes 1 to 100, and spreads each positive value in
     * boxes 101 to 120 over ten of the first hundred, clearing the source box. Boxes 101 to 110
     * spread over the boxes whose label ends in the same digit, and boxes 111 to 120 over a run of
     * ten. The result becomes panelModel and is then rounded with n = 5.
     */
    public void Andar_Bahar() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i2 = 0; i2 < EditBoxList.size(); i2++) {
            String s = EditBoxList.get(i2).getText().toString();
            if (!s.equals("")) {
                list.add(Integer.parseInt(s));
            } else {
                list.add(0);
            }
        }

        panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), list);
        ArrayList<Integer> integers = new ArrayList<>();
        // Boxes 1 to 100 are copied first, so the spreads below can add into them by index.
        for (int i2 = 0; i2 < 100; i2++) {
            integers.add(panelModel1.getBox().get(i2));
        }

        for (int i = 100; i < 110; i++) {
            int v = panelModel1.getBox().get(i);
            if (v > 0) {
                // The source box is cleared and its whole value moved, so the spread itself leaves
                // the sheet total unchanged.
                integers.add(0);
                int f_i = 0;
                int vlaue;
                // Splits v into a per-box share and a leftover digit. For v = 57, v/10 is 5.7,
                // giving a share of 5 and f_i = 7. The first target box gets 5 + 7 = 12 and the
                // other nine get 5, keeping the sum at 57.
                if (v % 10 == 0) {
                    vlaue = v / 10;
                } else {
                    double d = v;
                    double f = (double) v / 10;
                    Log.e("mmmmm", "" + f);
                    String arr[] = String.valueOf(f).split("\\.");
                    Log.e("mmmmm", "arr" + arr[1]);
                    f_i = Integer.parseInt(String.valueOf(arr[1]));
                    vlaue = (int) f;
                    Log.e("mmmmm", "" + vlaue);
                }
                // The source box number's last digit chooses the targets. Box 103 ends in 3, so it
                // adds to indices 2, 12, ..., 92, which are boxes 3 to 93 with labels ending in 3.
                String temp = String.valueOf(i + 1);
                char lastChar = temp.charAt(2);
                if (temp.endsWith("1")) {
                    for (int j = 0; j < 99; j = j + 10) {
                        if (j == 0) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("2")) {
                    for (int j = 1; j < 99; j = j + 10) {
                        if (j == 1) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("3")) {
                    for (int j = 2; j < 99; j = j + 10) {
                        if (j == 2) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("4")) {
                    for (int j = 3; j < 99; j = j + 10) {
                        if (j == 3) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("5")) {
                    for (int j = 4; j < 99; j = j + 10) {
                        if (j == 4) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("6")) {
                    for (int j = 5; j < 99; j = j + 10) {
                        if (j == 5) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("7")) {
                    for (int j = 6; j < 99; j = j + 10) {
                        if (j == 6) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("8")) {
                    for (int j = 7; j < 99; j = j + 10) {
                        if (j == 7) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }

                    }
                } else if (temp.endsWith("9")) {
                    for (int j = 8; j < 99; j = j + 10) {
                        if (j == 8) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("0")) {
                    // For box 110, the loop covers boxes 10 to 90. Box 100, labelled 00, is added
                    // separately as the tenth target and gets the plain share without the leftover
                    // digit.
                    for (int j = 9; j < 99; j = j + 10) {
                        if (j == 9) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                    integers.set(99, integers.get(99) + vlaue);
                }
            } else {
                integers.add(panelModel1.getBox().get(i));
            }
        }

        //RORA VALUES

        for (int i = 110; i < 120; i++) {
            // Boxes 111 to 120 spread over runs of ten consecutive boxes: 111 goes to boxes 10 to
            // 19, 112 to boxes 20 to 29, and so on up to 119 with boxes 90 to 99. The leftover
            // digit again lands on the first box of the run.
            int v = panelModel1.getBox().get(i);
            if (v > 0) {
                integers.add(0);
                int f_i = 0;
                int vlaue;
                if (v % 10 == 0) {
                    vlaue = v / 10;
                } else {
                    double d = v;
                    double f = (double) v / 10;
                    Log.e("mmmmm", "" + f);
                    String arr[] = String.valueOf(f).split("\\.");
                    Log.e("mmmmm", "arr" + arr[1]);
                    f_i = Integer.parseInt(String.valueOf(arr[1]));
                    vlaue = (int) f;
                    Log.e("mmmmm", "" + vlaue);
                }
                String temp = String.valueOf(i + 1);
                char lastChar = temp.charAt(2);
                if (temp.endsWith("1")) {
                    for (int j = 9; j < 19; j++) {
                        if (j == 9) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("2")) {
                    for (int j = 19; j < 29; j++) {
                        if (j == 19) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("3")) {
                    for (int j = 29; j < 39; j++) {
                        if (j == 29) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("4")) {
                    for (int j = 39; j < 49; j++) {
                        if (j == 39) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("5")) {
                    for (int j = 49; j < 59; j++) {
                        if (j == 49) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("6")) {
                    for (int j = 59; j < 69; j++) {
                        if (j == 59) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }

                    }
                } else if (temp.endsWith("7")) {
                    for (int j = 69; j < 79; j++) {
                        if (j == 69) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("8")) {
                    for (int j = 79; j < 89; j++) {
                        if (j == 79) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("9")) {
                    for (int j = 89; j < 99; j++) {
                        if (j == 89) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                } else if (temp.endsWith("0")) {
                    // Box 120 covers boxes 1 to 9 and then box 100, labelled 00, so its ten
                    // targets are the labels starting with 0.
                    for (int j = 0; j < 9; j++) {
                        if (j == 0) {
                            integers.set(j, integers.get(j) + vlaue + f_i);
                        } else {
                            integers.set(j, integers.get(j) + vlaue);
                        }
                    }
                    integers.set(99, integers.get(99) + vlaue);
                }
            } else {
                integers.add(panelModel1.getBox().get(i));
            }
        }

        // Recounts the total from the spread boxes; apart from the rounding below, it equals the
        // sum of the boxes read from the screen.
        int t = 0;
        for (int i = 0; i < 120; i++) {
            t += integers.get(i);
        }
        panelModel1.setTotal("" + t);
        panelModel1.setBox(integers);
        enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
        SetDataPanelData(panelModel1);
        tv_total.setText(panelModel1.getTotal());
        update_row_count(panelModel1);
        // panelModel takes the spread values before Set_Round runs. Set_Round then reads the boxes
        // just redrawn, rounds them with n = 5 and replaces panelModel again. In the trace above,
        // a first box of 12 ends at 10.
        panelModel = panelModel1;
        int n = 5;
        float f = n / 2.0F;
        Log.e("wow", "" + f);
        Set_Round(f, n);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Forces the soft keyboard hidden for this window and moves focus to tv_amount.
     */
    private void chec_keyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(tv_amount.getWindowToken(), 0);
        tv_amount.requestFocus();
    }

    /**
     * Applies cut, less and dabba in that order; a value of 0 or less skips that step. Each step
     * starts from the previous step's output, held in panelModel1, and the first from panelModel.
     */
    public void Cutting(Integer cut, int l_n, int d_n) {
        // With a cut of 0 or less, panelModel1 points at panelModel itself. Lessing and dabbing
        // build new models before calling setBox, so panelModel's list is only read through this
        // reference.
        panelModel1 = panelModel;
        if (cut > 0) {
            ArrayList<Integer> integers1 = new ArrayList<>();
            for (int i = 0; i < EditBoxList.size(); i++) {
                String s = EditBoxList.get(i).getText().toString();
                if (!s.equals("")) {
                    integers1.add(Integer.parseInt(s));
                } else {
                    integers1.add(0);
                }
            }
            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
            ArrayList<Integer> integers = new ArrayList<>();
            int t = 0;
            // Same rule as the cut down filter, read from panelModel: a cut of 50 turns 120 into
            // 70 and clears anything below 50.
            for (int i2 = 0; i2 < 120; i2++) {

                if (panelModel.getBox().get(i2) >= cut) {
                    t = t + panelModel.getBox().get(i2) - cut;
                    integers.add(panelModel.getBox().get(i2) - cut);
                } else {
                    integers.add(0);
                }
            }
            panelModel1.setBox(integers);
            panelModel1.setTotal("" + t);
        }
        Lessing(l_n, d_n);
    }

    /**
     * Reduces each positive box by l_n percent, or scales it to l_n percent when l_n is over 100,
     * and then hands over to dabbing. Boxes at 0 or below stay 0.
     */
    private void Lessing(int l_n, int d_n) {
        if (l_n > 0) {
            // The previous result is captured before panelModel1 is reassigned; the new model
            // takes its metadata from panelModel, not from that result.
            EntryPanelModel base = panelModel1;
            ArrayList<Integer> integers1 = new ArrayList<>();
            for (int i = 0; i < EditBoxList.size(); i++) {
                String s = EditBoxList.get(i).getText().toString();
                if (!s.equals("")) {
                    integers1.add(Integer.parseInt(s));
                } else {
                    integers1.add(0);
                }
            }
            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
            ArrayList<Integer> integers = new ArrayList<>();
            int t = 0;
            // Above 100, the box is scaled: l_n = 150 turns 40 into 60.
            if (l_n > 100) {
                for (int i = 0; i < 120; i++) {
                    if (base.getBox().get(i) > 0) {
                        int p = ((base.getBox().get(i) * l_n) / 100);
                        t += p;
                        integers.add(p);
                    } else {
                        integers.add(0);
                    }
                }
            } else {
                // At 100 or less, the percentage is taken off and the deduction is truncated. l_n
                // = 10 turns 125 into 125 - 12 = 113, and l_n = 100 clears every box.
                for (int i = 0; i < 120; i++) {
                    if (base.getBox().get(i) > 0) {
                        int p = ((base.getBox().get(i) * l_n) / 100);
                        t = t + base.getBox().get(i) - p;
                        integers.add(base.getBox().get(i) - p);
                    } else {
                        integers.add(0);
                    }
                }
            }
            panelModel1.setBox(integers);
            panelModel1.setTotal("" + (t));
        }
        // dabbing runs even when this step was skipped, because it also does the one redraw for
        // the whole chain.
        dabbing(d_n);


    }

    /**
     * Keeps the boxes strictly above d_n and clears the rest, so d_n = 20 keeps 25 and clears 20.
     * It then shows panelModel1 whether or not this step ran. panelModel stays as it was, so the
     * next Create starts from the same base again.
     */
    private void dabbing(int d_n) {
        if (d_n > 0) {
            EntryPanelModel base = panelModel1;
            ArrayList<Integer> integers1 = new ArrayList<>();
            for (int i = 0; i < EditBoxList.size(); i++) {
                String s = EditBoxList.get(i).getText().toString();
                if (!s.equals("")) {
                    integers1.add(Integer.parseInt(s));
                } else {
                    integers1.add(0);
                }
            }
            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), integers1);
            ArrayList<Integer> integers = new ArrayList<>();
            int t = 0;
            for (int i = 0; i < 120; i++) {
                if (base.getBox().get(i) > d_n) {
                    t += base.getBox().get(i);
                    integers.add(base.getBox().get(i));
                } else {
                    integers.add(0);
                }
            }
            panelModel1.setBox(integers);
            panelModel1.setTotal("" + t);
        }
        enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
        SetDataPanelData(panelModel1);
        tv_total.setText(panelModel1.getTotal());
        update_row_count(panelModel1);
    }

    /**
     * Wires the remaining controls and loads the sheet, all on the main thread. Unlike the divide
     * tasks, it never shows the progress dialog, and its onPostExecute timer does nothing when it
     * ends.
     */
    public class MyAsyncTasks extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading Please Wait");
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // Everything here touches views, so it is posted to the main thread, and
                // doInBackground returns "" at once unless posting itself throws.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // round_off
                        round_spiner_item = new Round_Spiner_item(activity, round_string);
                        Round_Spinner.setAdapter(round_spiner_item);
                        // Records the chosen position. Position 0 (step 0) and a spinner with no
                        // choice both leave round_int at 0.
                        Round_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position > 0) {
                                    round_int = position;
                                } else {
                                    round_int = 0;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
                        String formattedDate1 = df1.format(new Date());
                        // The date shown is the game's stored add date, not today's.
                        tv_date.setText(gamemodel.getAddDate());
                        // Order matters. in_it2 creates rowCountAdapters, which update_row_count
                        // in in_it notifies; in_it3 then builds the client list and loads the
                        // saved entries into panelModel.
                        in_it2();
                        in_it();
                        in_it3();
                        // Share QR encodes every positive box as label=value#, for example
                        // 01=50#12=20#, keeping the trailing #. Boxes above 100 appear under their
                        // own number. The QR picture is then shared as an image.
                        tv_share_qr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> list = new ArrayList<>();
                                list.addAll(panelModel.getBox());
                                String code = "";
                                for (int i = 0; i < EditBoxList.size(); i++) {
                                    String str = EditBoxList.get(i).getText().toString();
                                    if (!str.equals("")) {
                                        int n = Integer.parseInt(str);
                                        if (n > 0) {
                                            if (i + 1 <= 9) {
                                                code += "0" + (i + 1) + "=" + n + "#";
                                            } else if (i + 1 == 100) {
                                                code += "00=" + n + "#";
                                            } else {
                                                code += (i + 1) + "=" + n + "#";
                                            }
                                        }
                                    }
                                }
                                // An empty code means no positive box, and a toast replaces the
                                // share.
                                if (code.length() <= 0) {
                                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                                } else {
                                    share_img(Create_QR(code));
                                }
                            }
                        });

                        // Shares the sheet as an image. With the QR preference on (QR_OFF is the
                        // default), the sheet's QR goes beside it. An empty sheet gets a toast
                        // instead.
                        tv_share_sheet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> list = new ArrayList<>();
                                list.addAll(panelModel.getBox());
                                String code = "";
                                for (int i = 0; i < EditBoxList.size(); i++) {
                                    String str = EditBoxList.get(i).getText().toString();
                                    if (!str.equals("")) {
                                        int n = Integer.parseInt(str);
                                        if (n > 0) {
                                            if (i + 1 <= 9) {
                                                code += "0" + (i + 1) + "=" + n + "#";
                                            } else if (i + 1 == 100) {
                                                code += "00=" + n + "#";
                                            } else {
                                                code += (i + 1) + "=" + n + "#";
                                            }
                                        }
                                    }
                                }
                                // The code string serves two purposes: an empty one stops the
                                // share, and with QR on it becomes the QR content. A stored value
                                // that is neither QR_ON nor QR_OFF shares nothing.
                                if (code.length() > 0) {
                                    SharedPreferences pref = activity.getSharedPreferences(Utils.QR_PREF, MODE_PRIVATE);
                                    String s = pref.getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
                                    if (s.equals(Utils.QR_OFF)) {
                                        viewToBitmap();
                                    } else if (s.equals(Utils.QR_ON)) {
                                        viewToBitmap2(Create_QR(code));
                                    }
                                } else {
                                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                                }
                            }
                        });
                        // Create reads the cut, less and dabba amounts, each 0 when blank. If all
                        // three are 0, the checked clients' sum is restored; otherwise Cutting
                        // applies them in order.
                        tv_create.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Cutting
                                String n = tv_amount.getText().toString().trim();
                                String less_n = tv_less.getText().toString().trim();
                                String debba_n = tv_debba.getText().toString().trim();
                                int c_n = 0;
                                int l_n = 0;
                                int d_n = 0;
                                if (!n.equals("")) {
                                    c_n = Integer.valueOf(n);
                                }
                                if (!less_n.equals("")) {
                                    l_n = Integer.valueOf(less_n);
                                }
                                if (!debba_n.equals("")) {
                                    d_n = Integer.valueOf(debba_n);
                                }
                                // Cutting starts from panelModel, so pressing Create again with
                                // the same amounts gives the same sheet rather than cutting twice.
                                if (c_n == 0 && l_n == 0 && d_n == 0) {
                                    in_it_panel1();
                                } else {
                                    Cutting(c_n, l_n, d_n);
                                }
                            }
                        });
                        // Generate builds the same label=value# code as the QR share, and the
                        // trailing # is removed before the code is shown for copying.
                        tv_generate_sheet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Integer> list = new ArrayList<>();
                                //Getting data
                                list.addAll(panelModel.getBox());
                                String code = "";
                                for (int i = 0; i < EditBoxList.size(); i++) {
                                    String str = EditBoxList.get(i).getText().toString().trim();
                                    if (!str.equals("")) {
                                        int n = Integer.parseInt(str);
                                        if (n > 0) {
                                            int p = i;
                                            p = p + 1;
                                            if (p <= 9) {
                                                code += "0" + p + "=" + n + "#";
                                            } else if (p == 100) {
                                                code += "00=" + n + "#";
                                            } else {
                                                code += p + "=" + n + "#";
                                            }
                                        }
                                    }
                                }
                                if (code.length() > 0) {
                                    code = code.substring(0, code.length() - 1);//drop the trailing #
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Copy 0=0#");
                                    builder.setMessage(code);
                                    String finalCode = code;
                                    builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("Code", finalCode);
                                            clipboard.setPrimaryClip(clip);
                                            Utils.setToast(activity, "Code Copied");
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                                }
                            }
                        });
                        check_andar_bahar.setChecked(false);
                        // Checking runs Andar_Bahar on the displayed boxes. Unchecking restores
                        // the checked clients' sum and clears commission, then patti. Each
                        // setChecked that changes state fires that box's listener, so with both
                        // boxes set, the commission handler first leaves a patti-only sheet and
                        // the patti handler then restores the plain sum.
                        check_andar_bahar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    Andar_Bahar();
                                } else {
                                    in_it_panel1();
                                    check_com.setChecked(false);
                                    check_patti.setChecked(false);
                                }
                            }
                        });

                        // Commission toggle. Every branch first rebuilds panelModel with
                        // in_it_panel1. Checking then deducts each checked client's commission,
                        // plus patti when that box is on. Unchecking leaves only patti, or the
                        // plain sum.
                        check_com.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    // Like check_patti, this restores the client sum first, so
                                    // no earlier deduction or rounding is taken twice.
                                    in_it_panel1();
                                    // Both boxes on: each box of a client loses round(com*v/100) +
                                    // round(patti*v/100), with the two parts rounded separately
                                    // before they are added.
                                    if (check_patti.isChecked()) {
                                        ArrayList<Integer> integers = new ArrayList<>();
                                        int total = 0;
                                        for (int i = 0; i < 120; i++) {
                                            integers.add(0);
                                        }
                                        // Every client checked in the list counts, whether
                                        // or not its row is on screen.
                                        for (int i = 0; i < panelModels_Sheet.size(); i++) {
                                            // Client settings are looked up by name in the stored
                                            // client list, which is read and parsed again for each
                                            // checked entry. Every client record with a matching
                                            // name adds its own deduction.
                                            if (clientPanelAdapters.check_list.get(i) != 0) {
                                                EntryPanelModel model = panelModels_Sheet.get(i);
                                                Gson gson = new Gson();
                                                SharedPreferences pref3 = activity.getSharedPreferences("Pref", MODE_PRIVATE);
                                                String json3 = pref3.getString(Utils.Clients, null);
                                                if (json3 != null) {
                                                    Type type3 = new TypeToken<List<ClientModel>>() {
                                                    }.getType();
                                                    ArrayList<ClientModel> lstArrayList = gson.fromJson(json3, type3);
                                                    if (lstArrayList.size() != 0) {
                                                        for (int j = 0; j < lstArrayList.size(); j++) {
                                                            if (lstArrayList.get(j).getName().equals(model.getClientName())) {
                                                                int com = lstArrayList.get(j).getPair_comissio();
                                                                int patti = lstArrayList.get(j).getPatti();
                                                                for (int k = 0; k < 120; k++) {
                                                                    if (model.getBox().get(k) > 0) {
                                                                        int v = model.getBox().get(k);
                                                                        // Divided as a float, so Math.round rounds to the
                                                                        // nearest: com = 3 and v = 250 gives 7.5, taken as 8.
                                                                        float c = (com * v) / 100f;
                                                                        float p = (patti * v) / 100f;
                                                                        integers.set(k, integers.get(k) + Math.round(c) + Math.round(p));
                                                                        // total adds the running per-box deduction each
                                                                        // time; it is reset below and serves only to tell
                                                                        // whether any deduction happened.
                                                                        total += integers.get(k);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // With no deduction, the sum restored by in_it_panel1
                                        // stays on screen. Otherwise each box becomes its summed
                                        // value minus its deduction, and a result below 1 shows as
                                        // empty.
                                        if (total > 0) {
                                            total = 0;
                                            for (int t = 0; t < 120; t++) {
                                                integers.set(t, panelModel.getBox().get(t) - integers.get(t));
                                                total += integers.get(t);
                                            }
                                            // panelModel's list is passed to the constructor but
                                            // replaced by setBox. The new model then becomes
                                            // panelModel, so later filters and rounding start from
                                            // the deducted sheet.
                                            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), panelModel.getBox());
                                            panelModel1.setTotal("" + total);
                                            panelModel1.setBox(integers);
                                            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                                            SetDataPanelData(panelModel1);
                                            tv_total.setText(panelModel1.getTotal());
                                            update_row_count(panelModel1);
                                            panelModel = panelModel1;
                                        }
                                    } else {
                                        ArrayList<Integer> integers = new ArrayList<>();
                                        int total = 0;
                                        // The deduction list starts as 120 zeros, so a box where
                                        // no checked client has a stake loses nothing.
                                        for (int i = 0; i < 120; i++) {
                                            integers.add(0);
                                        }
                                        for (int i = 0; i < panelModels_Sheet.size(); i++) {
                                            if (clientPanelAdapters.check_list.get(i) != 0) {
                                                EntryPanelModel model = panelModels_Sheet.get(i);
                                                Gson gson = new Gson();
                                                SharedPreferences pref3 = activity.getSharedPreferences("Pref", MODE_PRIVATE);
                                                String json3 = pref3.getString(Utils.Clients, null);
                                                if (json3 != null) {
                                                    Type type3 = new TypeToken<List<ClientModel>>() {
                                                    }.getType();
                                                    ArrayList<ClientModel> lstArrayList = gson.fromJson(json3, type3);
                                                    if (lstArrayList.size() != 0) {
                                                        for (int j = 0; j < lstArrayList.size(); j++) {
                                                            if (lstArrayList.get(j).getName().equals(model.getClientName())) {
                                                                int com = lstArrayList.get(j).getPair_comissio();
                                                                for (int k = 0; k < 120; k++) {
                                                                    if (model.getBox().get(k) > 0) {
                                                                        int v = model.getBox().get(k);
                                                                        // Commission alone: com = 2 and v = 130 give 2.6, so
                                                                        // that client's box loses 3.
                                                                        float c = (com * v) / 100f;
                                                                        integers.set(k, integers.get(k) + Math.round(c));
                                                                        total += integers.get(k);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (total > 0) {
                                            total = 0;
                                            for (int t = 0; t < 120; t++) {
                                                integers.set(t, panelModel.getBox().get(t) - integers.get(t));
                                                total += integers.get(t);
                                            }
                                            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), panelModel.getBox());
                                            panelModel1.setTotal("" + total);
                                            panelModel1.setBox(integers);
                                            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                                            SetDataPanelData(panelModel1);
                                            tv_total.setText(panelModel1.getTotal());
                                            update_row_count(panelModel1);
                                            panelModel = panelModel1;
                                        }
                                    }
                                } else {
                                    // Commission unchecked while patti stays checked: only patti
                                    // is deducted, from the restored client sum.
                                    if (check_patti.isChecked()) {
                                        // Commission is off but patti stays on, so patti alone is
                                        // taken from the restored sum. patti = 5 and v = 30 give
                                        // 1.5, which rounds to 2.
                                        in_it_panel1();
                                        ArrayList<Integer> integers = new ArrayList<>();
                                        int total = 0;
                                        for (int i = 0; i < 120; i++) {
                                            integers.add(0);
                                        }
                                        for (int i = 0; i < panelModels_Sheet.size(); i++) {
                                            if (clientPanelAdapters.check_list.get(i) != 0) {
                                                EntryPanelModel model = panelModels_Sheet.get(i);
                                                Gson gson = new Gson();
                                                SharedPreferences pref3 = activity.getSharedPreferences("Pref", MODE_PRIVATE);
                                                String json3 = pref3.getString(Utils.Clients, null);
                                                if (json3 != null) {
                                                    Type type3 = new TypeToken<List<ClientModel>>() {
                                                    }.getType();
                                                    ArrayList<ClientModel> lstArrayList = gson.fromJson(json3, type3);
                                                    if (lstArrayList.size() != 0) {
                                                        for (int j = 0; j < lstArrayList.size(); j++) {
                                                            if (lstArrayList.get(j).getName().equals(model.getClientName())) {
                                                                int patti = lstArrayList.get(j).getPatti();
                                                                for (int k = 0; k < 120; k++) {
                                                                    if (model.getBox().get(k) > 0) {
                                                                        int v = model.getBox().get(k);
                                                                        float p = (patti * v) / 100f;
                                                                        integers.set(k, integers.get(k) + Math.round(p));
                                                                        total += integers.get(k);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (total > 0) {
                                            total = 0;
                                            for (int t = 0; t < 120; t++) {
                                                integers.set(t, panelModel.getBox().get(t) - integers.get(t));
                                                total += integers.get(t);
                                            }
                                            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), panelModel.getBox());
                                            panelModel1.setTotal("" + total);
                                            panelModel1.setBox(integers);
                                            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                                            SetDataPanelData(panelModel1);
                                            tv_total.setText(panelModel1.getTotal());
                                            update_row_count(panelModel1);
                                            panelModel = panelModel1;
                                        }
                                    } else {
                                        // Neither box is on, so the plain sum of the checked
                                        // entries is restored.
                                        in_it_panel1();
                                    }
                                }
                            }
                        });
                        // The patti toggle mirrors the commission toggle with the roles swapped.
                        // Checking restores the sum and deducts patti, plus commission when that
                        // box is on. Unchecking leaves commission alone on a restored sum, or the
                        // plain sum.
                        check_patti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    // restore data first
                                    in_it_panel1();
                                    // The restore just above keeps a commission that was already
                                    // applied from being taken a second time on top of this
                                    // combined deduction.
                                    if (check_com.isChecked()) {
                                        ArrayList<Integer> integers = new ArrayList<>();
                                        int total = 0;
                                        for (int i = 0; i < 120; i++) {
                                            integers.add(0);
                                        }
                                        for (int i = 0; i < panelModels_Sheet.size(); i++) {
                                            if (clientPanelAdapters.check_list.get(i) != 0) {
                                                EntryPanelModel model = panelModels_Sheet.get(i);
                                                Gson gson = new Gson();
                                                SharedPreferences pref3 = activity.getSharedPreferences("Pref", MODE_PRIVATE);
                                                String json3 = pref3.getString(Utils.Clients, null);
                                                if (json3 != null) {
                                                    Type type3 = new TypeToken<List<ClientModel>>() {
                                                    }.getType();
                                                    ArrayList<ClientModel> lstArrayList = gson.fromJson(json3, type3);
                                                    if (lstArrayList.size() != 0) {
                                                        for (int j = 0; j < lstArrayList.size(); j++) {
                                                            if (lstArrayList.get(j).getName().equals(model.getClientName())) {
                                                                int com = lstArrayList.get(j).getPair_comissio();
                                                                int patti = lstArrayList.get(j).getPatti();
                                                                for (int k = 0; k < 120; k++) {
                                                                    if (model.getBox().get(k) > 0) {
                                                                        int v = model.getBox().get(k);
                                                                        float c = (com * v) / 100f;
                                                                        float p = (patti * v) / 100f;
                                                                        integers.set(k, integers.get(k) + Math.round(c) + Math.round(p));
                                                                        total += integers.get(k);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (total > 0) {
                                            total = 0;
                                            for (int t = 0; t < 120; t++) {
                                                integers.set(t, panelModel.getBox().get(t) - integers.get(t));
                                                total += integers.get(t);
                                            }
                                            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), panelModel.getBox());
                                            panelModel1.setTotal("" + total);
                                            panelModel1.setBox(integers);
                                            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                                            SetDataPanelData(panelModel1);
                                            tv_total.setText(panelModel1.getTotal());
                                            update_row_count(panelModel1);
                                            panelModel = panelModel1;
                                        }
                                    } else {
                                        ArrayList<Integer> integers = new ArrayList<>();
                                        int total = 0;
                                        for (int i = 0; i < 120; i++) {
                                            integers.add(0);
                                        }
                                        for (int i = 0; i < panelModels_Sheet.size(); i++) {
                                            if (clientPanelAdapters.check_list.get(i) != 0) {
                                                EntryPanelModel model = panelModels_Sheet.get(i);
                                                Gson gson = new Gson();
                                                SharedPreferences pref3 = activity.getSharedPreferences("Pref", MODE_PRIVATE);
                                                String json3 = pref3.getString(Utils.Clients, null);
                                                if (json3 != null) {
                                                    Type type3 = new TypeToken<List<ClientModel>>() {
                                                    }.getType();
                                                    ArrayList<ClientModel> lstArrayList = gson.fromJson(json3, type3);
                                                    if (lstArrayList.size() != 0) {
                                                        for (int j = 0; j < lstArrayList.size(); j++) {
                                                            if (lstArrayList.get(j).getName().equals(model.getClientName())) {
                                                                int patti = lstArrayList.get(j).getPatti();
                                                                for (int k = 0; k < 120; k++) {
                                                                    if (model.getBox().get(k) > 0) {
                                                                        int v = model.getBox().get(k);
                                                                        // Patti alone uses the same per-box rounding as the
                                                                        // patti-only branch of the commission toggle, so
                                                                        // both paths give identical sheets.
                                                                        float p = (patti * v) / 100f;
                                                                        integers.set(k, integers.get(k) + Math.round(p));
                                                                        total += integers.get(k);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (total > 0) {
                                            total = 0;
                                            for (int t = 0; t < 120; t++) {
                                                integers.set(t, panelModel.getBox().get(t) - integers.get(t));
                                                total += integers.get(t);
                                            }
                                            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), panelModel.getBox());
                                            panelModel1.setTotal("" + total);
                                            panelModel1.setBox(integers);
                                            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                                            SetDataPanelData(panelModel1);
                                            tv_total.setText(panelModel1.getTotal());
                                            update_row_count(panelModel1);
                                            panelModel = panelModel1;
                                        }
                                    }
                                } else {
                                    // Patti unchecked while commission stays on: only commission
                                    // is deducted, from the restored client sum.
                                    if (check_com.isChecked()) {
                                        // Restoring first drops the patti deduction that was on
                                        // the sheet before commission is taken again on its own.
                                        in_it_panel1();
                                        ArrayList<Integer> integers = new ArrayList<>();
                                        int total = 0;
                                        for (int i = 0; i < 120; i++) {
                                            integers.add(0);
                                        }
                                        for (int i = 0; i < panelModels_Sheet.size(); i++) {
                                            if (clientPanelAdapters.check_list.get(i) != 0) {
                                                EntryPanelModel model = panelModels_Sheet.get(i);
                                                Gson gson = new Gson();
                                                SharedPreferences pref3 = activity.getSharedPreferences("Pref", MODE_PRIVATE);
                                                String json3 = pref3.getString(Utils.Clients, null);
                                                if (json3 != null) {
                                                    Type type3 = new TypeToken<List<ClientModel>>() {
                                                    }.getType();
                                                    ArrayList<ClientModel> lstArrayList = gson.fromJson(json3, type3);
                                                    if (lstArrayList.size() != 0) {
                                                        for (int j = 0; j < lstArrayList.size(); j++) {
                                                            if (lstArrayList.get(j).getName().equals(model.getClientName())) {
                                                                int com = lstArrayList.get(j).getPair_comissio();
                                                                for (int k = 0; k < 120; k++) {
                                                                    if (model.getBox().get(k) > 0) {
                                                                        int v = model.getBox().get(k);
                                                                        float c = (com * v) / 100f;
                                                                        integers.set(k, integers.get(k) + Math.round(c));
                                                                        total += integers.get(k);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (total > 0) {
                                            total = 0;
                                            for (int t = 0; t < 120; t++) {
                                                integers.set(t, panelModel.getBox().get(t) - integers.get(t));
                                                total += integers.get(t);
                                            }
                                            panelModel1 = new EntryPanelModel(panelModel.getClientName(), panelModel.getClientGame(), panelModel.getLastModified(), panelModel.getKey(), panelModel.getTotal(), panelModel.getBox());
                                            panelModel1.setTotal("" + total);
                                            panelModel1.setBox(integers);
                                            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                                            SetDataPanelData(panelModel1);
                                            tv_total.setText(panelModel1.getTotal());
                                            update_row_count(panelModel1);
                                            panelModel = panelModel1;
                                        }
                                    } else {
                                        in_it_panel1();
                                    }
                                }
                            }
                        });
                        //round_off
                        tv_round.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Step 0 restores the checked clients' sum, discarding any
                                // rounding. 5, 10 and 25 round the displayed boxes with f = n / 2,
                                // that is 2.5, 5 and 12.5, and commit the result to panelModel.
                                int n = Integer.parseInt(round_string.get(round_int));
                                if (n == 0 || n == 5 || n == 10 || n == 25) {
                                    if (n == 0) {
                                        in_it_panel1();
                                    } else {
                                        float f = n / 2.0F;
                                        Log.e("wow", "" + f);
                                        Set_Round(f, n);
                                    }
                                } else {
                                    Utils.setToast(activity, getString(R.string.round_off_error));

                                }
                            }
                        });
                    }
                });
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Counts down two seconds with empty callbacks. This task never showed progressDialog,
            // so nothing is dismissed here.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    /**
     * Writes the bitmap to cache/images/shared_img.jpeg, overwriting the previous share, and opens
     * a share chooser for it. When the file can't be written, a message is shown instead.
     */
    public void share_img(Bitmap imgbitmap) {
        Uri uri = null;
        File imgfolder = new File(getCacheDir(), "images");
        try {
            // mkdir's result is not checked. When the folder already exists it returns false, and
            // writing goes on into the existing folder.
            imgfolder.mkdir();
            File file = new File(imgfolder, "shared_img.jpeg");
            FileOutputStream outputStream = new FileOutputStream(file);
            imgbitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // The authority must match a FileProvider declared as package name plus .fileprovider,
            // with the cache images folder among its paths, for getUriForFile to return a content
            // URI.
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            // Nothing was written, so there is nothing to share.
            Utils.setToast(this, getString(R.string.something_went_wrong));
            return;
        }
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI, since the file lies in this
        // app's private cache.
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareintent, "share"));
        // The snackbar appears as soon as the chooser opens, whatever the user then picks. It is
        // anchored to the view with id root.
        Snackbar.make(findViewById(R.id.root), "Shared", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Encodes the code as a QR picture, black on white, and shows it in qr_code_img.
     */
    public Bitmap Create_QR(String code) {
        Bitmap bitmap = null;
        try {
            // Encodes the code into a 512 by 512 matrix. Each set bit becomes a black pixel,
            // stored row by row at y * width + x, which is the layout createBitmap reads.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 512, 512);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            qr_code_img.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Snapshots container through its drawing cache and shows it beside the QR bitmap in a share
     * dialog. Share then snapshots the dialog's layout c and passes that picture to share_img.
     */
    public void viewToBitmap2(Bitmap bitmap) {
        container.invalidate();
        container.refreshDrawableState();
        // invalidate asks for a fresh draw, and enabling and building the drawing cache lets
        // getDrawingCache return the view's current pixels.
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache();
        Bitmap imgbitmap = container.getDrawingCache();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Share");
        View view2 = getLayoutInflater().inflate(R.layout.share_dialoge, null);
        LinearLayout linearLayout = view2.findViewById(R.id.c);
        ImageView img1 = view2.findViewById(R.id.img1);
        ImageView img2 = view2.findViewById(R.id.img2);
        img1.setImageBitmap(imgbitmap);
        img2.setImageBitmap(bitmap);
        builder.setView(view2);
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                linearLayout.invalidate();
                linearLayout.refreshDrawableState();
                linearLayout.setDrawingCacheEnabled(true);
                linearLayout.buildDrawingCache();
                Bitmap imgbitmap = linearLayout.getDrawingCache();
                share_img(imgbitmap);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shares a snapshot of the sheet container as drawn, with no QR beside it.
     */
    public void viewToBitmap() {
        container.invalidate();
        container.refreshDrawableState();
        container.setDrawingCacheEnabled(true);
        container.buildDrawingCache();
        Bitmap imgbitmap = container.getDrawingCache();
        share_img(imgbitmap);
    }

    /**
     * Shares a snapshot of the given layout; position is not read.
     */
    public void ShareDivideJantry(int position, LinearLayout linearLayout) {

        linearLayout.invalidate();
        linearLayout.refreshDrawableState();
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();
        Bitmap imgbitmap = linearLayout.getDrawingCache();
        share_img(imgbitmap);

    }

    /**
     * Binds the client list adapter over panelModels_Sheet before get_sheet fills that same list,
     * so get_sheet's final notify reaches an attached adapter even when nothing is stored.
     */
    public void in_it3() {

        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        clientPanelAdapters = new ClientPanelAdapters(activity, panelModels_Sheet);
        recyclerView2.setAdapter(clientPanelAdapters);
        get_sheet();
    }

    /**
     * Binds the row totals to list_count. It must run before any update_row_count call, because
     * that method notifies this adapter.
     */
    public void in_it2() {
        rowCountAdapters = new RowCountAdaptersForMasterPanel(activity, list_count);
        recyclerView1.setAdapter(rowCountAdapters);

    }

    public void in_it() {
        in_it_panel();

    }

    /**
     * Shows the panelModel that came with the intent, with its total and row totals; get_sheet
     * replaces it straight after, in the same MyAsyncTasks run.
     */
    private void in_it_panel() {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate1 = df1.format(new Date());

        enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
        tv_total.setText(panelModel.getTotal());
        update_row_count(panelModel);
        SetDataPanelData(panelModel);
    }

    /**
     * Writes the first 120 values of panelModel2 into the boxes, showing zero and negative values
     * as empty. Readers parse empty text as 0, so a round trip through the boxes turns negatives
     * into 0.
     */
    public void SetDataPanelData(EntryPanelModel panelModel2) {
        for (int i = 0; i < EditBoxList.size(); i++) {
            if (panelModel2.getBox().get(i) > 0) {
                EditBoxList.get(i).setText("" + panelModel2.getBox().get(i));
            } else {
                EditBoxList.get(i).setText("");
            }
        }
    }

    /**
     * Rebuilds list_count as 13 entries: ten sums for boxes 1-10, 11-20 ... 91-100, a fixed 0,
     * then the sums of boxes 101-110 and 111-120. Only the first ten sums feed tv_jodi_total. With
     * boxes 1 to 10 at 5 each, the first entry is 50.
     */
    public void update_row_count(EntryPanelModel panelModel2) {
        // Clearing first drops any entries added before, such as the one in_it_panel1 appends.
        list_count.clear();
        ArrayList<Integer> list = panelModel2.getBox();
        int t = 0;
        int t_jodi = 0;
        for (int i = 0; i < 10; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 10; i < 20; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 20; i < 30; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 30; i < 40; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 40; i < 50; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 50; i < 60; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 60; i < 70; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 70; i < 80; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 80; i < 90; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        t = 0;
        for (int i = 90; i < 100; i++) {
            t += list.get(i);
        }
        t_jodi += t;
        list_count.add(t);
        // This fixed 0 sits between the rows of the hundred boxes and the two last groups, keeping
        // their sums at positions 11 and 12.
        list_count.add(0);
        t = 0;
        for (int i = 100; i < 110; i++) {
            t += list.get(i);
        }
        list_count.add(t);
        t = 0;
        for (int i = 110; i < 120; i++) {
            t += list.get(i);
        }
        list_count.add(t);
        tv_jodi_total.setText("" + t_jodi);
        // rowCountAdapters holds list_count itself, so a notify is enough to show the new sums.
        rowCountAdapters.notifyDataSetChanged();
    }

    /**
     * Loads the stored entry list saved under Utils.Sheet. It keeps the entries whose client game
     * equals the game's name and whose getKey2 equals its key, and sums their boxes into a new
     * panelModel. The total adds the entries' stored totals, not their boxes. Every matching entry
     * counts here, whatever its check state.
     */
    private void get_sheet() {
        panelModels_Sheet.clear();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate1 = df1.format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            integers.add(0);
        }
        // Starts from 120 zeros, so entries with shorter box lists still leave a full 120-box
        // panel.
        panelModel = new EntryPanelModel("Nil", "Nil", formattedDate1, formattedDate1, "0", integers);
        Gson gson2 = new Gson();
        SharedPreferences pref = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        String json = pref.getString(Utils.Sheet, null);

        if (json != null) {
            Type type = new TypeToken<List<EntryPanelModel>>() {
            }.getType();
            ArrayList<EntryPanelModel> list_panel = gson2.fromJson(json, type);
            if (list_panel.size() != 0) {
                int total = 0;
                list = panelModel.getBox();
                for (int i = 0; i < list_panel.size(); i++) {
                    String[] str_arr = gamemodel.getAddDate().split("-");
                    String d = str_arr[2] + "-" + str_arr[1] + "-" + str_arr[0];
                    if (list_panel.get(i).getClientGame().equals(gamemodel.getName()) && list_panel.get(i).getKey2().equals(gamemodel.getKey())) {
                        panelModels_Sheet.add(list_panel.get(i));
                        EntryPanelModel model = list_panel.get(i);
                        // Totals are stored as strings and parsed one entry at a time before they
                        // are added.
                        int t = Integer.valueOf(model.getTotal());
                        total += t;
                        for (int j = 0; j < model.getBox().size(); j++) {
                            int val = list.get(j);
                            // A null stored box value adds nothing, and the running sum keeps its
                            // value.
                            if (model.getBox().get(j) != null) {
                                list.set(j, val + model.getBox().get(j));
                            } else {
                                list.set(j, val);
                            }
                        }
                    }

                }
                panelModel = null;
                panelModel = new EntryPanelModel("Nil", "Nil", formattedDate1, formattedDate1, "" + total, list);
                enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
                SetDataPanelData(panelModel);
                tv_total.setText(panelModel.getTotal());
                // A new adapter is built over the filled list and replaces the one from in_it3, so
                // the client rows match the entries just summed.
                clientPanelAdapters = new ClientPanelAdapters(activity, panelModels_Sheet);
                recyclerView2.setAdapter(clientPanelAdapters);
                update_row_count(panelModel);
            }

        }
        // Runs with or without stored data, on whichever client adapter is current.
        clientPanelAdapters.notifyDataSetChanged();

    }

    /**
     * Rebuilds panelModel from the entries whose check_list value is nonzero, adding up their
     * boxes and stored totals, and redraws the boxes, total and row totals. With none checked, it
     * falls back to in_it_panel_empty. Create with no amounts, step 0 rounding and the checkboxes
     * call it to start from the plain sum.
     */
    public void in_it_panel1() {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate1 = df1.format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        boolean is_selected = false;
        for (int i = 0; i < 120; i++) {
            integers.add(0);
        }
        // This entry is dropped by the clear at the start of update_row_count or
        // in_it_panel_empty, whichever runs next.
        list_count.add(0);
        panelModel = new EntryPanelModel("Nil", "Nil", formattedDate1, formattedDate1, "0", integers);
        ArrayList<Integer> list = new ArrayList<>();
        int total = 0;
        list = panelModel.getBox();
        // The client list's own check state decides, so rows scrolled out of view count too.
        for (int i = 0; i < panelModels_Sheet.size(); i++) {
            // The adapter's check state decides, so entries whose rows are scrolled out of view
            // still count.
            if (clientPanelAdapters.check_list.get(i) != 0) {
                is_selected = true;
                EntryPanelModel model = panelModels_Sheet.get(i);
                int t = Integer.valueOf(model.getTotal());
                total += t;
                for (int j = 0; j < model.getBox().size(); j++) {
                    int val = list.get(j);
                    // Adds this client's value for each box onto the running 120-box sum.
                    list.set(j, val + model.getBox().get(j));
                }
            }
        }
        if (is_selected) {
            panelModel = null;
            panelModel = new EntryPanelModel("Nil", "Nil", formattedDate1, formattedDate1, "" + total, list);
            enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
            SetDataPanelData(panelModel);
            tv_total.setText(panelModel.getTotal());
            update_row_count(panelModel);
        } else {
            in_it_panel_empty();
        }
    }

    /**
     * Shows an all-zero sheet with a total of 0 and zero row totals. The loop adds one row entry
     * per ten boxes (12) and one more, the same 13 that update_row_count then rebuilds.
     */
    private void in_it_panel_empty() {
        list_count.clear();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate1 = df1.format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            integers.add(0);
            if (i % 10 == 0) {
                list_count.add(0);
            }
        }
        list_count.add(0);

        panelModel = new EntryPanelModel("Nil", "Nil", formattedDate1, formattedDate1, "0", integers);
        tv_total.setText(panelModel.getTotal());
        enterPanelAdapters = new EnterPanelAdaptersForMasterPanel(activity, new ArrayList<EntryPanelModel>(), new EntryPanelModel());
        SetDataPanelData(panelModel);
        update_row_count(panelModel);
    }

    /**
     * Both arguments are ignored, and the sum is rebuilt from clientPanelAdapters.check_list. Any
     * derived values on screen are replaced by the plain sum of the checked entries, even while
     * commission or patti stays checked.
     */
    public void Update_Check(ArrayList<Integer> arrayList, int adapterPosition) {
        in_it_panel1();
    }
}
