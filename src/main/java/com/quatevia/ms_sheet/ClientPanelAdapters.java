/*
 * Binds a list of entry-panel client models to rows of the save_item layout and changes what each
 * row offers depending on which activity hosts the adapter. Under EntryPanelActivity or
 * JantryEntryPanelActivity a row shows edit and delete icons, and their clicks are handed back to
 * that activity. Under MasterPanelActivity those icons are hidden and a check box is shown
 * instead. Check states live in a parallel list that starts with every row checked and is passed
 * whole to the host each time a box changes. Under any other host no branch runs, so rows keep
 * their views as inflated.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.Model.EntryPanelModel;

import java.util.ArrayList;

public class ClientPanelAdapters extends RecyclerView.Adapter<ClientPanelAdapters.StudentsViewHolder> {
    /**
     * Backing list, kept as the same object the caller passed in rather than a copy.
     */
    ArrayList<EntryPanelModel> clientModelArrayList;
    private LayoutInflater inflater;
    Context context;
    // Check state per row: 1 = checked, 0 = unchecked
    ArrayList<Integer> check_list = new ArrayList<>();
    String type = "";

    /**
     * Seeds check_list with one 1 per model, so three clients start as [1, 1, 1] and every box
     * begins checked.
     */
    public ClientPanelAdapters(Context ctx, ArrayList<EntryPanelModel> clientModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.clientModelArrayList = clientModelArrayList;
        check_list.clear();
        for (int i = 0; i < clientModelArrayList.size(); i++) {
            check_list.add(1);
        }
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.save_item, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudentsViewHolder holder, int position) {
        if (clientModelArrayList.size() > 0) {
            if ((Activity) context instanceof EntryPanelActivity) {
                EntryPanelModel model = clientModelArrayList.get(position);
                // Name reads as the client name followed by the game in parentheses, e.g. "A( B
                // )".
                holder.tv_name.setText(model.getClientName() + "( " + model.getClientGame() + " )");
                // Summary joins pair rate/pair commission, in-out rate/in-out commission and patti
                // with a percent sign, e.g. 90/5-9.5/5-10%.
                holder.tv_data.setText(model.getPair_rate() + "/" + model.getPair_comissio() + "-" + model.getIn_out_rate() + "/" + model.getIn_out_commision() + "-" + model.getPatti() + "%");
                holder.tv_amount.setText(model.getTotal());
                holder.ic_edit.setVisibility(View.VISIBLE);
                holder.ic_del.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);

                // The listener reads getAdapterPosition() at click time, so a row that has moved
                // since binding reports its current index. The name it passes comes from the model
                // captured when the row was bound.
                holder.ic_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EntryPanelActivity) context).ClientEditClick(clientModelArrayList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), model.getClientName());
                    }
                });

                holder.ic_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EntryPanelActivity) context).ConfirmDeleteOption(clientModelArrayList.get(holder.getAdapterPosition()));
                    }
                });

            } else if ((Activity) context instanceof JantryEntryPanelActivity) {
                // Same binding as the EntryPanelActivity branch, with edit and delete clicks
                // routed to JantryEntryPanelActivity instead.
                EntryPanelModel model = clientModelArrayList.get(position);
                holder.tv_name.setText(model.getClientName() + "( " + model.getClientGame() + " )");
                holder.tv_data.setText(model.getPair_rate() + "/" + model.getPair_comissio() + "-" + model.getIn_out_rate() + "/" + model.getIn_out_commision() + "-" + model.getPatti() + "%");
                holder.tv_amount.setText(model.getTotal());
                holder.ic_edit.setVisibility(View.VISIBLE);
                holder.ic_del.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.ic_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((JantryEntryPanelActivity) context).ClientEditClick(clientModelArrayList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), model.getClientName());
                    }
                });

                holder.ic_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((JantryEntryPanelActivity) context).ConfirmDeleteOption(clientModelArrayList.get(holder.getAdapterPosition()));
                    }
                });

            } else if ((Activity) context instanceof MasterPanelActivity) {
                EntryPanelModel model = clientModelArrayList.get(position);
                holder.tv_name.setText(model.getClientName() + "( " + model.getClientGame() + " )");
                holder.tv_data.setText(model.getPair_rate() + "/" + model.getPair_comissio() + "-" + model.getIn_out_rate() + "/" + model.getIn_out_commision() + "-" + model.getPatti() + "%");
                holder.tv_amount.setText(model.getTotal());
                holder.checkBox.setVisibility(View.VISIBLE);
                // Restores this row's stored state, so a recycled check box doesn't show the value
                // of the row it last displayed.
                if (check_list.get(position) == 0) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }

                // Each toggle stores 1 or 0 at the row's current adapter position, then hands the
                // whole check_list and that position to the host.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            check_list.set(holder.getAdapterPosition(), 1);
                            ((MasterPanelActivity) context).Update_Check(check_list, holder.getAdapterPosition());
                        } else {
                            check_list.set(holder.getAdapterPosition(), 0);
                            ((MasterPanelActivity) context).Update_Check(check_list, holder.getAdapterPosition());
                        }
                    }
                });
                // Edit is GONE but delete is INVISIBLE, so the delete icon still keeps its space
                // in the row layout.
                holder.ic_edit.setVisibility(View.GONE);
                holder.ic_del.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the model list, not check_list.
        return clientModelArrayList.size();
    }

    /**
     * Holds one row's views, looked up once per inflated row so later binds don't repeat
     * findViewById.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_amount, tv_data;
        private CheckBox checkBox;
        ImageView ic_edit, ic_del;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_name = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.check);
            tv_data = itemView.findViewById(R.id.tv_data);
            ic_edit = itemView.findViewById(R.id.ic_edit);
            ic_del = itemView.findViewById(R.id.ic_del);
        }
    }
}
