/*
 * SQLite helper for a single table of keys, where each row holds an id plus a colour and the key
 * text, both stored as TEXT. getInstance hands out one shared helper built from the application
 * context. The framework calls onCreate the first time the file is opened, and calls onUpgrade or
 * onDowngrade when DATABASE_VERSION differs from the stored version.
 */
package com.mimebex.crypas.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class Localdb extends SQLiteOpenHelper {

    private static Localdb mInstance= null;
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "crypaslocal.db";

    /**
     * The instance is created on the first call and reused after that, so ctx only matters on that
     * first call.
     */
    public static Localdb getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new Localdb(ctx.getApplicationContext());
        }
        return mInstance;
    }


    public Localdb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static class dbSchema implements BaseColumns
    {
        public static final String CRYPAS_KEY_TABLE = "crypastable";
        public static final String KEY_COLOR = "key_color";
        public static final String KEY_MAIN = "key_main";

    }

    /**
     * An INTEGER PRIMARY KEY column gets its value assigned by SQLite when an insert leaves it
     * out.
     */
    private static final String SQL_CREATE_KEY_TABLE =
            "CREATE TABLE " + dbSchema.CRYPAS_KEY_TABLE + " (" +
                    dbSchema._ID + " INTEGER PRIMARY KEY," +
                    dbSchema.KEY_COLOR + " TEXT,"+
                    dbSchema.KEY_MAIN + " TEXT"+
                    ")";

    private static final String SQL_DELETE_KEY_TABLE =
            "DROP TABLE IF EXISTS " + dbSchema.CRYPAS_KEY_TABLE;


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SQL_CREATE_KEY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its stored keys and recreates it empty;
        // onDowngrade takes the same path.
        db.execSQL(SQL_DELETE_KEY_TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

}
