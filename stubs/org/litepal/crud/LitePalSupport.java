// Stand-in for LitePal (org.litepal ORM over Android SQLite): not its code; only what this project calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;

/**
 * Superclass of the models: one table per model class, named after it, with an "id" primary key.
 */
public class LitePalSupport {

    /**
     * Inserts the non-null fields (the others take their column defaults) and fills the model's id.
     * Returns false when the database refuses the row, e.g. a duplicate unique value or a missing
     * not-null one.
     */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.table(db, getClass());
        long rowId = db.insert(table, null, values());
        if (rowId == -1) {
            return false;
        }
        Connector.setId(this, rowId);
        return true;
    }

    /**
     * Writes the non-null fields of this object into the row with the given id; returns the number
     * of rows changed.
     */
    public int update(long id) {
        ContentValues values = values();
        if (values.size() == 0) {
            return 0;
        }
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.table(db, getClass());
        return db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        for (Field field : Connector.columns(getClass())) {
            Connector.put(values, field, Connector.get(field, this));
        }
        return values;
    }
}
