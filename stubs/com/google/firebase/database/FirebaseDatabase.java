// Stand-in for Firebase Realtime Database's FirebaseDatabase: one local JSON tree, kept in
// memory or in the file named by the system property "firebase.db.file".
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final String fileName;
    private JsonObject root = new JsonObject();

    private FirebaseDatabase(String fileName) {
        this.fileName = fileName;
        try {
            if (fileName != null && Files.isRegularFile(Paths.get(fileName))) {
                JsonElement tree = JsonParser.parseString(Files.readString(Paths.get(fileName)));
                if (tree.isJsonObject()) {
                    root = tree.getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + fileName, e);
        }
    }

    /** The database; the tree is (re)loaded whenever the property changed since the last call. */
    public static synchronized FirebaseDatabase getInstance() {
        String fileName = System.getProperty("firebase.db.file");
        if (instance == null || !Objects.equals(instance.fileName, fileName)) {
            instance = new FirebaseDatabase(fileName);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<>(), path));
    }

    static List<String> split(List<String> into, String path) {
        Arrays.stream(path.split("/")).filter(part -> !part.isEmpty()).forEach(into::add);
        return into;
    }

    /** A copy of the node at path, or null when there is none (an empty object counts as none). */
    synchronized JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            if (node == null) {
                return null;
            }
        }
        boolean empty = node.isJsonNull() || (node.isJsonObject() && node.getAsJsonObject().size() == 0);
        return empty ? null : node.deepCopy();
    }

    /** Stores value (null removes it) at path, creating parents, then saves the tree. */
    synchronized void set(List<String> path, JsonElement value) {
        JsonObject parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(parent.get(key) instanceof JsonObject)) {
                parent.add(key, new JsonObject());
            }
            parent = parent.getAsJsonObject(key);
        }
        String last = path.get(path.size() - 1);
        if (value == null || value.isJsonNull()) {
            parent.remove(last);
        } else {
            parent.add(last, value);
        }
        if (fileName != null) {
            try {
                Files.writeString(Paths.get(fileName), new Gson().toJson(root));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + fileName, e);
            }
        }
    }
}
