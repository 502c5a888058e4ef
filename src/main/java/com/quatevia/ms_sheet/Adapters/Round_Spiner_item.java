/*
 * Spinner adapter that shows each string of the round list as the text of one row.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class Round_Spiner_item extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<String> round_list;

    public Round_Spiner_item(Context applicationContext, ArrayList<String> round_list) {
        this.context = applicationContext;
        this.round_list = round_list;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return round_list.size();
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
        // Each call inflates a fresh row with no parent and sets its tv_num text to the string at
        // index i; an empty list returns the row with its text untouched.
        view = inflter.inflate(R.layout.round_spinner_item, null);
        if (round_list.size() > 0) {
            TextView tv_title = view.findViewById(R.id.tv_num);
            tv_title.setText(round_list.get(i));
        }
        return view;
    }
}
