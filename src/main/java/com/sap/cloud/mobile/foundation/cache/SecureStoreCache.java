package com.sap.cloud.mobile.foundation.cache;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.sap.cloud.mobile.foundation.common.EncryptionError;
import com.sap.cloud.mobile.foundation.securestore.CreateDatabaseCallback;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;
import com.sap.cloud.mobile.foundation.securestore.SecureDatabaseResultSet;
import com.sap.cloud.mobile.foundation.securestore.SecureDatabaseStore;
import com.sap.cloud.mobile.foundation.securestore.TypeConversionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache implementation that persists data using an encrypted {@link SecureDatabaseStore}.
 *
 * @param <V> the type of cache values (restricted to serializable values).
 */
public final class SecureStoreCache<V extends Serializable> extends CacheBase<String, V> {
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "secure_store_cache";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";
    private static final String COLUMN_TIMESTAMP = "time_stamp";
    private static final String SELECT = "SELECT ";
    private static final String FROM = " FROM ";
    private static final String WHERE = " WHERE ";
    private static final Logger LOGGER
            = LoggerFactory.getLogger(SecureStoreCache.class);
    private final SecureDatabaseStore store;

    private boolean storeOpened;

    /**
     * Returns a new, empty cache.
     *
     * @param context     application context.
     * @param maxEntries  the maximum number of entries this cache can hold.
     * @param storeName   the name of the {@link SecureDatabaseStore} to persist cache data into.
     * @throws IllegalArgumentException if the value of {@code storeName} is an empty {@link String}.
     */
    public SecureStoreCache(@NonNull final Context context, final int maxEntries, @NonNull final String storeName) {
        // Base initialisation runs before the name check, so an empty name still throws after
        // init.
        super.init(context, maxEntries);
        if (storeName.isEmpty()) {
            throw new IllegalArgumentException("Empty or invalid store name.");
        }
        this.store = new SecureDatabaseStore(context, storeName, DATABASE_VERSION, new CreateDatabaseCallback() {
            @Override
            public void onCreate(@NonNull SecureDatabaseStore store) {
                // Create storage table
                store.executeUpdate("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                        + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                        + COLUMN_VALUE + " BLOB, "
                        + COLUMN_TIMESTAMP + " INTEGER);");
                LOGGER.debug("Creating cache persistence store.");
            }

            @Override
            public void onUpgrade(@NonNull final SecureDatabaseStore store, final int oldVersion, final int newVersion) {
                // not implemented
            }
        });
    }

    /**
     * Opens the {@link SecureStoreCache} to prepare it for use.
     *
     * @param encryptionKey the encryption key to open the underlying store. A <code>null</code>
     *                      key value indicates that the store will be auto-encrypted with an
     *                      automatically-generated key.
     * @throws OpenFailureException if an error occurs.
     */
    public void open(@Nullable byte[] encryptionKey) throws OpenFailureException {
        // The flag is set only after the store opens without throwing, so a failed open leaves the
        // cache reporting closed.
        this.store.open(encryptionKey);
        this.storeOpened = true;
    }

    /**
     * Returns <code>true</code> if this {@link SecureStoreCache} is open, <code>false</code> if it is not.
     *
     * @return <code>true</code> if open, <code>false</code> if not.
     */
    public boolean isOpen() {
        return this.storeOpened;
    }

    /**
     * Changes the cache's encryption key.
     *
     * @param encryptionKey the new encryption key for the cache file. A <code>null</code> key
     *                      value indicates that the store will be auto-encrypted with an
     *                      automatically-generated key.
     * @throws EncryptionError if the encryption key could not be changed.
     * @throws IllegalStateException if the {@link SecureStoreCache} is not open.
     * @see #open(byte[]).
     */
    public void changeEncryptionKey(@Nullable byte[] encryptionKey) throws EncryptionError {
        checkConfiguration();
        try {
            this.store.changeEncryptionKey(encryptionKey);
        } catch (EncryptionError e) {
            LOGGER.error("Failed to generate auto-encryption key", e);
            // The error is rethrown after logging, so the caller still sees the failure and the
            // previous key stays in effect.
            throw e;
        }
    }

    @Override
    protected void checkConfiguration() {
        // Every operation that calls this fails with IllegalStateException until open succeeds,
        // and again after close.
        if (!isOpen()) {
            throw new IllegalStateException();
        }
    }

    /**
     * This operation is not supported.
     *
     * @param key        the key for the entry to put.
     * @param value      the value for the entry to put.
     * @param costFactor the cost factor.
     * @return never returns normally.
     * @throws UnsupportedOperationException always.
     */
    @Nullable
    @Override
    public V put(@NonNull String key, @NonNull V value, double costFactor) {
        // Only count-based limits are enforced here, so any cost-based put is rejected.
        throw new UnsupportedOperationException("Cost factor is not supported.");
    }

