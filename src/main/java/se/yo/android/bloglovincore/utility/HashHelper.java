package se.yo.android.bloglovincore.utility;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stable numeric ids for database rows built from text, such as tag names and feed entries.
 */
public class HashHelper {

    /**
     * The first 8 bytes of the MD5 digest of the UTF-8 text, read big-endian as a long. Equal
     * text gives the same value on every device and run, so the ids stay valid in a stored
     * database.
     */
    public static long getMD5HashLong(String input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(input.getBytes(Charset.forName("UTF-8")));
            long result = 0;
            for (int i = 0; i < 8; i++) {
                result = (result << 8) | (digest[i] & 0xff);
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime ships MD5.
            throw new IllegalStateException(e);
        }
    }
}
