/*
 * Shows each integer of a list as a tappable box. Each tap toggles the box between a selected look
 * (white text, bg_select_ab) and an unselected look (teal text, bg_unselect_laddi). The current
 * state is kept in the view's tag, "c" or "u", and lasts only while the view stays bound.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class Bahar_EntryPanel_Adapter extends RecyclerView.Adapter<Bahar_EntryPanel_Adapter.StudentsViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller's changes show after a notify call.
     */
    ArrayList<Integer> integers;
    Context context;
    String type = "";
    EntryPanelModel panelModel;

    public Bahar_EntryPanel_Adapter(Context ctx, ArrayList<Integer> integers_list) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.integers = integers_list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.laddi_box_item, parent, false);
        StudentsViewHolder viewHolder = new StudentsViewHolder(view);
        return viewHolder;
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_row_total;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_row_total = itemView.findViewById(R.id.row_total);
        }
    }


    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {


        // Keeping holders out of the recycle pool stops one position's selection look and text
        // size from reappearing at another position.
        holder.setIsRecyclable(false);
        if (integers.size() > 0) {
            // Values longer than four characters, such as 12345, get a smaller 12.1sp text so they
            // fit the box.
            if(String.valueOf(integers.get(position)).length() > 4){
                holder.tv_row_total.setTextSize(12.1f);
            }
            holder.tv_row_total.setText(""+String.valueOf(integers.get(position)));

            // Each bind resets the tag to unselected, so a selection made before a rebind is not
            // remembered.
            holder.tv_row_total.setTag("u");

            holder.tv_row_total.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag, not the colours, decides which way the toggle goes.
                    if(holder.tv_row_total.getTag().equals("c")){
                        holder.tv_row_total.setBackground(context.getResources().getDrawable(R.drawable.bg_unselect_laddi));
                        holder.tv_row_total.setTextColor(context.getResources().getColor(R.color.teal_700));
                        holder.tv_row_total.setTag("u");
                    }else{
                        holder.tv_row_total.setTag("c");

                        holder.tv_row_total.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_row_total.setBackground(context.getResources().getDrawable(R.drawable.bg_select_ab));
                    }
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        return integers.size();
    }

}
