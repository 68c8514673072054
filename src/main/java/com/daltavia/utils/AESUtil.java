package com.daltavia.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Member ids travel as the AES form of the numeric id (hex), and Agora uses the numeric id as its
 * uid: encrypt turns a uid into a member id, decryptInt a member id back into the uid. The key and
 * iv are made up for this build and shared with the backend stand-in (stubs/backend).
 */
public class AESUtil {

    public enum KeyIv {
        MEMBER("dlt-member-key16", "dlt-member-iv-16");

        private final byte[] key;
        private final byte[] iv;

        KeyIv(String key, String iv) {
            this.key = key.getBytes();
            this.iv = iv.getBytes();
        }
    }

    public static String encrypt(String plain, KeyIv keyIv) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, keyIv).doFinal(plain.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The numeric id inside an encrypted member id, or 0 when it holds none.
     */
    public static int decryptInt(String encrypted, KeyIv keyIv) {
        try {
            byte[] bytes = new byte[encrypted.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(encrypted.substring(i * 2, i * 2 + 2), 16);
            }
            return Integer.parseInt(new String(cipher(Cipher.DECRYPT_MODE, keyIv).doFinal(bytes), "UTF-8"));
        } catch (Exception e) {
            return 0;
        }
    }

    private static Cipher cipher(int mode, KeyIv keyIv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyIv.key, "AES"), new IvParameterSpec(keyIv.iv));
        return cipher;
    }
}
