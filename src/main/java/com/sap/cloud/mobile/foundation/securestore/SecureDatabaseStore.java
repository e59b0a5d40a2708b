package com.sap.cloud.mobile.foundation.securestore;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.common.EncryptionState;
import com.sap.cloud.mobile.foundation.common.EncryptionUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Secure database implementation. The following sample code can be used to create and manage an encrypted
 * database. The database is represented by an instance of SecureDatabaseStore and is identified by its
 * database name. The database is encrypted with the key passed to {@link SecureDatabaseStore#open}; if no key
 * is passed, an auto-generated encryption key is used.
 *
 * <pre>
 * <code>
 *     public class MyActivity extends AppCompatActivity {
 *         static final String secureDbName = "sdefDatabase.db"; //letters, digits, '_', '-' and '.' only
 *         static SecureDatabaseStore db;
 *
 *         static CreateDatabaseCallback callBack = new CreateDatabaseCallback() {
 *             public void onCreate(SecureDatabaseStore store) {
 *                 String createTableSQL =
 *                         "CREATE TABLE t0 (" +
 *                                 "p1 TEXT PRIMARYKEY NOT NULL, " +
 *                                 "s1 TEXT)";
 *                 store.executeUpdate(createTableSQL);
 *             }
 *
 *             public void onUpgrade(SecureDatabaseStore store, int oldVersion, int newVersion) {
 *                 //update to the new version of the db with the required changes
 *             }
 *         };
 *
 *         protected void onCreate(Bundle savedInstanceState) {
 *             super.onCreate(savedInstanceState);
 *             this.setContentView(R.layout.activity_main);
 *             db = new SecureDatabaseStore(this, secureDbName, 3, callBack);
 *         }
 *         @Override
 *         protected void onResume() {
 *              super.onResume();
 *              if (!db.isOpen()) {
 *                  try {
 *                      //a null key makes the store use an auto-generated encryption key
 *                      db.open(null);
 *                  } catch (OpenFailureException e) {
 *                      db.deleteStore(this);
 *                  }
 *              }
 *          }
 *       ...
 *
 *       String query = "SELECT * FROM t0";
 *       try (SecureDatabaseResultSet rs = db.executeQuery(query)) {
 *           while (rs.next()) {
 *               String p1 = rs.getString("p1");
 *               String s1 = rs.getString("s1");
 *           }
 *       }
 *   }
 * </code>
 * </pre>
 */
public final class SecureDatabaseStore {
    private static final Logger logger = LoggerFactory.getLogger(SecureDatabaseStore.class);

    /**
     * Initialize a secure store with the given details.
     *
     * @param context      Android context
     * @param databaseName unique database name.
     * @param version      database version
     * @param callBack     callback for db events
     */
    public SecureDatabaseStore(@NonNull Context context, @NonNull String databaseName, int version, @NonNull CreateDatabaseCallback callBack) {
        // matches() requires the whole name to fit, so only letters, digits, '_', '-' and '.'
        // pass; "a/b.db" is rejected. The name is also the stem of the auto-key alias.
        if (databaseName.isEmpty() || !databaseName.matches("[_a-zA-Z0-9\\-\\.]+")) {
            throw new IllegalArgumentException("Invalid database name.");
        } else if (version < 1) {
            throw new IllegalArgumentException("Invalid database version: " + version);
        }
        this.databaseName = databaseName;
        this.callBack = callBack;

        // SQLCipher's native libraries must be loaded before any database object is built, so this
        // runs before createDbHelper.
        SQLiteDatabase.loadLibs(context);
        // The absolute path is used both by the helper and by storeExists(), so both refer to the
        // same file.
        this.databaseFile = context.getDatabasePath(databaseName);
        logger.debug("Creating secure db {}", databaseName);
        // Building the helper opens nothing yet; the file is created or upgraded only on open().
        createDbHelper(context, version, this);
        EncryptionUtil.initialize(context);
    }

    /**
     * Open the database. Once opened the database cannot be opened again until {@link SecureDatabaseStore#close} has been called.
     * Create both the database and the underlying database file if it does not exist.
     *
     * @param key Encryption key to access the database. If null or empty, an auto-generated encryption key is used.
     * @throws OpenFailureException if the database cannot be opened, e.g. because an invalid key is being used
     */
    public void open(@Nullable byte[] key)
            throws OpenFailureException {
        // The lock makes the isOpen test and the assignment one step, so two concurrent calls
        // cannot both open the database.
        synchronized (this) {
            // A second open is logged and ignored, and its key is not used.
            if (isOpen()) {
                logger.warn("#Store already open.");
                return;
            }
            logger.debug("Opening database {}", databaseName);
            boolean existed = storeExists();
            try {
                // On first use this creates the file and runs the helper's onCreate or onUpgrade,
                // which set sqLiteDatabase before calling back.
                this.sqLiteDatabase = sqliteOpenHelper.getWritableDatabase(keyToChars(key));
            } catch (SQLiteException | EncryptionError e) {
                // The auto key is removed only when this call tried to create a new database
                if (!existed) {
                    deleteAutoEncryptionKey();
                }
                throw new OpenFailureException("Failed to open database: " + databaseName, e);
            }
        }
    }

    /**
     * Changes the passkey of a database. By default, a newly-created database permanently uses an auto-generated encryption key.
     * This API replaces old password with a new password.
     *
     * @param key New encryption key for the database. If the new password is null, or empty byte array then a permanent auto-generated encryption key is used
     * @throws EncryptionError An error is thrown if the encryption key can't be fetched.
     */
    public void changeEncryptionKey(@Nullable byte[] key) throws EncryptionError {
        synchronized (this) {
            // Rekeying needs an open database; otherwise FileMissingException or
            // FileClosedException is thrown.
            checkDatabaseIsOpen();
            logger.debug("Changing Encryption Key");
            sqLiteDatabase.changePassword(keyToChars(key));
            // The auto-generated key is no longer needed once a caller-supplied key is in use
            if (key != null && key.length != 0) {
                // Reached only after changePassword returned, so a failed rekey leaves the auto
                // key in place.
                deleteAutoEncryptionKey();
            }
        }
    }

    private char[] keyToChars(@Nullable byte[] key)
            throws EncryptionError {
        if (key == null || key.length <= 0) {
            try {
                // Use auto-generated encryption key which we don't need to remember
                key = EncryptionUtil.getEncryptionKey(getAutoEncryptionKeyAlias());
                logger.debug("Generated encryption key");
            } catch (EncryptionError | IllegalStateException e) {
                // IllegalStateException is rewrapped, so callers, including open(), only need to
                // handle EncryptionError.
                throw new EncryptionError("Failed to generate auto-encryption key", e);
            }
        }
        return toChars(key);
    }

    /**
     * Returns true only when a key existed and was deleted. Errors are logged, not thrown, so the
     * failure paths that call this still throw their own exception.
     */
    boolean deleteAutoEncryptionKey() {
        if (existsAutoEncryptionKey()) {
            logger.debug("Deleting auto-encryption key.");
            try {
                EncryptionUtil.delete(getAutoEncryptionKeyAlias());
                return true;
            } catch (EncryptionError e) {
                logger.error("Failed to delete auto-encryption key.", e);
            }
        }
        return false;
    }

    boolean existsAutoEncryptionKey() {
        // A key counts as present only when its state is NO_PASSCODE; every other state is treated
        // as absent.
        return EncryptionUtil.getState(getAutoEncryptionKeyAlias()) == EncryptionState.NO_PASSCODE;
    }

    String getAutoEncryptionKeyAlias() {
        // For example, database "app.db" gives "app.db" followed by the fixed suffix.
        return databaseName + AUTO_ENCRYPTION_KEY_ALIAS_SUFFIX;
    }

    @NonNull
    static char[] toChars(@NonNull byte[] bytes) {
        // An empty key is rejected so that it can never be passed to SQLCipher as a passphrase.
        if (bytes.length == 0) {
            throw new IllegalArgumentException("#toChars: zero length byte array argument.");
        }
        CharBuffer cb = StandardCharsets.ISO_8859_1.decode(ByteBuffer.wrap(bytes));
        char[] chars = new char[cb.length()];
        cb.get(chars);
        return chars;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    static byte[] toBytes(@NonNull char[] chars) {
        // This reverses toChars. The array is sized to chars.length because each char from 0 to
        // 255 encodes to exactly one byte.
        ByteBuffer bb = StandardCharsets.ISO_8859_1.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[chars.length];
        bb.get(bytes);
        return bytes;
    }

    /**
     * Check if the database is open.
     *
     * @return true if the database is open.
     */
    public boolean isOpen() {
        synchronized (this) {
            // A handle that has been closed by close() still exists but reports false here.
            return (sqLiteDatabase != null && sqLiteDatabase.isOpen());
        }
    }

    /**
     * Delete the current database store (including the database file).
     *
     * @param context Android context
     */
    public void deleteStore(@NonNull Context context) {
        synchronized (this) {
            if (sqliteOpenHelper != null) {
                // The database is closed before its file is deleted, so no open handle remains on
                // a removed file.
                close();
                context.deleteDatabase(databaseName);
                // Clearing the handle makes later calls fail with FileMissingException rather than
                // FileClosedException.
                sqLiteDatabase = null;
                logger.debug("Deleted database {}.", databaseName);
                // The key is removed last, after the file it unlocked is gone.
                deleteAutoEncryptionKey();
            }
        }
    }

    /**
     * Close the database.
     */
    public void close() {
        synchronized (this) {
            logger.debug("Closing database {}", databaseName);
            if (isOpen()) {
                // Closing the helper closes the database it returned. The field keeps the closed
                // handle, so later calls report the store as closed rather than missing.
                sqliteOpenHelper.close();
            }
        }
    }

    /**
     * Execute the INSERT, UPDATE, DELETE, CREATE TABLE, DROP TABLE and other SQL statements which does not return a value.
     *
     * @param sql SQL code without parameters
     * @throws FileClosedException   if the store isn't opened
     * @throws BackingStoreException if there is an issue with the hosting database.
     * @throws FileMissingException  if the database does not exist
     */
    public void executeUpdate(@NonNull String sql) {
        checkDatabaseIsOpen();
        try {
            // Every SQLiteException is rewrapped as the unchecked BackingStoreException.
            sqLiteDatabase.execSQL(sql);
        } catch (SQLiteException e) {
            throw new BackingStoreException(SQL_EXECUTION_FAILURE_MESSAGE, e);
        }
    }

    /**
     * Execute SQL code with bind parameter(s). Use this method of application supplied parameters (otherwise avoidable SQL Injection attacks may occur).
     *
     * @param sql      SQL code bind variables
     * @param bindArgs the bind parameter
     * @throws FileClosedException   if the store isn't opened
     * @throws BackingStoreException if there is an issue with the hosting database.
     * @throws FileMissingException  if the database does not exist
     */
    public void executeUpdate(@NonNull String sql, @NonNull Object... bindArgs) {
        checkDatabaseIsOpen();
        try {
            // Bind arguments fill the '?' placeholders in order, which keeps values out of the SQL
            // text.
            sqLiteDatabase.execSQL(sql, bindArgs);
        } catch (SQLiteException e) {
            throw new BackingStoreException(SQL_EXECUTION_FAILURE_MESSAGE, e);
        }
    }

    /**
     * Execute the INSERT SQL statements which does not return a value. An existing conflicting row is replaced.
     *
     * @throws BackingStoreException if there is an issue with the hosting database.
     * @throws FileClosedException   if the store isn't opened
     * @throws FileMissingException  if the database does not exist
     */
    public void executeInsert(@NonNull String table, @NonNull ContentValues values) {
        checkDatabaseIsOpen();
        try {
            // With CONFLICT_REPLACE, an existing row that clashes on a unique or primary key is
            // removed and the new row is inserted.
            sqLiteDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            throw new BackingStoreException("SQL error inserting a row.", e);
        }
    }

    /**
     * Execute SQL commands as a configuration and schema transaction.
     *
     * @param sqls to perform a set of update commands within a transaction
     * @throws BackingStoreException if there is an issue with the hosting database.
     * @throws FileClosedException   if the store isn't opened
     * @throws FileMissingException  if the database does not exist
     */
    public void executeStatements(@NonNull String... sqls) {
        checkDatabaseIsOpen();
        try {
            // All statements share one transaction, so a failure in any of them undoes the earlier
            // ones in the batch as well.
            beginExclusiveTransaction();
            // An empty array commits an empty transaction.
            for (String sql : sqls) {
                sqLiteDatabase.execSQL(sql);
            }
            commit();
        } catch (SQLiteException e) {
            rollback();
            throw new BackingStoreException(SQL_EXECUTION_FAILURE_MESSAGE, e);
        }
    }

    /**
     * Execute raw SQL query to retrieve data.
     *
     * @param sql      the query and database
     * @param whereArg the arguments for where clause
     * @return SecureDatabaseResultSet containing the result.
     * @throws FileClosedException   if the store isn't opened
     * @throws BackingStoreException if there is an issue with the hosting database.
     * @throws FileMissingException  if the database does not exist
     */
    public @NonNull SecureDatabaseResultSet executeQuery(@NonNull String sql, @NonNull String... whereArg) {
        checkDatabaseIsOpen();
        try {
            // whereArg fills the '?' placeholders in order; every value is bound as a string.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, whereArg);
            // The caller owns the returned result set and must close it, for example with
            // try-with-resources, to release the cursor.
            return new SecureDatabaseResultSet(cursor);
        } catch (SQLiteException e) {
            throw new BackingStoreException("SQL query failed.", e);
        }
    }

    /**
     * Execute raw SQL query to retrieve data.
     *
     * @param sql      the query and database
     * @return SecureDatabaseResultSet containing the result.
     * @throws FileClosedException   if the store isn't opened
     * @throws BackingStoreException if there is an issue with the hosting database.
     * @throws FileMissingException  if the database does not exist
     */
    public @NonNull SecureDatabaseResultSet executeQuery(@NonNull String sql){
        checkDatabaseIsOpen();
        try {
            // Null selection arguments mean the SQL must contain no '?' placeholders.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            return new SecureDatabaseResultSet(cursor);
        } catch (SQLiteException e) {
            throw new BackingStoreException(SQL_EXECUTION_FAILURE_MESSAGE, e);
        }
    }

    /**
     * Begin a exclusive database transaction in SQLite format.
     *
     * @throws FileClosedException  if the store isn't opened
     * @throws FileMissingException if the database does not exist
     */
    public void beginExclusiveTransaction() {
        checkDatabaseIsOpen();
        logger.debug("Begin Transaction.");
        // SQLiteDatabase.beginTransaction starts an EXCLUSIVE transaction, and calls may nest.
        sqLiteDatabase.beginTransaction();
    }

    /**
     * Commit a active database transaction in SQLite format.
     *
     * @throws TransactionFailureException if the commit is being invoked outside a transaction.
     * @throws FileClosedException         if the store isn't opened
     * @throws FileMissingException        if the database does not exist
     */
    public void commit() {
        checkDatabaseIsOpen();
        try {
            // The success mark must come before endTransaction; without it, endTransaction rolls
            // back. In a nested transaction only the outermost end actually commits.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            logger.debug("Committed transaction.");
        } catch (IllegalStateException e) {
            // IllegalStateException here means no transaction is active.
            throw new TransactionFailureException("Database Transaction commit failed", e);
        }
    }

    /**
     * Rollback a active database transaction in SQLite format.
     *
     * @throws TransactionFailureException if the rollback is being invoked outside a transaction.
     * @throws FileClosedException         if the store isn't opened
     * @throws FileMissingException        if the database does not exist
     */
    public void rollback() {
        checkDatabaseIsOpen();
        try {
            // Ending without the success mark rolls back. Inside a nested transaction this makes
            // the whole outer transaction roll back too.
            sqLiteDatabase.endTransaction();
            logger.debug("Rolled back transaction.");
        } catch (IllegalStateException e) {
            throw new TransactionFailureException("Database Transaction rollback failed", e);
        }
    }

    /**
     * Check if any database transaction are active.
     *
     * @return true if the store has an active transaction.
     * @throws FileClosedException  if the store isn't opened
     * @throws FileMissingException if the database does not exist
     */
    public boolean isInTransaction() {
        checkDatabaseIsOpen();
        boolean inTx = sqLiteDatabase.inTransaction();
        logger.debug("Is in transaction: {}.", inTx);
        return inTx;
    }

    /**
     * Return the underlying {@link SQLiteDatabase} if the store is opened. Generally it is not needed to access the underlying store directly.
     *
     * @return the database.
     */
    public @Nullable
    SQLiteDatabase getDatabase() {
        try {
            // Here the open-state errors are logged instead of thrown, and the caller receives
            // null.
            checkDatabaseIsOpen();
        } catch (FileMissingException | FileClosedException e) {
            logger.error("Failed to get database", e);
            return null;
        }
        return sqLiteDatabase;
    }

    /**
     * Check if the underlying database file exists.
     */
    public synchronized boolean storeExists() {
        // Reports only whether the file is on disk; the store may still be closed.
        return databaseFile.exists();
    }

    String getDatabaseName() {
        return databaseName;
    }

    private synchronized void checkDatabaseIsOpen() {
        // The missing case is checked first, so a deleted file is reported as missing even while a
        // handle is still held.
        if (sqLiteDatabase == null || !storeExists()) {
            throw new FileMissingException("Database does not exist.");
        } else if (!isOpen()) {
            throw new FileClosedException("Secure Database is not yet opened or has been closed");
        }
    }

    private synchronized void createDbHelper(Context context, int version, SecureDatabaseStore store) {
        // The full path is given so that the helper opens exactly the file storeExists() checks.
        String nameOnDevice = store.databaseFile.toString();

        this.sqliteOpenHelper = new SQLiteOpenHelper(context, nameOnDevice, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (callBack != null) {
                    // Assigned before the callback so that store methods such as executeUpdate
                    // pass checkDatabaseIsOpen while the helper is still opening.
                    store.sqLiteDatabase = db;
                    callBack.onCreate(store);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (callBack != null) {
                    store.sqLiteDatabase = db;
                    callBack.onUpgrade(store, oldVersion, newVersion);
                }
            }
        };
    }

    /**
     * Null until the first open or helper callback; reset to null by deleteStore but kept after
     * close.
     */
    private SQLiteDatabase sqLiteDatabase;

    private SQLiteOpenHelper sqliteOpenHelper;
    private File databaseFile;
    private String databaseName;
    private CreateDatabaseCallback callBack;
    private static final String SQL_EXECUTION_FAILURE_MESSAGE = "SQL execution failed.";
    /**
     * Appended to databaseName to form the per-database auto-key alias.
     */
    private static final String AUTO_ENCRYPTION_KEY_ALIAS_SUFFIX = "__d__s__a";
}
