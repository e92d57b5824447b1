/*
 * Keeps SDK flags in the private shared preferences file egsdk_save. init must run after
 * AppContextHolder.init and before setLoggedIn, which otherwise finds no preferences.
 */
package com.obvadex.union.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvadex.union.utils.AppContextHolder;

/**
 * SDK本地存储
 */
public class LocalSaveStore {
    private static final LocalSaveStore instance = new LocalSaveStore();
    private SharedPreferences preferences;

    public static LocalSaveStore getInstance() {
        return instance;
    }

    public void init() {
        preferences = AppContextHolder.getContext().getSharedPreferences("egsdk_save", Context.MODE_PRIVATE);
    }

    public void setLoggedIn(boolean loggedIn) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putBoolean("logged_in", loggedIn).apply();
    }
}
