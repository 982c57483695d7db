/*
 * Turns a string into Base64 cipher text and back. encrypt and decrypt each build a fresh Cipher
 * and derive the same AES key from the key string through secretKey; they differ only in mode and
 * in which side of the UTF-8/Base64 conversion they handle.
 */
package com.garnoren.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The password encoding of the login protocol: AES/ECB/PKCS5Padding with a 128-bit key made of
 * the first 16 bytes of SHA-256(UTF-8 bytes of the key string); the data is UTF-8, the cipher text
 * standard Base64 (with '=' padding, no line breaks). decrypt reverses it with the same key string.
 * Plain JDK only, so the backend stand-in can use it too.
 */
public class CryptoUtils {

    public static String encrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        // With a wrong key, doFinal usually fails its padding check and throws instead of
        // returning text, and malformed Base64 makes the decoder throw IllegalArgumentException.
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // A key string of any length gives exactly 16 bytes, because the 32-byte SHA-256 digest is
        // cut to its first half, so the cipher always runs AES-128.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
