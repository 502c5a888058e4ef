/*
 * Fills a list-style view with one square cell per entry of the model's box list, labelling each
 * cell with its one-based number and showing its stored value. Cells at positions 100 to 109 get
 * the hint "B" and later cells the hint "A", both on the saffron background. The model's list is
 * read on every call, so changes to it show on the next redraw.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    EntryPanelModel panelModel;
    public CustomAdapter(Context applicationContext, EntryPanelModel model) {
        this.context = applicationContext;
        this.panelModel = model;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The cell count follows the model's box list, so getView can index that list by position
        // without a bounds check.
        return panelModel.getBox().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated on every call, so the styling below starts from the layout
        // defaults and needs no reset branch.
        view = inflter.inflate(R.layout.box_item_square, null); // inflate the layout
        EditText tv_edit = view.findViewById(R.id.tv_edit_num);
        TextView tv_box_num = view.findViewById(R.id.num_count);
        TextView view1 = view.findViewById(R.id.row_total);
        LinearLayout l1 = view.findViewById(R.id.l1);
        LinearLayout l2 = view.findViewById(R.id.l2);
        ArrayList<Integer > integers = panelModel.getBox();

        // Pads one-digit numbers to two digits: position 8 shows "09", position 9 shows "10".
        if (i < 9){
            tv_box_num.setText("0" + (i+1));
        }
        else{
            tv_box_num.setText("" + (i+1));
        }
        // A zero leaves the cell empty, so its hint, if any, shows instead.
        if (integers.get(i) != 0){
            String s = "" ;
            // Counts characters with any minus sign included: 1234 or -123 gets the small text,
            // while 999 keeps the layout size.
            if ((s+ String.valueOf(integers.get(i))).length() >= 4){
                tv_edit.setTextSize(8);  //Set size to (sp)
                tv_edit.setPadding(2, 0, 0, 9);  // set the padding
            }
            tv_edit.setText(""+ String.valueOf(integers.get(i)));
        }
        if (i > 99 && i<110){
            tv_edit.setHint("B");
            l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
        }
        if (i > 109){
            tv_edit.setHint("A");
            l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
        }
        return view;
    }
}
