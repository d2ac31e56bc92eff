package com.valtaren.foundation.LocalStorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the access token that sign-in receives; every request sends it as its Authorization header.
 */
public class Storage {
    private static final String PREFS = "valtaren_storage";
    private static final String ACCESS_TOKEN = "access_token";

    private final SharedPreferences preferences;

    public Storage(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, null);
    }

    /**
     * A null token signs the user out.
     */
    public void setAccessToken(String accessToken) {
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }
}
