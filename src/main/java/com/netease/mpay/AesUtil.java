/*
 * AES encryption and decryption of byte arrays in ECB mode with PKCS7 padding. Each call is keyed
 * by the raw key bytes passed to it. Each method builds a key spec, sets up a cipher for one
 * direction and runs a single doFinal. A checked crypto failure returns null, so callers must test
 * the result.
 */
package com.netease.mpay;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] encrypt(byte[] content, byte[] keyBytes) {
        byte[] data = null;

        // The key spec is built outside the try, so a null or empty key array throws
        // IllegalArgumentException to the caller instead of giving null.
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS7 always pads up to the next multiple of 16 bytes, so 20 input bytes give 32 and
            // 16 input bytes give 32 too.
            data = cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            // null signals failure
        }

        return data;
    }

    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        byte[] content = null;

        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A key of the wrong size, input whose length is not a multiple of 16, and mismatched
            // padding all end in the catch, and each returns null.
            content = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            // null signals failure
        }

        return content;
    }
}
