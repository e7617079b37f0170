/*
 * Stores user records in a local SQLite database through SQLiteOpenHelper. A caller constructs the
 * adapter and calls open to get a writable database, then inserts or queries, and close releases
 * it. The database handle is static, so all adapter instances share whichever one was opened last.
 */
package com.telrivik.faceviewers.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telrivik.faceviewers.model.FacebookUser;

public class DbAdapter {

    private final Context context;
    private DatabaseHelper dbHelper;
    private static SQLiteDatabase database;

    public DbAdapter(Context ctx) {
        this.context = ctx;
        dbHelper = new DatabaseHelper(context);
    }

    public DbAdapter open() {
        // Creates the database on first use, which runs DatabaseHelper.onCreate.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public long insertUser(FacebookUser user) {
        ContentValues initialValues = new ContentValues();
        // If a getter throws, the values put so far are still inserted.
        try {
            initialValues.put("FBID", user.getId());
            initialValues.put("FBNAME", user.getName());
            initialValues.put("FBIMAGE", user.getImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the new row id, or -1 if the insert fails.
        return database.insert("UserTable", null,
                initialValues);
    }

    public Cursor getAllUsers() {
        // The caller owns the returned cursor and must close it.
        return database.rawQuery( "select * from UserTable", null);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1; raising this number makes onUpgrade run.
            super(context, "instaView.db", null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table UserTable (id integer primary key autoincrement, FBID TEXT,FBNAME TEXT,FBIMAGE TEXT);");
            db.execSQL("create table ViewerTable (id integer primary key autoincrement, FBID TEXT,FBNAME TEXT,FBIMAGE TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w("DBAdapter", "Upgrading database from version "
                    + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");

            // Both tables are dropped, losing every stored row, and onCreate then recreates them
            // empty.
            db.execSQL("DROP TABLE IF EXISTS UserTable");
            db.execSQL("DROP TABLE IF EXISTS ViewerTable");

            onCreate(db);
        }
    }
}
