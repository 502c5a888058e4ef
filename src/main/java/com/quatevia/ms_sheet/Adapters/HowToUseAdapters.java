/*
 * Shows a list of guide videos, one row each with a title, a thumbnail and a play button. The
 * caller's list is kept by reference and read on every bind and count, so changes to it appear
 * only after the adapter is notified. Glide loads each thumbnail into its row, and tapping play
 * hands that row's video link to whatever app can view it.
 */
package com.quatevia.ms_sheet.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatevia.ms_sheet.Model.GuidVideoModel;
import com.quatevia.ms_sheet.R;

import java.util.ArrayList;

public class HowToUseAdapters extends RecyclerView.Adapter<HowToUseAdapters.StudentsViewHolder> {

    private LayoutInflater inflater;
    Context context;
    ArrayList<GuidVideoModel> list;

    public HowToUseAdapters(Context context, ArrayList<GuidVideoModel> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.how_to_use_item, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {

        // Marking the holder non-recyclable keeps RecyclerView from reusing this row's views for
        // another position, so each bind fills views that carry no earlier title, image or click
        // listener.
        holder.setIsRecyclable(false);
        if (list.size() > 0) {


            final GuidVideoModel model = list.get(position);

            holder.tv_title.setText(model.getTitle());
            Glide.with(context).load(model.getThumnaillink()).into(holder.ic_thumb);

            holder.ic_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure while starting the view intent, such as a null link or no
                    // installed app able to handle it, is caught here and shown as a short toast
                    // instead of crashing.
                    try {

                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(model.getVideolink())));
                    } catch (Exception e) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        ImageView ic_play, ic_thumb;
        TextView tv_title;

        public StudentsViewHolder(View itemView) {
            super(itemView);


            ic_play = itemView.findViewById(R.id.ic_play);
            ic_thumb = itemView.findViewById(R.id.ic_thumb);
            tv_title = itemView.findViewById(R.id.tv_title);

        }
    }


}
