/*
 * Binds a list of EntryPanelModel rows to account_client_row_item views. Each row shows the
 * model's client name and its total, coloured by the total's sign. A tap starts
 * OneClientData_Activity with two extras: the tapped model, and a bundle that holds
 * ShowAllClientDrawActivity.Games_Selected_Draw under "ARRAYLIST". The adapter keeps the caller's
 * list object, so changes the caller makes appear after a notify.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.Fragments.OneClientData_Activity;
import com.quatevia.ms_sheet.Fragments.ShowAllClientDrawActivity;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

/**
 * One row per client with the net total of the selected draws; a tap opens that client's report.
 */
public class AccountClientDrawAdapters extends RecyclerView.Adapter<AccountClientDrawAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    Context context;
    ArrayList<EntryPanelModel> panelModels;

    public AccountClientDrawAdapters(Context context, ArrayList<EntryPanelModel> panelModels, ArrayList<ClientModel> clientModels) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.panelModels = panelModels;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentsViewHolder(inflater.inflate(R.layout.account_client_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentsViewHolder holder, int position) {
        EntryPanelModel model = panelModels.get(position);
        holder.tv_name.setText(model.getClientName());
        // The total must be a numeric string because it is parsed as a float below. A non-numeric
        // total throws NumberFormatException while binding, and "0" shows green.
        holder.tv_amount.setText(model.getTotal());
        // Negative nets in red, the rest in green, as on the other account screens.
        if (Float.parseFloat(model.getTotal()) < 0) {
            holder.tv_amount.setTextColor(Color.RED);
        } else {
            holder.tv_amount.setTextColor(Color.parseColor("#19633C"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The static selection is read when the row is tapped, not when it is bound, so it
                // is the selection current at the tap.
                b.putSerializable("ARRAYLIST", ShowAllClientDrawActivity.Games_Selected_Draw);
                context.startActivity(new Intent(context, OneClientData_Activity.class).putExtra("EntryPanelModel", model).putExtra("BUNDLE", b));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list; calling getItemCount is the only way the adapter
        // learns of a new size.
        return panelModels.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_amount;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
