/*
 * Function from T to R, usable wherever an RxJava Func1 is expected.
 */
package com.quamenia.ad;

import rx.functions.Func1;

public interface Converter<T, R> extends Func1<T, R> {
    R call(T t);
}
