/*
 * Hashing and symmetric encryption helpers. The calculate methods stream bytes from a file, stream
 * or UTF-8 string into a MessageDigest chosen by Type and return lowercase hex, or raw bytes for
 * calculateToByte, wrapping failures in CalculateException. AES and DES share EncryptionAlgorithm,
 * which turns a raw key into a SecretKeySpec and runs a CBC cipher with PKCS5 padding, using each
 * subclass's defaultIv unless an IV is passed. decodeHex and bytesToHexString convert between hex
 * text and bytes.
 */
package com.torritor.sy.sdk.core.utils;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.exception.SyException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Safe {

  /**
   * Shared instances; the algorithm classes keep no mutable fields and create a new Cipher on each
   * call, so one instance can serve all callers.
   */
  public static final DES des = new DES();
  public static final AES aes = new AES();

  public static AES aes() {
    return aes;
  }

  /**
   * Each byte is made unsigned and padded to two digits, e.g. -1 becomes 255 and gives ff, while
   * 10 gives 0a; Integer.toHexString already emits lowercase.
   */
  public static String bytesToHexString(byte[] bytes) {
    StringBuffer hex = new StringBuffer(bytes.length);
    int digital;

    for (int i = 0; i < bytes.length; i++) {
      digital = bytes[i];

      if (digital < 0) {
        digital += 256;
      }

      if (digital < 16) {
        hex.append(0);
      }

      hex.append(Integer.toHexString(digital));
    }

    return hex.toString();
  }

  public static String calculate(File file, Type type) throws CalculateException {
    // try-with-resources closes the file stream even when hashing fails.
    try (InputStream fis = new FileInputStream(file)) {
      return calculate(fis, type);
    } catch (IOException e) {
      throw new CalculateException(type, e);
    }
  }

  public static String calculate(InputStream inputStream, Type type) throws CalculateException {
    try {
      MessageDigest digest = MessageDigest.getInstance(type.getTag());
      // Reads in 2048-byte chunks until read returns -1; the stream is left open for the caller to
      // close.
      byte[] buffer = new byte[2048];
      int length = -1;

      while ((length = inputStream.read(buffer)) != -1) {
        digest.update(buffer, 0, length);
      }

      return bytesToHexString(digest.digest()).toLowerCase();
    } catch (NoSuchAlgorithmException | IOException e) {
      throw new CalculateException(type, e);
    }
  }

  public static String calculate(String value, Type type) throws CalculateException {
    try {
      // The string is hashed as its UTF-8 bytes, so the same text gives the same digest whatever
      // the device's default charset.
      InputStream fis = new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
      String result = calculate(fis, type);
      fis.close();
      return result;
    } catch (IOException e) {
      throw new CalculateException(type, e);
    }
  }

  public static byte[] calculateToByte(InputStream inputStream, Type type)
      throws CalculateException {
    try {

      MessageDigest digest = MessageDigest.getInstance(type.getTag());
      byte[] buffer = new byte[2048];
      int length = -1;

      while ((length = inputStream.read(buffer)) != -1) {
        digest.update(buffer, 0, length);
      }

      return digest.digest();
    } catch (NoSuchAlgorithmException | IOException e) {
      throw new CalculateException(type, e);
    }
  }

  public static byte[] calculateToByte(String value, Type type) throws CalculateException {
    try {
      InputStream fis = new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
      byte[] result = calculateToByte(fis, type);
      fis.close();
      return result;
    } catch (IOException e) {
      throw new CalculateException(type, e);
    }
  }

  /**
   * Returns null for null or empty input; otherwise it trims, rejects odd lengths with
   * SyException, and packs each pair of hex digits into one byte, e.g. 1aF0 becomes 0x1a, 0xf0,
   * accepting either letter case.
   */
  public static byte[] decodeHex(String data) {

    if (TextUtils.isEmpty(data)) {
      return null;
    }
    // remove leading and trailing spaces
    data = data.trim();

    final int len = data.length();

    if ((len & 0x01) != 0) {
      throw new SyException("Odd number of characters.");
    }

    final byte[] out = new byte[len >> 1];

    // two characters form the hex value.
    for (int i = 0, j = 0; j < len; i++) {
      // The first digit of a pair is the high nibble, shifted left by four before the second digit
      // is ORed in.
      int f = toDigit(data.charAt(j), j) << 4;
      j++;
      f = f | toDigit(data.charAt(j), j);
      j++;
      out[i] = (byte) (f & 0xFF);
    }

    return out;
  }

  /**
   * DES 加密算法
   */
  public static DES des() {
    return des;
  }

  private static int toDigit(final char ch, final int index) {

    final int digit = Character.digit(ch, 16);
    if (digit < 0) {
      throw new SyException(
          String.format(Locale.CHINA, "Illegal hexadecimal character {} at index {}", ch, index));
    }
    return digit;
  }

  public static class AES extends EncryptionAlgorithm {

    @Override
    protected String cipherTransformation() {
      return "AES/CBC/PKCS5Padding";
    }

    @Override
    public IvParameterSpec defaultIv() {
      return makeIv("00000000000000000000000000000000");
    }

    @Override
    protected String keyAlgorithm() {
      return "AES";
    }

  }

  public static class DES extends EncryptionAlgorithm {

    public final String CIPHER_TAG = "DES/CBC/PKCS5Padding";

    @Override
    protected String cipherTransformation() {
      return CIPHER_TAG;
    }

    @Override
    public IvParameterSpec defaultIv() {
      return new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
    }

    @Override
    protected String keyAlgorithm() {
      return "DES";
    }
  }

  public static abstract class EncryptionAlgorithm {

    /**
     * 加密算法
     */
    protected abstract String cipherTransformation();

    /**
     * These overloads use the subclass's defaultIv, so data must be decrypted with the same IV it
     * was encrypted with.
     */
    public byte[] decrypt(byte[] data, byte[] key) {
      return toCalculate(Cipher.DECRYPT_MODE, data, key, defaultIv());
    }

    public byte[] decrypt(byte[] data, byte[] key, IvParameterSpec ivParameterSpec) {
      return toCalculate(Cipher.DECRYPT_MODE, data, key, ivParameterSpec);
    }

    public abstract IvParameterSpec defaultIv();

    public byte[] encode(byte[] data, byte[] key) {
      return toCalculate(Cipher.ENCRYPT_MODE, data, key, defaultIv());
    }

    public byte[] encode(byte[] data, byte[] key, IvParameterSpec ivParameterSpec) {
      return toCalculate(Cipher.ENCRYPT_MODE, data, key, ivParameterSpec);
    }

    /**
     * 加密算法类型
     */
    protected abstract String keyAlgorithm();

    public IvParameterSpec makeIv(String ivHex) {
      return new IvParameterSpec(Safe.decodeHex(ivHex));
    }

    /**
     * The raw key bytes must have a length the algorithm accepts, such as 8 for DES or 16, 24 or
     * 32 for AES; otherwise cipher.init throws and toCalculate returns its empty result.
     */
    public Key setKey(byte[] key) {
      return new SecretKeySpec(key, keyAlgorithm());
    }

    /**
     * 数据计算
     *
     * @param encodeMode    {@link Cipher#ENCRYPT_MODE} or {@link Cipher#DECRYPT_MODE}
     * @param data          待计算的数据
     * @param key           密钥Key
     * @param ivParameter   初始向量
     * @return 计算后的数据, 失败时为空数组
     */
    protected byte[] toCalculate(int encodeMode, byte[] data, byte[] key,
        IvParameterSpec ivParameter) {
      final Key secretKey = setKey(key);
      try {
        Cipher cipher = Cipher.getInstance(cipherTransformation());
        //使用密钥初始化
        cipher.init(encodeMode, secretKey, ivParameter);
        //执行操作
        return cipher.doFinal(data);
      } catch (Exception e) {
        // Every exception is printed and swallowed, so callers can only detect failure by a
        // zero-length result.
        e.printStackTrace();
      }
      return new byte[]{};
    }
  }


  /**
   * Each tag is passed to MessageDigest.getInstance; a name the device's providers do not support
   * surfaces as CalculateException.
   */
  public enum Type {
    MD5("MD5"),
    MD4("MD4"),
    MD2("MD2"),
    SHA_1("SHA-1"),
    SHA_256("SHA-256"),
    SHA_512("SHA-512");

    private final String tag;

    Type(String tag) {
      this.tag = tag;
    }

    public String getTag() {
      return tag;
    }
  }

}
