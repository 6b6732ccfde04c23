/*
 * Lets a record write itself as ContentValues, rebuild itself from a query Cursor and name its own
 * table.
 */
package app.stats;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A record kept as one row of a database table.
 */
public interface DbRow {

    ContentValues toContentValues();

    Object fromCursor(Cursor cursor);

    String getTableName();
}
