// Stand-in for Firebase Realtime Database's Query: orderByChild(key).equalTo(value) filtering
// and single-value reads, answered on the Android main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderKey;
    private final String equalValue;

    Query(FirebaseDatabase database, List<String> path, String orderKey, String equalValue) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Unlike Firebase, which calls onCancelled when a read is refused (for example by security
        // rules), this stub only ever calls onDataChange.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(read()));
    }

    private DataSnapshot read() {
        JsonElement node = database.get(path);
        if (orderKey == null || equalValue == null) {
            return new DataSnapshot(node);
        }
        JsonObject matches = new JsonObject();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
                JsonElement value = child.getValue().isJsonObject()
                        ? child.getValue().getAsJsonObject().get(orderKey) : null;
                if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && value.getAsString().equals(equalValue)) {
                    matches.add(child.getKey(), child.getValue());
                }
            }
        }
        return new DataSnapshot(matches.size() == 0 ? null : matches);
    }
}
