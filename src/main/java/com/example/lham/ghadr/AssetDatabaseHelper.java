/*
 * Copies a SQLite database shipped in the app's assets into the app's database directory and opens
 * it. Callers run prepareDatabase, which copies the file only when it is absent, then
 * openDatabase. close releases that handle and any handle the helper opened itself through
 * getWritableDatabase.
 */
package com.example.lham.ghadr;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
    /**
     * One name serves as the asset file, the copied file and the helper's own database, so
     * getWritableDatabase opens the copied file.
     */
    private static String dbName="ghadr.db";
    private final Context context;
    private SQLiteDatabase database;
    private String databasePath;


    public AssetDatabaseHelper(Context context) {
        super(context, dbName, null,1);
        this.context = context;
        // Directory Android uses for this database, with a trailing slash so full paths are built
        // by appending dbName.
        databasePath=context.getDatabasePath(dbName).getParent() + "/";
    }

    /**
     * Both callbacks are empty, so when getWritableDatabase opens the copied file the helper adds
     * no tables and changes no rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Probes the copied file by opening it read-only. A failure to open is swallowed and yields
     * false, and a successful probe handle is closed at once.
     */
    private boolean checkDatabase() {

        SQLiteDatabase checkDB = null;

        try {
            String dbPath = databasePath+dbName;
            checkDB = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }

        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    // copies the bundled database from the assets unless it is already there
    private void copyDatabase() throws IOException {

        File assetDatabaseDir = new File(databasePath);
        if (!assetDatabaseDir.exists())
            assetDatabaseDir.mkdirs();

        File assetDatabaseFile = new File(assetDatabaseDir,dbName);

        // An existing file is never overwritten, so changes written to the copy persist and a
        // newer asset does not replace it.
        if (!assetDatabaseFile.exists()) {
            InputStream inputStream = context.getAssets().open(dbName);


            // The copy goes to a ".part" file that takes the database's name only once complete,
            // so a copy that fails or is cut off partway is made again on the next start.
            String outDBFilePath = databasePath+dbName+".part";
            OutputStream outStream = new FileOutputStream(outDBFilePath);

            byte[] buff = new byte[1024];
            int length = 0;

            try {
                // read returns -1 at end of stream, which ends the loop.
                while ((length = inputStream.read(buff)) > 0) {
                    outStream.write(buff, 0, length);
                }

                outStream.flush();
            } finally {
                outStream.close();
                inputStream.close();
            }
            new File(outDBFilePath).renameTo(assetDatabaseFile);

        }
    }


    public void prepareDatabase() throws IOException {

        copyDatabase();

        // Only logs whether the copy opens; the result changes nothing else.
        Log.d("isexist",""+checkDatabase());
    }

    public  void openDatabase() throws SQLException {

        String path = databasePath + dbName;
        database = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);

    }


    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }
}
