/*
 * Runs under Robolectric with the application context. The first test builds memory (capacity 2)
 * over a SecureStoreCache opened with a byte key, fills the composite past the memory limit and
 * reads back through it. The second puts two keys of equal hash code into a memory level alone.
 */
package com.sap.cloud.mobile.foundation.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A two-level cache, memory over the secure store, keeps what the small memory level evicts. The memory level never
 * answers one key with another key's value.
 */
@RunWith(RobolectricTestRunner.class)
public class CompositeCacheTest {

    @Test
    public void memoryEvictsAndTheSecureStoreLevelStillAnswers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Capacity 2, so the third put below leaves two entries in memory and pushes out day1, the
        // oldest.
        MemoryCache<String, String> memory = new MemoryCache<String, String>(context, 2).build();
        SecureStoreCache<String> disk = new SecureStoreCache<>(context, 10, "schedule-cache");
        disk.open("cache-key".getBytes(StandardCharsets.UTF_8));
        CompositeCache<String, String> cache = new CompositeCache<String, String>(context).add(memory).add(disk).build();

        cache.put("day1", "Mina");
        cache.put("day2", "Arafat");
        cache.put("day3", "Muzdalifah");
        assertEquals(2, memory.getEntryCount());
        assertNull(memory.get("day1"));
        // The composite answers day1 from the secure store level, and that read puts day1 back
        // into memory, as the next line shows.
        assertEquals("Mina", cache.get("day1"));
        assertEquals("Mina", memory.get("day1"));

        // Remove reaches both levels: disk.get below finds nothing for day2 either.
        cache.remove("day2");
        assertNull(cache.get("day2"));
        assertNull(disk.get("day2"));
        disk.close();
    }

    @Test
    public void memoryNeverAnswersAKeyWithTheValueOfAnotherKeyOfTheSameHash() {
        MemoryCache<String, String> memory = new MemoryCache<String, String>(RuntimeEnvironment.getApplication(), 4).build();
        // Aa and BB share a hash code, so the puts below collide in the memory level.
        assertEquals("Aa".hashCode(), "BB".hashCode());
        memory.put("Aa", "Mina");
        // A null return means BB went in as a new key, not as a replacement of Aa's entry.
        assertNull(memory.put("BB", "Arafat"));
        assertNull(memory.get("Aa"));
        // Removing Aa after that leaves BB's entry in place.
        memory.remove("Aa");
        assertEquals("Arafat", memory.get("BB"));
    }
}
