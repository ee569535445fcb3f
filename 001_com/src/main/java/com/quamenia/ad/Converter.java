package com.quamenia.ad;

/**
 * Single-method function that maps a T to an R.
 */
public interface Converter<T, R> extends BaseFunction {
    R call(T t);
}
