/*
 * Maps a Flags object to and from a row of table "e", storing its three booleans in columns c1, c2
 * and c3.
 */
package app.stats;

import android.content.ContentValues;
import android.database.Cursor;

public class FlagsRecord implements DbRow {

    public Flags flags = null;

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = null;
        try {
            // Returns null when flags is unset; if anything throws, the stack trace is printed and
            // whatever was built is returned.
            if (this.flags == null) {
                return null;
            }
            contentValues = new ContentValues();
            contentValues.put("c1", Boolean.valueOf(this.flags.firstFlag));
            contentValues.put("c2", Boolean.valueOf(this.flags.secondFlag));
            contentValues.put("c3", Boolean.valueOf(this.flags.thirdFlag));
            return contentValues;
        } catch (Throwable th) {
            th.printStackTrace();
            return contentValues;
        }
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        Flags result = null;
        try {
            // Reads columns 1 to 3, leaving column 0 unread, and treats any non-zero value as
            // true; on failure the trace is printed and null returned. The flags field is not set.
            int first = cursor.getInt(1);
            int second = cursor.getInt(2);
            int third = cursor.getInt(3);
            boolean thirdSet = true;
            boolean firstSet = first != 0;
            boolean secondSet = second != 0;
            if (third == 0) {
                thirdSet = false;
            }
            result = new Flags();
            result.firstFlag = firstSet;
            result.thirdFlag = thirdSet;
            result.secondFlag = secondSet;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result;
    }

    @Override
    public String getTableName() {
        return "e";
    }
}
