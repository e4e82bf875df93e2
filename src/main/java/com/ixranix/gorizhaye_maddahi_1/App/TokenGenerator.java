/*
 * Builds random strings of a requested length, picking each character uniformly from a fixed
 * alphabet with one shared SecureRandom.
 */
package com.ixranix.gorizhaye_maddahi_1.App;

import java.security.SecureRandom;
import java.util.Random;

public class TokenGenerator {
    private static final Random random = new SecureRandom();
    private static final String CHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890";

    public static String getToken(int size) {
        StringBuilder s = new StringBuilder(size);
        for (int i = 0; i < size; ++i) {
            // The bound passed to nextInt is the alphabet's length, so every index is in range; a
            // size of zero returns an empty string.
            s.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return s.toString();
    }
}
