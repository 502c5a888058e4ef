/*
 * Builds one row per entry for a single client, turning the entry's total and box stakes into
 * commission, declared-result payouts, a percentage cut and a final amount. Client rates come from
 * the ClientModel passed in, and declared results are read from a JSON list in shared preferences
 * on every bind. Each row's sub total goes into a static list sized by the constructor, and
 * binding the last row calls Set_Grand_Total on the context, so the context must be a
 * OneClientData_Activity.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Fragments.OneClientData_Activity;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OneAccountClientAdapters extends RecyclerView.Adapter<OneAccountClientAdapters.StudentsViewHolder> {

    private LayoutInflater inflater;
    Context context;
    ArrayList<EntryPanelModel> clientModelArrayList;
    String type = "";
    ClientModel Selected_Client;
    final DecimalFormat decfor = new DecimalFormat("0.00");
    /**
     * Static, so every instance shares it; each new adapter clears it and refills it with one 0f
     * per entry, which lets onBindViewHolder set a value by position without going out of range.
     */
    public static ArrayList<Float> sub_total_list = new ArrayList<>();


    public OneAccountClientAdapters(Context context, ArrayList<EntryPanelModel> clientModelArrayList, final ClientModel selected_Client) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.clientModelArrayList = clientModelArrayList;
        this.type = type;
        this.Selected_Client = selected_Client;
        sub_total_list.clear();
        for (int i = 0; i < clientModelArrayList.size(); i++) {

            sub_total_list.add(0f);

        }
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.one_client_data_row_item, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        if (clientModelArrayList.size() > 0) {

            float sub_total = 0f;


            EntryPanelModel model = clientModelArrayList.get(position);
            // The last-modified value must have at least three dash-separated parts; they are
            // shown in reverse order, so "a-b-c" becomes "c-b-a".
            String[] date_arr1 = model.getLastModified().split("-");
            String date1 = date_arr1[2] + "-" + date_arr1[1] + "-" + date_arr1[0];
            holder.tv_detail.setText(model.getClientGame());
            holder.tv_date.setText(date1);
            holder.tv_total.setText(model.getTotal() + "");

            // The total must parse as a whole number or parseInt throws; every later deduction is
            // measured against it.
            int t = Integer.parseInt(model.getTotal());
            int com_am_p = Selected_Client.getPair_comissio();
            int com_am_h = Selected_Client.getIn_out_commision();

            int j_t = 0;
            int h_t = 0;

            // Boxes 0-99 are jodi boxes, the rest are andar/bahar boxes
            for (int m = 0; m < model.getBox().size(); m++) {
                if (m < 100)
                    j_t = j_t + (model.getBox().get(m));
                else h_t = h_t + model.getBox().get(m);
            }

            // Integer division drops fractions: a 5% rate on 250 of jodi stake gives 1250 / 100 =
            // 12, not 12.5. Only the pair rate is shown as the percent, while both amounts are
            // shown as pair/in-out.
            int com_p = com_am_p * j_t / 100;
            int com_h = com_am_h * h_t / 100;

            sub_total = sub_total + com_p;
            sub_total = sub_total + com_h;

            holder.tv_com.setText(com_am_p + "%");
            holder.tv_com_amount.setText(com_p + "/" + com_h);


            holder.tv_in_out_num.setText(Selected_Client.getIn_out_rate() + "");
            holder.tv_jodi_num.setText(Selected_Client.getPair_rate() + "");

            holder.tv_jodi_amount.setText("0");

            holder.tv_patti_rate.setText(Selected_Client.getPatti() + "%");


            Gson gson = new Gson();
            // With no stored results the jodi and in-out fields keep the values set above, and the
            // in-out amount keeps whatever the layout gives it.
            String json1 = context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, null);
            if (json1 != null) {
                ArrayList<ClientModel> list1 = gson.fromJson(json1, new TypeToken<List<ClientModel>>() {
                }.getType());
                if (list1.size() != 0) {
                    for (int l1 = 0; l1 < list1.size(); l1++) {

                        // A result applies only when its name matches the entry's game and its key
                        // matches the entry's second key; each matching record adds its payouts to
                        // the sub total again.
                        if (((list1.get(l1).getName().equals(model.getClientGame())))) {
                            if (model.getKey2().equals(list1.get(l1).getKey())) {
                                int dec_box_no_int = list1.get(l1).getDeclare();
                                String dec_box_no = String.valueOf(dec_box_no_int);
                                // Single-digit results are padded so the number always splits into
                                // an in digit and an out digit below; for example 7 becomes "07".
                                if (dec_box_no.length() == 1) {
                                    dec_box_no = "0" + dec_box_no;
                                }

                                if (dec_box_no_int != 0) {

                                    // A non-zero result n reads box n - 1, so result 45 reads box
                                    // 44; result 0 is shown as "00" and reads box 99. The payout
                                    // is the pair rate times that stake.
                                    int box_value =  model.getBox().get(dec_box_no_int - 1);
                                    int pair_am = (Selected_Client.getPair_rate() * box_value);
                                    sub_total = sub_total + pair_am;
                                    holder.tv_jodi_amount.setText("" + pair_am);
                                    holder.tv_jodi_num.setText(Selected_Client.getPair_rate() + "( " + dec_box_no + "/" + box_value + ")");
                                } else {

                                    int box_value = model.getBox().get(99);
                                    int pair_am = (Selected_Client.getPair_rate() * box_value);
                                    sub_total = sub_total +pair_am;
                                    holder.tv_jodi_amount.setText("" + pair_am);
                                    holder.tv_jodi_num.setText(Selected_Client.getPair_rate() + "( " + dec_box_no + "/" + box_value + ")");


                                }
                                holder.tv_detail.setText(model.getClientGame() + "\n(" + dec_box_no + ")");


                                // ha_b takes the in stake and hi_b the out stake.
                                int ha_b = 0;
                                // All but the last digit form the in number and the last digit the
                                // out number, so "45" gives in 4 and out 5, and "07" gives in 0
                                // and out 7.
                                int in = Integer.parseInt(dec_box_no.substring(0, dec_box_no.length() - 1));
                                int out = Integer.parseInt(dec_box_no.substring(dec_box_no.length() - 1, dec_box_no.length()));
                                int hi_b;

                                // Out digits 1 to 9 map to boxes 100 to 108 and 0 maps to box 109;
                                // out 5 reads box 104.
                                if (out == 0) {

                                    Log.e("mytag", "bahir " + out + "/" + String.valueOf(model.getBox().get(100 + 10 - 1)));
                                    hi_b = model.getBox().get(100 + 10 - 1);

                                } else {
                                    Log.e("mytag", "bahir " + out + "/" + String.valueOf(model.getBox().get(out + 100 - 1)));
                                    hi_b = model.getBox().get(out + 100 - 1);

                                }

                                // In digits 1 to 9 map to boxes 110 to 118 and 0 maps to box 119;
                                // in 4 reads box 113.
                                if (in == 0) {

                                    Log.e("mytag", "andar " + in + "/" + String.valueOf(model.getBox().get(110 + 10 - 1)));
                                    ha_b = model.getBox().get(110 + 10 - 1);

                                } else {
                                    Log.e("mytag", "andar " + in + "/" + String.valueOf(model.getBox().get(in + 110 - 1)));
                                    ha_b = model.getBox().get(in + 110 - 1);
                                }


                                holder.tv_in_out_num.setText(Selected_Client.getIn_out_rate() + "(" + in + "/" + ha_b + "," + out + "/" + hi_b + ")");

                                // Both stakes are paid at the same in-out rate; stakes of 20 and
                                // 30 at rate 9 give 450.0.
                                float out_in_am = Float.parseFloat("" + (ha_b + hi_b)) * (Selected_Client.getIn_out_rate());

                                sub_total = sub_total + out_in_am;

                                holder.tv_in_out_amount.setText("" + out_in_am);




                            }
                        }
                    }
                }
            }
            // The percentage cut is taken from what remains after commission and payouts: with a
            // total of 1000 and a sub total of 300, 700 remains, a 10% rate gives 70, and the sub
            // total rises to 370. A negative remainder gives a negative cut.
            float patti_remaing_amount = t - sub_total;


            int patti_rate_int = Selected_Client.getPatti();

            float patti_amount = (patti_rate_int * patti_remaing_amount) / 100;
            holder.tv_patti_amount.setText(""+decfor.format(patti_amount));


            sub_total = sub_total + patti_amount;

            // Stored before the last-row check so this row's value is in place before
            // Set_Grand_Total runs.
            sub_total_list.set(position, sub_total);


            holder.tv_sub_total.setText("" + decfor.format(sub_total));


            // The final amount is total minus sub total, 1000 - 370 = 630 in the example above,
            // shown with two decimals; a negative result turns the row red, otherwise offwhite.
            // The row's root view must be a LinearLayout for the cast.
            if (t - sub_total < 0) {
                holder.tv_final_amount.setText(Html.fromHtml(context.getString(R.string.Final_Amount) + " : ( " + t + " - " + sub_total + " ) = <font color='red'><b>" + (t - sub_total) + "</b></font>"));
                holder.tv_final_amount.setText(""+decfor.format((t - sub_total)));

                ((LinearLayout) holder.itemView).setBackgroundColor(context.getResources().getColor(R.color.red));

            } else {
                holder.tv_final_amount.setText(Html.fromHtml(context.getString(R.string.Final_Amount) + " : ( " + t + " - " + sub_total + " ) = <font color='#19633C'><b>" + (t - sub_total) + "</b></font>"));
                holder.tv_final_amount.setText(""+decfor.format((t - sub_total)));

                ((LinearLayout) holder.itemView).setBackgroundColor(context.getResources().getColor(R.color.offwhite));

            }
            // Runs when the last position binds; rows that have not been bound by then still hold
            // 0f.
            if (position == getItemCount() - 1) {
                ((OneClientData_Activity) context).Set_Grand_Total();

            }
        }


    }

    @Override
    public int getItemCount() {
        return clientModelArrayList.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_total, tv_date, tv_detail, tv_com, tv_com_amount, tv_jodi_num, tv_jodi_amount, tv_in_out_num, tv_in_out_amount, tv_sub_total, tv_final_amount, tv_patti_rate, tv_patti_amount;


        public StudentsViewHolder(View itemView) {
            super(itemView);

            tv_total = itemView.findViewById(R.id.tv_total);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_com = itemView.findViewById(R.id.tv_com);
            tv_com_amount = itemView.findViewById(R.id.tv_com_amount);
            tv_jodi_num = itemView.findViewById(R.id.tv_jodt_rate);
            tv_jodi_amount = itemView.findViewById(R.id.tv_jodi_amount);
            tv_in_out_num = itemView.findViewById(R.id.tv_in_out_num);
            tv_in_out_amount = itemView.findViewById(R.id.tv_in_out_amount);
            tv_sub_total = itemView.findViewById(R.id.sub_total);
            tv_final_amount = itemView.findViewById(R.id.final_amount);
            tv_patti_rate = itemView.findViewById(R.id.tv_patti_rate);
            tv_patti_amount = itemView.findViewById(R.id.tv_patti_amount);

        }
    }


}
