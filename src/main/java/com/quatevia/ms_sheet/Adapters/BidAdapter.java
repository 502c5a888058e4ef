/*
 * Lists EntryPanelModel bids in rows that show the bid section and hide the result section, with
 * the game name, total and input text. What a row can do depends on the host Activity, found
 * through instanceof checks on the context. The print button goes to the Bid_Click callback in
 * MainActivity and EntryPanelActivity. The delete button is shown only in EntryPanelActivity and
 * calls that activity's DeleteEntry. The context must therefore be an Activity, and the callback
 * must be supplied when the host is either of those two.
 */
package com.quatevia.ms_sheet.Adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.EntryPanelActivity;
import com.quatevia.ms_sheet.MainActivity;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class BidAdapter extends RecyclerView.Adapter<BidAdapter.StudentsViewHolder> {
    private LayoutInflater inflater;
    /**
     * The empty list set here is replaced by the list passed to either constructor.
     */
    ArrayList<EntryPanelModel> list = new ArrayList<>();
    Context context;
    String type = "";
    Bid_Click bidClick;

    /**
     * Receives the tapped bid and its adapter position when the user taps print.
     */
    public interface Bid_Click {
        void OnEvent(EntryPanelModel panelModel,int position);
    }

    /**
     * Leaves bidClick null, so this form fits only hosts that are neither MainActivity nor
     * EntryPanelActivity, where print taps are not forwarded.
     */
    public BidAdapter(Context ctx, ArrayList<EntryPanelModel> panelModels) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.list = panelModels;
    }

    public BidAdapter(Context ctx, ArrayList<EntryPanelModel> panelModels, Bid_Click bidClick) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.list = panelModels;
        this.bidClick = bidClick;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.home_bidhistory_item, parent, false);
        StudentsViewHolder viewHolder = new StudentsViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {
        if (list.size() > 0) {

            final EntryPanelModel model = list.get(position);


            // Both sections are set on every bind, so the row always shows the bid layout.
            holder.LL_Bid.setVisibility(View.VISIBLE);
            holder.LL_Result.setVisibility(View.GONE);


            holder.tv_game_name.setText(model.getClientGame());
            holder.tv_total.setText("Total = " + model.getTotal());
            // Newlines become spaces so a multi-line entry shows on one line: "12\n34" reads "12
            // 34".
            holder.tv_input.setText(model.getStr().replace("\n", " "));




            holder.tv_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("click", "yes");
                    // The cast needs an Activity context; other hosts fall through both checks and
                    // the tap only logs.
                    if ((Activity) context instanceof MainActivity) {
                        // getAdapterPosition gives the row's current position at tap time, not the
                        // one captured at bind.
                        bidClick.OnEvent(model,holder.getAdapterPosition());
                    } else if ((Activity) context instanceof EntryPanelActivity) {
                        bidClick.OnEvent(model,holder.getAdapterPosition());
                    }
                }
            });

            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast to EntryPanelActivity holds because the delete button is made
                    // visible only for that host below.
                    Log.e("click", "yes");
                    ((EntryPanelActivity) context).DeleteEntry(model,holder.getAdapterPosition());
                }
            });

            holder.tv_print.setText("Print");
            holder.tv_print.setVisibility(View.VISIBLE);


            // In hosts other than these two, the delete button keeps the visibility it has from
            // the inflated layout.
            if ((Activity) context instanceof MainActivity) {
                holder.tv_del.setVisibility(View.GONE);
            }else if ((Activity) context instanceof EntryPanelActivity) {
                holder.tv_del.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the views of both the bid and the result section; this adapter fills only the bid
     * views plus the print and delete buttons.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_game_name, tv_total, tv_input, tv_result_input, tv_result, tv_game_name_result,tv_print,tv_del;
        LinearLayout LL_Bid,LL_Result;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            LL_Bid = itemView.findViewById(R.id.LL_Bid);
            LL_Result = itemView.findViewById(R.id.LL_Result);

            tv_game_name = itemView.findViewById(R.id.tv_game_name);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_input = itemView.findViewById(R.id.tv_input);
            tv_result_input = itemView.findViewById(R.id.tv_result_input);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_game_name_result = itemView.findViewById(R.id.tv_game_name_result);
            tv_print = itemView.findViewById(R.id.tv_print);
            tv_del = itemView.findViewById(R.id.tv_del);

        }
    }
}
