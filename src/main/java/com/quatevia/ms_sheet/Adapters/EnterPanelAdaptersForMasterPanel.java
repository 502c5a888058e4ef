/*
 * Binds 120 numbered square cells to one entry-panel model, showing non-zero box values in teal,
 * with hint "B" on cells 101 to 110 and hint "A" on cells 111 to 120. Under EntryPanelActivity
 * each cell reports every text change to the activity with its position, the new text and the
 * previously reported text. The keyboard's next or done action also asks the activity to move the
 * cursor. Under MasterPanelActivity the same grid is shown without those listeners, and under any
 * other host the count is zero.
 */
package com.quatevia.ms_sheet.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.EntryPanelActivity;
import com.quatevia.ms_sheet.MasterPanelActivity;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class EnterPanelAdaptersForMasterPanel extends RecyclerView.Adapter<EnterPanelAdaptersForMasterPanel.StudentsViewHolder> {
    Context context;
    private LayoutInflater inflater;
    ArrayList<EntryPanelModel> clientModelArrayList;
    public  boolean is = false;
    EntryPanelModel panelModel;
    String Pre_str = "";
    String type = "";




    /**
     * The model's box list must hold at least 120 entries under either panel activity, since bind
     * indexes it up to position 119.
     */
    public  EnterPanelAdaptersForMasterPanel(Context ctx, ArrayList<EntryPanelModel> clientModels,EntryPanelModel model ) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.clientModelArrayList = clientModels;
        this.type = type;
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
        // Keeps holders out of the recycled pool, so the text watcher added below stays with the
        // one position it was created for instead of reporting edits for another position on a
        // reused cell.
        holder.setIsRecyclable(false);
            ArrayList<Integer > integers = panelModel.getBox();
            if (position < 9){
                holder.tv_box_num.setText("0" + (position+1));
            }
            else{
                holder.tv_box_num.setText("" + (position+1));
            }
            if (integers.get(position) != 0){
                 String s = "" ;
                // The threshold here is five characters: 12345 gets 8sp text, while 1234 keeps the
                // layout size.
                if ((s+ String.valueOf(integers.get(position))).length() >= 5){
                    holder.tv_edit.setTextSize(8);  //Set size to (sp)
                    holder.tv_edit.setPadding(2, 0, 0, 9);  // set the padding
                }
                holder.tv_edit.setText(""+ String.valueOf(integers.get(position)));
                holder.tv_edit.setTextColor(context.getResources().getColor(R.color.teal_700));
            }

            // Positions 100 to 109 are cells 101 to 110, and positions from 110 are cells 111 to
            // 120.
            if (position > 99 && position<110){

                holder.tv_edit.setHint("B");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
            }
            if (position > 109){
                holder.tv_edit.setHint("A");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));

            }

            // Listeners are attached only under EntryPanelActivity; the text set above comes
            // before the watcher, so the initial value is not reported as an edit.
            if ((Activity)context instanceof  EntryPanelActivity){

                holder.tv_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    // Pre_str is one field for the whole adapter, so the previous text passed here
                    // is whatever any cell last reported, not necessarily this cell's earlier
                    // text.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((EntryPanelActivity)context).Update_On_Edit(position, s.toString() ,Pre_str );
                        Pre_str = s.toString();
                    }
                });


                holder.tv_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Masking keeps only the action bits of actionId, so extra flags combined
                        // with it do not stop the NEXT or DONE case from matching.
                        switch (actionId & EditorInfo.IME_MASK_ACTION) {
                            case EditorInfo.IME_ACTION_NEXT:
                                ((EntryPanelActivity)context).Update_Cursor(position);
                                break;
                            case EditorInfo.IME_ACTION_DONE:

                                ((EntryPanelActivity)context).Update_Cursor(position);
                                break;
                        }
                        // Returning true consumes every editor action, including those not handled
                        // above, so the keyboard's default handling never runs.
                        return true;
                    }
                });
            }


    }

    @Override
    public int getItemCount() {
        // 120 covers the 100 main cells plus the ten "B" and ten "A" cells styled in bind.
        if ((Activity)context instanceof  EntryPanelActivity || (Activity)context instanceof  MasterPanelActivity){
            return 120;
        }
        return 0;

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
