/*
 * BaseAdapter for a spinner-style list of games held as ClientModel. Each row shows the game name
 * and a delete icon. The icon is hidden for the four built-in games and for the placeholder whose
 * name matches the Select_Sheet string. Deleting asks for confirmation, removes the entry from the
 * shared list, saves every entry except the first under the Utils.Games key in "Pref", and
 * refreshes the list.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.quatevia.ms_sheet.Model.ClientModel;

import java.util.ArrayList;

public class AllGamesAdapter extends BaseAdapter {
    Context context;
    ArrayList<ClientModel> gamemodels;
    LayoutInflater inflter;
    public AllGamesAdapter(Context applicationContext,ArrayList<ClientModel> gamemodels) {
        this.context = applicationContext;
        this.gamemodels =gamemodels;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return gamemodels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh spinner_item row is inflated on every call instead of reusing the passed view.
        view = inflter.inflate(R.layout.spinner_item, null);
        if (gamemodels.size() > 0) {
            TextView textView = view.findViewById(R.id.text);
            ImageView del = view.findViewById(R.id.delete);
            // The Select_Sheet placeholder and the four built-in games keep their delete icon
            // hidden.
            if (gamemodels.get(i).getName().equals("FD")||gamemodels.get(i).getName().equals("GB") || gamemodels.get(i).getName().equals("GL")|| gamemodels.get(i).getName().equals("DS")|| gamemodels.get(i).getName().equals(context.getString(R.string.Select_Sheet))) {
                del.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.VISIBLE);
            }
            textView.setText(gamemodels.get(i).getName());
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the index this row was drawn with; notifyDataSetChanged after a delete
                    // redraws rows with updated indexes.
                    Delete(gamemodels.get(i),i);
                }
            });
        }

        return view;
    }

    public void Delete(ClientModel gameModel, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setTitle(context.getString(R.string.Delete_Game));
        builder.setMessage(context.getString(R.string.game_delete_cnfrm_msg)+ gameModel.getName() + " ?");
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For example, with [Select, FD, GB, X], deleting X at index 3 leaves [Select, FD,
                // GB]. subList(1, 3) then stores [FD, GB].
                gamemodels.remove(position);
                // the first entry is not stored
                context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Games, new Gson().toJson(gamemodels.subList(1, gamemodels.size()))).commit();
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(context.getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }
}
