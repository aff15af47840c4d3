// Stand-in for LitePal (org.litepal ORM over Android SQLite): not its code; only what this project calls.
package org.litepal;

/**
 * Queries over the models' tables.
 */
public class LitePal {

    /**
     * conditions[0] is the WHERE clause with ? placeholders (column names are the field names),
     * the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }
}
