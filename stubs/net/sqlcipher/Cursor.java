// Stand-in for SQLCipher's net.sqlcipher.Cursor (the served SQLCipher holds only Android-native
// libraries, which cannot load on this JVM): the cursor SQLiteDatabase.rawQuery returns, over
// Android's own SQLite. Nothing is encrypted here.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
