/*
 * One step of an interceptor chain, returning a connection result.
 */
package com.pelvavik.plugin;

import java.io.IOException;

/**
 * 拦截器
 */
public interface Interceptor2 {

    Connection.Result intercept(InterceptorChain chain) throws IOException;
}
