/*
 * Exercises SecureKeyValueStore and the SecureDatabaseStore under it, each test on its own
 * database file name. The pattern is: open with a passphrase, write, close, then open again, first
 * with a wrong passphrase, which must throw OpenFailureException and leave the store closed, then
 * with the right one to read the data back. The third test uses SecureDatabaseStore directly, with
 * a create callback that makes its table, and moves the open database to a new key.
 */
package com.sap.cloud.mobile.foundation.securestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key-value store over the secure database keeps values across close and reopen, for its passphrase only. */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyValueStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsValuesAcrossReopenAndRefusesAnotherPassphrase() throws Exception {
        byte[] passphrase = "pilgrim-passphrase".getBytes(StandardCharsets.UTF_8);
        SecureKeyValueStore store = new SecureKeyValueStore(context, "pilgrim.db");
        store.open(passphrase);
        // Six kinds of value go in: string, int, boolean, long, byte array and list; after
        // reopening, each comes back as the same type.
        store.put("hajjId", "H-2026-0042");
        store.put("groupSize", 12);
        store.put("registered", true);
        store.put("arrival", 1780000000000L);
        store.put("photo", new byte[]{1, 2, 3});
        store.put("camps", new java.util.ArrayList<>(java.util.Arrays.asList("Mina", "Arafat")));
        store.close();
        // close turns isOpen false on this same instance.
        assertFalse(store.isOpen());

        // A new instance on the same file name reads what the first one wrote.
        SecureKeyValueStore reopened = new SecureKeyValueStore(context, "pilgrim.db");
        try {
            reopened.open("another-passphrase".getBytes(StandardCharsets.UTF_8));
            fail("a wrong passphrase must be refused");
        } catch (OpenFailureException expected) {
            // A refused open leaves the instance closed but usable: the same object opens with the
            // right passphrase next.
            assertFalse(reopened.isOpen());
        }
        reopened.open(passphrase);
        assertEquals("H-2026-0042", reopened.getString("hajjId"));
        // get is generic; the type argument names what comes back, here the boxed Integer for the
        // int put above.
        assertEquals(Integer.valueOf(12), reopened.<Integer>get("groupSize"));
        assertEquals(Boolean.TRUE, reopened.<Boolean>get("registered"));
        assertEquals(Long.valueOf(1780000000000L), reopened.<Long>get("arrival"));
        org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, reopened.<byte[]>get("photo"));
        assertEquals(java.util.Arrays.asList("Mina", "Arafat"), reopened.get("camps"));
        // Six keys, one for each put above.
        assertEquals(6, reopened.count());
        reopened.close();
    }

    @Test
    public void aWrongPassphraseLeavesTheAutoKeyedStoreReadable() throws Exception {
        SecureKeyValueStore store = new SecureKeyValueStore(context, "auto.db");
        // A null passphrase opens this store, here and again at the end, while an explicit other
        // passphrase is refused.
        store.open(null);
        store.put("hajjId", "H-2026-0042");
        store.close();
        try {
            store.open("another-passphrase".getBytes(StandardCharsets.UTF_8));
            fail("a wrong passphrase must be refused");
        } catch (OpenFailureException expected) {
            assertFalse(store.isOpen());
        }
        store.open(null);
        assertEquals("H-2026-0042", store.getString("hajjId"));
        store.close();
    }

    @Test
    public void changedKeyOpensAndOldKeyNoLonger() throws Exception {
        // Version 1, with an onCreate that makes the single table t; onUpgrade is left empty.
        SecureDatabaseStore db = new SecureDatabaseStore(context, "rekey.db", 1, new CreateDatabaseCallback() {
            @Override
            public void onCreate(SecureDatabaseStore store) {
                store.executeUpdate("CREATE TABLE t (k TEXT PRIMARY KEY, v TEXT)");
            }

            @Override
            public void onUpgrade(SecureDatabaseStore store, int oldVersion, int newVersion) { }
        });
        db.open("old".getBytes(StandardCharsets.UTF_8));
        // The trailing arguments bind to the ? placeholders in order: k = a, v = 1.
        db.executeUpdate("INSERT INTO t (k, v) VALUES (?, ?)", "a", "1");
        // Rekeys the open database; the close and the two opens after it show old is refused and
        // new still reads the row.
        db.changeEncryptionKey("new".getBytes(StandardCharsets.UTF_8));
        db.close();
        try {
            db.open("old".getBytes(StandardCharsets.UTF_8));
            fail("the old key must no longer open the store");
        } catch (OpenFailureException expected) {
            // refused
        }
        db.open("new".getBytes(StandardCharsets.UTF_8));
        try (SecureDatabaseResultSet rs = db.executeQuery("SELECT v FROM t WHERE k = ?", "a")) {
            // Moves onto the row for k = a; try-with-resources closes the result set before
            // db.close.
            rs.next();
            assertEquals("1", rs.getString("v"));
        }
        db.close();
    }
}
