// Stand-in for LitePal (org.litepal ORM over Android SQLite): not its code; only what this project calls.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query being built by LitePal.where(..).order(..), run by find / findFirst.
 */
public class FluentQuery {

    private String where;
    private String[] whereArgs;
    private String orderBy;

    FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    /**
     * ORDER BY clause, e.g. "createTime" or "createTime desc".
     */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.table(db, modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, where, whereArgs, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                result.add(Connector.read(cursor, modelClass));
            }
        }
        return result;
    }
}
