package com.alvifen.quranemajeedapp.org.quranurdu.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives read-only access to the Quran database bundled in assets. The bundled file is copied to
 * the app's database path when the copy is missing or older than DATABASE_VERSION.
 */
public class DatabaseHelper {

    private static final String DATABASE_NAME = "quran.db";
    /**
     * Raise this whenever the bundled database changes, so installed copies are replaced.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context context;
    private final File databaseFile;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
        this.databaseFile = context.getDatabasePath(DATABASE_NAME);
    }

    public void createDataBase() throws IOException {
        if (databaseFile.exists() && Util.getVersion(context) >= DATABASE_VERSION) {
            return;
        }
        databaseFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(databaseFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
        Util.setVersion(context, DATABASE_VERSION);
    }

    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
