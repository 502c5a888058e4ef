/*
 * Lists drawn games for an account in a RecyclerView, each row with a checkbox whose state is kept
 * in the shared static check_list. On every bind it recomputes the row's net amount from the sheet
 * entries and declared results stored as JSON in SharedPreferences, priced with each client's
 * commission, rate and patti values. The net amounts are summed into grand_total and shown in
 * ShowDrawDeclareFragment.tv_grand_total. row_totals stores each row's last amount, so binding a
 * row again replaces its share of the total instead of adding it twice.
 */
package com.quatevia.ms_sheet;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Fragments.ShowDrawDeclareFragment;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import java.util.ArrayList;
import java.util.List;

public class AllGamesDrawForAccountAdapters extends RecyclerView.Adapter<AllGamesDrawForAccountAdapters.StudentsViewHolder> {

    private LayoutInflater inflater;
    Context context;
    /**
     * One flag per row, 0 for unchecked and 1 for checked, indexed by adapter position. It is
     * static, so every instance shares it, and each new adapter clears it.
     */
    public static ArrayList<Integer> check_list = new ArrayList<>();
    ArrayList<ClientModel> draw_game_list = new ArrayList<>();
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    /**
     * Running sum of every row's net amount. It grows one row at a time as rows are bound.
     */
    float grand_total = 0;
    // Each row's amount as last bound, so binding a row again replaces its share of grand_total.
    ArrayList<Float> row_totals = new ArrayList<>();
    String type = "";

