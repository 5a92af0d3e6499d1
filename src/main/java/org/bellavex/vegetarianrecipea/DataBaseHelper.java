package org.bellavex.vegetarianrecipea;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes the recipe database from the SQL script shipped in assets the first time, and keeps it
 * afterwards, so the launch count in tbl_setting survives later starts.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "recipe.db";
    private static final String DB_SCRIPT = "recipe.sql";

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
    }

    /**
     * Runs the shipped script once, one statement per ";" at a line's end, all or nothing.
     */
    public void createDataBase() throws IOException {
        if (mContext.getDatabasePath(DB_NAME).exists()) return;

        InputStream in = mContext.getAssets().open(DB_SCRIPT);
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        AddRecipeActivity.copyStream(in, script);
        in.close();

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String statement : script.toString("UTF-8").split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    public void openDataBase() throws SQLException {
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null) mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come from the script that createDataBase runs.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
