/*
 * Encrypts and decrypts byte arrays with DES under a key taken from a string, and computes salted
 * MD5 hex digests. Both encrypt and decrypt go through cipher, which builds a fresh Cipher for
 * each call, so no cipher state is shared between calls or threads.
 */
package me.tallaro.android.bydeal.base.network.service;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口数据加解密
 * <p>
 * 密钥取 key 的字节（DESKeySpec 只用前 8 个字节），与 ApiService.NetworkInterceptor 一致：
 * 请求体用 {@link #REQUEST}（"DES"，即 DES/ECB/PKCS5Padding），返回体用 {@link #REPLY}
 * （DES/ECB/NoPadding，明文需补足 8 字节的整数倍）。
 */
public class DESUtil {

    public static final String REQUEST = "DES";
    public static final String REPLY = "DES/ECB/NoPadding";

    public static byte[] encrypt(byte[] data, String key, String transformation) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE, key, transformation).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, String key, String transformation) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, key, transformation).doFinal(data);
    }

    private static Cipher cipher(int mode, String key, String transformation) throws GeneralSecurityException {
        // key.getBytes() uses the platform default charset. A key shorter than eight bytes makes
        // DESKeySpec throw InvalidKeyException, which reaches the caller as a
        // GeneralSecurityException.
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(dks));
        return cipher;
    }

    public static class MD5 {

        /**
         * 返回 salt + text 的 MD5，32 位小写十六进制
         */
        public static String md5(String salt, String text) throws NoSuchAlgorithmException {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((salt + text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x prints two digits: byte -1
                // gives 255 and "ff". Sixteen digest bytes make 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
    }
}
