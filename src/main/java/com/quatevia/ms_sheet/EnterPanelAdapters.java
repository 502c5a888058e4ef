/*
 * Binds up to 120 numbered entry boxes to the integer list held by an EntryPanelModel, showing
 * each stored value or a blank box for zero. Boxes 1–100 get a plain square, boxes 101–110 the
 * hint "B" and boxes 111–120 the hint "A" on the bg4_safraon_square background. Only under
 * EntryPanelActivity does each box also get a text watcher and an editor-action listener, which
 * report edits and Next/Done presses back to that activity by adapter position. setData swaps the
 * model and redraws every box.
 */
package com.quatevia.ms_sheet;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import java.util.ArrayList;

public class EnterPanelAdapters extends RecyclerView.Adapter<EnterPanelAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    Context context;
    ArrayList<ClientModel> clientModelArrayList;
    /**
     * Text of a box just before the current edit. One field is shared by all holders:
     * beforeTextChanged fills it, and afterTextChanged passes it to Update_On_Edit as the previous
     * value.
     */
    String Pre_str="";
    public  boolean is=false;
    EntryPanelModel panelModel;
    String type="";
    /**
     * The context must be an Activity, because getItemCount and onBindViewHolder cast it to find
     * the hosting screen.
     */
    public EnterPanelAdapters(Context context, ArrayList<ClientModel> clientModelArrayList,EntryPanelModel panelModel) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clientModelArrayList = clientModelArrayList;
        this.type = type;
        this.panelModel=panelModel;
    }


    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.box_item_square, parent, false);
        StudentsViewHolder viewHolder = new StudentsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {

        // While the box list is empty nothing is bound, so a recycled holder keeps what it last
        // showed. Otherwise integers.get(position) needs an entry for every position up to
        // getItemCount() - 1.
        if (panelModel.getBox().size() >0){
            ArrayList<Integer> integers=panelModel.getBox();
            // Labels are one-based and padded to two digits. Position 0 shows "01", position 9
            // shows "10" and position 119 shows "120".
            if (position < 9){
                int pos=position+1;
                holder.tv_box_num.setText("0"+pos);
            }else {
                int pos=position+1;
                holder.tv_box_num.setText(""+pos);
            }
            // A recycled holder drops the watcher of the box it showed before its text is set.
            holder.tv_edit.removeTextChangedListener(holder.watcher);
            // A stored 0 means an empty box, so the text is cleared and the hint shows through.
            // The text is set while no watcher is attached, so filling the box does not call
            // Update_On_Edit.
            if (integers.get(position) != 0){
                String strnn=""+String.valueOf(integers.get(position));
                if(strnn!=null){
                    // Values of four or more digits get a smaller font and padding so they fit the
                    // square. 1250 is drawn at 8sp; 999 stays at 12sp.
                    if (strnn.length() >= 4){
                        holder.tv_edit.setTextSize(8f);
                        holder.tv_edit.setPadding(2,0,0,9);
                    } else {
                        holder.tv_edit.setTextSize(12f);
                        holder.tv_edit.setPadding(0,0,0,0);
                    }

                }
                holder.tv_edit.setText(""+String.valueOf(integers.get(position)));
            } else {
                holder.tv_edit.setText("");
            }

            // Positions 100–109 show hint "B" and positions 110 and up show hint "A". Any position
            // below 100 gets the plain square and no hint.
            if (position>99 && position<110){
                holder.tv_edit.setHint("B");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
            }else if (position>109){
                holder.tv_edit.setHint("A");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
            }else {
                holder.tv_edit.setHint("");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_square));
            }


            // Edit callbacks are attached only under EntryPanelActivity. Under MasterPanelActivity
            // the boxes show values but report no changes.
            if ((Activity)context instanceof EntryPanelActivity){
                // The watcher is kept on the holder so the next bind can detach it.
                // afterTextChanged sends the current adapter position, the new text and Pre_str,
                // then stores the new text in Pre_str for the next edit.
                holder.tv_edit.addTextChangedListener(holder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Pre_str=s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        ((EntryPanelActivity)context).Update_On_Edit(holder.getAdapterPosition(),s.toString(),Pre_str);
                        Pre_str=s.toString();
                    }
                });

                // Next and Done both ask the activity to move the cursor on from this box's
                // current adapter position. Every action is reported as handled.
                holder.tv_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        switch (actionId & EditorInfo.IME_MASK_ACTION) {
                            case EditorInfo.IME_ACTION_NEXT:
                                ((EntryPanelActivity)context).Update_Cursor(holder.getAdapterPosition());
                                return true;
                            case EditorInfo.IME_ACTION_DONE:
                                ((EntryPanelActivity)context).Update_Cursor(holder.getAdapterPosition());
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The box count is fixed and not taken from the model: 120 under either panel activity, 0
        // anywhere else.
        if ((Activity)context instanceof EntryPanelActivity){
            return 120;
        }else if ((Activity)context instanceof MasterPanelActivity){
            return 120;
        }else {
            return 0;
        }
    }

    /**
     * Replaces the model as a whole and redraws all boxes, since any value may have changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(EntryPanelModel panelModel) {
        this.panelModel=panelModel;
        notifyDataSetChanged();
    }

    /**
     * Caches each box's views. watcher holds the listener attached at the last bind, so
     * onBindViewHolder can remove it before binding again.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder {
        EditText  tv_edit;
        TextView tv_box_num,tv_row_total;
        LinearLayout l1;
        LinearLayout l2;
        TextWatcher watcher;
        public StudentsViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_edit=itemView.findViewById(R.id.tv_edit_num);
            tv_box_num=itemView.findViewById(R.id.num_count);
            tv_row_total=itemView.findViewById(R.id.row_total);
            l1=itemView.findViewById(R.id.l1);
            l2=itemView.findViewById(R.id.l2);
        }
    }

}
