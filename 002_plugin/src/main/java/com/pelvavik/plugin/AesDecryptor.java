/*
 * Decrypts a Base64 text with AES in CBC mode with PKCS5 padding and reads the result as UTF-8.
 * The one decoded secret serves as both the key and the IV.
 */
package com.pelvavik.plugin;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(String content) {
        String secretString = "";
        byte[] secretByteData = null;
        if (secretString != null){
            // The cipher init below needs these bytes to be a valid AES key length (16, 24 or 32
            // bytes). The IV built from the same bytes must be 16 bytes.
            secretByteData = Base64.decode(secretString.getBytes(),Base64.NO_WRAP);
        }
        byte[] sourceByteData = content.getBytes();
        byte[] decryptBs = null;
        if (sourceByteData != null){
            sourceByteData = Base64.decode(sourceByteData, Base64.NO_WRAP);
        }
        try {
            SecretKeySpec key = new SecretKeySpec(secretByteData, "AES");
            IvParameterSpec iv = new IvParameterSpec(secretByteData);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Decrypts the whole input in one call and removes the PKCS5 padding.
            decryptBs = cipher.doFinal(sourceByteData);
        } catch (Exception e) {
        }
        return new String(decryptBs, Charset.forName("UTF-8"));
    }

}
