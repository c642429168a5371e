package com.dalsalio.TrustDefender.internal;

/**
 * Left unwritten on purpose. Its methods would be the decoders of the library's hidden strings,
 * looked up by hidden names; by this project's rule those strings stay hidden, so the class is
 * empty and each look-up ends in NoSuchMethodException.
 */
public class ReflectionTarget {
}
