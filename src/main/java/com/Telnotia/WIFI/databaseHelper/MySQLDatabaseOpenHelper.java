/*
 * Opens the SQLite file wifi.db at schema version 1 and, on its first open, creates table
 * location, where each rule gets an autoincrement id and keeps its name, coordinates and enable
 * flag as text.
 */
package com.Telnotia.WIFI.databaseHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database that holds table location, the rules MyDatabase reads and writes.
 */
public class MySQLDatabaseOpenHelper extends SQLiteOpenHelper {

    public MySQLDatabaseOpenHelper(Context context) {
        super(context, "wifi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Text columns hand coordinates and the flag back as the exact strings written.
        db.execSQL("create table location (id integer primary key autoincrement, name text, "
                + "longitude text, latitude text, isEnable text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
