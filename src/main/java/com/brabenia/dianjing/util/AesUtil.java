/*
 * Encrypts strings to Base64 text and decrypts Base64 bytes back to strings with AES, through one
 * Cipher created in the static block and shared by both methods. Each call builds a key from the
 * given string, or from KEY when that string is empty or null, re-initialises the shared Cipher
 * for its direction and runs doFinal. Both methods are synchronized because they re-initialise
 * that one Cipher. Failures are logged, and encrypt then returns "" while decrypt returns null.
 */
package com.brabenia.dianjing.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加密工具
 */
public class AesUtil {
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String CHAR_SET_NAME = "utf-8";

    /**
     * Stays null when the static block cannot create the Cipher.
     */
    private static Cipher mCipher = null;

    static {
        try {
            mCipher = Cipher.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            LogUtil.log("AesUtil exception reason = " + e.getMessage());
        }
    }

    /**
     * encrypt
     *
     * @param content the string to encrypt
     * @param key     the key
     * @return the encrypted string
     */
    public static synchronized String encrypt(String content, String key) {
        // The key's UTF-8 bytes must be 16, 24 or 32 long for AES, or init throws
        // InvalidKeyException, which is logged and gives "".
        if (TextUtils.isEmpty(key)) {
            key = KEY;
        }

        try {
            Key secretKey = new SecretKeySpec(key.getBytes(CHAR_SET_NAME), "AES");
            byte[] byteContent = content.getBytes(CHAR_SET_NAME);
            // init must run on every call, because the shared Cipher may last have been set to
            // decrypt mode.
            mCipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 padding rounds the input up to whole 16-byte blocks, so 5 input bytes give 16
            // cipher bytes and 24 Base64 characters; NO_WRAP keeps them on one line with no
            // trailing newline.
            return Base64.encodeToString(mCipher.doFinal(byteContent), Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            LogUtil.log("encrypt InvalidKeyException = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.log("encrypt UnsupportedEncodingException = " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            LogUtil.log("encrypt IllegalBlockSizeException = " + e.getMessage());
        } catch (BadPaddingException e) {
            e.printStackTrace();
            LogUtil.log("encrypt BadPaddingException = " + e.getMessage());
        }
        return "";
    }

    /**
     * decrypt
     *
     * @param content the base64 encoded bytes to decrypt
     * @param key     the key
     * @return the decrypted string, or null when it cannot be decrypted
     */
    public static synchronized String decrypt(byte[] content, String key) {
        // Same fallback to KEY as encrypt, so text encrypted with an empty key decrypts with an
        // empty key.
        if (TextUtils.isEmpty(key)) {
            key = KEY;
        }
        try {
            Key secretKey = new SecretKeySpec(key.getBytes(CHAR_SET_NAME), "AES");
            Base64.decode(content, Base64.NO_WRAP);
            mCipher.init(Cipher.DECRYPT_MODE, secretKey);
            // content holds Base64 text, which is decoded before doFinal; a different key usually
            // shows up as BadPaddingException.
            byte[] result = mCipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            // Decodes with the platform default charset, which on Android is UTF-8 and so matches
            // encrypt.
            return new String(result);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            LogUtil.log("decrypt InvalidKeyException = " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            LogUtil.log("decrypt IllegalBlockSizeException = " + e.getMessage());
        } catch (BadPaddingException e) {
            e.printStackTrace();
            LogUtil.log("decrypt BadPaddingException = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.log("decrypt UnsupportedEncodingException = " + e.getMessage());
        }

        // Reached only after a caught exception; callers must expect null here, not "".
        return null;
    }
}
