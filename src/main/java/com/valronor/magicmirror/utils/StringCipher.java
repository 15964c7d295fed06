/*
 * Encrypts text twice with DesUtils, the second pass taking the Base64 output of the first, and
 * returns the final Base64.
 */
package com.valronor.magicmirror.utils;

public class StringCipher {
    /**
     * 加密然后用base64编码
     */
    public static String encryptText(final String originalString){
        String rst="";
        try {
            // Each pass grows the text: 5 characters become 12 Base64 characters, which pad to 16
            // bytes and end as 24.
            String step1= DesUtils.encrypt(originalString, "");
            rst= DesUtils.encrypt(step1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }
}
