/*
 * RecyclerView adapter that shows a list of ClientModel rows in one of two modes, chosen by type.
 * In Utils.Games mode the edit icon is hidden, the four built-in names cannot be deleted, and
 * tapping a row opens EntryPanelActivity. In Utils.Clients mode each row shows a rate summary and
 * the edit icon is handed to the host through EventListener. In both modes, delete asks for
 * confirmation, removes the item from the caller's list and rewrites that list as JSON in the
 * "Pref" preferences under the type key. Deleting a client also purges that client's entries
 * stored under Utils.Sheet.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import java.util.ArrayList;
import java.util.List;

public class AllClientsAdapters extends RecyclerView.Adapter<AllClientsAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Holds the caller's list by reference, so removals and renames here also change the caller's
     * copy.
     */
    ArrayList<ClientModel> clientModelArrayList;
    /**
     * Picks the binding mode and is also the preference key that Delete writes to. With any value
     * other than Utils.Games or Utils.Clients, a row only shows its name.
     */
    String type = "";

    /**
     * Leaves listener null. Games mode never calls it, while the Clients-mode edit icon does.
     */
    public AllClientsAdapters(Context ctx, ArrayList<ClientModel> clientModelArrayList,String type) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.clientModelArrayList = clientModelArrayList;
        this.type = type;

    }
    public AllClientsAdapters(Context ctx, ArrayList<ClientModel> clientModelArrayList,String type, EventListener listener) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.clientModelArrayList = clientModelArrayList;
        this.type = type;
        this.listener = listener;

    }
    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.client_row_item, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }



    @Override
    public void onBindViewHolder(StudentsViewHolder holder, int position) {
        // getItemCount returns the list size, so with an empty list no row is bound and this check
        // only passes when items exist.
        if (clientModelArrayList.size() > 0) {
            ClientModel model = clientModelArrayList.get(position);
            holder.tv_name.setText(model.getName());
            if (type.equals(Utils.Games)) {
                holder.edit.setVisibility(View.GONE);
                // These four built-in games keep their delete icon hidden and so cannot be removed
                // from this list.
                if (model.getName().equals("FD") || model.getName().equals("GB") || model.getName().equals("GL") || model.getName().equals("DS")) {
                    holder.del.setVisibility(View.GONE);
                } else {
                    holder.del.setVisibility(View.VISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is passed as an extra, so ClientModel must be a Serializable
                        // or Parcelable type for this putExtra overload.
                        context.startActivity(new Intent(context, EntryPanelActivity.class)
                                .putExtra("gameModel", model)
                                .putExtra("type", "ms"));
                    }
                });
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the row position and name before the confirmation dialog opens.
                        Utils.setToast((Activity) context, position + "  " + model.getName());
                        Delete(model, position,type);
                    }
                });
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Edit( model,position);
                    }
                });
            }
            else if (type.equals(Utils.Clients)){
                holder.tv_data.setText(""+(position+1));
                // Builds a summary of the form
                // "pairRate/pairCommission-inOutRate/inOutCommission-patti%". For example, values
                // 90, 5, 9, 5 and 10 give "90/5-9/5-10%".
                String str = model.getPair_rate() + "/" + model.getPair_comissio() + "-" + model.getIn_out_rate() + "/" + model.getIn_out_commision() +"-" + model.getPatti()  + "%";
                holder.tv_data.setText(str);
                holder.del.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Delete(model, position,type);
                    }
                });
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // In Clients mode, editing is left to the host, which receives the model
                       // and its bound position.
                       listener.onEvent(model, position);
                    }
                });
            }

        }

    }

    /**
     * Opens a dialog prefilled with the current name. A blank or whitespace-only entry leaves the
     * model untouched. Otherwise it renames the model in place, saves the whole list under the
     * Utils.Clients key and refreshes the rows.
     */
    public void Edit(ClientModel model, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setTitle("Update Client Name");
        final EditText editText = new EditText((Activity) context);
        editText.setText(model.getName());
        builder.setView(editText);
        editText.requestFocus();

        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = editText.getText().toString().trim();
                if (!s.equals("")) {
                    model.setName(s);
                    clientModelArrayList.set(position,model);
                    // commit writes synchronously, so the preference is stored before the rows
                    // refresh.
                    context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Clients, new Gson().toJson(clientModelArrayList)).commit();
                    notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirms, then removes the item at the position captured when the row was bound.
     * notifyDataSetChanged rebinds every row, so the positions captured by the click listeners
     * line up with the list again.
     */
    public void Delete(ClientModel model, final int position, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        builder.setTitle("Delete " + type);
        builder.setMessage(context.getString(R.string.game_delete_cnfrm_msg) + type + "..." + model.getName() + " ?");
        builder.setPositiveButton(context.getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is read before removal because it is needed afterwards to match the
                // sheet entries.
                String name = model.getName();
                clientModelArrayList.remove(position);
                notifyDataSetChanged();
                Gson gson = new Gson();
                // Overwrites whatever list was stored under the Utils.Games or Utils.Clients key
                // with the shortened list.
                context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(type, gson.toJson(clientModelArrayList)).commit();
                // also drop the deleted client's sheet entries
                if (type.equals(Utils.Clients)) {
                    String response = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Sheet, null);
                    if (response != null) {
                        // For a List type, Gson builds an ArrayList, which is why assigning the
                        // result to ArrayList works.
                        ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
                        }.getType());
                        if (!(lstArrayList.size() == 0)) {
                            // Removes every entry whose client name matches. For example, with [A,
                            // A, B] and A deleted: at i=0 it removes A, i steps back to 0 and
                            // removes the next A, leaving [B]. Each removal is committed, so the
                            // last write holds the fully filtered list.
                            for (int i = 0; i < lstArrayList.size(); i++) {
                                if (lstArrayList.get(i).getClientName().equals(name)) {
                                    lstArrayList.remove(i);
                                    // Stepping back keeps the element that shifted into slot i
                                    // from being skipped.
                                    i--;
                                    context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Sheet, gson.toJson(lstArrayList)).commit();
                                }
                            }
                        }
                    }
                }
                dialog.dismiss();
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

    @Override
    public int getItemCount() {
        return clientModelArrayList.size();
    }

    /**
     * Caches the name, data, edit and delete views of one client_row_item row.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_data;
        ImageView edit,del;
        public StudentsViewHolder(View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.edit = itemView.findViewById(R.id.edit);
            this.del = itemView.findViewById(R.id.delete);
            this.tv_data= itemView.findViewById(R.id.tv_data);

        }

    }
        /**
         * Set only by the four-argument constructor.
         */
        EventListener listener;
        public interface EventListener {
            void onEvent(ClientModel model, int position);
        }

}
