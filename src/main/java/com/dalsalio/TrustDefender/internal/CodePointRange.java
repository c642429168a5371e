package com.dalsalio.TrustDefender.internal;

/**
 * Left unwritten on purpose: it would map code points to and from offsets for StringDecoder. By
 * this project's rule the library's strings stay hidden, so it decodes nothing and each member
 * throws UnsupportedOperationException, which StringDecoder turns into "".
 */
public class CodePointRange {

    public static CodePointRange forCodePoint(int codePoint) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public int toOffset(int codePoint) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public int fromOffset(int offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
