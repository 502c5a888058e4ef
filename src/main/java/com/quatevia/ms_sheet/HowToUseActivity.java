/*
 * Shows guide entries read once from Firebase Realtime Database, at the child Utils.HowToUseInfo
 * under Utils.AppName_Ref, in a vertical list. The adapter is attached to an empty list first, and
 * GetVideos then fills that same list in place.
 */
package com.quatevia.ms_sheet;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatevia.ms_sheet.Adapters.HowToUseAdapters;
import com.quatevia.ms_sheet.Model.GuidVideoModel;

import java.util.ArrayList;

public class HowToUseActivity extends AppCompatActivity {
    Activity activity;
    RecyclerView recyclerView;
    HowToUseAdapters howToUseAdapters;
    ArrayList<GuidVideoModel> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        activity=this;
        getSupportActionBar().setTitle("How To Use");
        recyclerView=findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds this same list object, so adding to list and notifying is enough to
        // update the rows.
        howToUseAdapters=new HowToUseAdapters(activity,list);
        recyclerView.setAdapter(howToUseAdapters);
        GetVideos();
    }

    private void GetVideos() {
        // Clearing and notifying first removes any rows left from an earlier load before the new
        // read starts.
        list.clear();
        howToUseAdapters.notifyDataSetChanged();
        // A single-value listener reads the node once and is then removed, so later database
        // changes are not shown.
        FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.HowToUseInfo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    for(DataSnapshot dataSnapshot:snapshot.getChildren()){
                        // Each child is mapped onto GuidVideoModel's fields, and entries are added
                        // in the order getChildren returns them.
                        GuidVideoModel guidVideoModel=dataSnapshot.getValue(GuidVideoModel.class);
                        list.add(guidVideoModel);
                        howToUseAdapters.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
