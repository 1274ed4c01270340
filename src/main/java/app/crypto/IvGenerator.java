package app.crypto;

import java.security.SecureRandom;

/**
 * Makes the per-request IV for AesCipher: 16 random letters and digits, sent in clear as auth_key.
 */
public class IvGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate() {
        StringBuilder iv = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // 62 symbols, each picked with SecureRandom. All are ASCII, so 16 characters make the
            // 16 bytes AesCipher needs.
            iv.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return iv.toString();
    }
}
