package com.external.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.quareren.weile.BeeFramework.BeeFrameworkApp;

import java.lang.reflect.Field;

/**
 * Stand-in for ActiveAndroid's FROM clause: runs the where clause, with its arguments as
 * parameters, on the app's database and fills the first row into the Model's @Column fields.
 */
public class From {

    private final Class<? extends Model> table;
    private String where = "1";
    private String[] args = new String[0];

    From(Class<? extends Model> table) {
        this.table = table;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        SQLiteDatabase db = BeeFrameworkApp.getInstance().openOrCreateDatabase("activeandroid.db", 0, null);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM \"" + table.getAnnotation(Table.class).name() + "\" WHERE " + where
                    + " LIMIT 1", args);
            if (!cursor.moveToFirst()) {
                return null;
            }
            T row = (T) table.newInstance();
            for (Field field : table.getFields()) {
                Column column = field.getAnnotation(Column.class);
                int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                // Only String fields marked @Column are filled in this stub; ActiveAndroid's Model
                // also loads numbers, booleans and other column types from the row.
                if (index >= 0 && field.getType() == String.class) {
                    field.set(row, cursor.getString(index));
                }
            }
            return row;
        } catch (SQLiteException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }
}