    /**
     * Puts an entry into the cache.
     * If the {@code key} is already present in the cache, its associated value is replaced
     * by {@code value} and its timestamp updated.
     *
     * @param key   the key for the entry to put.
     * @param value the value for the entry to put.
     * @return the previous value associated with the {@code key}, or <code>null</code>
     * if no value was previously associated with {@code key}.
     */
    @Nullable
    @Override
    public V put(@NonNull String key, @NonNull V value) {
        super.put(key, value);

        long timeStamp = System.currentTimeMillis();
        this.store.beginExclusiveTransaction();
        try {
            // Runs inside the exclusive transaction so that the existence check and the following
            // UPDATE or INSERT see the same row state. It passes false because the timestamp is
            // rewritten a few lines below anyway.
            V previousValue = get(key, false);
            byte[] vBytes = serialize(value);
            if (previousValue != null) {
                this.store.executeUpdate("UPDATE " + TABLE_NAME +
                        " SET " + COLUMN_VALUE + " = ?, " +
                        COLUMN_TIMESTAMP + " = ?" +
                        WHERE + COLUMN_KEY + " = ?", vBytes, timeStamp, key);
                logDebug(key, "Updated entry[{}].");

            } else {
                // Eviction runs only on the insert path. Replacing an existing key does not change the
                // row count, so it never evicts.
                evict();

                ContentValues values = new ContentValues();
                values.put(COLUMN_KEY, key);
                values.put(COLUMN_VALUE, vBytes);
                values.put(COLUMN_TIMESTAMP, timeStamp);
                this.store.executeInsert(TABLE_NAME, values);
                logDebug(key, "Added new entry[{}].");
            }
            this.store.commit();
            return previousValue;
        } catch (RuntimeException | Error e) {
            this.store.rollback();
            throw e;
        }
    }

    @Nullable
    @Override
    public V get(@NonNull String key) {
        return get(key, true);
    }

    /**
     * Returns the value associated with the {@code key} in this cache, or <code>null</code>
     * if there is no cached value for {@code key}.
     *
     * @param key             the key for the entry to get.
     * @param updateTimeStamp <code>true</code> to update the timestamp of the retrieved value,
     *                        <code>false</code> to leave the value's timestamp unchanged.
     * @return the value for {@code key}, or <code>null</code> if no data was found.
     */
    @Nullable
    private V get(@NonNull String key, final boolean updateTimeStamp) {
        super.get(key);
        V result = null;
        try (SecureDatabaseResultSet res = this.store.executeQuery(SELECT + COLUMN_VALUE + FROM + TABLE_NAME
                + WHERE + COLUMN_KEY + " = ?", key)) {
            if (res.next()) {
                result = deserialize(res.getBlob(0));
                logDebug(key, "Retrieved entry[{}].");

                // update the timestamp for the key to denote that it has been recently used
                if (updateTimeStamp) {
                    updateTimeStamp(key);
                }
            }
        }
        return result;
    }

    @Nullable
    @Override
    public CacheEntry<String, V> getEntry(@NonNull String key) {
        super.getEntry(key);
        // This uses the public get, so fetching an entry also counts as a use and refreshes its
        // timestamp.
        V value = get(key);
        return value == null ? null : new CacheEntry<>(key, value);
    }

    /**
     * {@inheritDoc}
     * <p>
     * This operation is not supported.
     */
    @Override
    public double getCostOfEntries() {
        // Entries carry no cost, so there is nothing to sum.
        throw new UnsupportedOperationException("getCostOfEntries is not supported.");
    }

    @Override
    public int getEntryCount() {
        super.getEntryCount();
        int count;
        try (SecureDatabaseResultSet res = this.store.executeQuery("SELECT COUNT(1) FROM " + TABLE_NAME)){
            // An empty result set yields 0 instead of failing.
            count = res.next() ? res.getInt(0) : 0;
        }
        LOGGER.debug("Entry count: {}.", count);
        return count;
    }

    @NonNull
    @Override
    public List<String> keys() {
        super.keys();
        List<String> keys = new ArrayList<>();
        try (SecureDatabaseResultSet res = this.store.executeQuery(SELECT + COLUMN_KEY + FROM + TABLE_NAME
                + " ORDER BY " + COLUMN_TIMESTAMP + " ASC")) {
            while(res.next()) {
                String key = res.getString(0);
                keys.add(key);
                logDebug(key, "Added entry[{}] to list.");
            }
        }
        return keys;
    }

