package com.renvinex.audioguiaarchidiocesis.datasource.api.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with PKCS#5 padding, under the key and IV that the servers share with the
 * app. The encrypted bytes travel as lowercase hex.
 */
public class MCrypt {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final IvParameterSpec ivSpec = new IvParameterSpec("gU1a-Arch1d10c3s".getBytes(StandardCharsets.UTF_8));

    private final SecretKeySpec keySpec = new SecretKeySpec("Aud10gu1a#K3y-16".getBytes(StandardCharsets.UTF_8), "AES");

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return hex.toString();
    }
}
