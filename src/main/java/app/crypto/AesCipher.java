package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

/**
 * AES (CBC, PKCS5 padding) over UTF-8 text, with Base64 ciphertext (okio's codec, which works on
 * every API level and on a plain JVM). The IV is a 16-character string; the key is either given
 * as a 16-character string or derived from the IV and an expiry.
 */
public class AesCipher {

    private final IvParameterSpec iv;
    private final SecretKeySpec key;

    public AesCipher(String iv, String key) {
        // Cipher.init needs a 16-byte IV and a 16, 24 or 32-byte key, so other lengths fail at
        // encrypt or decrypt, not here.
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /**
     * Keyed from the IV and the expiry (epoch seconds): the first 16 bytes of
     * SHA-256("<iv>|<expires>").
     */
    public AesCipher(String iv, long expires) throws Exception {
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((iv + "|" + expires).getBytes(StandardCharsets.UTF_8));
        // Keeps the first 16 bytes for an AES-128 key. Both sides need the same iv and expires to
        // get the same key.
        this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public String encrypt(String plain) throws Exception {
        // A new Cipher for each call, so no cipher state is kept between calls.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return ByteString.of(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))).base64();
    }

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // The inverse of encrypt: Base64 text in, UTF-8 text out, under the same key and IV.
        return new String(cipher.doFinal(ByteString.decodeBase64(encrypted).toByteArray()), StandardCharsets.UTF_8);
    }
}
