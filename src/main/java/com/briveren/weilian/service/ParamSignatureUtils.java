/*
 * Wraps AES encryption and decryption of parameter strings with a key. A failed decryption prints
 * the stack trace and returns the input unchanged.
 */
package com.briveren.weilian.service;

public class ParamSignatureUtils {

    public static String decryptParams(String data, String aesKey) {

        try {
            return AES.decrypt(data, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public static String encryptParams(String data, String aesKey) {
        return AES.encrypt(data, aesKey);
    }
}
