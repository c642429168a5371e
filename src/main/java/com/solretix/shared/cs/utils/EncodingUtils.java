package com.solretix.shared.cs.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 helpers
 */
public class EncodingUtils {

    /**
     * @param encoded Base64 text
     * @return the decoded bytes as a UTF-8 string
     * @throws UnsupportedEncodingException when the text is not Base64
     */
    public static String decode(String encoded) throws UnsupportedEncodingException {
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }
}
