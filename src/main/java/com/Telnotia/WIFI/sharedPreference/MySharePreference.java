/*
 * Stores one integer under a fixed key in a private preferences file, writing it synchronously and
 * returning 120 when nothing has been saved yet.
 */
package com.Telnotia.WIFI.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreference {
    private Context context;
    private SharedPreferences sharedPreferences;
    static String key = "progress";
    public MySharePreference(Context context) {
        super();
        sharedPreferences = context.getSharedPreferences("MySharePreference", Context.MODE_PRIVATE);
        this.context = context;
    }

    public void setProgress(int progress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, progress);
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }

    public int getPorgress() {
        // Falls back to 120 until setProgress has stored a value.
        return sharedPreferences.getInt(key, 120);
    }
}
