// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the local JSON tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.split(new ArrayList<>(this.path), path));
    }

    /** Stores a plain value or an object's fields (as Gson names them) here; null removes the node. */
    public Task<Void> setValue(Object value) {
        database.set(path, value == null ? null : new Gson().toJsonTree(value));
        return Tasks.forResult(null);
    }
}
