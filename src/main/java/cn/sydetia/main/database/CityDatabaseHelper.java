/*
 * Opens the city SQLite database and, on first creation, builds its single t_city table. One
 * shared helper, built on the application context, is handed out through getInstance. close()
 * clears that shared instance, so the next getInstance builds a new helper.
 */
package cn.sydetia.main.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDatabaseHelper extends SQLiteOpenHelper {
    private static CityDatabaseHelper instance = null;

    public CityDatabaseHelper(Context context) {
        this(context, "kanghui.db", 1);
    }

    public CityDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }


    public static synchronized CityDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared helper from holding on to whichever
            // Activity first asked for it.
            instance = new CityDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    public CityDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public CityDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    private void createTables(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS t_city(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, cn_name VARCHAR(50), cn_spell VARCHAR(50), cn_initial VARCHAR(20))";
        db.execSQL(sql);
    }

    @Override
    public synchronized void close() {
        // Clearing the instance first means a later getInstance creates a fresh helper instead of
        // returning a closed one.
        instance = null;
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
