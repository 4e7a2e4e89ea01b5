// Stand-in for rtoshiro's SecureSharedPreferences (com.github.rtoshiro.securesharedpreferences):
// the app's own SharedPreferences with every key and value AES-encrypted under a key derived from
// the package name.
package com.github.rtoshiro.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecureSharedPreferences {

    private final SharedPreferences prefs;
    private final SecretKeySpec key;

    public SecureSharedPreferences(Context context) {
        prefs = context.getSharedPreferences("secure_preferences", Context.MODE_PRIVATE);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            // AES-128: the first 16 of SHA-256's 32 digest bytes.
            key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = get(key);
        // Boolean.parseBoolean gives false for any stored text other than "true", ignoring case.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defValue) {
        String value = get(key);
        // A value stored by putString that is not an int, such as "abc", makes parseInt throw
        // NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }

    public String getString(String key, String defValue) {
        String value = get(key);
        return value == null ? defValue : value;
    }

    public Editor edit() {
        return new Editor();
    }

    private String get(String key) {
        String value = prefs.getString(encrypt(key), null);
        return value == null ? null : new String(crypt(Cipher.DECRYPT_MODE,
                Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** Deterministic (ECB), so the same key always finds the same entry. */
    private String encrypt(String text) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private byte[] crypt(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each put is committed at once; there is no separate commit. */
    public class Editor {

        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        public Editor putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }

        public Editor putString(String key, String value) {
            prefs.edit().putString(encrypt(key), encrypt(value)).commit();
            return this;
        }
    }
}