    /**
     * Both lists are held by reference, not copied. Each row gets a 0 flag and a 0 total here, so
     * get(position) in onBindViewHolder is in range for the list size at construction time.
     */
    public AllGamesDrawForAccountAdapters(Context context, ArrayList<ClientModel> draw_game_list , ArrayList<ClientModel> clientModels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.draw_game_list = draw_game_list;
        this.clientModels = clientModels;
        grand_total = 0;
        check_list.clear();

        for (int i = 0; i < draw_game_list.size(); i++) {
            check_list.add(0);
            row_totals.add(0f);
        }
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.account_draw_row_item, viewGroup, false);
        AllGamesDrawForAccountAdapters.StudentsViewHolder holder = new AllGamesDrawForAccountAdapters.StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AllGamesDrawForAccountAdapters.StudentsViewHolder viewHolder, final int position) {
        // The guard skips all work when the list is empty.
        if (draw_game_list.size() > 0) {
            final ClientModel model = draw_game_list.get(position);
            viewHolder.tv_name.setText(model.getName());
            viewHolder.tv_date.setText(model.getAddDate());
            // Setting the box before the new listener is attached can fire the listener left from
            // this holder's previous bind. That listener writes this same value back for this row.
            if (check_list.get(position) == 0) {
                viewHolder.checkBox.setChecked(false);
            } else {
                viewHolder.checkBox.setChecked(true);
            }

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        check_list.set(viewHolder.getAdapterPosition(), 1);
                    } else {
                        check_list.set(viewHolder.getAdapterPosition(), 0);
                    }
                }
            });

            Gson gson = new Gson();

            float all_t = 0;
            float all_sub_t = 0;
            ArrayList<EntryPanelModel> entryPanelModels = new ArrayList<>();
            SharedPreferences settings = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
            String myresponse = settings.getString(Utils.Sheet, null);
            if (myresponse != null) {
                entryPanelModels = gson.fromJson(myresponse, new TypeToken<List<EntryPanelModel>>() {
                }.getType());
                if (entryPanelModels.size() != 0) {
                    for (int i = 0; i < entryPanelModels.size(); i++) {

                        String date_array[] = entryPanelModels.get(i).getLastModified().split("-");
                        String from_date = date_array[2] + "-" + date_array[1] + "-" + date_array[0];
                        // An entry belongs to this row only when its game name and key2 both match
                        // the row's name and key.
                        if (entryPanelModels.get(i).getClientGame().equals(model.getName()) && entryPanelModels.get(i).getKey2().equals(model.getKey())) {

                            EntryPanelModel pointData = entryPanelModels.get(i);
                            for (int j = 0; j < clientModels.size(); j++) {
                                // Clients are matched by name. If two clients share a name, each
                                // match adds the entry again.
                                if (clientModels.get(j).getName().equals(pointData.getClientName())) {
                                    ClientModel Selected_Client = clientModels.get(j);

                                    // The entry total must be a numeric string, or parseInt
                                    // throws.
                                    int t = Integer.parseInt(pointData.getTotal());
                                    // Pair commission on the pair boxes (0..99) and in/out commission on the rest,
                                    // as ShowAllClientDrawActivity and OneAccountClientAdapters take them.
                                    int j_t = 0, h_t = 0;
                                    // Boxes 0 to 99 are summed as pair stakes. Every later box is
                                    // summed as in/out stakes.
                                    for (int m = 0; m < pointData.getBox().size(); m++) {
                                        if (m < 100) {
                                            j_t = j_t + pointData.getBox().get(m);
                                        } else {
                                            h_t = h_t + pointData.getBox().get(m);
                                        }
                                    }
                                    // Integer division truncates each commission. For example, a
                                    // pair commission of 10 on 250 gives 25, and an in/out
                                    // commission of 5 on 30 gives 1, so com is 26.
                                    int com = (Selected_Client.getPair_comissio() * j_t) / 100 + (Selected_Client.getIn_out_commision() * h_t) / 100;


                                    all_t = all_t + t;
                                    float sub_total = com;
                                    SharedPreferences settings2 = context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE);
                                    String declare_list = settings2.getString(Utils.Declare, null);
                                    if (declare_list != null) {
                                        ArrayList<ClientModel> declare_point_list = gson.fromJson(declare_list, new TypeToken<List<ClientModel>>() {
                                        }.getType());
                                        if (declare_point_list.size() != 0) {
                                            for (int k = 0; k < declare_point_list.size(); k++) {

                                                if (declare_point_list.get(k).getName().equals(pointData.getClientGame()) && pointData.getKey2().equals(declare_point_list.get(k).getKey())) {
                                                    // The declared number picks the paid boxes. For 37,
                                                    // the pair box is index 36, "in" 3 is index 112, and
                                                    // "out" 7 is index 106.
                                                    int dec_box_no_int = declare_point_list.get(k).getDeclare();

                                                    String dec_box_no = String.valueOf(dec_box_no_int);
                                                    if (dec_box_no.length() == 1) {
                                                        dec_box_no = "0" + dec_box_no;
                                                    }

                                                    // A declaration of 0 has no box at index -1, so it
                                                    // pays pair box 99 instead.
                                                    if (dec_box_no_int != 0) {
                                                        int box_value = pointData.getBox().get(dec_box_no_int - 1);
                                                        sub_total += Selected_Client.getPair_rate() * box_value;
                                                    } else {
                                                        int box_value = pointData.getBox().get(99);
                                                        sub_total += Selected_Client.getPair_rate() * box_value;
                                                    }


                                                    // leading digit(s) give the "in" box, the last digit the "out" box
                                                    int in = Integer.parseInt(dec_box_no.substring(0, dec_box_no.length() - 1));
                                                    int out = Integer.parseInt(dec_box_no.substring(dec_box_no.length() - 1, dec_box_no.length()));
                                                    int in_box_value = 0, out_box_value = 0;

                                                    // An "in" digit of 0 maps to box 119, and digits 1
                                                    // to 9 map to boxes 110 to 118. For example, 5 pads
                                                    // to "05", so "in" is 0 and reads box 119, while
                                                    // "out" is 5 and reads box 104. A three-digit
                                                    // declaration gives an "in" above 9, which matches
                                                    // no box and stays 0.
                                                    if (in == 0) {
                                                        in_box_value = pointData.getBox().get(119);
                                                    } else {
                                                        for (int m = 1; m < 10; m++) {
                                                            if (in == m) {
                                                                in_box_value = pointData.getBox().get(m - 1 + 110);
                                                            }
                                                        }
                                                    }
                                                    // An "out" digit of 0 maps to box 109, and digits 1
                                                    // to 9 map to boxes 100 to 108.
                                                    if (out == 0) {
                                                        out_box_value = pointData.getBox().get(109);
                                                    } else {
                                                        for (int m = 1; m < 10; m++) {
                                                            Log.e("mytag", "" + (m + 110) + String.valueOf(pointData.getBox().get(m + 100)));
                                                            if (out == m) {
                                                                out_box_value = pointData.getBox().get(m - 1 + 100);
                                                            }
                                                        }
                                                    }
                                                    sub_total += (in_box_value + out_box_value) * Selected_Client.getIn_out_rate();
                                                }

                                            }

                                        }
                                    }
                                    // Patti is taken as a percentage of what remains after
                                    // payouts, and the payouts are then added back. For example,
                                    // with t 1000, sub_total 200 and patti 10, this adds 80 + 200
                                    // = 280.
                                    all_sub_t += (Selected_Client.getPatti() * (t - sub_total)) / 100 + sub_total;
                                }
                            }
                        }
                    }


                }
            }

            // Only the change is applied to the total. If this row was last worth 40 and is now
            // worth 50, grand_total rises by 10.
            grand_total = grand_total + (all_t - all_sub_t) - row_totals.get(position);
            row_totals.set(position, all_t - all_sub_t);


            // A negative total is shown in red, and zero or positive in green.
            if (grand_total < 0) {
                ShowDrawDeclareFragment.tv_grand_total.setText(Html.fromHtml(context.getString(R.string.Grand_Total) + " = " + "<font color='red'><b>" + grand_total + "</b></font>"));
            } else {
                ShowDrawDeclareFragment.tv_grand_total.setText(Html.fromHtml(context.getString(R.string.Grand_Total) + " = " + "<font color='#19633C'><b>" + grand_total + "</b></font>"));
            }


            int ac_value = model.getDeclare();
            // Single-digit declarations are padded to two digits, so 7 shows as "07".
            if (ac_value < 10)
            {
                viewHolder.tv_amount.setText("0" + model.getDeclare());
            } else {
                viewHolder.tv_amount.setText("" + model.getDeclare());
            }
        }

    }

    @Override
    public int getItemCount() {
        return draw_game_list.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_date;
        TextView tv_amount;
        CheckBox checkBox;

        public StudentsViewHolder(View rowItem) {
            super(rowItem);
            tv_name = rowItem.findViewById(R.id.tv_name);
            tv_date = rowItem.findViewById(R.id.tv_date);
            checkBox = rowItem.findViewById(R.id.check);
            tv_amount = rowItem.findViewById(R.id.tv_amount);
        }
    }}
