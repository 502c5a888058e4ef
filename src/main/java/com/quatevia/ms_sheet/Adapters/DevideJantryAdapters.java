/*
 * Shows a scrolling list of entry-panel models as one card each, with the model's total, a grid of
 * 100 read-only boxes holding its values, and copy and share buttons. Binding a row takes its
 * model from the list by position, writes "Total = " plus the total, and fills the boxes through
 * SetDataPanelData. The copy button puts the model's client name on the clipboard and shows a
 * toast. The share button hands the row's current adapter position and its share layout to the
 * hosting MasterPanelActivity. The adapter keeps a reference to the caller's list rather than a
 * copy, so the caller must call RecyclerView's notify methods after changing it.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevia.ms_sheet.MasterPanelActivity;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.util.ArrayList;

public class DevideJantryAdapters extends RecyclerView.Adapter<DevideJantryAdapters.StudentsViewHolder> {
    Context context;
    private LayoutInflater inflater;
    ArrayList<EntryPanelModel> clientModelArrayList;
    /**
     * The context is used both for system services and as the hosting activity, so the share
     * button works only when it is a MasterPanelActivity.
     */
    public DevideJantryAdapters(Context ctx, ArrayList<EntryPanelModel> clientModels ) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.clientModelArrayList = clientModels;
    }




    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the RecyclerView to attach the view itself.
        View view = inflater.inflate(R.layout.devide_item , parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(StudentsViewHolder holder, int position) {
        // Keeps this holder out of the recycled pool, so its 100 box views are never reused for a
        // different model.
        holder.setIsRecyclable(false);
        // Guards the get below; with an empty list no row is bound anyway, because getItemCount
        // returns zero.
        if (clientModelArrayList.size() > 0) {
            EntryPanelModel model = clientModelArrayList.get(position);
            // The client name is set and then hidden at once, so it stays off screen; the copy
            // button reads the name from the model instead.
            holder.tv_jodi_dig.setText(model.getClientName());
           holder.tv_jodi_dig.setVisibility(View.GONE);
            holder.tv_total.setText("Total = " + model.getTotal());


            // Fills the holder's 100 boxes from this model; the model's box list must hold at
            // least 100 values or the loop there throws IndexOutOfBoundsException.
            SetDataPanelData(model ,holder.EditBoxList);

               // The listener captures this bind's model, so a copy always takes the name of the
               // model the row was bound with.
               holder.tv_copy.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                       // The label "Code" only describes the clip; the text that is copied is the
                       // client name.
                       ClipData clip = ClipData.newPlainText("Code",model.getClientName());
                       cm.setPrimaryClip(clip);
                       Utils.setToast(context,"Code Copied");
                   }
               });
            // getAdapterPosition is read at click time instead of using position, so the activity
            // gets the row's current place even if items moved after binding; it is NO_POSITION
            // (-1) if the row has been removed.
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MasterPanelActivity) context).ShareDivideJantry(holder.getAdapterPosition(),holder.ll_share);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One card per model, read from the caller's list each time, so the list's current size
        // decides the count.
        return clientModelArrayList.size();
    }

    /**
     * Holds one card's views: the total, hidden name, share and copy text views, the share layout,
     * and in EditBoxList the 100 grid boxes in order.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_total,tv_jodi_dig , tv_share, tv_copy;
        RecyclerView recyclerView;
         LinearLayout ll_share;

        /**
         * Index i in this list is view tvBox(i+1) and shows model box value i; for example index 0
         * is tvBox1 and index 99 is tvBox100.
         */
        ArrayList<EditText>EditBoxList = new ArrayList<>();


      public  StudentsViewHolder(View itemView)
        {
            super(itemView);

                tv_total = itemView.findViewById(R.id.tv_total);
                tv_jodi_dig = itemView.findViewById(R.id.tv_jodi_dig);
                tv_share = itemView.findViewById(R.id.tv_share);
                tv_copy = itemView.findViewById(R.id.tv_copy);
                ll_share = itemView.findViewById(R.id.ll_share);

               // The order of these adds fixes the mapping from box number to list index that
               // SetDataPanelData relies on, so a new box must be added at its own place in the
               // sequence.
               EditBoxList.add(itemView.findViewById(R.id.tvBox1));
               EditBoxList.add(itemView.findViewById(R.id.tvBox2));
               EditBoxList.add(itemView.findViewById(R.id.tvBox3));
               EditBoxList.add(itemView.findViewById(R.id.tvBox4));
                EditBoxList.add(itemView.findViewById(R.id.tvBox5));
                EditBoxList.add(itemView.findViewById(R.id.tvBox6));
                EditBoxList.add(itemView.findViewById(R.id.tvBox7));
                EditBoxList.add(itemView.findViewById(R.id.tvBox8));
                EditBoxList.add(itemView.findViewById(R.id.tvBox9));
                EditBoxList.add(itemView.findViewById(R.id.tvBox10));
                EditBoxList.add(itemView.findViewById(R.id.tvBox11));
                EditBoxList.add(itemView.findViewById(R.id.tvBox12));
                EditBoxList.add(itemView.findViewById(R.id.tvBox13));
                EditBoxList.add(itemView.findViewById(R.id.tvBox14));
                EditBoxList.add(itemView.findViewById(R.id.tvBox15));
                EditBoxList.add(itemView.findViewById(R.id.tvBox16));
                EditBoxList.add(itemView.findViewById(R.id.tvBox17));
                EditBoxList.add(itemView.findViewById(R.id.tvBox18));
                EditBoxList.add(itemView.findViewById(R.id.tvBox19));
                EditBoxList.add(itemView.findViewById(R.id.tvBox20));
                EditBoxList.add(itemView.findViewById(R.id.tvBox21));
                EditBoxList.add(itemView.findViewById(R.id.tvBox22));
                EditBoxList.add(itemView.findViewById(R.id.tvBox23));
                EditBoxList.add(itemView.findViewById(R.id.tvBox24));
                EditBoxList.add(itemView.findViewById(R.id.tvBox25));
                EditBoxList.add(itemView.findViewById(R.id.tvBox26));
                EditBoxList.add(itemView.findViewById(R.id.tvBox27));
                EditBoxList.add(itemView.findViewById(R.id.tvBox28));
                EditBoxList.add(itemView.findViewById(R.id.tvBox29));
                EditBoxList.add(itemView.findViewById(R.id.tvBox30));
                EditBoxList.add(itemView.findViewById(R.id.tvBox31));
                EditBoxList.add(itemView.findViewById(R.id.tvBox32));
                EditBoxList.add(itemView.findViewById(R.id.tvBox33));
                EditBoxList.add(itemView.findViewById(R.id.tvBox34));
                EditBoxList.add(itemView.findViewById(R.id.tvBox35));
                EditBoxList.add(itemView.findViewById(R.id.tvBox36));
                EditBoxList.add(itemView.findViewById(R.id.tvBox37));
                EditBoxList.add(itemView.findViewById(R.id.tvBox38));
                EditBoxList.add(itemView.findViewById(R.id.tvBox39));
                EditBoxList.add(itemView.findViewById(R.id.tvBox40));
                EditBoxList.add(itemView.findViewById(R.id.tvBox41));
                EditBoxList.add(itemView.findViewById(R.id.tvBox42));
                EditBoxList.add(itemView.findViewById(R.id.tvBox43));
                EditBoxList.add(itemView.findViewById(R.id.tvBox44));
                EditBoxList.add(itemView.findViewById(R.id.tvBox45));
                EditBoxList.add(itemView.findViewById(R.id.tvBox46));
                EditBoxList.add(itemView.findViewById(R.id.tvBox47));
                EditBoxList.add(itemView.findViewById(R.id.tvBox48));
                EditBoxList.add(itemView.findViewById(R.id.tvBox49));
                EditBoxList.add(itemView.findViewById(R.id.tvBox50));
                EditBoxList.add(itemView.findViewById(R.id.tvBox51));
                EditBoxList.add(itemView.findViewById(R.id.tvBox52));
                EditBoxList.add(itemView.findViewById(R.id.tvBox53));
                EditBoxList.add(itemView.findViewById(R.id.tvBox54));
                EditBoxList.add(itemView.findViewById(R.id.tvBox55));
                EditBoxList.add(itemView.findViewById(R.id.tvBox56));
                EditBoxList.add(itemView.findViewById(R.id.tvBox57));
                EditBoxList.add(itemView.findViewById(R.id.tvBox58));
                EditBoxList.add(itemView.findViewById(R.id.tvBox59));
                EditBoxList.add(itemView.findViewById(R.id.tvBox60));
                EditBoxList.add(itemView.findViewById(R.id.tvBox61));
                EditBoxList.add(itemView.findViewById(R.id.tvBox62));
                EditBoxList.add(itemView.findViewById(R.id.tvBox63));
                EditBoxList.add(itemView.findViewById(R.id.tvBox64));
                EditBoxList.add(itemView.findViewById(R.id.tvBox65));
                EditBoxList.add(itemView.findViewById(R.id.tvBox66));
                EditBoxList.add(itemView.findViewById(R.id.tvBox67));
                EditBoxList.add(itemView.findViewById(R.id.tvBox68));
                EditBoxList.add(itemView.findViewById(R.id.tvBox69));
                EditBoxList.add(itemView.findViewById(R.id.tvBox70));
                EditBoxList.add(itemView.findViewById(R.id.tvBox71));
                EditBoxList.add(itemView.findViewById(R.id.tvBox72));
                EditBoxList.add(itemView.findViewById(R.id.tvBox73));
                EditBoxList.add(itemView.findViewById(R.id.tvBox74));
                EditBoxList.add(itemView.findViewById(R.id.tvBox75));
                EditBoxList.add(itemView.findViewById(R.id.tvBox76));
                EditBoxList.add(itemView.findViewById(R.id.tvBox77));
                EditBoxList.add(itemView.findViewById(R.id.tvBox78));
                EditBoxList.add(itemView.findViewById(R.id.tvBox79));
                EditBoxList.add(itemView.findViewById(R.id.tvBox80));
                EditBoxList.add(itemView.findViewById(R.id.tvBox81));
                EditBoxList.add(itemView.findViewById(R.id.tvBox82));
                EditBoxList.add(itemView.findViewById(R.id.tvBox83));
                EditBoxList.add(itemView.findViewById(R.id.tvBox84));
                EditBoxList.add(itemView.findViewById(R.id.tvBox85));
                EditBoxList.add(itemView.findViewById(R.id.tvBox86));
                EditBoxList.add(itemView.findViewById(R.id.tvBox87));
                EditBoxList.add(itemView.findViewById(R.id.tvBox88));
                EditBoxList.add(itemView.findViewById(R.id.tvBox89));
                EditBoxList.add(itemView.findViewById(R.id.tvBox90));
                EditBoxList.add(itemView.findViewById(R.id.tvBox91));
                EditBoxList.add(itemView.findViewById(R.id.tvBox92));
                EditBoxList.add(itemView.findViewById(R.id.tvBox93));
                EditBoxList.add(itemView.findViewById(R.id.tvBox94));
                EditBoxList.add(itemView.findViewById(R.id.tvBox95));
                EditBoxList.add(itemView.findViewById(R.id.tvBox96));
                EditBoxList.add(itemView.findViewById(R.id.tvBox97));
                EditBoxList.add(itemView.findViewById(R.id.tvBox98));
                EditBoxList.add(itemView.findViewById(R.id.tvBox99));
                EditBoxList.add(itemView.findViewById(R.id.tvBox100));


           // Every box is disabled, so the grid is display-only and its text changes only through
           // SetDataPanelData.
           for (int i = 0; i < EditBoxList.size(); i++){
               EditBoxList.get(i).setEnabled(false);
             }
        }

    }

    /**
     * Writes each model value into the box at the same index, leaving a box blank for zero or a
     * negative value; values 5, 0 and -2 give "5", "" and "". The loop runs over EditBoxList's
     * length, so the model's list must be at least that long.
     */
    public void SetDataPanelData(EntryPanelModel panelModel , ArrayList<EditText>EditBoxList){

        for (int i = 0; i < EditBoxList.size(); i++){
            // The else branch clears the text, so calling this again on the same boxes never
            // leaves an old value behind.
            if (panelModel.getBox().get(i) > 0){
                EditBoxList.get(i).setText("" + String.valueOf(panelModel.getBox().get(i)));}
            else {
                EditBoxList.get(i).setText("");
            }

        }

    }



    }
