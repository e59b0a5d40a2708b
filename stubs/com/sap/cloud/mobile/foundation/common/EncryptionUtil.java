// Stand-in for the SAP SDK's missing EncryptionUtil: it keeps one random encryption key per alias
// (the secure stores' keys), readable without a passcode (NO_PASSCODE), or only with the user's
// passcode (PASSCODE_ONLY), or with the passcode or a biometric cipher (PASSCODE_BIOMETRIC).
// Written from SecureDatabaseStore, UsageBroker and the flow's SecureStoreManager.
// Here the keys live in the app's shared preferences: a NO_PASSCODE key in the clear, a passcode
// key wrapped with AES-GCM under a key derived from the passcode (PBKDF2), a biometric copy wrapped
// under a second AES key that stands in for the fingerprint-unlocked key of the device's key store.
package com.sap.cloud.mobile.foundation.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionUtil {
    private static final String PREFERENCES = "com.sap.cloud.mobile.foundation.encryption";
    private static final int KEY_BYTES = 32;
    private static final int SALT_BYTES = 16;
    private static final int IV_BYTES = 12;
    private static final int ITERATIONS = 10000;

    private static final String STATE = ".state";
    private static final String PLAIN_KEY = ".key";
    private static final String PASSCODE_KEY = ".passcodeKey";
    private static final String BIOMETRIC_SECRET = ".biometricSecret";
    private static final String BIOMETRIC_KEY = ".biometricKey";
    private static final String BIOMETRIC_IV = ".biometricIv";

    private static SharedPreferences preferences;
    private static final SecureRandom random = new SecureRandom();

    private EncryptionUtil() { }

    /** Must be called once before any other method. */
    public static synchronized void initialize(@NonNull Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized EncryptionState getState(@NonNull String alias) {
        String state = prefs().getString(alias + STATE, null);
        return state == null ? EncryptionState.INIT : EncryptionState.valueOf(state);
    }

    /**
     * The key of an alias that has no passcode; the first call creates it.
     *
     * @throws EncryptionError when the key is protected by a passcode
     */
    @NonNull
    public static synchronized byte[] getEncryptionKey(@NonNull String alias) throws EncryptionError {
        switch (getState(alias)) {
            case INIT:
                byte[] key = randomBytes(KEY_BYTES);
                prefs().edit().putString(alias + PLAIN_KEY, encode(key))
                        .putString(alias + STATE, EncryptionState.NO_PASSCODE.name()).commit();
                return key;
            case NO_PASSCODE:
                return decode(prefs().getString(alias + PLAIN_KEY, null));
            default:
                throw new EncryptionError("The encryption key of " + alias + " is protected by a passcode.");
        }
    }

    /**
     * @throws EncryptionError when the alias has no passcode or the passcode is wrong
     */
    @NonNull
    public static synchronized byte[] getEncryptionKey(@NonNull String alias, @NonNull char[] passcode) throws EncryptionError {
        requirePasscodeState(alias);
        return unwrapWithPasscode(alias, passcode);
    }

    /**
     * @param cipher the cipher from {@link #getCipher(String)}, unlocked by the user's biometric
     * @throws EncryptionError when biometric unlock is not enabled or the cipher does not open the key
     */
    @NonNull
    public static synchronized byte[] getEncryptionKey(@NonNull String alias, @NonNull Cipher cipher) throws EncryptionError {
        if (getState(alias) != EncryptionState.PASSCODE_BIOMETRIC) {
            throw new EncryptionError("Biometric unlock is not enabled for " + alias);
        }
        try {
            return cipher.doFinal(decode(prefs().getString(alias + BIOMETRIC_KEY, null)));
        } catch (GeneralSecurityException | IllegalStateException e) {
            throw new EncryptionError("The cipher does not open the key of " + alias, e);
        }
    }

    /**
     * The cipher a biometric prompt unlocks: for encrypting while biometric unlock is being enabled
     * (state PASSCODE_ONLY), for decrypting once it is (state PASSCODE_BIOMETRIC).
     */
    @NonNull
    public static synchronized Cipher getCipher(@NonNull String alias) throws EncryptionError {
        EncryptionState state = getState(alias);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (state == EncryptionState.PASSCODE_ONLY) {
                String secret = prefs().getString(alias + BIOMETRIC_SECRET, null);
                byte[] secretKey = secret == null ? randomBytes(KEY_BYTES) : decode(secret);
                prefs().edit().putString(alias + BIOMETRIC_SECRET, encode(secretKey)).commit();
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
            } else if (state == EncryptionState.PASSCODE_BIOMETRIC) {
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(decode(prefs().getString(alias + BIOMETRIC_SECRET, null)), "AES"),
                        new IvParameterSpec(decode(prefs().getString(alias + BIOMETRIC_IV, null))));
            } else {
                throw new EncryptionError("No passcode is set for " + alias);
            }
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new EncryptionError("Failed to create the cipher of " + alias, e);
        }
    }

    /** Puts the alias's key (created if there is none yet) under the passcode. */
    public static synchronized void enablePasscode(@NonNull String alias, @NonNull char[] passcode) throws EncryptionError {
        EncryptionState state = getState(alias);
        if (state != EncryptionState.INIT && state != EncryptionState.NO_PASSCODE) {
            throw new EncryptionError("A passcode is already set for " + alias);
        }
        byte[] key = getEncryptionKey(alias);
        prefs().edit().putString(alias + PASSCODE_KEY, encode(wrapWithPasscode(key, passcode)))
                .remove(alias + PLAIN_KEY)
                .putString(alias + STATE, EncryptionState.PASSCODE_ONLY.name()).commit();
        Arrays.fill(key, (byte) 0);
    }

    public static synchronized void changePasscode(@NonNull String alias, @NonNull char[] oldPasscode,
                                                   @NonNull char[] newPasscode) throws EncryptionError {
        requirePasscodeState(alias);
        byte[] key = unwrapWithPasscode(alias, oldPasscode);
        prefs().edit().putString(alias + PASSCODE_KEY, encode(wrapWithPasscode(key, newPasscode))).commit();
        Arrays.fill(key, (byte) 0);
    }

    /**
     * @param cipher the encrypting cipher from {@link #getCipher(String)}
     */
    public static synchronized void enableBiometric(@NonNull String alias, @NonNull char[] passcode,
                                                    @NonNull Cipher cipher) throws EncryptionError {
        requirePasscodeState(alias);
        byte[] key = unwrapWithPasscode(alias, passcode);
        try {
            byte[] wrapped = cipher.doFinal(key);
            prefs().edit().putString(alias + BIOMETRIC_KEY, encode(wrapped))
                    .putString(alias + BIOMETRIC_IV, encode(cipher.getIV()))
                    .putString(alias + STATE, EncryptionState.PASSCODE_BIOMETRIC.name()).commit();
        } catch (GeneralSecurityException | IllegalStateException e) {
            throw new EncryptionError("Failed to enable biometric unlock for " + alias, e);
        } finally {
            Arrays.fill(key, (byte) 0);
        }
    }

    public static synchronized void disableBiometric(@NonNull String alias, @NonNull char[] passcode) throws EncryptionError {
        requirePasscodeState(alias);
        Arrays.fill(unwrapWithPasscode(alias, passcode), (byte) 0);
        prefs().edit().remove(alias + BIOMETRIC_KEY).remove(alias + BIOMETRIC_IV).remove(alias + BIOMETRIC_SECRET)
                .putString(alias + STATE, EncryptionState.PASSCODE_ONLY.name()).commit();
    }

    /** Forgets the alias's key in every form; its state becomes INIT. */
    public static synchronized void delete(@NonNull String alias) throws EncryptionError {
        prefs().edit().remove(alias + STATE).remove(alias + PLAIN_KEY).remove(alias + PASSCODE_KEY)
                .remove(alias + BIOMETRIC_KEY).remove(alias + BIOMETRIC_IV).remove(alias + BIOMETRIC_SECRET)
                .commit();
    }

    private static SharedPreferences prefs() {
        if (preferences == null) {
            throw new IllegalStateException("EncryptionUtil.initialize has not been called.");
        }
        return preferences;
    }

    private static void requirePasscodeState(String alias) throws EncryptionError {
        EncryptionState state = getState(alias);
        if (state != EncryptionState.PASSCODE_ONLY && state != EncryptionState.PASSCODE_BIOMETRIC) {
            throw new EncryptionError("No passcode is set for " + alias);
        }
    }

    private static byte[] wrapWithPasscode(byte[] key, char[] passcode) throws EncryptionError {
        byte[] salt = randomBytes(SALT_BYTES);
        byte[] iv = randomBytes(IV_BYTES);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, passcodeKey(passcode, salt), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(key);
            return ByteBuffer.allocate(SALT_BYTES + IV_BYTES + sealed.length).put(salt).put(iv).put(sealed).array();
        } catch (GeneralSecurityException e) {
            throw new EncryptionError("Failed to protect the key with the passcode", e);
        }
    }

    private static byte[] unwrapWithPasscode(String alias, char[] passcode) throws EncryptionError {
        byte[] stored = decode(prefs().getString(alias + PASSCODE_KEY, null));
        byte[] salt = Arrays.copyOfRange(stored, 0, SALT_BYTES);
        byte[] iv = Arrays.copyOfRange(stored, SALT_BYTES, SALT_BYTES + IV_BYTES);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, passcodeKey(passcode, salt), new GCMParameterSpec(128, iv));
            return cipher.doFinal(stored, SALT_BYTES + IV_BYTES, stored.length - SALT_BYTES - IV_BYTES);
        } catch (GeneralSecurityException e) {
            throw new EncryptionError("Wrong passcode for " + alias, e);
        }
    }

    private static SecretKeySpec passcodeKey(char[] passcode, byte[] salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(passcode, salt, ITERATIONS, KEY_BYTES * 8)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    private static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) throws EncryptionError {
        if (text == null) {
            throw new EncryptionError("No key stored.");
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
