/*
 * Encrypts and decrypts strings with DES in CBC mode and gives Base64 text that uses -, _ and ~ in
 * place of +, / and =. encode and decode add the caller's suffix to DES_KEY_DEF, and translate
 * turns that string into an 8-character key, the first eight hex digits of its uppercase MD5,
 * which also serves as the IV. One static Cipher is shared, so translate is synchronized.
 * translate logs failures and returns null, which encode turns into "" and decode passes on as
 * null.
 */
package com.brabenia.dianjing.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 极简的DES算法加解密
 */

public final class DesUtil {

    private final static String DES_KEY_DEF = "YOUR_DES_KEY";
    private final static String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
    private final static String ALGORITHM = "DES";
    private final static String LOG_TAG = "PayDESUtil ";
    private static Cipher mCipher = null;

    static {
        try {
            mCipher = Cipher.getInstance(ALGORITHM_DES);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            log("static NoSuchAlgorithmException = " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            log("static NoSuchPaddingException = " + e.getMessage());
        }
    }

    private static void log(String str) {
        LogUtil.log(str);
    }


    /**
     * 获取加解密数据
     *
     * @param sKey    字符串编码秘钥
     * @param sData   字符串编码字符串
     * @param opmode 1是加密  2是解密
     * @return 加密/解密后的字符串
     */
    private static synchronized String translate(String sKey, String sData, int opmode) {
        try {
            // Uses the platform default charset; in decrypt mode these bytes are replaced by the
            // Base64-decoded input.
            byte[] byteSrc = sData.getBytes();
            if (opmode == Cipher.DECRYPT_MODE) {
                // DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts.
                byteSrc = Base64.decode(sData, Base64.DEFAULT);
            }
            String sKeyMd5 = getMd5(sKey);
            // An MD5 hex string always has 32 characters, so this check stops only a null from
            // getMd5.
            if (TextUtils.isEmpty(sKeyMd5) || sKeyMd5.length() < 8) {
                return null;
            }

            // Eight hex characters give exactly the 8 bytes that DESKeySpec and the DES IV need; a
            // digest starting "0A1B2C3D4E" yields the bytes of "0A1B2C3D".
            String sKeyReal = sKeyMd5.substring(0, 8).toUpperCase();

            DESKeySpec dks = new DESKeySpec(sKeyReal.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            Key key = keyFactory.generateSecret(dks);
            // The IV equals the key bytes, so the same key string always gives the same IV and
            // decoding needs nothing stored beside the text.
            AlgorithmParameterSpec pa = new IvParameterSpec(sKeyReal.getBytes());
            // init must come before each doFinal, because the shared Cipher may be in the other
            // mode.
            mCipher.init(opmode, key, pa);
            byte[] retDeByte = mCipher.doFinal(byteSrc);
            if (opmode == Cipher.ENCRYPT_MODE) {
                // DEFAULT encoding wraps lines every 76 characters and adds a newline, and encode
                // strips both.
                return Base64.encodeToString(retDeByte, Base64.DEFAULT);
            } else {
                return new String(retDeByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("translate Exception = " + e.getMessage());
        }
        return null;
    }

    /**
     * 加密(字符串编码)
     *
     * @param subScribeId 密钥后缀
     * @param sData       加密字符串
     * @return 加密(base64编码）后字符串
     */
    public static String encode(String subScribeId, String sData) {
        try {
            String code = translate(DES_KEY_DEF + subScribeId, sData,
                    Cipher.ENCRYPT_MODE);
            // Maps + to -, / to _ and = to ~ and drops CR and LF, so "ab+/c==\n" becomes
            // "ab-_c~~"; a null result from translate throws here and ends in "".
            code = code.replace("+", "-").replace("/", "_").replace("=", "~").replace("\r", "").replace("\n", "");
            return code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解密(字符串编码)
     *
     * @param subScribeId 密钥后缀
     * @param sData       解密字符串
     * @return 解密后字符串
     */
    public static String decode(String subScribeId, String sData) {

        // Reverses encode's three substitutions before Base64 decoding; a null sData throws
        // outside the try.
        String replace = sData.replace("-", "+").replace("_", "/").replace("~", "=");
        try {
            return translate(DES_KEY_DEF + subScribeId, replace,
                    Cipher.DECRYPT_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取基于MD5加密算法的字符串
     *
     * @param res 待加密的字符串
     * @return 加密后的字符串
     */
    public static String getMd5(String res) {
         try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashes the default-charset bytes, so the key depends on the platform charset for
            // non-ASCII input.
            md5.update(res.getBytes());
            byte[] bResult = md5.digest();
            StringBuilder resultBuilder = new StringBuilder();
            for (byte data : bResult) {
                // Masks the signed byte to 0..255 and pads values below 16 with a zero, so 10
                // becomes "0a" and then "0A", giving 32 characters in all.
                int number = data & 0xff;
                if (number < 16) {
                    resultBuilder.append(0);
                }
                resultBuilder.append(Integer.toHexString(number));
            }
            return resultBuilder.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            log("getMd5 NoSuchAlgorithmException = " + e.getMessage());
            return null;
        }
    }
}
