// Stand-in for the cloud-config SDK's shrunk config store
// (com.ijinshan.cloudconfig.deepcloudconfig.a): holds the pulled entries and answers section
// queries from them. A pull reads the JSON file named by the system property "cloudconfig.file"
// (default stubs/cloudconfig.json, relative to the working directory): an array of
// {"type": n, "section": name, "data": {...}}.
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class a {
    private static final String TAG = com.ijinshan.cloudconfig.c.a.TAG;
    private static final a instance = new a();
    /** The pulled entries; null until pulled or after the cache is cleared. */
    private List<ConfigInfo> entries;

    private a() {
    }

    public static a a() {
        return instance;
    }

    /** The entries of this type and section, in file order; pulls first when nothing is held. */
    public synchronized List<ConfigInfo> a(Integer type, String section) {
        if (entries == null) {
            pull();
        }
        List<ConfigInfo> found = new ArrayList<>();
        for (ConfigInfo info : entries) {
            if (info.type == type && info.a().equals(section)) {
                found.add(info);
            }
        }
        return found;
    }

    /** Clears the held entries; the next query pulls again. */
    public synchronized void b() {
        entries = null;
    }

    synchronized boolean isPulled() {
        return entries != null;
    }

    /** Reads the entries from the file and stamps last_update_time; a failed read holds none. */
    synchronized void pull() {
        File file = new File(System.getProperty("cloudconfig.file", "stubs/cloudconfig.json"));
        List<ConfigInfo> read = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                read.add(new ConfigInfo(entry.getInt("type"), entry.getString("section"),
                        entry.getJSONObject("data").toString()));
            }
            com.ijinshan.cloudconfig.b.a.a().b("last_update_time", System.currentTimeMillis());
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + file.getAbsolutePath() + ": " + e);
        }
        entries = read;
        com.ijinshan.cloudconfig.a.a params = com.ijinshan.cloudconfig.a.b.get();
        Log.i(TAG, "pulled " + read.size() + " entries from " + file + (params == null ? ""
                : " for " + params.b() + ", " + params.c() + ", " + params.d()));
    }
}
