/*
 * Hashes a file, an input stream or a UTF-8 string with a MessageDigest and returns the digest as
 * lowercase hex. The file and string forms feed the stream form. Any I/O or algorithm failure is
 * rethrown as a CalculateException naming the hash type.
 */
package com.torritor.android.util.lib.web.cache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Safe {

    /**
     * Writes each byte as two hex digits. The & 0xFF turns a negative byte into 0 to 255, and a
     * single digit gets a leading zero, so 0x0A gives 0a and -1 gives ff.
     */
    private static String bytesToHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length);
        for (int i = 0; i < digest.length; i++) {
            String hex = Integer.toHexString(digest[i] & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String calculate(File file, Type type) throws CalculateException {
        try (FileInputStream fis = new FileInputStream(file)) {
            return calculate(fis, type);
        } catch (IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public static String calculate(InputStream is, Type type) throws CalculateException {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(type.tag);
            byte[] bytes = new byte[2048];
            int byteCount;
            // Reads 2048-byte chunks until end of stream; the stream is left open for the caller.
            while ((byteCount = is.read(bytes)) != -1) {
                msgDigest.update(bytes, 0, byteCount);
            }
            return bytesToHexString(msgDigest.digest()).toLowerCase();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public static String calculate(String text, Type type) throws CalculateException {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            String hash = calculate(bais, type);
            bais.close();
            return hash;
        } catch (IOException e) {
            throw new CalculateException(type, e);
        }
    }

    public enum Type {
        /**
         * The tag is the algorithm name passed to MessageDigest.getInstance.
         */
        MD5("MD5");

        private final String tag;

        Type(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

}