    @Override
    public void remove(@NonNull String key) {
        super.remove(key);

        this.store.executeUpdate("DELETE FROM " + TABLE_NAME + WHERE + COLUMN_KEY + " = ?", key);
        logDebug(key, "Removed entry[{}].");
    }

    @Override
    public void removeAll() {
        super.removeAll();

        this.store.executeUpdate("DELETE FROM " + TABLE_NAME);
        LOGGER.debug("Removed all entries.");
    }

    /**
     * Closes the {@link SecureStoreCache} and releases any persistence resources.
     * <p>
     * Closing does not delete the underlying persistence store.
     */
    public void close() {
        // Closing keeps the store file. Use deleteStore to remove it.
        this.store.close();
        this.storeOpened = false;
        LOGGER.debug("Cache closed.");
    }

    /**
     * Deletes the {@link SecureStoreCache}'s underlying persistence store.
     */
    public void deleteStore(@NonNull Context context) {
        this.store.deleteStore(context);
    }

    /**
     * Updates the timestamp of the given cache entry with the value returned by
     * {@link  System#currentTimeMillis()}.
     *
     * @param key the key of the cache entry to be updated.
     */
    private void updateTimeStamp(final String key) {
        long timeStamp = System.currentTimeMillis();
        this.store.executeUpdate("UPDATE " + TABLE_NAME
                + " SET " + COLUMN_TIMESTAMP + " = ?" + WHERE + COLUMN_KEY + " = ?", timeStamp, key);
        logDebug(key, "Entry[{}]: new time = {}.", timeStamp);
    }

    /**
     * Evicts the least-recently-used pair from the cache if adding the
     * new pair will exceed {@link #getMaxEntries()}.
     */
    private void evict() {
        // At most one entry is removed per insert. For example, with maxEntries 3 and 3 rows, 3 +
        // 1 > 3 evicts one row before the insert. With 5 rows, only one is evicted, so the count
        // stays above the limit.
        if (getEntryCount() + 1 > getMaxEntries()) {
            // This picks the row with the oldest timestamp, which is the least recently used
            // because reads refresh it. When several rows share the minimum, LIMIT 1 keeps an
            // arbitrary one of them.
            String sql = "SELECT " + COLUMN_KEY + FROM + TABLE_NAME
                    + WHERE + COLUMN_TIMESTAMP
                    + " = (SELECT MIN(" + COLUMN_TIMESTAMP + ") FROM " + TABLE_NAME + ')'
                    + " LIMIT 1;";
            try (SecureDatabaseResultSet res = this.store.executeQuery(sql)) {
                if(res.next()) {
                    String key = res.getString(0);
                    if (key != null && !key.isEmpty()) {
                        // remove this entry from cache
                        logDebug(key, "Evicting entry[{}].");
                        // Removal goes through the public remove so the base-class hook runs as it
                        // does for caller removals.
                        remove(key);
                    }
                }
            }
        }
    }

    /**
     * Writes the given message and format arguments to the logger.
     */
    private void logDebug(String key, String message, Object... args) {
        super.logDebug(LOGGER, key, message, args);
    }

    /**
     * Deserializes a {@link Serializable} object from the given bytes.
     *
     * @param data the bytes representing the serialized object to be retrieved.
     */
    @SuppressWarnings("unchecked")
    private static <T> T deserialize(byte[] data) {
        try (ByteArrayInputStream b = new ByteArrayInputStream(data);
             ObjectInputStream o = new ObjectInputStream(b)) {
            // The cast is unchecked, so a stored value of another type is not caught here. It
            // fails later where the caller uses it as V.
            return (T) o.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            // Read failures, including a class no longer on the classpath, surface as the store's
            // TypeConversionException rather than checked exceptions.
            throw new TypeConversionException("Unable to retrieve Serializable object", ex);
        }
    }

    /**
     * Returns the byte[] representation of a serialized object.
     *
     * @param object the object to be serialized.
     */
    private static <T> byte[] serialize(T object) {
        byte[] data;
        try (ByteArrayOutputStream b = new ByteArrayOutputStream();
             ObjectOutputStream o = new ObjectOutputStream(b)) {
            o.writeObject(object);
            // The flush pushes the object stream's buffered bytes into b; without it, toByteArray
            // could miss the tail of the serialized data.
            o.flush();
            data = b.toByteArray();
        } catch (IOException ex) {
            throw new TypeConversionException("Error serializing column value", ex);
        }
        return data;
    }

    /**
     * @return <code>true</code> if the underlying store has been created and exists; <code>false</code> otherwise.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    boolean storeExists() {
        return this.store.storeExists();
    }
}
