/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as
 * single-line Base64.
 */
package com.valronor.magicmirror.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    /**
     * 加密
     */
    public static String encrypt(String originalString,String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        // key的长度不能够小于8位字节
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key secretKey = keyFactory.generateSecret(dks);
        // The same key bytes also serve as the IV, and a DES IV must be 8 bytes, so the UTF-8 key
        // has to be exactly 8 bytes long for init to succeed.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));
        // getBytes uses the platform default charset. Padding rounds up to whole 8-byte blocks, so
        // 5 input bytes become 8 and 8 bytes become 16.
        byte[] cipherByte = cipher.doFinal(originalString.getBytes());
        // NO_WRAP keeps the output on one line. 8 cipher bytes give 12 Base64 characters, and 16
        // bytes give 24.
        return new String(Base64.encode(cipherByte, Base64.NO_WRAP));
    }
}
