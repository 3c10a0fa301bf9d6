/*
 * Reads and writes city rows in t_city through the shared CityDatabaseHelper, mapping each row's
 * name, spelling and initials onto a Value. searchCities returns matches sorted by the first
 * letter of the spelling. clearCities and insertCity report success as a boolean. Each method
 * opens the database itself and closes it again in finally.
 */
package cn.sydetia.main.database.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sydetia.main.database.CityDatabaseHelper;
import cn.sydetia.main.model.departurecity.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityDao {

    private CityDatabaseHelper dbHelper = null;

    public CityDao(Context context) {
        dbHelper = CityDatabaseHelper.getInstance(context);
    }

    public List<Value> searchCities(String keyword) {
        String sql = "select * from t_city where cn_name like ? or cn_spell like ? or cn_initial like ?";
        // The keyword is matched as a substring in any of the three columns. An empty keyword
        // gives "%%", which matches every non-null value, and a null keyword becomes the literal
        // text "null".
        String pattern = "%" + keyword + "%";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Value> cities = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, new String[]{pattern, pattern, pattern});
            while (cursor.moveToNext()) {
                Value city = new Value();
                city.n = cursor.getString(cursor.getColumnIndex("cn_name"));
                city.p = cursor.getString(cursor.getColumnIndex("cn_spell"));
                city.ps = cursor.getString(cursor.getColumnIndex("cn_initial"));
                cities.add(city);
                Collections.sort(cities, new PinyinComparator());
            }
        } catch (Exception e) {
            // Errors are swallowed, so a failure returns whatever cities were read before it,
            // possibly none.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return cities;
    }

    public boolean clearCities() {
        SQLiteDatabase db = null;
        boolean isCleared = false;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("delete from t_city");
            isCleared = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return isCleared;
    }

    public boolean insertCity(Value city) {
        SQLiteDatabase db = null;
        boolean isInserted = false;
        // The parameters are read before the try, so a null city throws to the caller rather than
        // returning false.
        Object[] params = {city.n, city.p, city.ps};
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("insert into t_city(cn_name,cn_spell,cn_initial) values(?,?,?)", params);
            isInserted = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return isInserted;
    }

    // Orders cities by the first letter of their spelling
    private class PinyinComparator implements Comparator<Value> {

        public int compare(Value o1, Value o2) {
            return comparePinyin(o1, o2);
        }

        public int comparePinyin(Value o1, Value o2) {
            // For example, "beijing" and "shanghai" compare "b" with "s", so beijing sorts first.
            // An empty or null spelling makes this throw, which searchCities catches.
            return o1.p.substring(0, 1).compareTo(o2.p.substring(0, 1));
        }
    }
}
