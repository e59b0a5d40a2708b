// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (the served SQLCipher holds only
// Android-native libraries, which cannot load on this JVM): what the stand-in SQLiteDatabase throws
// for an SQL error or a wrong passphrase.
package net.sqlcipher.database;

import android.database.SQLException;

public class SQLiteException extends SQLException {

    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
