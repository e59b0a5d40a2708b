package com.sap.cloud.mobile.foundation.securestore;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.sap.cloud.mobile.foundation.common.EncryptionError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SecureKeyValueStore is a key-value store that is used to persist information in a secure data store.
 *
 * This class supports storing and retrieving the following supported value types:
 *     Serializable, byte[], Boolean, Byte, Double, Float, Integer, Long, Short, and String
 *
 * Any type that is not listed above will be converted to the value types supported above if {@code T}
 * extends a {@code Serializable} type.
 */
public final class SecureKeyValueStore {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecureKeyValueStore.class);

    private static final int    DATABASE_VERSION   = 1;        // Initial database version
    private static final String DB_TABLE_NAME      = "kv_table";

    /**
     * All public methods synchronize on this instance, so calls through one SecureKeyValueStore
     * never interleave on store.
     */
    final private SecureDatabaseStore store;
    final private DbSchema schema;

    /**
     * Per-type codec: get reads COLUMN_VALUE from the current row, and put fills both the value
     * and the type column.
     */
    private interface Value {
        <T> T get(SecureDatabaseResultSet resultSet);

        void put(ContentValues values, Object value);
    }

    enum SupportedType {
        BOOLEAN(Boolean.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) Boolean.valueOf(resultSet.getBoolean(COLUMN_VALUE));
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (Boolean) value);
                values.put(COLUMN_TYPE, BOOLEAN.databaseType);
            }
        }),

        BYTE(Byte.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                // Bytes are stored as their string form
                return (T) Byte.valueOf(resultSet.getString(COLUMN_VALUE));
            }

            @Override
            public void put(ContentValues values, Object value) {
                // The byte is stored as decimal text, e.g. (byte) -5 becomes "-5", which
                // Byte.valueOf parses back.
                values.put(COLUMN_VALUE, String.valueOf(value));
                values.put(COLUMN_TYPE, BYTE.databaseType);
            }
        }),

        DOUBLE(Double.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getDouble(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (Double) value);
                values.put(COLUMN_TYPE, DOUBLE.databaseType);
            }
        }),

        FLOAT(Float.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getFloat(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (Float) value);
                values.put(COLUMN_TYPE, FLOAT.databaseType);
            }
        }),

        INTEGER(Integer.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getInt(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (Integer) value);
                values.put(COLUMN_TYPE, INTEGER.databaseType);
            }
        }),

        LONG(Long.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getInt64(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (Long) value);
                values.put(COLUMN_TYPE, LONG.databaseType);
            }
        }),

        SHORT(Short.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getInt16(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (Short) value);
                values.put(COLUMN_TYPE, SHORT.databaseType);
            }
        }),

        STRING(String.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getString(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (String) value);
                values.put(COLUMN_TYPE, STRING.databaseType);
            }
        }),

        BYTE_ARRAY(byte[].class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                return (T) resultSet.getBlob(COLUMN_VALUE);
            }

            @Override
            public void put(ContentValues values, Object value) {
                values.put(COLUMN_VALUE, (byte[]) value);
                values.put(COLUMN_TYPE, BYTE_ARRAY.databaseType);
            }
        }),

        SERIALIZABLE(Serializable.class, new Value() {
            @Override
            public <T> T get(SecureDatabaseResultSet resultSet) {
                byte[] buffer = resultSet.getBlob(COLUMN_VALUE);
                // A NULL blob yields null instead of failing inside deserialize.
                return (buffer != null) ? (T) deserialize(buffer) : null;
            }

            @Override
            public void put(ContentValues values, Object value) {
                serialize(values, value);
            }
        });

        /**
         * These names must match DbSchema.COLUMN_NAME_VALUE and COLUMN_NAME_TYPE, because the
         * codecs read and write the columns the schema creates.
         */
        private static final String COLUMN_VALUE = "value";
        private static final String COLUMN_TYPE = "valueType";

        /**
         * These maps are filled once in the static block. The constants are constructed before
         * that block runs, so values() is complete there.
         */
        private static HashMap<Integer, SupportedType> dbTypeMap = new HashMap<>();
        private static HashMap<Class<?>, SupportedType> classMap = new HashMap<>();

        private int databaseType;
        private Class<?> classObject;
        private Value value;

        static {
            for (SupportedType type : values()) {
                dbTypeMap.put(type.ordinal(), type);
                classMap.put(type.classObject, type);
            }
        }

        SupportedType(Class<?> classObject, Value value) {
            this.classObject = classObject;
            this.value = value;
            // The stored type code is the constant's ordinal. Reordering, inserting or removing
            // constants changes how existing rows decode, so new types have to go at the end.
            this.databaseType = this.ordinal();
        }

        static SupportedType getType(int databaseType) {
            return dbTypeMap.get(databaseType);
        }

        static SupportedType getType(Class<?> classObject) {
            SupportedType type = classMap.get(classObject);
            // An exact class match wins. Any other Serializable class, such as an ArrayList, falls
            // back to SERIALIZABLE, and a class that is neither yields null.
            return (type == null && Serializable.class.isAssignableFrom(classObject)) ? SERIALIZABLE : type;
        }
    }

    private static class DbSchema {
        private static final String DEFAULT_TABLE_NAME = "KeyValue";

        String tableName;

        final static String COLUMN_NAME_KEY = "key";
        final static String COLUMN_NAME_VALUE = "value";
        final static String COLUMN_NAME_TYPE = "valueType";

        String createKeyValueTable;
        String insertOrReplaceKeyValueTable;
        String selectKeyValueTable;
        String deleteKeyKeyValueTable;
        String deleteAllEntriesKeyValuesTable;
        String selectAllKeysKeyValueTable;
        String countEntriesKeyValueTable;

        DbSchema(String tableName) {
            // A null or empty name falls back to "KeyValue". The constructor of the store always
            // passes "kv_table".
            this.tableName = ((tableName == null) || tableName.isEmpty()) ? DEFAULT_TABLE_NAME : tableName;
            // This is good as a prepared statement; however, we cannot use a variable for the table name.
            createKeyValueTable = String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT PRIMARY KEY, %s BLOB, %s INTEGER)",
                this.tableName, COLUMN_NAME_KEY, COLUMN_NAME_VALUE, COLUMN_NAME_TYPE);

            insertOrReplaceKeyValueTable = String.format(
                "INSERT OR REPLACE INTO %s (%s, %s) VALUES(?,?)",
                this.tableName, COLUMN_NAME_KEY, COLUMN_NAME_VALUE);

            // This selects value and type for one key. The key column is the primary key, so at
            // most one row comes back. It serves get, the typed getters and hasKey.
            selectKeyValueTable = String.format(
                "SELECT %s,%s FROM %s WHERE %s = ?",
                COLUMN_NAME_VALUE, COLUMN_NAME_TYPE, this.tableName, COLUMN_NAME_KEY);

            deleteKeyKeyValueTable = String.format(
                "DELETE FROM %s WHERE %s = ?",
                this.tableName, COLUMN_NAME_KEY);

            deleteAllEntriesKeyValuesTable = "DELETE FROM " + tableName;

            selectAllKeysKeyValueTable = "SELECT key FROM " + this.tableName;

            countEntriesKeyValueTable = "SELECT COUNT(*) AS count FROM " + this.tableName;
        }
    }


    /**
     * Creates a secure key value store.
     *
     * @param context    The Android context that is used to store the encrypted secure database file.
     * @param storeName  The name of the store. A table will be created as part of the store creation
     *                   if one does not exist already.
     */
    public SecureKeyValueStore(@NonNull Context context, @NonNull String storeName) {
        LOGGER.debug("Creating SecureKeyValueStore {}", storeName);
        this.schema = new DbSchema(DB_TABLE_NAME);

        store = new SecureDatabaseStore(context, storeName, DATABASE_VERSION, new CreateDatabaseCallback() {
            @Override
            public void onCreate(@NonNull SecureDatabaseStore store) {
                // IF NOT EXISTS keeps this harmless when the table is already present.
                store.executeUpdate(schema.createKeyValueTable);
            }

            // onUpgrade does nothing, so raising DATABASE_VERSION brings no schema change by
            // itself.
            @Override
            public void onUpgrade(@NonNull SecureDatabaseStore store, int oldVersion, int newVersion) { }
        });
    }

    /**
     * Opens the key value store.
     *
     * @param encryptionKey
     *          The encryption key used to encrypt and decrypt the key value store entries; may be null.
     * @throws OpenFailureException on failure to open store.
     */
    public synchronized void open(@Nullable byte[] encryptionKey) throws OpenFailureException {
        LOGGER.debug("Opening SecureKeyValueStore");
        store.open(encryptionKey);
    }

    /** Returns whether key value store is open */
    public synchronized boolean isOpen() { return store.isOpen(); }

    /** Closes the key value store. */
    public synchronized void close() {
        LOGGER.debug("Close SecureKeyValueStore");
        store.close();
    }

    /**
     * Get the number of key value entries in the key value store
     *
     * @return  The total number of key value entries in the key value store, as an integral value.
     */
    public synchronized int count() {
        int count = 0;

        try (SecureDatabaseResultSet res = store.executeQuery(schema.countEntriesKeyValueTable)) {
            if (res.next()) {
                // With no row the count stays 0.
                count = res.getInt(0);    // should only have one column, COUNT(*) AS count
            }
        }

        LOGGER.debug("Current store entry count = {}", count);

        return count;
    }

    /**
     * Adds or updates an entry in the secure key value store.
     *
     * @param key    The key value. The key value must not be nil.
     * @param obj    The object value
     *
     * @throws TypeConversionException when the value type is unsupported or an
     *         {@link java.io.IOException IOException} is caught while adding.
     */
    public synchronized <T> void put(@NonNull String key, @Nullable T obj) {
        ContentValues values = new ContentValues();

        if (obj != null) {
            values.put(DbSchema.COLUMN_NAME_KEY, key);

            SupportedType type = SupportedType.getType(obj.getClass());

            if (type != null) {
                type.value.put(values, obj);
            } else {
                // This is thrown before anything is written, so an unsupported value leaves the
                // store unchanged.
                throw new TypeConversionException("Unsupported column value type.");
            }

            store.executeInsert(schema.tableName, values);
            logDebug(key, "Added entry: key[{}], supported type = {}.", type);
        } else {
            // Only the key is set, leaving value and type NULL. get and the typed getters then
            // return null for this key, while hasKey still finds the row.
            values.put(DbSchema.COLUMN_NAME_KEY, key);

            // Do the same thing as adding a column, but just don't add with a value or type.
            store.executeInsert(schema.tableName, values);
            logDebug(key,"Added null entry: key[{}].");
        }
    }

    /**
     * Generic #get method, for when the type of value you want to retrieve may
     * be ambiguous. You must assign the returned object to a compatible generic type.
     *
     * <p>Example: <br/>
     * {@code int value = secureKeyValueStore.get("a_key_value"); <br/>
     *  Object value2 = secureKeyValueStore.get("another_key_value"); <br/>
     *  String value3 = secureKeyValueStore.get("a_key_value3"); <br/>
     * }</p>
     *
     * @param key
     *        The key the value is stored under.
     *
     * @return The value of type T. If the value for the key is not
     * {@linkplain SecureKeyValueStore.SupportedType SupportedType},
     * then an object of {@linkplain Serializable type Serializable}
     * is returned instead.
     *
     * @throws TypeConversionException when deserializing an {@link java.io.IOException IOException} is caught.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(@NonNull String key) {
        Object obj = null;

        try (SecureDatabaseResultSet res = getResultSet(key)) {
            if (res.next()) {
                if (!res.isColumnValueNull(DbSchema.COLUMN_NAME_VALUE)) {
                    Short type = res.getInt16(DbSchema.COLUMN_NAME_TYPE);

                    // A row with a value but a null type returns null here, whereas the typed
                    // getters throw in the same case.
                    if (null != type) {
                        SupportedType supportedType = SupportedType.getType(type.shortValue());
                        logDebug(key, "Getting value with key[{}], type {}", supportedType);
                        obj = supportedType.value.get(res);
                    }
                }
            } else {
                logDebug(key, "key[{}] is not found");
            }
        }

        // The cast is unchecked, so a mismatch shows up as a ClassCastException where the caller
        // assigns the result. Assigning a missing key to a primitive int throws
        // NullPointerException on unboxing.
        return (T) obj;
    }

    /**
     * Method used to retrieve a string by a string key within the database.
     *
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is a string.
     */
    @Nullable
    public synchronized String getString(@NonNull String key) {
        return (String) getValueByKey(SupportedType.STRING, key);
    }

    /**
     * Method used to retrieve a Byte using a String key within the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is type Byte.
     */
    @Nullable
    public synchronized Byte getByte(@NonNull String key) {
        return (Byte) getValueByKey(SupportedType.BYTE, key);
    }

    /**
     * Method used to retrieve an integer using a string key within the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is an integer.
     */
    @Nullable
    public synchronized Integer getInt(@NonNull String key) {
        return (Integer) getValueByKey(SupportedType.INTEGER, key);
    }

    /**
     * Method used to retrieve a Double with a String key within the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is type Double.
     */
    @Nullable
    public synchronized Double getDouble(@NonNull String key) {
        return (Double) getValueByKey(SupportedType.DOUBLE, key);
    }

    /**
     * Method used to retrieve a Short with a String key within the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is type Short.
     */
    @Nullable
    public synchronized Short getInt16(@NonNull String key) {
        return (Short) getValueByKey(SupportedType.SHORT, key);
    }

    /**
     * Method used to retrieve a Long with a String key within the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is a type Long.
     */
    @Nullable
    public synchronized Long getInt64(@NonNull String key) {
        return (Long) getValueByKey(SupportedType.LONG, key);
    }

    /**
     * Method used to retrieve a Float with a String key from the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is of type float.
     */
    @Nullable
    public synchronized Float getFloat(@NonNull String key) {
        return (Float) getValueByKey(SupportedType.FLOAT, key);
    }

    /**
     * Method used to retrieve a Binary Object with a String key from the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is a byte array, null if not found.
     */
    @Nullable
    public synchronized byte[] getBlob(@NonNull String key) {
        return (byte[]) getValueByKey(SupportedType.BYTE_ARRAY, key);
    }

    /**
     * Method used to retrieve a Boolean from using a String key from the database.
     * @param key
     *          The key the value is stored under.
     *
     * @return The value of the key that is of type boolean.
     */
    @Nullable
    public synchronized Boolean getBoolean(@NonNull String key) {
        return (Boolean) getValueByKey(SupportedType.BOOLEAN, key);
    }

    /**
     * Method to retrieve a Serializable Object using a String key within the database.
     * @param key
     *    The key the value is stored under.
     *
     * @return Object The value of the key that is a serializable object.
     *
     * @throws TypeConversionException when deserializing an {@link java.io.IOException IOException} is caught.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T extends Serializable> T getSerializable(@NonNull String key) {
        return (T) getValueByKey(SupportedType.SERIALIZABLE, key);
    }

    /**
     * Looks up whether there is an entry in the database based on a key.
     *
     * @param key
     *              The key value. The key value cannot be nil.
     *
     * @return  true if an entry exists for the key; otherwise,
     *          false if there is no entry.
     */
    public synchronized boolean hasKey(@NonNull String key) {
        try (SecureDatabaseResultSet res = store.executeQuery(schema.selectKeyValueTable, key)) {
            return res.next();
        }
    }

    /**
     * Accessor to retrieve a list of keys currently used in the SecureKeyValueStore.
     *
     * @return A string array of all keys in the database.
     */
    @NonNull
    public synchronized String[] keys() {
        ArrayList<String> keys = new ArrayList<>();

        try (SecureDatabaseResultSet res = store.executeQuery(schema.selectAllKeysKeyValueTable)) {
            while (res.next()) {
                String key = res.getString(0);
                keys.add(key);
            }
        }

        // This returns an empty array, never null, when the store has no entries.
        return keys.toArray(new String[0]);
    }

    /**
     * Removes an entry from the secure key value store.
     *
     * @param key The key value. The key value must not be nil.
     */
    public synchronized void remove(@NonNull String key) {
        store.executeUpdate(schema.deleteKeyKeyValueTable, key);
        logDebug(key,"Removed existing entry: key[{}]");
    }

    /** Removes all entries in the key value store. */
    public synchronized void removeAll() {
        store.executeUpdate(schema.deleteAllEntriesKeyValuesTable);
        LOGGER.debug("Removed all store entries.");
    }

    /**
     * Deletes the secure key-value store.
     *
     * @param context
     *          associated with this store instance
     */
    public synchronized void deleteStore(@NonNull Context context) {
        store.deleteStore(context);
    }

    /**
     * Converts this key-value to use a new password.
     *
     * @param newEncryptionKey the value of new password, as byte array
     *
     * @throws EncryptionError if new key cannot be saved for any reason
     */
    public synchronized void changeEncryptionKey(@Nullable byte[] newEncryptionKey) throws EncryptionError {
        store.changeEncryptionKey(newEncryptionKey);
    }

    @SuppressWarnings("unchecked")
    private static <T> T deserialize(@NonNull byte[] buffer) {
        T result;

        try (ByteArrayInputStream rawInput = new ByteArrayInputStream(buffer);
             ObjectInputStream input = new ObjectInputStream(rawInput)) {

            result = (T) input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new TypeConversionException("Unable to retrieve Serializable object", e);
        }

        return result;
    }

    private static <T> void serialize(ContentValues values, T value) {
        try (ByteArrayOutputStream rawOutput = new ByteArrayOutputStream();
             ObjectOutputStream output = new ObjectOutputStream(rawOutput)) {

            output.writeObject(value);
            // ObjectOutputStream buffers its writes, so it must be flushed before toByteArray or
            // the stored blob may be cut short.
            output.flush();
            values.put(DbSchema.COLUMN_NAME_VALUE, rawOutput.toByteArray());
            values.put(DbSchema.COLUMN_NAME_TYPE, SupportedType.SERIALIZABLE.databaseType);
        } catch (IOException e) {
            throw new TypeConversionException("Error serializing column value", e);
        }
    }

    /**
     * The caller owns the result set and must close it, as the try-with-resources callers here do.
     */
    private SecureDatabaseResultSet getResultSet(String key) {
        return store.executeQuery(schema.selectKeyValueTable, key);
    }

    private SupportedType getType(SecureDatabaseResultSet res) {
        Short type = res.getInt16(DbSchema.COLUMN_NAME_TYPE);

        if (null != type) {
            return SupportedType.getType(type.shortValue());
        } else {
            // A row with a value but no type code cannot be decoded, so it is reported as a
            // conversion failure.
            throw new TypeConversionException("Failed to retrieve type.");
        }
    }

    private Object getValueByKey(@NonNull SupportedType supportedType, String key) {
        Object obj = null;

        try (SecureDatabaseResultSet res = getResultSet(key)) {
            // A missing key and a key stored with a null value both return null, without the type
            // being checked.
            if (res.next() && !res.isColumnValueNull(DbSchema.COLUMN_NAME_VALUE)) {
                SupportedType type = getType(res);

                // Typed getters need the stored type to match exactly. A value put as an Integer
                // and read through getInt64 throws rather than being widened.
                if (supportedType == type) {
                    obj = type.value.get(res);
                } else {
                    throw new TypeConversionException("The type of value added does not match the expected type during #get().");
                }
            }
        }

        return obj;
    }

    // Logs the hash of the key rather than the key itself as the first argument.
    private void logDebug(String key, String message, Object... arguments) {
        // The guard skips hashing and the array copy when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            // Only the key's hash reaches the log; "a", for example, is logged as 97. The hash
            // fills the first {} placeholder and the remaining arguments follow it.
            Integer hash = key.hashCode();

            if (arguments != null) {
                Object[] parameters = new Object[arguments.length + 1];
                System.arraycopy(arguments, 0, parameters, 1, arguments.length);
                parameters[0] = hash;
                LOGGER.debug(message, parameters);
            } else {
                LOGGER.debug(message, hash);
            }
        }
    }


    @RestrictTo(RestrictTo.Scope.TESTS)
    SecureDatabaseStore getStore() {
        return store;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    String getTableName() {
        return schema.tableName;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    boolean storeExists() {
        return store != null && store.storeExists();
    }
    /**
     * This returns the same instance as getStore.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    SecureDatabaseStore getDatabase() {
        return store;
    }
}
