/*
 * Shows one card per ClientModel and links it to a declared two-digit value kept as a
 * Gson-serialized ClientModel list under Utils.Declare in the Utils.Account shared preferences.
 * Binding rereads that list and matches entries on name and key. A matched card turns red, shows
 * the padded value and gets that number in its declare field; an unmatched card gets -1. The arrow
 * icon opens EntryPanelActivity for undeclared rows and MasterPanelActivity for declared ones. The
 * declare icon opens a dialog that appends or removes a stored entry and calls
 * notifyDataSetChanged, so rows rebind from storage; the context must be an Activity for that
 * dialog.
 */
package com.quatevia.ms_sheet.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.EntryPanelActivity;
import com.quatevia.ms_sheet.MasterPanelActivity;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;
import com.quatevia.ms_sheet.R;
import com.quatevia.ms_sheet.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The declared state is not cached in the adapter: each bind rereads preferences, so the stored
 * JSON is the single source for colour, result text and the model's declare value.
 */
public class AllGamesDrawAdapters extends RecyclerView.Adapter<AllGamesDrawAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; onBindViewHolder mutates these models through setDeclare, and
     * Declare_Dialoge later reads that value.
     */
    ArrayList<ClientModel> draw_game_list;
    Context context;
    String type = "";

    public AllGamesDrawAdapters(Context ctx, ArrayList<ClientModel> draw_game_list) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.draw_game_list = draw_game_list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.game_row_item, parent, false);
        StudentsViewHolder viewHolder = new StudentsViewHolder(view);
        return viewHolder;
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,  tv_declare_result;
        ImageView tv_action,dclare_img;
        TextView tv_date;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_game_name);
            tv_action = itemView.findViewById(R.id.tv_action);
            tv_date = itemView.findViewById(R.id.tv_date);
            dclare_img = itemView.findViewById(R.id.declare_img);
            tv_declare_result = itemView.findViewById(R.id.tv_declare_result);


        }
    }


    /**
     * Tints each non-null compound drawable of the view with a colour resource, so color must be a
     * resource id, not a colour int; SRC_IN keeps the drawable's shape and alpha but replaces its
     * colours.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {
        if (draw_game_list.size() > 0) {
            // Captured by both click listeners below, so a click acts on the model bound at this
            // position.
            ClientModel model = draw_game_list.get(position);

            boolean is = false;

            holder.tv_name.setText(model.getName());
            holder.tv_date.setText(model.getAddDate());


            ArrayList<ClientModel> lstArrayList;


            Gson gson = new Gson();
            // Read afresh on every bind; null means nothing has been declared yet, which falls
            // through to the plain white card at the last else.
            final String response = context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, null);


            String value = "";


            if (response != null) {
                // The TypeToken gives Gson the generic List<ClientModel> type, which a plain class
                // literal could not express.
                lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
                }.getType());//get the old data in ArrayList

                // An empty stored list is treated the same as no stored data: white card, blank
                // result and declare reset to -1.
                if (lstArrayList.size() == 0) {
                    ((CardView) holder.itemView).setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.tv_declare_result.setText("");
                    model.setDeclare(-1);

                } else {
                    for (int i = 0; i < lstArrayList.size(); i++) {
                        // An entry matches only if its key is non-null and both name and key equal
                        // the row's; the break keeps the first match if several exist.
                        if (lstArrayList.get(i).getKey() != null && lstArrayList.get(i).getName().equals(model.getName()) && lstArrayList.get(i).getKey().equals(model.getKey())) {
                            is = true;

                            // Pads to two digits so single-digit values read like pairs: a stored
                            // 7 becomes "07", while 45 stays "45".
                            if(lstArrayList.get(i).getDeclare()<10){
                                value = "0"+lstArrayList.get(i).getDeclare();
                            }else{
                                value = ""+lstArrayList.get(i).getDeclare();
                            }


                            break;
                        }

                    }

                    if (is) {
                        ((CardView) holder.itemView).setCardBackgroundColor(context.getResources().getColor(R.color.red));
                        holder.tv_declare_result.setText(value);
                        // Parses the padded text back, so "07" gives 7; this non -1 value is what
                        // blocks a second declare in the dialog.
                        model.setDeclare(Integer.parseInt(value));

                    } else {
                        ((CardView) holder.itemView).setCardBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.tv_declare_result.setText("");
                        model.setDeclare(-1);

                    }

                }
            } else {
                ((CardView) holder.itemView).setCardBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tv_declare_result.setText("");
                model.setDeclare(-1);


            }


            holder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The blank result text marks a row with no stored match at this bind, so the
                    // destination follows the declared state.
                    if (holder.tv_declare_result.getText().toString().trim().equals("")) {
                        context.startActivity(new Intent(context, EntryPanelActivity.class).putExtra("gameModel", model).putExtra("type", "ms"));
                    } else {
                        // Passes a freshly zeroed panel from in_it_panel together with the game
                        // name.
                        context.startActivity(new Intent(context, MasterPanelActivity.class).putExtra("gameModel", model).putExtra("panelModel",in_it_panel()).putExtra("game", model.getName()).putExtra("type", "ms"));
                    }
                }
            });

            holder.dclare_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, since the bound position can be stale
                    // after the list changes.
                    Declare_Dialoge(model,holder.getAdapterPosition());
                }
            });


            // Uses the same blank-text test as the click handler, so the icon and the screen it
            // opens stay in step.
            if (holder.tv_declare_result.getText().toString().trim().equals("")) {
                holder.tv_action.setImageResource(R.drawable.dec_arrow);
            } else {
                holder.tv_action.setImageResource(R.drawable.ic_main_sheet_24);
            }


        }
    }

    /**
     * The dialog works from the model's declare value set during the last bind; context is cast to
     * Activity, so the adapter must be built with one.
     */
    private void Declare_Dialoge(final ClientModel model,final int position) {

        // Day-month-year text that becomes the addDate of a newly declared entry.
        final String dateInString = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        Gson gson = new Gson();


        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
        final View dialoglayout = ((Activity) context).getLayoutInflater().inflate(R.layout.declate_item_dialoge, null);


        final TextView tv_bahar_harup = dialoglayout.findViewById(R.id.tv_bahar_harup);


        final TextView tv_andar_harup = dialoglayout.findViewById(R.id.tv_andar_harup);


        final EditText tv_jodi_num = dialoglayout.findViewById(R.id.tv_jodi_num);

        if(model.getDeclare() != -1){
            // Built from the int, so a declared 7 gives "7": its length is 1 and the two split
            // fields stay blank, while 45 fills them.
            String s = ""+model.getDeclare();

            // The TextWatcher is only added further down, so this setText does not fire it; that
            // is why the split is done by hand here.
            tv_jodi_num.setText(s);
            if (!s.equals("")) {

                if (s.length() == 2) {

                    // For "45" the last character "5" goes to tv_bahar_harup and the first, "4",
                    // to tv_andar_harup.
                    tv_bahar_harup.setText("" + s.substring(s.length() - 1));
                    tv_andar_harup.setText("" + s.substring(0, 1));

                }

            }
        }


        builder.setView(dialoglayout);
        final Dialog dialog = builder.create();
        // The window exists once create() has run, and a transparent background lets the layout's
        // own shape show at the edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView declareButton = dialoglayout.findViewById(R.id.tv_declare);
        declareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declaring is refused while the row already has a value; the user must undeclare
                // first.
                if(model.getDeclare() != -1){
                    Utils.setToast(context, "First UnDeclare");
                }else{

                    String dec_jodi = tv_jodi_num.getText().toString().trim();


                    // Only exactly two characters are accepted; anything else sets an error and
                    // leaves the dialog open.
                    if (!dec_jodi.equals("") && dec_jodi.length() == 2) {


                       ClientModel clientModel=new ClientModel();

                       clientModel.setDeclare(Integer.parseInt(dec_jodi));

                       // harup_declare holds only the last digit: "45" stores declare 45 and
                       // harup_declare 5, and "07" stores 7 and 7.
                       clientModel.setHarup_declare(Integer.parseInt(dec_jodi.substring(dec_jodi.length() - 1)));
                       clientModel.setKey(model.getKey());
                       clientModel.setName(model.getName());
                       clientModel.setAddDate(dateInString);

                        ArrayList<ClientModel> dec_list = new ArrayList<>();

                        String response = context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, null);

                        // A missing list and an empty list both produce a new one-entry list;
                        // otherwise the old entries are kept and the new one is appended.
                        if (response == null) {
                            dec_list.add(clientModel);
                            String serializedObject = gson.toJson(dec_list);
                            // commit() writes before returning, so the rebind started by
                            // notifyDataSetChanged reads the new entry.
                            context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).edit().putString(Utils.Declare, serializedObject).commit();
                            notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            ArrayList<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
                            }.getType());//get the old data in ArrayList

                            if (lstArrayList.size() == 0) {
                                dec_list.add(clientModel);
                                String serializedObject = gson.toJson(dec_list);
                                context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).edit().putString(Utils.Declare, serializedObject).commit();
                                notifyDataSetChanged();
                                dialog.dismiss();
                            } else {
                                // No duplicate check here: one entry per name and key relies on
                                // the getDeclare() guard above, which is -1 only for rows without
                                // a match.
                                dec_list.addAll(lstArrayList);
                                dec_list.add(clientModel);
                                String serializedObject = gson.toJson(dec_list);
                                context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).edit().putString(Utils.Declare, serializedObject).commit();
                                notifyDataSetChanged();
                                dialog.dismiss();

                            }
                        }


                    } else {
                        // The return leaves the dialog open so the user can correct the value.
                        tv_jodi_num.setError("Enter Value");
                        tv_jodi_num.requestFocus();
                        return;
                    }


                }


            }
        });


        TextView undeclareButton = dialoglayout.findViewById(R.id.tv_undeclare);
        undeclareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(model.getDeclare() != -1){


                    final String response = context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, null);


                    // If nothing is stored, or the stored list is empty, the tap does nothing and
                    // shows no message.
                    if (response != null) {
                        ArrayList<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
                        }.getType());//get the old data in ArrayList

                        if (lstArrayList.size() != 0) {
                            boolean is = false;
                            for (int i = 0; i < lstArrayList.size(); i++) {
                                // Uses the same match rule as binding; the break straight after
                                // remove stops the loop before shifted indexes are visited.
                                if (lstArrayList.get(i).getKey() != null && lstArrayList.get(i).getName().equals(model.getName()) && lstArrayList.get(i).getKey().equals(model.getKey())) {
                                    is = true;

                                    lstArrayList.remove(i);

                                    break;
                                }
                            }
                            if (is) {

                                // Clears the dialog fields before the updated list is saved and
                                // the rows rebind.
                                tv_jodi_num.setText("");
                                tv_bahar_harup.setText("");
                                tv_andar_harup.setText("");
                                String serializedObject = gson.toJson(lstArrayList);
                                context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).edit().putString(Utils.Declare, serializedObject).commit();
                                Utils.setToast(context, "UnDeclare");
                                notifyDataSetChanged();
                                dialog.dismiss();
                            } else {
                                // The dialog stays open when no stored entry matches.
                                Utils.setToast(context, "Not Found");

                            }

                        }
                    }
                }else{
                    Utils.setToast(context, "First Declare");
                }


            }
        });


        TextView cancelButton = dialoglayout.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        // Mirrors the same split as the pre-fill for typed input: both fields fill only at exactly
        // two characters and clear otherwise.
        tv_jodi_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String s = charSequence.toString().trim();
                if (!s.equals("")) {

                    if (s.length() == 2) {

                        tv_bahar_harup.setText("" + s.substring(s.length() - 1));
                        tv_andar_harup.setText("" + s.substring(0, 1));

                    } else {
                        tv_bahar_harup.setText("");

                        tv_andar_harup.setText("");

                    }

                } else {

                    tv_bahar_harup.setText("");

                    tv_andar_harup.setText("");

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        dialog.show();


    }

    /**
     * Builds a blank panel of 120 zeros, stamped with today's date in year-month-day form for both
     * date arguments, "Nil" for the first two and "0" for the fifth.
     */
    public EntryPanelModel in_it_panel(){
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            integers.add(0);
        }
        return new EntryPanelModel("Nil","Nil",current_date,current_date,"0", integers);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so changes to it need a notify call before the RecyclerView sees
        // them.
        return draw_game_list.size();
    }
}
