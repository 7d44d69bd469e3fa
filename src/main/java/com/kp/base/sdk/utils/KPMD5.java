/*
 * Hashes the UTF-8 bytes of a string with MD5 through SignatureUtil.digestHex and never returns
 * null.
 */
package com.kp.base.sdk.utils;

import java.nio.charset.StandardCharsets;

import solsalin.SignatureUtil;

/**
 * MD5 of a string as 32 lowercase hex characters; "" only when hashing fails.
 */
public class KPMD5 {

    public static String md5String(String text) {
        if (text == null) {
            // A null text gives an empty string, the same result as a failed hash.
            return "";
        }
        String hex = SignatureUtil.digestHex(text.getBytes(StandardCharsets.UTF_8), "MD5");
        return hex == null ? "" : hex;
    }
}
