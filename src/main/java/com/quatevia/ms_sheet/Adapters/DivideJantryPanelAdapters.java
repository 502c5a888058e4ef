/*
 * Binds a fixed grid of 100 numbered square cells to one entry-panel model, each showing the
 * model's box value at the same position. Every bind sets the cell number, the text size by value
 * length, and the hint and background, resetting each property it may change, so a reused holder
 * carries nothing from an earlier position. setData swaps in a new model and redraws all cells.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class DivideJantryPanelAdapters extends RecyclerView.Adapter<DivideJantryPanelAdapters.StudentsViewHolder> {
    Context context;
    private LayoutInflater inflater;
    public  boolean is = false;
    String type = "";
    EntryPanelModel panelModel;



    public  DivideJantryPanelAdapters(Context ctx, EntryPanelModel model ) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.panelModel = model;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.box_item_square , parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudentsViewHolder holder, int position) {
        // When non-empty, the model's box list must hold at least 100 entries, since bound
        // positions run from 0 to 99.
        if (panelModel.getBox().size() > 0) {
            ArrayList<Integer > integers = panelModel.getBox();
            if (position < 9){
                holder.tv_box_num.setText("0" + (position+1));
            }
            else{
                holder.tv_box_num.setText("" + (position+1));
            }
            if (integers.get(position) != 0){
                 String s = "" ;
                // For example 1500 has four characters and gets 8sp text with padding, while 150
                // takes the 12sp branch.
                if ((s+ String.valueOf(integers.get(position))).length() >= 4){
                    holder.tv_edit.setTextSize(8);  //Set size to (sp)
                    holder.tv_edit.setPadding(2, 0, 0, 9);  // set the padding
                } else {
                    holder.tv_edit.setTextSize(12);
                    holder.tv_edit.setPadding(0, 0, 0, 0);
                }
                holder.tv_edit.setText(""+ String.valueOf(integers.get(position)));
            } else {
                // Clears text left by a previous binding of this holder.
                holder.tv_edit.setText("");
            }

            if (position > 99 && position<110){

                holder.tv_edit.setHint("B");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
            }
            else if (position > 109){
                holder.tv_edit.setHint("A");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));

            }
            else{
                // Plain hint and background for ordinary cells, again so a reused holder drops
                // styling from another position.
                holder.tv_edit.setHint("");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_square));
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 100 whatever the model holds, which is why bind checks that the
        // list is non-empty before indexing it.
        return 100;

    }
    public void setData(EntryPanelModel model){
        // Every visible cell is rebound, because any box value may differ in the new model.
        this.panelModel = model;
        notifyDataSetChanged();

    }




    class StudentsViewHolder extends RecyclerView.ViewHolder
    {
        EditText tv_edit;
        TextView tv_box_num;
        TextView tv_row_total;
        LinearLayout l1 , l2;

        public  StudentsViewHolder(View itemView)
        {
            super(itemView);

                tv_edit = itemView.findViewById(R.id.tv_edit_num);
                tv_box_num = itemView.findViewById(R.id.num_count);
                tv_row_total = itemView.findViewById(R.id.row_total);
                l1 = itemView.findViewById(R.id.l1);
                l2 = itemView.findViewById(R.id.l2);

        }
    }



}
