/*
 * Holds the anti-cheat settings shared by the client: the digest algorithm name, the tracker
 * timing values and the RSA public key used to check replay signatures. The key is decoded once,
 * when the class initializes.
 */
package com.pelbebex.client.anticheat;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class AntiCheatConfig {
    public static final String FILE_HASH_DIGEST_ALGORITHM = "SHA-256";
    // 用于加密存档种子的密钥
    public static final String ENCRYPT_HASH = "REPLACE_WITH_KEY";

    /**
     * The value is in nanoseconds: 5,000,000,000 ns is 5 s.
     */
    public static final long trackerUploadInterval = 5000000000L; // 5s
    public static final int ACCEL_TRACKER_TICKS = 105;
    // 回放验签公钥
    public static final String REPLAY_PUBLIC_KEY_STRING = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvrJFV3KHy8jXWTok/3R3CHLqY6PPXoGjx8vCaAzuZgW/7ZP6Dp95IkSEQioszuYJs6yawag+rZVzuVMjtZ9v8jVXeBw+nZdftsiSIJjOrL7BpJksBOGrKQp54SSV5Jel9ZVLff640lq5xMk/GgD+1hFtlBowd0deo9Y97GPRnmye9NpjCRQ5LZbOU9qxfDYNjjcjyc9EmAzSbWqZNfhjMBAAT2XoEeTKxCwNW6BQ+UriL7b58nfV1bBG11bFR2fXPlkYCqjS1HEpsFPawwod58pZ75Aa7kvlTeOJ4MCejF2UBWLVrXK7BDyRyUqBcQHRheX9BOxOU5GDa5fjSGOZBwIDAQAB";
    /**
     * This runs in the static initializer, so if decoding fails the class itself fails to
     * initialize.
     */
    public static final PublicKey REPLAY_PUBLIC_KEY = decodePem(REPLAY_PUBLIC_KEY_STRING);

    public static final int REPLAY_CACHE_COUNT = 2;
    public static long CHANGE_POSE_TIME = 0;
    public static long CHANGE_RD_TIME = 0;

    /**
     * Decodes the Base64 text with the MIME decoder, which ignores line breaks and other
     * characters outside the alphabet. It reads the bytes as an X.509 public-key spec and builds
     * an RSA key from them. Bad Base64, a malformed spec and a missing RSA algorithm all end up as
     * a bare RuntimeException.
     */
    public static PublicKey decodePem(String pemString) {
        try {
            X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(Base64.getMimeDecoder().decode(pemString));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(encodedKeySpec);
        } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
            throw new RuntimeException();
        }
    }
}
