// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (the served SQLCipher holds only
// Android-native libraries, which cannot load on this JVM): the members the secure stores call,
// handed to Android's own SQLite, which Robolectric runs. NOTHING IS ENCRYPTED HERE. The passphrase
// is checked as far as that allows: the database keeps a salted PBKDF2 verifier of it, an open with
// another passphrase is refused like SQLCipher refuses it, and changePassword replaces the verifier.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import net.sqlcipher.Cursor;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SQLiteDatabase {
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    /** Makes cursors; SQLCipher's helper takes one (or null for the default). */
    public interface CursorFactory {
    }

    private static final String VERIFIER_TABLE = "passphrase_verifier";

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; the stand-in has none. */
    public static void loadLibs(Context context) {
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    /** Replaces the passphrase; the data stays as it is (it is not encrypted here). */
    public void changePassword(char[] password) {
        writeVerifier(password);
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        try {
            return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new CipherCursor(db.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    void close() {
        db.close();
    }

    int getVersion() {
        return db.getVersion();
    }

    void setVersion(int version) {
        db.setVersion(version);
    }

    /**
     * A new database takes the passphrase's verifier; an existing one must match it.
     *
     * @throws SQLiteException when the passphrase is not the database's
     */
    void checkPassphrase(char[] password) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + VERIFIER_TABLE + " (salt BLOB NOT NULL, hash BLOB NOT NULL)");
        try (android.database.Cursor c = db.rawQuery("SELECT salt, hash FROM " + VERIFIER_TABLE, null)) {
            if (!c.moveToFirst()) {
                writeVerifier(password);
                return;
            }
            if (!MessageDigest.isEqual(c.getBlob(1), hash(password, c.getBlob(0)))) {
                throw new SQLiteException("file is not a database: wrong passphrase");
            }
        }
    }

    private void writeVerifier(char[] password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + VERIFIER_TABLE);
            SQLiteStatement insert = db.compileStatement("INSERT INTO " + VERIFIER_TABLE + " (salt, hash) VALUES (?, ?)");
            insert.bindBlob(1, salt);
            insert.bindBlob(2, hash(password, salt));
            insert.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static byte[] hash(char[] password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password, salt, 10000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new SQLiteException("Cannot check the passphrase", e);
        }
    }
}
