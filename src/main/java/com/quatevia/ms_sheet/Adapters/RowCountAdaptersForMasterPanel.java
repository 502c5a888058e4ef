/*
 * Shows a strip of number cells for the master panel, whose layout and count depend on the
 * Jantry_Style preference "type": value 2 gives 10 cells of box_item1_square, and any other value,
 * or none, gives 13 cells of box_item3_square. onCreateViewHolder and getItemCount each read the
 * preference, so they agree as long as it does not change while the list is shown.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.util.ArrayList;

public class RowCountAdaptersForMasterPanel extends RecyclerView.Adapter<RowCountAdaptersForMasterPanel.StudentsViewHolder> {

    private LayoutInflater inflater;
    Context context;
    ArrayList<Integer> integers;
    EntryPanelModel panelModel;
    String type = "";

    public RowCountAdaptersForMasterPanel(Context context, ArrayList<Integer> integers) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.integers = integers;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (context.getSharedPreferences(Utils.Jantry_Style, Context.MODE_PRIVATE).getInt("type", 1) == 2) {
            view = inflater.inflate(R.layout.box_item1_square, parent, false);
        } else {
            view = inflater.inflate(R.layout.box_item3_square, parent, false);
        }
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {

        holder.setIsRecyclable(false);
        // The list must hold at least as many values as there are cells, 10 or 13, since every
        // position is read by index and this check only guards an empty list.
        if (integers.size() > 0) {

            // Cell 10 exists only in the 13-cell style and ends up blank, left-aligned, bold and
            // at 11sp; the loop below still needs the first ten values to be present.
            if (position == 10) {
                int t = 0;
                for (int i = 0; i < 10; i++) {
                    t = t + integers.get(i);
                }
                holder.tv_row_total.setText(t + "");
                holder.tv_row_total.setText("");
                holder.tv_row_total.setGravity(Gravity.LEFT);
                holder.tv_row_total.setTypeface(null, Typeface.BOLD);
                holder.tv_row_total.setTextSize(11.0f);

            } else {

                // Other cells show their value only when it is positive, so 0 or a negative value
                // leaves the cell blank.
                if (integers.get(position) > 0) {
                    holder.tv_row_total.setText("" + String.valueOf(integers.get(position)));

                } else {
                    holder.tv_row_total.setText("");
                }

            }


        }


    }

    @Override
    public int getItemCount() {
        if (context.getSharedPreferences(Utils.Jantry_Style, Context.MODE_PRIVATE).getInt("type", 1) == 2) {
            return 10;
        } else {
            return 13;

        }
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_row_total;


        public StudentsViewHolder(View itemView) {
            super(itemView);


            tv_row_total = itemView.findViewById(R.id.row_total);


        }
    }


}
