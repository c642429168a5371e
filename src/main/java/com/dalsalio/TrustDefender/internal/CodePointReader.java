package com.dalsalio.TrustDefender.internal;

/**
 * Left unwritten on purpose: it would read the code points of a hidden string for StringDecoder.
 * By this project's rule the library's strings stay hidden, so it decodes nothing and each member
 * throws UnsupportedOperationException, which StringDecoder turns into "".
 */
public class CodePointReader {

    public CodePointReader(String text) {
    }

    public boolean hasNext() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public int next() {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
