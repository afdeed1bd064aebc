package com.valsarix.zkzntravelapp.nfc.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES / triple DES.
 */
public class DesAlaorithm {

    /**
     * One ECB block operation on hex text, as card keys are used: an 8-byte key is single DES, a
     * 16-byte key triple DES (K1 K2 K1). type 0 encrypts, anything else decrypts. The data must be
     * a whole number of 8-byte blocks. Returns upper-case hex.
     */
    public static String DES_1(String keyHex, String dataHex, int type) {
        byte[] key = CharUtils.hexStringToBytes(keyHex);
        try {
            Cipher cipher;
            if (key.length == 8) {
                cipher = Cipher.getInstance("DES/ECB/NoPadding");
                cipher.init(type == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            } else {
                byte[] k3 = new byte[24];
                System.arraycopy(key, 0, k3, 0, 16);
                System.arraycopy(key, 0, k3, 16, 8);
                cipher = Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(type == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k3, "DESede"));
            }
            return CharUtils.bytesToHexString(cipher.doFinal(CharUtils.hexStringToBytes(dataHex)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("DES failed: " + e.getMessage(), e);
        }
    }

    /** Triple DES (PKCS5 padding) with a key taken from the text, e.g. a card number. */
    public static byte[] symmetricEncrypto(byte[] data, String key) throws GeneralSecurityException {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] symmetricDecrypto(byte[] data, String key) throws GeneralSecurityException {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    /** The 24 key bytes repeat the key text's bytes. */
    private static byte[] crypt(int mode, byte[] data, String key) throws GeneralSecurityException {
        byte[] text = key.getBytes(Charset.forName("UTF-8"));
        if (text.length == 0) {
            throw new GeneralSecurityException("empty key");
        }
        byte[] k3 = new byte[24];
        for (int i = 0; i < k3.length; i++) {
            k3[i] = text[i % text.length];
        }
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k3, "DESede"));
        return cipher.doFinal(data);
    }
}
