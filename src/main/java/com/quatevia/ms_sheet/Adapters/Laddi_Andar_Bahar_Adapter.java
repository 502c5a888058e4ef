/*
 * Fills a grid of tappable number cells from a list of integers; each cell shows its value
 * repeated and can be toggled between selected and unselected by tapping. The selection lives only
 * in each cell's view tag ("c" or "u") and is never written back to the list, so a fresh bind
 * starts every cell unselected.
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

public class Laddi_Andar_Bahar_Adapter extends RecyclerView.Adapter<Laddi_Andar_Bahar_Adapter.StudentsViewHolder> {

    private LayoutInflater inflater;
    Context context;
    ArrayList<Integer> integers;
    EntryPanelModel panelModel;
    String type = "";

    public Laddi_Andar_Bahar_Adapter(Context context, ArrayList<Integer> integers) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.integers = integers;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.laddi_box_item, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        if (integers.size() > 0) {

            // Only the length of the single value is checked, not the repeated text: a value such
            // as 12345 has five digits and shrinks the cell text to 12.1sp.
            if ((""+String.valueOf(integers.get(position))).length()>4){
                holder.tv_row_total.setTextSize(12.1f);

            }

            // Cells at positions 0 to 9 show the value three times and later cells four times; for
            // example value 7 at position 3 reads "777" and value 5 at position 12 reads "5555".
            if (position>9){
                holder.tv_row_total.setText(String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)));
            }else {
                holder.tv_row_total.setText(String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) );
            }


            holder.tv_row_total.setTag("u");


            holder.tv_row_total.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A tap flips the tag: "c" goes back to teal text on the unselected background
                    // and becomes "u", while anything else becomes "c" with white text on the
                    // selected background.
                    if (holder.tv_row_total.getTag().equals("c")) {
                        holder.tv_row_total.setBackground(context.getResources().getDrawable(R.drawable.bg_unselect_laddi));
                        holder.tv_row_total.setTextColor(context.getResources().getColor(R.color.teal_700));
                        holder.tv_row_total.setTag("u");
                    } else {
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

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_row_total;


        public StudentsViewHolder(View itemView) {
            super(itemView);


            tv_row_total = itemView.findViewById(R.id.row_total);


        }
    }


}
