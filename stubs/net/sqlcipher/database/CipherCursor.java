// Part of the stand-in for SQLCipher (see Cursor): Android's cursor, with its SQLite errors turned
// into net.sqlcipher.database.SQLiteException as SQLCipher's cursor throws them.
package net.sqlcipher.database;

import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

class CipherCursor extends CursorWrapper implements Cursor {

    CipherCursor(android.database.Cursor cursor) {
        super(cursor);
    }

    @Override
    public boolean moveToNext() {
        try {
            return super.moveToNext();
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    @Override
    public int getCount() {
        try {
            return super.getCount();
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
