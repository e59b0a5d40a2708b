package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteException;

/**
 * ResultSet wrapper for holding the result of a query on {@link SecureDatabaseStore}.
 */

public final class SecureDatabaseResultSet implements AutoCloseable {

    /**
     * The result set owns this cursor from here on and releases it in close().
     */
    SecureDatabaseResultSet(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Moves the cursor forward one row from its current position.
     *
     * @return true if the cursor is not past the end of the result set.
     * @throws FileClosedException  if the ResultSet is not valid.
     * @throws BackingStoreException if there is an issue with the hosting database.
     */
    public boolean next() {
        // Every accessor checks validity first, so a released or closed cursor surfaces as
        // FileClosedException instead of a raw cursor error.
        checkValid();
        try {
            // A fresh cursor sits before the first row, so the first call moves to row 0; it
            // returns false once past the last row.
            return cursor.moveToNext();
        } catch (SQLiteException e) {
            throw new BackingStoreException("#next: Got Exception: ", e);
        }
    }

    /**
     * Retrieve the column index for the passed column name.
     *
     * @param name Column name.
     * @return Column index.
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public int columnIndex(@NonNull String name) {
        checkValid();
        // The cursor reports an unknown name as -1. This turns it into an exception, so the
        // name-based getters never pass -1 on to the cursor.
        int idx = cursor.getColumnIndex(name);
        if (idx == -1) {
            throw new BackingStoreException("Column index not found for column name " + name);
        }
        return idx;
    }

    /**
     * Retrieve the column name for the passed column index.
     *
     * @param index Column index.
     * @return The column name.
     * @throws BackingStoreException if the passed column index is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    String columnName(int index) {
        checkValid();
        String name = null;
        try {
            // Only ArrayIndexOutOfBoundsException is translated here; any other cursor error
            // propagates unchanged.
            name = cursor.getColumnName(index);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new BackingStoreException("Column name not found for column index " + index, e);
        }
        return name;
    }

    /**
     * The number of rows in the result set.
     *
     * @return Total number of rows
     * @throws FileClosedException  if the ResultSet is not valid.
     * @throws BackingStoreException if there is an issue with the hosting database.
     */
    public int count() {
        checkValid();
        try {
            // Counts the whole result set, whatever the current row position is.
            return cursor.getCount();
        } catch (SQLiteException e) {
            // Unlike next(), the cause's message is appended to the text as well as kept as the
            // cause.
            throw new BackingStoreException("#count: Got Exception: " + e.getMessage(), e);
        }
    }

    /**
     * Check if the passed column is null in the current row.
     *
     * @param columnIndex the index of the column in the current row
     * @return true if the passed column value is null else false.
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public boolean isColumnValueNull(int columnIndex) {
        checkValid();
        // The index is not checked here; whatever the cursor throws for a bad index propagates as
        // is.
        return cursor.isNull(columnIndex);
    }

    /**
     * Check if the passed column is null in the current row.
     *
     * @param columnName the name of the column in the current row
     * @return true if the passed column value is null else false.
     * @throws FileClosedException  if the ResultSet is not valid.
     * @throws BackingStoreException if the passed column name is not valid.
     */
    public boolean isColumnValueNull(@NonNull String columnName) {
        // Name-based overloads resolve through columnIndex, so an unknown name fails with
        // BackingStoreException before the cursor is read.
        return isColumnValueNull(columnIndex(columnName));
    }

    /**
     * Retrieve the string value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a String
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    String getString(int columnIndex) {
        checkValid();
        // Testing isNull first lets null stand for SQL NULL and keeps it distinct from any stored
        // value.
        return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }

    /**
     * Retrieve the string value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column in the current row
     * @return Value of the column as a String
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    String getString(@NonNull String columnName) {
        return getString(columnIndex(columnName));
    }

    /**
     * Retrieve the int value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a Integer
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    Integer getInt(int columnIndex) {
        checkValid();
        // Without the isNull test a NULL column could not be told apart from a stored value such
        // as 0; the boxed Integer carries that difference.
        return cursor.isNull(columnIndex) ? null : cursor.getInt(columnIndex);
    }

    /**
     * Retrieve the int value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a Integer
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    Integer getInt(@NonNull String columnName) {
        return getInt(columnIndex(columnName));
    }

    /**
     * Retrieve the blob value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a byte[]
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    byte[] getBlob(int columnIndex) {
        checkValid();
        // Same null-first rule: a NULL blob yields null, while an empty stored blob is returned as
        // read.
        return cursor.isNull(columnIndex) ? null : cursor.getBlob(columnIndex);
    }

    /**
     * Retrieve the blob value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a byte[]
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    byte[] getBlob(@NonNull String columnName) {
        return getBlob(columnIndex(columnName));
    }

    /**
     * Retrieve the 16-bit integer value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a Short
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    Short getInt16(int columnIndex) {
        checkValid();
        // Same null-first rule as getInt, returning a boxed Short.
        return cursor.isNull(columnIndex) ? null : cursor.getShort(columnIndex);
    }

    /**
     * Retrieve the 16-bit integer value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a Short
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    Short getInt16(@NonNull String columnName) {
        return getInt16(columnIndex(columnName));
    }

    /**
     * Retrieve the 64-bit integer value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the column index in the current row
     * @return Value of the column as a Long
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    Long getInt64(int columnIndex) {
        checkValid();
        // Same null-first rule as getInt, returning a boxed Long.
        return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
    }

    /**
     * Retrieve the 64-bit integer value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a Long
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    Long getInt64(@NonNull String columnName) {
        return getInt64(columnIndex(columnName));
    }

    /**
     * Retrieve the double value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a Double
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    Double getDouble(int columnIndex) {
        checkValid();
        // Same null-first rule as getInt, returning a boxed Double.
        return cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
    }

    /**
     * Retrieve the double value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a Double
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    Double getDouble(@NonNull String columnName) {
        return getDouble(columnIndex(columnName));
    }

    /**
     * Retrieve the float value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a Float
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public @Nullable
    Float getFloat(int columnIndex) {
        checkValid();
        // Same null-first rule as getInt, returning a boxed Float.
        return cursor.isNull(columnIndex) ? null : cursor.getFloat(columnIndex);
    }

    /**
     * Retrieve the float value of the indicated column in the current row. It will return null if the stored column in null.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a Float
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public @Nullable
    Float getFloat(@NonNull String columnName) {
        return getFloat(columnIndex(columnName));
    }

    /**
     * Closes the result set and releases its cursor.
     */
    @Override
    public void close() {
        // Repeated calls are harmless. Nulling the cursor makes a second close a no-op and makes
        // every later accessor fail in checkValid.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Retrieve the boolean value of the indicated column in the current row. A non-zero integer
     * value is true.
     *
     * @param columnName the column name in the current row
     * @return Value of the column as a boolean
     * @throws BackingStoreException if the passed column name is not valid.
     * @throws FileClosedException   if the ResultSet is not valid.
     */
    public boolean getBoolean(@NonNull String columnName) {
        // An unknown name fails in columnIndex before any value is read; the non-zero rule then
        // applies to the integer value.
        return getBoolean(columnIndex(columnName));
    }

    /**
     * Retrieve the boolean value of the indicated column in the current row. A non-zero integer
     * value is true.
     *
     * @param columnIndex the index of the column in the current row
     * @return Value of the column as a boolean
     * @throws IllegalArgumentException if the passed column index is not valid.
     * @throws FileClosedException      if the ResultSet is not valid.
     */
    public boolean getBoolean(int columnIndex) {
        Integer value = getInt(columnIndex);
        return value != null && value != 0;
    }

    /**
     * A null cursor means close() ran on this result set; a closed one means it was closed
     * elsewhere. Both report FileClosedException.
     */
    private void checkValid() {
        if (cursor == null || cursor.isClosed()) {
            throw new FileClosedException("ResultSet is not valid-- Database file is closed.");
        }
    }

    /**
     * Null after close(); accessors depend on checkValid to reject that state.
     */
    private Cursor cursor;

    /**
     * Test-only view of the current cursor, which is null after close().
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    Cursor getCursor() {
        return cursor;
    }

    /**
     * Test-only replacement that skips the constructor; passing null puts the result set into the
     * same state close() leaves it in.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }
}
