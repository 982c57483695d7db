/*
 * One shared instance encrypts text. encrypt builds a new Cipher on each call, keys it from the
 * caller's key and IV strings, and returns Base64 text. Nothing is stored between calls.
 */
package com.garnoren.huyingmall.Utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and IV its caller gives. The key's and the IV's UTF-8 bytes
 * are zero-padded or cut to 16 bytes (AES-128); the data is encrypted as UTF-8 and the result is
 * standard Base64 (with '=' padding, no line breaks).
 */
public class EncryptUtils {

    private static final EncryptUtils INSTANCE = new EncryptUtils();

    private EncryptUtils() {
    }

    public static EncryptUtils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String data, String key, String iv) throws Exception {
        // A new Cipher on each call, because a Cipher holds state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(to16Bytes(key), "AES"), new IvParameterSpec(to16Bytes(iv)));
        // PKCS5 padding makes the ciphertext a multiple of 16 bytes: e.g. 5 bytes of text pad to
        // 16, which encode to 24 Base64 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] to16Bytes(String text) {
        // copyOf pads or cuts: e.g. a 10-byte key gets 6 zero bytes, and a 20-byte key loses its
        // last 4. A null key or IV throws before any encryption.
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }
}
