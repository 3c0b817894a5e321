/*
 * Saves and reads a store's id and name in the "store" SharedPreferences file, always through the
 * application context. getInstance hands out one lazily created object. A saved id is what marks
 * someone as logged in: without it, getUser returns null.
 */
package com.example.administrator.merchants.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in store, kept in SharedPreferences so that it outlives a restart.
 */
public class StoreManager {
    private static StoreManager instance;

    public static StoreManager getInstance() {
        if (instance == null) {
            instance = new StoreManager();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        // Going through the application context means any Activity or Service passed in reads and
        // writes the same file.
        return context.getApplicationContext().getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    /**
     * null when nobody is logged in.
     */
    public Store getUser(Context context) {
        SharedPreferences sp = preferences(context);
        String storeid = sp.getString("storeid", null);
        if (storeid == null) {
            return null;
        }
        // A saved id with no saved name yields an empty name rather than null.
        return new Store(storeid, sp.getString("storename", ""));
    }

    public void setUser(Context context, Store store) {
        // commit() writes synchronously, so the values are on disk before setUser returns and a
        // later getUser or restart sees them.
        preferences(context).edit().putString("storeid", store.getStoreid())
                .putString("storename", store.getStorename()).commit();
    }

    public static class Store {
        private String storeid;
        private String storename;

        public Store(String storeid, String storename) {
            this.storeid = storeid;
            this.storename = storename;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }
    }
}
